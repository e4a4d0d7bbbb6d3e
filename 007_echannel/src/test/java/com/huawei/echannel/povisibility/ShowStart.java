package com.huawei.echannel.povisibility;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** README "Start": launches the PO search screen and prints its visible texts once the first page is in. */
@RunWith(RobolectricTestRunner.class)
public class ShowStart
{
    @Test
    public void show() throws InterruptedException
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 50; i++)
        {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print(activity.getWindow().getDecorView());
    }
    
    static void print(View view)
    {
        if (view.isShown() && view instanceof TextView && ((TextView)view).getText().length() > 0)
        {
            System.out.println(((TextView)view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup)view).getChildCount(); i++)
        {
            print(((ViewGroup)view).getChildAt(i));
        }
    }
}
