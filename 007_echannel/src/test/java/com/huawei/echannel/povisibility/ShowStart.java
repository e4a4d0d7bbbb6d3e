/*
 * Prints the visible texts of the PO search screen against a server already running outside the
 * test, reached through echannel.host or a local default. It first sends the sign-in request
 * itself and then builds MainActivity. It idles the main looper fifty times, 100 ms apart, so the
 * first page can load, and then prints each shown, non-empty text.
 */
package com.huawei.echannel.povisibility;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * README "Start": signs chenwei in at the running stand-in server (as the host's sign-in does),
 * launches the PO search screen and prints its visible texts once the first page is in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowStart
{
    @Test
    public void show() throws Exception
    {
        HttpURLConnection login = (HttpURLConnection)new URL(System.getProperty("echannel.host", "http://127.0.0.1:18080")
            + "/sso/login?name=chenwei&password=Chen%402016").openConnection();
        // Reading the response code is what makes the connection actually send the request; the
        // body is not needed.
        login.getResponseCode();
        login.disconnect();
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
        // An empty EditText prints its hint instead. Views that are not TextViews yield null and
        // are skipped, while their children are still walked.
        CharSequence text = view instanceof EditText && ((EditText)view).getText().length() == 0
            ? ((EditText)view).getHint() : view instanceof TextView ? ((TextView)view).getText() : null;
        if (view.isShown() && text != null && text.length() > 0)
        {
            System.out.println(text);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup)view).getChildCount(); i++)
        {
            print(((ViewGroup)view).getChildAt(i));
        }
    }
}
