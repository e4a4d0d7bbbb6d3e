package com.huawei.echannel.ui.activity.message;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.echannel.R;
import com.huawei.echannel.server.StandInServer;
import com.huawei.echannel.ui.activity.SupplyTestSupport;
import com.huawei.echannel.ui.widget.UISwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Message types: the status switches of a general partner; a change the server refuses is told. */
@RunWith(RobolectricTestRunner.class)
public class MessageTypeTest {
    private StandInServer server;

    @Before
    public void start() {
        server = SupplyTestSupport.startServer("psilva");
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void switches(View v, List<UISwitchButton> out) {
        if (v instanceof UISwitchButton) {
            out.add((UISwitchButton) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                switches(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void aRefusedChangeIsTold() throws Exception {
        final StatusSettingActivity screen = Robolectric.buildActivity(StatusSettingActivity.class).setup().get();
        final List<UISwitchButton> buttons = new ArrayList<UISwitchButton>();
        switches(screen.findViewById(R.id.view_container), buttons);
        assertEquals(6, buttons.size());
        final java.lang.reflect.Field answered = StatusSettingActivity.class.getDeclaredField("isManualTrigger");
        answered.setAccessible(true);
        SupplyTestSupport.waitFor(() -> answered.getBoolean(screen));
        buttons.get(0).performClick();
        // the stand-in server knows its own type codes only, so it refuses the change
        SupplyTestSupport.waitFor(() -> screen.getString(R.string.home_me_setting_error).equals(ShadowToast.getTextOfLatestToast()));
    }
}
