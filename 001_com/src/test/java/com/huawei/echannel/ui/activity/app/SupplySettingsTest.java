package com.huawei.echannel.ui.activity.app;

import static com.huawei.echannel.utils.Touch.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.huawei.echannel.R;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.ui.activity.IsupplyMeSetLanguagActivity;
import com.huawei.echannel.ui.activity.MainSupplyActivity;
import com.huawei.echannel.ui.activity.OrderTestBase;
import com.huawei.echannel.ui.activity.SupplyTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The supply app's settings: a language choice restarts the home in that language, which the sign-in and a plug-in
 * show after a restart; about checks the server for an update.
 */
@RunWith(RobolectricTestRunner.class)
public class SupplySettingsTest extends OrderTestBase {
    @Before
    public void signInChenwei() {
        // Signs chenwei in on the server directly, because the tests build the supply home without
        // going through a sign-in.
        server.signIn("chenwei");
        AppPreferences.saveLoginName("chenwei");
    }

    /** The supply home with its Me tab touched. */
    private static MainSupplyActivity me() throws Exception {
        MainSupplyActivity home = Robolectric.buildActivity(MainSupplyActivity.class).setup().get();
        touch(home.findViewById(R.id.ll_home_bottom_right), home.getString(R.string.my_related_en));
        return home;
    }

    /** On the home's Me tab, touches Language, then the language's row; returns the home the choice restarts. */
    private static MainSupplyActivity choose(MainSupplyActivity home, int row, int word) throws Exception {
        touch(home.findViewById(R.id.ll_home_bottom_right), home.getString(R.string.my_related_en));
        touch(home.findViewById(R.id.rl_isupply_me_language), home.getString(R.string.setting_language_title));
        IsupplyMeSetLanguagActivity screen = open(nextStarted(home));
        touch(screen.findViewById(row), screen.getString(word));
        // The touch on the language row starts the home at once, so the next started activity is
        // read without running the looper.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainSupplyActivity.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /** The word on the home's PO tile. */
    private static String poTile(MainSupplyActivity home) {
        // The words are joined as a list string, so a single Chinese word reads as "[PO可视]".
        return SupplyTestSupport.texts(home.findViewById(R.id.ll_po_visialbe)).toString();
    }

    @Test
    public void englishRestartsTheHomeInEnglishAndChineseBackInChinese() throws Exception {
        MainSupplyActivity home = Robolectric.buildActivity(MainSupplyActivity.class).setup().get();
        assertEquals("[PO可视]", poTile(home));
        home = choose(home, R.id.english_ly, R.string.setting_language_english);
        assertEquals("en", AppPreferences.getLanguage());
        assertEquals("[PO visibility]", poTile(home));
        // The first three words come from the sign-in screen (the name hint, the password hint and
        // the button), and the fourth is the plug-in screen's title.
        assertEquals("[Account, Password, Sign in, Recent searches]", signInAndPluginWords().toString());
        home = choose(home, R.id.chinese_ly, R.string.setting_language_chinese);
        assertEquals("zh", AppPreferences.getLanguage());
        assertEquals("[PO可视]", poTile(home));
        assertEquals("[账号, 密码, 登录, 最近搜索]", signInAndPluginWords().toString());
    }

    @Test
    public void aboutAsksTheServerForAnUpdate() throws Exception {
        MainSupplyActivity home = me();
        touch(home.findViewById(R.id.rl_isupply_me_us), home.getString(R.string.about_title));
        AboutActivity screen = open(nextStarted(home));
        touch(screen.findViewById(R.id.tv_set_about_updata), screen.getString(R.string.about_updata));
        // Passes on either a toast or a dialog, whichever the update check shows; what they say is
        // not checked.
        SupplyTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null || ShadowDialog.getLatestDialog() != null);
    }
}
