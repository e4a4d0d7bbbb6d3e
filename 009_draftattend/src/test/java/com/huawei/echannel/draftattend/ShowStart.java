/*
 * Launches MainActivity through Robolectric's full setup and prints the non-empty text of each
 * shown TextView, depth first. Buttons and edit fields are included because they extend TextView.
 */
package com.huawei.echannel.draftattend;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.echannel.draftattend.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** README "Start": launches MainActivity and prints its visible texts. */
@RunWith(RobolectricTestRunner.class)
public class ShowStart
{
    @Test
    public void show()
    {
        print(Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView());
    }
    
    static void print(View view)
    {
        // isShown also requires every ancestor to be visible, so text inside hidden containers is
        // skipped.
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
