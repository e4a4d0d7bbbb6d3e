/*
 * Opens VcardActivity for a user ID against the StandInServer and checks what it shows. The first
 * test waits for the name field to fill, then checks the names, the department and the four
 * contact rows. It picks the first row and presses the SMS button, expecting a SENDTO intent to
 * that number. The second test sets up the universal image loader, opens another card, and waits
 * until the header view shows the very bitmap in the loader's memory cache.
 */
package com.huawei.mjet.widget.vcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.server.StandInServer;
import com.huawei.mjet.widget.vcard.ui.VcardActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The card shows the person the gateway's person servlet names; a number picked on it gets the SMS. */
@RunWith(RobolectricTestRunner.class)
public class VcardActivityTest {
    /**
     * Started once before the tests and stopped after them; its base URL goes into echannel.host.
     */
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

    @Test
    public void theCardShowsThePersonAndTextsThePickedNumber() throws Exception {
        // The userid extra selects which person the server returns.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VcardActivity.class).putExtra("userid", "00100001");
        VcardActivity card = Robolectric.buildActivity(VcardActivity.class, open).setup().get();
        TextView name = card.findViewById(R.id.mjet_vcard_tv_chinese_name_main);
        long end = System.currentTimeMillis() + 10000;
        // An empty name means the person data has not yet arrived. The loop idles the main looper
        // until it has, or until 10 seconds pass.
        while (name.getText().length() == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The main name field joins the person's name with the user ID in parentheses.
        assertEquals("陈伟(00100001)", name.getText().toString());
        assertEquals("Chen Wei", ((TextView) card.findViewById(R.id.mjet_vcard_tv_english_name_main)).getText().toString());
        assertEquals("供应链管理部 订单履行部",
                ((TextView) card.findViewById(R.id.mjet_vcard_tv_dept_name_main)).getText().toString());

        ListView rows = card.findViewById(R.id.mjet_vcard_listview_main);
        // mobile, desk phone, e-mail, department
        assertEquals(4, rows.getAdapter().getCount());
        // The view built for row 0, the mobile row, is clicked, and it must become the number the
        // SMS button uses.
        rows.getAdapter().getView(0, null, rows).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        card.findViewById(R.id.mjet_vcard_btn_sendsms_main).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The smsto URI carries the picked number.
        Intent sms = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13800000001", sms.getDataString());
    }

    @Test
    public void aCardWithAPhotoShowsThePersonServletsPicture() throws Exception {
        // the host's screens set the image loader up before a card opens (afresh: others' may be left over)
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        // The default configuration has a memory cache, which the loop below searches for the
        // photo.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VcardActivity.class).putExtra("userid", "00100002");
        VcardActivity card = Robolectric.buildActivity(VcardActivity.class, open).setup().get();
        ImageView photo = card.findViewById(R.id.mjet_vcard_img_header_main);
        Bitmap served = null;
        long end = System.currentTimeMillis() + 10000;
        // the loader caches the picture before it posts its display to the main thread: wait for both
        while (System.currentTimeMillis() < end && (served == null
                || !(photo.getDrawable() instanceof BitmapDrawable) || ((BitmapDrawable) photo.getDrawable()).getBitmap() != served)) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            // Keys are matched with contains rather than equals, since a key need not be the URL
            // alone. If several keys match, the last one read wins.
            for (String key : ImageLoader.getInstance().getMemoryCache().keys()) {
                if (key.contains("/m/Service/PersonServlet?method=GETPHOTO&empNo=00100002")) {
                    served = ImageLoader.getInstance().getMemoryCache().get(key);
                }
            }
        }
        // One more idle lets a display that is still queued run before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Paulo Silva", ((TextView) card.findViewById(R.id.mjet_vcard_tv_english_name_main)).getText().toString());
        assertNotNull(served);
        // assertSame requires the exact cached bitmap object, not an equal copy, which proves the
        // shown photo came from the loader.
        assertSame(served, ((BitmapDrawable) photo.getDrawable()).getBitmap());
    }
}
