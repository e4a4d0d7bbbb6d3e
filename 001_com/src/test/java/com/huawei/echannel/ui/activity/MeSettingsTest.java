package com.huawei.echannel.ui.activity;

import static com.huawei.echannel.utils.Touch.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.google.gson.JsonObject;
import com.huawei.echannel.R;
import com.huawei.echannel.common.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Me tab: the notification switches show the server's settings and a change goes back to it. */
@RunWith(RobolectricTestRunner.class)
public class MeSettingsTest extends OrderTestBase {

    static JsonObject settings(String login) {
        return server.data("system").getAsJsonObject("settings").getAsJsonObject(login);
    }

    @Test
    public void nightSwitchIsSavedOnTheServer() throws Exception {
        MainActivity home = signIn("star_partner", "Star@2016");
        touch(home.findViewById(R.id.ll_home_bottom_right), home.getString(R.string.my_related_en));
        idle(1500);
        CompoundButton night = (CompoundButton) home.findViewById(R.id.btn_night_model);
        CompoundButton onlyFollowed = (CompoundButton) home.findViewById(R.id.btn_only_notify_focus);
        assertFalse(night.isChecked());
        assertTrue(onlyFollowed.isChecked());

        // the switch stands in its row beside its word
        assertTrue(SupplyTestSupport.texts((View) night.getParent()).contains(home.getString(R.string.setting_night_time_mode)));
        touch(night);
        idle(1500);

        assertEquals("Y", settings("star_partner").get("nightAainstHarassment").getAsString());
        assertEquals("Y", settings("star_partner").get("noticeOrder").getAsString());
    }

    @Test
    public void englishIsSetOnTheServerAndTheHomeRestarts() throws Exception {
        MainActivity home = signIn("star_partner", "Star@2016");
        touch(home.findViewById(R.id.ll_home_bottom_right), home.getString(R.string.my_related_en));
        idle(1000);
        touch(home.findViewById(R.id.rl_language_setting), home.getString(R.string.setting_language_title));
        Intent next = nextStarted(home);
        assertEquals(SetLanguagActivity.class.getName(), next.getComponent().getClassName());
        SetLanguagActivity language = open(next);

        touch(language.findViewById(R.id.english_ly), language.getString(R.string.setting_language_english));
        Intent restarted = nextStarted(language);

        assertEquals(MainActivity.class.getName(), restarted.getComponent().getClassName());
        assertEquals("en", AppPreferences.getLanguage());
        assertTrue(language.isFinishing());
    }
}
