/*
 * Drives the Me tab in Robolectric against the static test server from OrderTestBase, checking the
 * notification switches against the settings the server stores for each login, and checking the
 * language choice. Each test signs in first. The helpers reach the screens by touches and idle
 * waits, so the app's server calls finish before anything is asserted. One test swaps a server
 * route and then registers SystemRoutes again, because later tests use the same server.
 */
package com.huawei.echannel.ui.activity;

import static com.huawei.echannel.utils.Touch.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.huawei.echannel.R;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.server.routes.SystemRoutes;
import com.huawei.echannel.ui.fragment.MeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The Me tab: the notification switches show the server's settings and a change goes back to it; the
 * language chosen there shows the home's words in it, and the sign-in's and a plug-in's after a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class MeSettingsTest extends OrderTestBase {

    /**
     * Reads the settings the test server holds under the login inside its "system" data. It reads
     * fresh on each call, so an assertion sees what the app's last request wrote there.
     */
    static JsonObject settings(String login) {
        return server.data("system").getAsJsonObject("settings").getAsJsonObject(login);
    }

    /** Signs star_partner in and opens the home's Me tab. */
    private MainActivity meTab() throws Exception {
        MainActivity home = signIn("star_partner", "Star@2016");
        // The bottom-right tab is touched by its label. The 1500 ms idle lets the tab's settings
        // request reach the server and its answer bind the switches before callers read them.
        touch(home.findViewById(R.id.ll_home_bottom_right), home.getString(R.string.my_related_en));
        idle(1500);
        return home;
    }

    @Test
    public void nightSwitchIsSavedOnTheServer() throws Exception {
        MainActivity home = meTab();
        CompoundButton night = (CompoundButton) home.findViewById(R.id.btn_night_model);
        CompoundButton onlyFollowed = (CompoundButton) home.findViewById(R.id.btn_only_notify_focus);
        // This is star_partner's starting state on the server: night mode off, only-followed
        // notices on.
        assertFalse(night.isChecked());
        assertTrue(onlyFollowed.isChecked());

        // the switch stands in its row beside its word
        assertTrue(SupplyTestSupport.texts((View) night.getParent()).contains(home.getString(R.string.setting_night_time_mode)));
        touch(night);
        idle(1500);

        // After one touch the server holds "Y" for the night flag. The next line checks that the
        // other setting, noticeOrder, is still "Y", so the change did not reset it.
        assertEquals("Y", settings("star_partner").get("nightAainstHarassment").getAsString());
        assertEquals("Y", settings("star_partner").get("noticeOrder").getAsString());
    }

    @Test
    public void aMePageMarkedVisibleBeforeItsViewShowsTheServersSettings() throws Exception {
        MainActivity home = signIn("star_partner", "Star@2016");
        MeFragment me = new MeFragment();
        // Marking the fragment visible before it is added means the hint arrives while it has no
        // view yet. The settings must still be loaded and bound once commitNow creates the view.
        me.setUserVisibleHint(true);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        idle(1500);
        assertTrue(((CompoundButton) me.getView().findViewById(R.id.btn_only_notify_focus)).isChecked());
    }

    @Test
    public void aNightSwitchTheServerRefusesGoesBack() throws Exception {
        MainActivity home = meTab();
        CompoundButton night = (CompoundButton) home.findViewById(R.id.btn_night_model);
        boolean before = night.isChecked();
        // The route is replaced with one that answers false, which is a refusal. After the touch
        // the switch must show its earlier state again.
        server.lepus("autoupdateInterestOrderReseller", c -> new JsonPrimitive(false));
        touch(night);
        idle(1500);
        // Registering SystemRoutes again puts back the normal handlers on the shared server, so
        // the refusing route does not reach later tests.
        new SystemRoutes().register(server);
        assertEquals(before, night.isChecked());
    }

    @Test
    public void englishThenChineseChangeTheHomesWords() throws Exception {
        MainActivity home = signIn("star_partner", "Star@2016");
        // At sign-in the home shows its order-query word in Chinese, the default before any
        // choice.
        assertTrue(SupplyTestSupport.texts(home.getWindow().getDecorView()).contains("订单查询"));

        // Choosing English stores "en". The restarted home must show the English words and none of
        // the Chinese ones, and signInAndPluginWords must return the English list.
        MainActivity english = chooseLanguage(home, R.id.english_ly, "English");
        assertEquals("en", AppPreferences.getLanguage());
        List<String> shown = SupplyTestSupport.texts(english.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Order query"));
        assertFalse(shown.toString(), shown.contains("订单查询"));
        assertEquals("[Account, Password, Sign in, Recent searches]", signInAndPluginWords().toString());

        // This starts from the English home, so it proves the switch also goes back: "zh" is
        // stored and only the Chinese words show.
        MainActivity chinese = chooseLanguage(english, R.id.chinese_ly, "中文");
        assertEquals("zh", AppPreferences.getLanguage());
        shown = SupplyTestSupport.texts(chinese.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("订单查询"));
        assertFalse(shown.toString(), shown.contains("Order query"));
        assertEquals("[账号, 密码, 登录, 最近搜索]", signInAndPluginWords().toString());
    }

    /** Me tab, its language row and the choice, by touch; the language screen restarts the home, which opens. */
    private static MainActivity chooseLanguage(MainActivity home, int choice, String word) throws Exception {
        touch(home.findViewById(R.id.ll_home_bottom_right), home.getString(R.string.my_related_en));
        idle(1000);
        touch(home.findViewById(R.id.rl_language_setting), home.getString(R.string.setting_language_title));
        // The language row starts SetLanguagActivity. It is opened from the intent the home
        // started, not created directly.
        Intent next = nextStarted(home);
        assertEquals(SetLanguagActivity.class.getName(), next.getComponent().getClassName());
        SetLanguagActivity language = open(next);

        touch(language.findViewById(choice), word);
        Intent restarted = nextStarted(language);

        assertEquals(MainActivity.class.getName(), restarted.getComponent().getClassName());
        // After the choice the language screen starts a new MainActivity and is itself finishing,
        // so it does not stay under the restarted home.
        assertTrue(language.isFinishing());
        return open(restarted);
    }
}
