package com.huawei.echannel.logisticsvisibity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.echannel.logisticsvisibity.ui.activity.ScanMainActivity;
import com.huawei.echannel.utils.ConfigUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * README "Start": launches ScanMainActivity for the carrier account (carrier_hz) against the
 * running stand-in server and prints its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowStart
{
    @Test
    public void show() throws Exception
    {
        LogisticsTest.carrier();
        ScanMainActivity activity = Robolectric.buildActivity(ScanMainActivity.class).setup().get();
        LogisticsTest.waitFor(() -> ((TextView)activity.findViewById(R.id.tv_sign_shipment)).length() > 0);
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
