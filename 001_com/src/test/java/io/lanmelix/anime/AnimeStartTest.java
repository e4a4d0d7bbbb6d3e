/*
 * Starts Anime against the test application at the SDK level Robolectric runs. The monitor must
 * stay off: the SDK check fails, the bootstrap stays disabled, and neither a handler nor the
 * main-queue peek is installed.
 */
package io.lanmelix.anime;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.anime.Anime;
import com.huawei.echannel.App;

import io.lanmelix.anime.monitor.AnimeMonitor;
import io.lanmelix.anime.queue.MainMessages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The monitor runs on API 14 to 26 only: on SDK 35 the app's start leaves it off, without error. */
@RunWith(RobolectricTestRunner.class)
public class AnimeStartTest {

    @Test
    public void theAppsStartLeavesTheMonitorOffOnSdk35() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        Anime.setUseSocket(false);
        Anime.start(app);

        assertFalse(AnimeBootstrap.isSdkSupported());
        assertFalse(AnimeBootstrap.isEnabled());
        // A null handler and a null peek show that start returned before the monitor's setup.
        assertNull(AnimeMonitor.getHandler());
        assertNull(MainMessages.peekMessage());
    }
}
