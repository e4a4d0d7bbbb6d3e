/*
 * Signs a user in at a local HTTP server, then starts the message list screen under Robolectric
 * and prints what it shows. The sign-in is a single JSON POST, and if it fails only a note is
 * printed, so the screen still starts. The saved login name is shared with the activity, which
 * reads it when it loads its messages. The test polls the main looper until the list's adapter has
 * rows, gives the window a fixed size, and then walks the view tree to print each shown, non-empty
 * text.
 */
package com.huawei.echannel.message;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.echannel.message.ui.activity.order.MessageListActivity;
import com.huawei.echannel.utils.AppPreferences;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * README "Start": signs -Dlogin / -Dpassword (default chenwei) in at the running stand-in server,
 * launches the message list and prints its visible texts once the messages came.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowStart
{
    @Test
    public void show() throws Exception
    {
        // The same login goes into the sign-in body and into AppPreferences, so the screen loads
        // as the user who just signed in.
        String login = System.getProperty("login", "chenwei");
        try
        {
            // The host comes from the echannel.host property, and the body is a JSON object with
            // name and password fields.
            HttpURLConnection sso = (HttpURLConnection)new URL(System.getProperty("echannel.host",
                "http://127.0.0.1:18080") + "/sso/login").openConnection();
            sso.setDoOutput(true);
            sso.getOutputStream().write(("{\"name\":\"" + login + "\",\"password\":\""
                + System.getProperty("password", "Chen@2016") + "\"}").getBytes("UTF-8"));
            // Opening the response stream is what sends the request, and HttpURLConnection throws
            // an IOException here on an error status.
            sso.getInputStream().close();
        }
        catch (IOException e)
        {
            // Any IOException is caught, so a missing server does not fail the test.
            System.out.println("No stand-in server to sign in at: " + e);
        }
        AppPreferences.saveLoginName(login);
        MessageListActivity activity = Robolectric.buildActivity(MessageListActivity.class).setup().get();
        ListView list = (ListView)activity.findViewById(android.R.id.list);
        // Runs at most 100 rounds of 50 ms, about 5 seconds in all, and stops early once the
        // adapter has at least one row. If the list never fills, whatever is on screen is printed
        // anyway.
        for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().isEmpty()); i++)
        {
            Thread.sleep(50);
            // Idling the main looper runs the callbacks posted to it, which is how the loaded
            // messages reach the list.
            shadowOf(Looper.getMainLooper()).idle();
        }
        View root = activity.getWindow().getDecorView();
        // Both specs are EXACTLY, so the window is 480 by 800 pixels whatever it asks for, and the
        // views have real sizes before printing.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        print(root);
    }
    
    /**
     * Depth-first, parent before children in child order: only TextViews that are shown and have
     * text are printed.
     */
    static void print(View view)
    {
        if (view.isShown() && view instanceof TextView && ((TextView)view).getText().length() > 0)
        {
            System.out.println(((TextView)view).getText());
        }
        // The instanceof test sits in the loop condition, so a view that is not a group has no
        // children visited.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup)view).getChildCount(); i++)
        {
            print(((ViewGroup)view).getChildAt(i));
        }
    }
}
