/*
 * Robolectric test that sends a login request to the host from the echannel.host system property,
 * then builds and sets up MainActivity. It polls the activity's view tree until more than one text
 * shows or five seconds pass, and prints every text found.
 */
package com.huawei.echannel.orderquery;

import com.huawei.echannel.orderquery.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

/**
 * README "Start": signs chenwei in at the stand-in server given by -Dechannel.host, opens the
 * order home and prints its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowStart {

    @Test
    public void show() throws Exception {
        HttpURLConnection login = (HttpURLConnection) new URL(System.getProperty("echannel.host", "http://127.0.0.1:18080")
                + "/sso/login?name=chenwei&password=Chen%402016").openConnection();
        // getResponseCode makes the request go out; the status and body are not checked.
        login.getResponseCode();
        login.disconnect();
        final Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The deadline lets the wait below end after five seconds even when the texts never
        // appear.
        final long end = System.currentTimeMillis() + 5000;
        OrderQueryTest.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return OrderQueryTest.texts(activity.getWindow().getDecorView()).size() > 1
                        || System.currentTimeMillis() > end;
            }
        });
        for (String text : OrderQueryTest.texts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
    }
}
