/*
 * Runs the message-type settings screen under Robolectric against a server that is started before
 * each test and stopped after it. Both tests reach StatusSettingActivity, gather its switches in
 * layout order from the view container, and rely on that order when indexing. One test clicks the
 * first switch and polls the server's stored "system" data until the change appears. The other
 * signs in through the home screen and checks which switches come up checked.
 */
package com.huawei.echannel.ui.activity.message;

import static com.huawei.echannel.utils.Touch.touch;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.echannel.R;
import com.huawei.echannel.server.Json;
import com.huawei.echannel.server.StandInServer;
import com.huawei.echannel.ui.activity.MainActivity;
import com.huawei.echannel.ui.activity.OrderTestBase;
import com.huawei.echannel.ui.activity.SupplyTestSupport;
import com.huawei.echannel.ui.widget.UISwitchButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Message types: the status switches of a general partner; a change is saved on the server; saved types show on. */
@RunWith(RobolectricTestRunner.class)
public class MessageTypeTest extends OrderTestBase {
    /**
     * Replaced in start before every test and stopped in stop after it.
     */
    private StandInServer server;

    @Before
    public void start() {
        server = SupplyTestSupport.startServer("psilva");
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Depth-first walk that appends switches in layout order, so index 0 is the first switch on
     * screen. A switch's own children are not visited, and views that are neither switches nor
     * groups add nothing.
     */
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
    public void aChangeIsSavedOnTheServer() throws Exception {
        final StatusSettingActivity screen = Robolectric.buildActivity(StatusSettingActivity.class).setup().get();
        final List<UISwitchButton> buttons = new ArrayList<UISwitchButton>();
        switches(screen.findViewById(R.id.view_container), buttons);
        // The screen is expected to lay out exactly six type switches.
        assertEquals(6, buttons.size());
        // The private isManualTrigger flag is read through reflection, and the click below is made
        // only once the flag reads true.
        final java.lang.reflect.Field answered = StatusSettingActivity.class.getDeclaredField("isManualTrigger");
        answered.setAccessible(true);
        SupplyTestSupport.waitFor(() -> answered.getBoolean(screen));
        buttons.get(0).performClick();
        // Polls until the server's "system" data holds, under "conditions", an array for the
        // account with the text ["10"]. This is the single value that clicking the first switch is
        // expected to save.
        SupplyTestSupport.waitFor(() -> "[\"10\"]".equals(Json.arr(Json.obj(server.data("system"), "conditions"), "psilva").toString()));
    }

    @Test
    public void savedTypesAreSwitchedOn() throws Exception {
        // Signs in through OrderTestBase, touches the bottom-right tab and then the settings row
        // by their shown text, and opens the activity that the home screen started.
        MainActivity home = signIn("star_partner", "Star@2016");
        touch(home.findViewById(R.id.ll_home_bottom_right), home.getString(R.string.my_related_en));
        touch(home.findViewById(R.id.rl_message_type_setting), home.getString(R.string.my_message_setting_title));
        final StatusSettingActivity screen = open(nextStarted(home));
        final List<UISwitchButton> buttons = new ArrayList<UISwitchButton>();
        switches(screen.findViewById(R.id.view_container), buttons);
        // The checked states arrive asynchronously, so the test waits on the last switch (index 5)
        // before reading all six.
        SupplyTestSupport.waitFor(() -> buttons.get(5).isChecked());
        assertEquals("[false, false, false, true, true, true]", states(buttons));
    }

    /**
     * Turns the checked states into one string such as "[false, true]", so a single assertEquals
     * compares the whole on/off pattern in order.
     */
    private static String states(List<UISwitchButton> buttons) {
        List<Boolean> on = new ArrayList<Boolean>();
        for (UISwitchButton b : buttons) {
            on.add(b.isChecked());
        }
        return on.toString();
    }
}
