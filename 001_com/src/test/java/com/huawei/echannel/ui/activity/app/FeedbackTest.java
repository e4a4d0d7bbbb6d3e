package com.huawei.echannel.ui.activity.app;

import static com.huawei.echannel.utils.Touch.touch;
import static com.huawei.echannel.utils.Touch.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonElement;
import com.huawei.echannel.R;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.server.StandInServer;
import com.huawei.echannel.ui.activity.MainActivity;
import com.huawei.echannel.ui.activity.OrderTestBase;
import com.huawei.echannel.ui.activity.SupplyTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Feedback: the text is mailed with its sender; a cleared (empty) text isn't sent. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends OrderTestBase {
    /**
     * Hides the base class's static server. startServer puts this one on a free port and points
     * echannel.host at it, so the screens talk to this server.
     */
    private StandInServer server;

    @Before
    public void start() {
        server = SupplyTestSupport.startServer("star_partner");
        // Saved so that screens built directly, without a sign-in, still know who the sender is.
        AppPreferences.saveLoginName("star_partner");
    }

    @After
    public void stop() {
        server.stop();
    }

    private static boolean mailed(StandInServer server, String text) {
        for (JsonElement mail : server.data("system").getAsJsonArray("mails")) {
            // Matches by prefix, so a mail whose text runs on past the expected words still
            // counts; an empty mail list gives false.
            if (mail.getAsJsonObject().get("text").getAsString().startsWith(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void feedbackIsMailed() throws Exception {
        MainActivity home = signIn("star_partner", "Star@2016");
        touch(home.findViewById(R.id.ll_home_bottom_right), home.getString(R.string.my_related_en));
        touch(home.findViewById(R.id.rl_feedback), home.getString(R.string.feed_back_title));
        final FeedbackActivity screen = open(nextStarted(home));
        ((EditText) screen.findViewById(R.id.et_comment_text)).setText("订单页面加载慢");
        screen.findViewById(R.id.btn_right_right).performClick();
        // The send is answered on a worker thread, so the test runs the looper until the success
        // toast shows.
        SupplyTestSupport.waitFor(() -> screen.getString(R.string.feed_back_send_succeed)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(mailed(server, "订单页面加载慢----------From star_partner"));
    }

    @Test
    public void feedbackWithQuotesIsMailed() throws Exception {
        final FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        type(screen.findViewById(R.id.et_comment_text), "订单\"1Y01601001\"加载慢");
        touch(screen.findViewById(R.id.btn_right_right));
        SupplyTestSupport.waitFor(() -> screen.getString(R.string.feed_back_send_succeed)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(mailed(server, "订单\"1Y01601001\"加载慢"));
    }

    @Test
    public void emptyFeedbackIsNotSent() throws Exception {
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText text = (EditText) screen.findViewById(R.id.et_comment_text);
        text.setText("订单页面加载慢");
        touch(screen.getWindow().getDecorView(), "清除");
        assertEquals("", text.getText().toString());
        screen.findViewById(R.id.btn_right_right).performClick();
        // The empty-text toast is read without waiting, since it is already there after the click,
        // and the server's mail list must stay at zero.
        assertEquals(screen.getString(R.string.feed_back_nodata), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.data("system").getAsJsonArray("mails").size());
    }
}
