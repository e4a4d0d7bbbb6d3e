/*
 * Starts VideoActivity with a URL in the VideoUrl extra. It checks that the video view was given
 * that exact URI and that the loading layout is visible right after setup.
 */
package com.huawei.mjet.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.huawei.echannel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The video screen opens the video its caller names and shows the loading notice over it. */
@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    @Test
    public void theNamedVideoIsStreamedWhileNotYetDownloaded() {
        String url = "http://127.0.0.1:18080/media/training/order-query.mp4";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("VideoUrl", url);
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, open).setup().get();

        VideoView view = video.findViewById(R.id.mjet_vv);
        assertNotNull(view);
        // The URI string is read back from the view's shadow and must equal the extra character
        // for character.
        assertEquals(url, shadowOf(view).getVideoURIString());
        assertEquals(View.VISIBLE, video.findViewById(R.id.mjet_load_layout).getVisibility());
    }
}
