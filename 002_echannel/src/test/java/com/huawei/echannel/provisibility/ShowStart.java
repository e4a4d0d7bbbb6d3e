/*
 * A runnable show-case, not an assertion test. It signs a user in by POSTing JSON credentials to
 * /sso/login on the server named by the echannel.host property, so it needs that server already
 * running. It then starts the project list through the bus as a caller would, waits for the list's
 * first reply, and prints every visible text of the window in tree order.
 */
package com.huawei.echannel.provisibility;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.huawei.echannel.midl.ProVisibilityBundleService;
import com.huawei.echannel.provisibility.ui.wight.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * README "Start": signs chenwei in at the running stand-in server (-Dechannel.host), opens the
 * project list as the bus does and prints its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowStart {

    @Test
    public void show() throws Exception {
        HttpURLConnection login = (HttpURLConnection) new URL(System.getProperty("echannel.host") + "/sso/login").openConnection();
        login.setDoOutput(true);
        login.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = login.getOutputStream()) {
            out.write("{\"name\":\"chenwei\",\"password\":\"Chen@2016\"}".getBytes(StandardCharsets.UTF_8));
        }
        // Reading the response sends the POST and blocks until the server answers, so the sign-in
        // takes effect before the screen loads.
        login.getInputStream().close();

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProVisibilityBundleService.Proxy.asInterface().startPluginActivity(caller, new Intent());
        Intent started = shadowOf(caller).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lv_activity_item_visialbe)).getRefreshableView();
        // The wait is for the adapter, not a row count, because what the signed-in account sees
        // depends on the running server's data.
        Screens.waitFor(() -> list.getAdapter() != null);
        Screens.settle();
        for (String text : Screens.texts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
    }
}
