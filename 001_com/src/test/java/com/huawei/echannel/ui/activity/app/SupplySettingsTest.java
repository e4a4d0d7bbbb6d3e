package com.huawei.echannel.ui.activity.app;

import static com.huawei.echannel.utils.Touch.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.huawei.echannel.R;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.server.StandInServer;
import com.huawei.echannel.ui.activity.IsupplyMeSetLanguagActivity;
import com.huawei.echannel.ui.activity.MainSupplyActivity;
import com.huawei.echannel.ui.activity.OrderTestBase;
import com.huawei.echannel.ui.activity.SupplyTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

/** The supply app's settings: language switch restarts the home in English; about checks the server for an update. */
@RunWith(RobolectricTestRunner.class)
public class SupplySettingsTest extends OrderTestBase {
    private StandInServer server;

    @Before
    public void start() {
        server = SupplyTestSupport.startServer("chenwei");
        AppPreferences.saveLoginName("chenwei");
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The supply home with its Me tab touched. */
    private static MainSupplyActivity me() throws Exception {
        MainSupplyActivity home = Robolectric.buildActivity(MainSupplyActivity.class).setup().get();
        touch(home.findViewById(R.id.ll_home_bottom_right), home.getString(R.string.my_related_en));
        return home;
    }

    @Test
    public void englishRestartsTheHomeInEnglish() throws Exception {
        MainSupplyActivity home = me();
        touch(home.findViewById(R.id.rl_isupply_me_language), home.getString(R.string.setting_language_title));
        IsupplyMeSetLanguagActivity screen = open(nextStarted(home));
        touch(screen.findViewById(R.id.english_ly), screen.getString(R.string.setting_language_english));
        assertEquals("en", AppPreferences.getLanguage());
        assertEquals(Locale.ENGLISH, screen.getResources().getConfiguration().locale);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainSupplyActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aboutAsksTheServerForAnUpdate() throws Exception {
        MainSupplyActivity home = me();
        touch(home.findViewById(R.id.rl_isupply_me_us), home.getString(R.string.about_title));
        AboutActivity screen = open(nextStarted(home));
        touch(screen.findViewById(R.id.tv_set_about_updata), screen.getString(R.string.about_updata));
        SupplyTestSupport.waitFor(() -> ShadowToast.getLatestToast() != null || ShadowDialog.getLatestDialog() != null);
    }
}
