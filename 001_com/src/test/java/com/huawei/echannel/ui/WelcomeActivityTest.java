package com.huawei.echannel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.server.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start: the launcher shows the splash and, with no saved user, moves on.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start(0);
        System.setProperty("echannel.host", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the activity starts another one (background replies included). */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void splashThenGuideOnFirstUse() throws Exception {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        assertEquals(0x7f030002, R.layout.activity_welcome);
        TextView version = splash.findViewById(R.id.tv_version);
        assertEquals("4.9.8", version.getText().toString());

        Intent next = nextStarted(splash);
        assertNotNull(next);
        assertEquals(GuidActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
