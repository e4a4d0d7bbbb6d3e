package com.huawei.echannel.logisticsvisibity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.echannel.logisticsvisibity.ui.activity.ScanMainActivity;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * README "Start": signs the carrier account (carrier_hz) in at the stand-in server given by
 * -Dechannel.host, launches ScanMainActivity and prints its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowStart
{
    @Test
    public void show() throws Exception
    {
        HttpURLConnection login = (HttpURLConnection)new URL(System.getProperty("echannel.host",
            "http://127.0.0.1:18080") + "/sso/login?name=carrier_hz&password=Hz%402016").openConnection();
        // Reading the response code is what sends the login request; its value is ignored, so a
        // failed login does not stop the test.
        login.getResponseCode();
        login.disconnect();
        LogisticsTest.carrier();
        ScanMainActivity activity = Robolectric.buildActivity(ScanMainActivity.class).setup().get();
        // Printing waits until this view holds at least one character.
        LogisticsTest.waitFor(() -> ((TextView)activity.findViewById(R.id.tv_sign_shipment)).length() > 0);
        print(activity.getWindow().getDecorView());
    }
    
    static void print(View view)
    {
        // A hidden or empty view prints nothing, but its children are still visited.
        if (view.isShown() && view instanceof TextView && ((TextView)view).getText().length() > 0)
        {
            System.out.println(((TextView)view).getText());
        }
        // For a view that is not a ViewGroup the condition is false at once, so the recursion ends
        // there.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup)view).getChildCount(); i++)
        {
            print(((ViewGroup)view).getChildAt(i));
        }
    }
}
