/*
 * Drives the supply shell end to end under Robolectric. Each test starts a StandInServer, points
 * the "echannel.host" property at it, and registers a RecordingBundle under each of five plug-in
 * aliases, so calls into other plug-ins land in the shared calls list and in lastIntent. Screens
 * are opened fully set up. Server replies arrive on background threads, so assertions on their
 * effects go through waitFor, which keeps idling the main looper until a condition holds. The
 * preferences set in setUp are the baseline each test changes before opening a screen, and server
 * data is read back through the Json helpers to check what a screen stored remotely.
 */
package com.huawei.echannel.isupply;

import static com.huawei.echannel.utils.Touch.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.echannel.isupply.ui.activity.AboutActivity;
import com.huawei.echannel.isupply.ui.activity.FeedbackActivity;
import com.huawei.echannel.isupply.ui.activity.IsupplyMeSetLanguagActivity;
import com.huawei.echannel.isupply.ui.activity.PrivacyActivity;
import com.huawei.echannel.isupply.ui.activity.PrivacyBtnActivity;
import com.huawei.echannel.isupply.ui.activity.SettingCountryActivity;
import com.huawei.echannel.isupply.ui.activity.StatusSettingActivity;
import com.huawei.echannel.isupply.ui.activity.SwitchApp;
import com.huawei.echannel.isupply.ui.widget.PromtDialog;
import com.huawei.echannel.isupply.ui.widget.QrCodeDialog;
import com.huawei.echannel.isupply.ui.widget.UnableSlideViewPager;
import com.huawei.echannel.midl.ISupplyBundleService;
import com.huawei.echannel.server.Json;
import com.huawei.echannel.server.ScmCall;
import com.huawei.echannel.server.StandInServer;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.utils.Preferences;
import com.huawei.echannel.utils.ProcessCallback;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.login.EpUserInfo;
import com.huawei.echannel.utils.login.UserHelper;
import com.huawei.echannel.utils.version.UpdateVersionDialog;
import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccessProviderService;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The supply shell as the container runs it: ISupplyApp is the application, its screens talk to
 * the stand-in server, the other plug-ins are recording bundles on the bus.
 */
@RunWith(RobolectricTestRunner.class)
public class ISupplyTest
{
    /**
     * Tests may stop this server mid-test to force request failures; setUp starts a fresh one for
     * the next test.
     */
    private StandInServer server;

    /** Calls that reached the other plug-ins' bundles: "alias.method". */
    private final List<String> calls = new ArrayList<String>();

    /**
     * Overwritten by every recorded call and null after startContactAcitivity, so tests read it
     * right after the click they care about.
     */
    private Intent lastIntent;

    /** Records the calls a plug-in bundle gets; it counts 120 unread PO messages. */
    public class RecordingBundle extends BaseServiceProvider
    {
        private final String alias;

        RecordingBundle(String alias)
        {
            this.alias = alias;
        }

        public void startPluginActivity(Context context, Intent intent)
        {
            record("startPluginActivity", intent);
        }

        public void startStriptracActivity(Context context, Intent intent)
        {
            record("startStriptracActivity", intent);
        }

        public void startPoConcerActivity(Context context, Intent intent)
        {
            record("startPoConcerActivity", intent);
        }

        public void startQueryEvaluateISListActivity(Context context, Intent intent)
        {
            record("startQueryEvaluateISListActivity", intent);
        }

        public void startSupplyMessageListActivity(Context context, Intent intent)
        {
            record("startSupplyMessageListActivity", intent);
        }

        public void startContactAcitivity()
        {
            record("startContactAcitivity", null);
        }

        /**
         * The home's message tile turns this count into its badge. Since 120 is above 99, the
         * badge reads "99+".
         */
        public Long queryUnReadPoMessageCount(Context context)
        {
            return 120L;
        }

        private void record(String method, Intent intent)
        {
            // The regex keeps what lies between "Echannel" and "Bundle":
            // "EchannelPoVisibilityBundle" is recorded as "PoVisibility.method". "EchannelBundle"
            // has nothing in between for (.+) to match, so it stays whole, which gives
            // "EchannelBundle.startContactAcitivity".
            calls.add(alias.replaceFirst("^Echannel(.+)Bundle$", "$1") + "." + method);
            lastIntent = intent;
        }
    }

    @Before
    public void setUp()
    {
        // The base URL is read back from the started server rather than built from the argument.
        server = StandInServer.start(0);
        // This is set before any screen opens in the test, because the requests the screens make
        // are expected to reach this server.
        System.setProperty("echannel.host", server.getBaseUrl());
        for (String alias : new String[] {"EchannelPoVisibilityBundle", "EchannelLogisticsVisibityBundle",
            "EchannelMessageBundle", "EchannelOrderBundle", "EchannelBundle"})
        {
            // Each alias gets its own recording bundle, so the alias in every recorded call shows
            // which plug-in was reached.
            MBusAccessProviderService.setServiceProvider(alias, new RecordingBundle(alias));
        }
        // carrier_hz is the user the server's data answers for in most tests, with contact name 赵敏
        // and default country CN.
        AppPreferences.saveLoginName("carrier_hz");
        AppPreferences.saveKHM("K20001");
        // Consent is preset so MainActivity does not redirect. privacyConsentIsAskedUntilAgreed
        // deletes this flag to see the redirect to PrivacyBtnActivity.
        Preferences.put("is_read_privacy", true);
        // the screens read their words in the language the user chose
        IntererLanguageUtil.setAppLanguage("zh");
    }

    @After
    public void tearDown()
    {
        server.stop();
    }

    /** Idles the main looper until the condition holds (replies come from background threads). */
    static void waitFor(Callable<Boolean> condition) throws Exception
    {
        // The deadline is 10 seconds; past it, the assertion fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        // Idling once before the first check lets conditions already met by posted main-thread
        // work pass without sleeping.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call())
        {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Sleeping 20 ms gives background reply threads time to finish, and the following idle
            // runs the callbacks they posted.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void waitForToast(final String text) throws Exception
    {
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // Only the latest toast is compared, so a matching toast that was replaced by a
                // later one does not count.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    static String text(Activity activity, int id)
    {
        return ((TextView)activity.findViewById(id)).getText().toString();
    }

    static int drawableOf(ImageView view)
    {
        // Switches show their state either as an image or as a background. This prefers the
        // drawable, falls back to the background, and returns the resource id the drawable was
        // created from, for comparison with R.drawable values.
        return shadowOf(view.getDrawable() != null ? view.getDrawable() : view.getBackground()).getCreatedFromResId();
    }

    static String startedClass(Activity activity)
    {
        // Each call consumes the next started intent, so a second call sees the following start,
        // or null if there is none.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static <T extends Activity> T open(Class<T> type)
    {
        // setup takes the activity through create, start, resume and visible, so its views are
        // attached and clickable.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** The application registers the bundle; the login route opens the shell through it. */
    @Test
    public void bootstrapRegistersTheBundleThatOpensTheShell()
    {
        // The application has initialised the image loader by the time any test runs.
        assertTrue(ImageLoader.getInstance().isInited());
        Application app = RuntimeEnvironment.getApplication();
        // This calls the plug-in's own bundle with a null intent; it must still start MainActivity
        // from the application context.
        ISupplyBundleService.Proxy.asInterface().startPluginActivity(app, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    /** The screens added to the application are all closed by its finishAllActivity. */
    @Test
    public void finishAllActivityClosesTheAddedScreens()
    {
        AboutActivity about = open(AboutActivity.class);
        FeedbackActivity feedback = open(FeedbackActivity.class);
        ISupplyApp.getInstance().addActivity(about);
        ISupplyApp.getInstance().addActivity(feedback);
        ISupplyApp.getInstance().finishAllActivity();
        assertTrue(about.isFinishing());
        assertTrue(feedback.isFinishing());
    }

    /** The country info is fetched and cached; the tabs switch and take the China icons. */
    @Test
    public void shellCachesCountryInfoAndSwitchesTabs() throws Exception
    {
        final MainActivity first = open(MainActivity.class);
        // Before the country is known, the first shell shows the "out" variant of the home icon.
        assertEquals(R.drawable.home_bottom_fist_check_out, drawableOf((ImageView)first.findViewById(R.id.iv_home_bottom_first)));
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // The user's country from the reply is stored under user_country; the test waits
                // until it reads "CN".
                return "CN".equals(MainPreferences.getValue("user_country"));
            }
        });
        assertTrue(AppPreferences.isLoginInChina());
        // The raw country reply is also cached, under a key derived from the login name.
        assertTrue(MainPreferences.getValue(AppPreferences.getKeyWithHashUname("country_resp")).contains("CN"));
        // A null result means the first shell redirected nowhere, neither to consent nor to
        // another screen.
        assertNull(startedClass(first));

        MainActivity shell = open(MainActivity.class);
        // A second shell, opened with the country already cached, shows the China variant of the
        // icon at once.
        assertEquals(R.drawable.home_bottom_fist_check, drawableOf((ImageView)shell.findViewById(R.id.iv_home_bottom_first)));
        shell.findViewById(R.id.ll_home_bottom_right).performClick();
        // The right tab selects page 1. The pager ignores swipes, so a click like this is the only
        // way to get there.
        assertEquals(1, ((UnableSlideViewPager)shell.findViewById(R.id.vp_main)).getCurrentItem());
        assertEquals(R.drawable.home_bottom_me_check, drawableOf((ImageView)shell.findViewById(R.id.iv_home_bottom_me)));
        assertEquals(shell.getResources().getColor(R.color.ec_02a8f2),
            ((TextView)shell.findViewById(R.id.tv_home_bottom_line_right)).getCurrentTextColor());
    }

    /** Consent is asked until agreed; reject logs off; the page comes from the assets. */
    @Test
    public void privacyConsentIsAskedUntilAgreed() throws Exception
    {
        // Without the consent flag, opening the shell redirects to the consent screen.
        Preferences.delete("is_read_privacy");
        assertEquals(PrivacyBtnActivity.class.getName(), startedClass(open(MainActivity.class)));

        PrivacyBtnActivity consent = open(PrivacyBtnActivity.class);
        // By the time the consent screen shows the page, it has been copied into the files
        // directory with a non-zero length.
        assertTrue(consent.getFileStreamPath("pricacy_cn.html").length() > 0);
        assertTrue(shadowOf((WebView)consent.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("pricacy_cn.html"));
        consent.findViewById(R.id.btn_agree).performClick();
        assertTrue(consent.isFinishing());
        assertTrue(AppPreferences.isReadPrivacy());
        // After agreeing, a new shell opens without any redirect.
        assertNull(startedClass(open(MainActivity.class)));

        final PrivacyBtnActivity again = open(PrivacyBtnActivity.class);
        again.findViewById(R.id.btn_reject).performClick();
        // Rejecting clears consent at once. The log-off finishes on a background thread, which the
        // test sees as the KHM becoming empty.
        assertFalse(AppPreferences.isReadPrivacy());
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return AppPreferences.getKHM().isEmpty();
            }
        });
    }

    /** A PO push shows the localized banner, its link opens the messages; shares are checked by country. */
    @Test
    public void poBannerAndSharedPoLink() throws Exception
    {
        MainActivity shell = open(MainActivity.class);
        Intent push = new Intent("com.huawei.echannel.action.broadcastreceiver.pomessage");
        // Content padded with spaces and written in upper case still yields the abnormal-status
        // text.
        push.putExtra("content", " po status ABNORMAL ");
        shell.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, shell.findViewById(R.id.notify_layout).getVisibility());
        assertEquals("PO提醒: 您关注的PO状态异常", text(shell, R.id.push_content));
        // The link hides the banner and opens the message list through the Message bundle; that is
        // the only plug-in call so far.
        shell.findViewById(R.id.tv_click).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, shell.findViewById(R.id.notify_layout).getVisibility());
        assertEquals(Arrays.asList("Message.startSupplyMessageListActivity"), calls);

        // The user's country is CN but the shared PO's countryNo is BR. Opening the shell
        // therefore refuses with a toast and clears share_flag.
        AppPreferences.saveUserCountry("CN");
        MainPreferences.put("share_type", "po_detail");
        MainPreferences.put("share_data", "{\"poNo\":\"HZ-PO-0006\",\"contractNo\":\"1Y05601006\",\"countryNo\":\"BR\"}");
        MainPreferences.put("share_flag", true);
        open(MainActivity.class);
        assertEquals("您没有该国家的权限", ShadowToast.getTextOfLatestToast());
        assertFalse(MainPreferences.getBoolean("share_flag"));

        // The same PO with countryNo CN matches the user's country, so the shell hands its poNo to
        // the PoVisibility plug-in as the "pono" extra.
        MainPreferences.put("share_data", "{\"poNo\":\"HZ-PO-0006\",\"contractNo\":\"1Y05601006\",\"countryNo\":\"CN\"}");
        MainPreferences.put("share_flag", true);
        open(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PoVisibility.startPluginActivity", calls.get(calls.size() - 1));
        assertEquals("HZ-PO-0006", lastIntent.getStringExtra("pono"));
    }

    /** The PO push receiver is kept inside the app: registered not exported, the app's own push still shows. */
    @Test
    public void poPushReceiverTakesTheAppsOwnBroadcastsOnly()
    {
        MainActivity shell = open(MainActivity.class);
        int receivers = 0;
        for (ShadowApplication.Wrapper receiver : shadowOf(shell.getApplication()).getRegisteredReceivers())
        {
            if (receiver.getIntentFilter().hasAction("com.huawei.echannel.action.broadcastreceiver.pomessage"))
            {
                // The not-exported bit must be set in the flags the receiver was registered with.
                assertEquals(Context.RECEIVER_NOT_EXPORTED, receiver.flags & Context.RECEIVER_NOT_EXPORTED);
                receivers++;
            }
        }
        // Exactly one registered receiver listens for the PO action.
        assertEquals(1, receivers);
        shell.sendBroadcast(new Intent("com.huawei.echannel.action.broadcastreceiver.pomessage").putExtra("content", "PO status update"));
        shadowOf(Looper.getMainLooper()).idle();
        // A broadcast the app sends itself still reaches the receiver, and "update" content yields
        // the 有更新 text.
        assertEquals("PO提醒: 您关注的PO状态有更新", text(shell, R.id.push_content));
    }

    /** The tiles and the contact link reach their plug-ins; the badge caps at 99+; the default country is saved. */
    @Test
    public void homeTilesOpenThePlugins() throws Exception
    {
        final MainActivity shell = open(MainActivity.class);
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // The default country from the server is stored both as a code and as an English
                // name; the test waits on the name.
                return "China".equals(AppPreferences.getDefaultCountryEn());
            }
        });
        assertEquals("CN", AppPreferences.getDefaultCountry());
        // The badge is the item_title_message view inside the message tile.
        TextView badge = (TextView)shell.findViewById(R.id.ll_my_message).findViewById(R.id.item_title_message);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("99+", badge.getText().toString());
        // The tiles are clicked in turn, idling after each, so each plug-in call is recorded
        // before the next click.
        for (int id : new int[] {R.id.ll_po_visialbe, R.id.ll_logistic_visiable, R.id.ll_my_striptracing,
            R.id.ll_my_farvert, R.id.ll_my_message, R.id.ll_my_appraise})
        {
            shell.findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            if (id == R.id.ll_my_striptracing)
            {
                // Only the strip-tracing tile is checked for its intent extra, which must be type
                // 1.
                assertEquals(1, lastIntent.getIntExtra("type", 0));
            }
        }
        // The recorded order follows the click order. The favourite tile reaches
        // startPoConcerActivity, and the appraise tile reaches the evaluate list.
        assertEquals(Arrays.asList("PoVisibility.startPluginActivity", "LogisticsVisibity.startPluginActivity",
            "LogisticsVisibity.startStriptracActivity", "PoVisibility.startPoConcerActivity",
            "Message.startSupplyMessageListActivity", "PoVisibility.startQueryEvaluateISListActivity"), calls);

        // The contact link is found as the last child of the PO tile's grandparent.
        ViewGroup home = (ViewGroup)shell.findViewById(R.id.ll_po_visialbe).getParent().getParent();
        TextView contact = (TextView)home.getChildAt(home.getChildCount() - 1);
        assertEquals("在线联系我们", contact.getText().toString());
        contact.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("EchannelBundle.startContactAcitivity", calls.get(calls.size() - 1));
    }

    /** A user without a default country is asked to set one. */
    @Test
    public void homeAsksForTheDefaultCountryWhenNoneIsSet() throws Exception
    {
        // star_partner is a user for whom the server gives no default country, so the home shows
        // the prompt.
        AppPreferences.saveLoginName("star_partner");
        MainActivity shell = open(MainActivity.class);
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return ShadowDialog.getLatestDialog() instanceof PromtDialog;
            }
        });
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("尚未设置默认国家，现在设置吗？",
            ((TextView)dialog.findViewById(R.id.tv_content)).getText().toString());
        // Confirming both closes the dialog and starts the country screen.
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(SettingCountryActivity.class.getName(), startedClass(shell));
    }

    /** The Me tab shows the contact name, labels and version; its rows and toggles work. */
    @Test
    public void meTabShowsTheUserAndOpensItsScreens() throws Exception
    {
        // The country label is read from the locally stored Chinese name.
        AppPreferences.setDefaultCountryChn("中国");
        final MainActivity shell = open(MainActivity.class);
        shell.findViewById(R.id.ll_home_bottom_right).performClick();
        // The login name shows first, until the contact name from the server replaces it.
        assertEquals("carrier_hz", text(shell, R.id.tv_iupply_username));
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return "赵敏".equals(text(shell, R.id.tv_iupply_username));
            }
        });
        assertEquals("中国", text(shell, R.id.tv_isupply_country));
        assertEquals("简体中文", text(shell, R.id.tv_language_show));
        assertEquals("V 1.0.0", text(shell, R.id.tv_isupply_version));

        ImageView history = (ImageView)shell.findViewById(R.id.history_data);
        history.performClick();
        // Toggling history data saves the flag and switches the image to the on background.
        assertTrue(MainPreferences.getBoolean("is_history_data"));
        assertEquals(R.drawable.setting_on_bg, drawableOf(history));
        shell.findViewById(R.id.close_notify_img).performClick();
        assertTrue(MainPreferences.getBoolean("is_notify_off"));

        // rows and screens are parallel arrays: the row at index i must start the screen at the
        // same index.
        int[] rows = {R.id.rl_isupply_me_language, R.id.rl_isupply_me_swich_app, R.id.rl_isupply_me_message_set,
            R.id.rl_isupply_me_feedback, R.id.rl_isupply_me_us, R.id.rl_isupply_me_setting_country};
        Class<?>[] screens = {IsupplyMeSetLanguagActivity.class, SwitchApp.class, StatusSettingActivity.class,
            FeedbackActivity.class, AboutActivity.class, SettingCountryActivity.class};
        for (int i = 0; i < rows.length; i++)
        {
            shell.findViewById(rows[i]).performClick();
            // Each click's started intent is consumed here, so the next row's check sees only its
            // own start.
            Intent next = shadowOf(shell).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            if (screens[i] == SwitchApp.class)
            {
                assertEquals("isupply", next.getStringExtra("fromWhich"));
            }
        }
        shell.findViewById(R.id.rl_isupply_me_scale_app).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof QrCodeDialog);
        shell.findViewById(R.id.rl_isupply_me_clearcache).performClick();
        Dialog clear = ShadowDialog.getLatestDialog();
        // Clear cache asks for confirmation first; confirming clears the image caches and shows a
        // toast.
        assertEquals("确定清除缓存的图片吗？", ((TextView)clear.findViewById(R.id.tv_content)).getText().toString());
        clear.findViewById(R.id.btn_confirm).performClick();
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        // For a Uniportal user, the shell hides the country row and the switch-app row.
        AppPreferences.setUniprotal(true);
        MainActivity uniportal = open(MainActivity.class);
        assertEquals(View.GONE, uniportal.findViewById(R.id.rl_isupply_me_setting_country).getVisibility());
        assertEquals(View.GONE, uniportal.findViewById(R.id.rl_isupply_me_swich_app).getVisibility());
    }

    /** Logging out signs off at the container, clears the user and closes the screens. */
    @Test
    public void logoutClearsTheUserAndClosesTheShell() throws Exception
    {
        final MainActivity shell = open(MainActivity.class);
        shell.findViewById(R.id.ll_home_bottom_right).performClick();
        shell.findViewById(R.id.bt_isupply_exit).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Confirming puts the dialog into its loading state: the content becomes the exiting text
        // and the buttons are hidden.
        confirm.findViewById(R.id.btn_confirm).performClick();
        assertEquals("正在退出…", ((TextView)confirm.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(View.GONE, confirm.findViewById(R.id.btn_confirm).getVisibility());
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return shell.isFinishing();
            }
        });
        // Logout clears the KHM but keeps the login name.
        assertEquals("", AppPreferences.getKHM());
        assertEquals("carrier_hz", AppPreferences.getLoginName());
    }

    /** Opens the country list with China chosen, once its 4 countries are in. */
    private SettingCountryActivity openCountryList() throws Exception
    {
        // the English names, which the list orders by their text
        IntererLanguageUtil.setAppLanguage("en");
        // CN is the preselected country that the list must mark.
        AppPreferences.setDefaultCountry("CN");
        SettingCountryActivity screen = open(SettingCountryActivity.class);
        final ListView list = (ListView)screen.findViewById(R.id.country_list_lv);
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // The adapter reaches 4 items only once the server's list has arrived.
                return list.getAdapter().getCount() == 4;
            }
        });
        return screen;
    }

    /** Countries come sorted by name; a tap saves locally and on the server; a refusal restores. */
    @Test
    public void defaultCountryListSortsAndSaves() throws Exception
    {
        ListView list = (ListView)openCountryList().findViewById(R.id.country_list_lv);
        // populateItems lays out the rows so their children can be read.
        shadowOf(list).populateItems();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getChildCount(); i++)
        {
            names.add(((TextView)list.getChildAt(i).findViewById(R.id.txt_country)).getText().toString());
        }
        // The list is sorted by English name: China lands at index 1 and carries the selection
        // mark.
        assertEquals(Arrays.asList("Brazil", "China", "Malaysia", "Thailand"), names);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.img_country_select).getVisibility());

        // Item 2 is Malaysia. It is saved locally as MY and Malaysia, and on the server under
        // appCountry for carrier_hz.
        shadowOf(list).performItemClick(2);
        waitForToast("Setting saved");
        assertEquals("MY", AppPreferences.getDefaultCountry());
        assertEquals("Malaysia", AppPreferences.getDefaultCountryEn());
        assertEquals("MY", Json.str(Json.obj(server.data("settings"), "appCountry"), "carrier_hz"));

        // After the entry at index 2 of the server's countries is removed, choosing item 3 is
        // refused and the local setting stays Malaysia.
        Json.arr(server.data("settings"), "countries").remove(2);
        shadowOf(list).performItemClick(3);
        waitForToast("Setting failed");
        assertEquals("MY", AppPreferences.getDefaultCountry());
        assertEquals("Malaysia", AppPreferences.getDefaultCountryEn());
    }

    /** A country the server never confirmed is not kept. */
    @Test
    public void anUnconfirmedCountryIsNotKept() throws Exception
    {
        SettingCountryActivity screen = openCountryList();
        // With the server stopped, the choice is never confirmed, so the toast reports failure and
        // CN stays.
        server.stop();
        touch(screen.getWindow().getDecorView(), "Malaysia");
        waitForToast("Setting failed");
        assertEquals("CN", AppPreferences.getDefaultCountry());
    }

    /** When the list can't be had, the loading dialog goes away. */
    @Test
    public void countryListFailureClosesTheLoadingDialog() throws Exception
    {
        server.stop();
        // The server is down before the screen opens, so the list request fails while the loading
        // dialog is showing.
        open(SettingCountryActivity.class);
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading);
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return !loading.isShowing();
            }
        });
    }

    /** A language chosen on the Me tab's language screen is stored and the shell restarts in it. */
    @Test
    public void languageChoiceRestartsTheShellInIt()
    {
        MainActivity shell = open(MainActivity.class);
        // The tile text follows the stored language, so it changes only after the shell restarts.
        assertEquals("订单查询", tileText(shell));
        shell = chooseLanguage(shell, "English");
        assertEquals("en", IntererLanguageUtil.getCurrentSetSupportLang());
        assertEquals("My orders", tileText(shell));
        shell = chooseLanguage(shell, "简体中文");
        assertEquals("zh", IntererLanguageUtil.getCurrentSetSupportLang());
        assertEquals("订单查询", tileText(shell));
    }

    private static String tileText(MainActivity shell)
    {
        return ((TextView)shell.findViewById(R.id.ll_po_visialbe).findViewById(R.id.item_text)).getText().toString();
    }

    /** Touches the Me tab, its language row and the language's word; returns the home the choice restarts. */
    private static MainActivity chooseLanguage(MainActivity shell, String language)
    {
        touch(shell.findViewById(R.id.ll_home_bottom_right));
        touch(shell.findViewById(R.id.rl_isupply_me_language));
        Intent next = shadowOf(shell).getNextStartedActivity();
        // The language screen is built from the intent the row started, so it receives the same
        // extras.
        IsupplyMeSetLanguagActivity screen = Robolectric.buildActivity(IsupplyMeSetLanguagActivity.class, next).setup().get();
        touch(screen.getWindow().getDecorView(), language);
        // Choosing a language finishes the screen and starts a new shell, which is built from that
        // started intent.
        assertTrue(screen.isFinishing());
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, home).setup().get();
    }

    /** The order app opens only with the server's permission. */
    @Test
    public void switchAppNeedsTheOrderPermission() throws Exception
    {
        // The server grants the order permission to carrier_hz.
        server.signIn("carrier_hz");
        final SwitchApp allowed = open(SwitchApp.class);
        allowed.findViewById(R.id.rb_isupply_me_switch_order).performClick();
        allowed.findViewById(R.id.bt_activity_switch_app_sure).performClick();
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return calls.contains("Order.startPluginActivity");
            }
        });
        // Switching stores this value under loginWhichAuto and closes the screen.
        assertEquals(8193, MainPreferences.getInt("loginWhichAuto", 0));
        assertTrue(allowed.isFinishing());

        // liuyang lacks the permission, so the app refuses with a toast and the screen stays open.
        server.signIn("liuyang");
        SwitchApp refused = open(SwitchApp.class);
        refused.findViewById(R.id.rb_isupply_me_switch_order).performClick();
        refused.findViewById(R.id.bt_activity_switch_app_sure).performClick();
        waitForToast("您没有订单应用的权限");
        assertFalse(refused.isFinishing());

        // Without picking the order radio button, confirming just closes the screen.
        SwitchApp stay = open(SwitchApp.class);
        stay.findViewById(R.id.bt_activity_switch_app_sure).performClick();
        assertTrue(stay.isFinishing());
    }

    /** The notice settings screen, once the server's values are shown (shipped is on). */
    private StatusSettingActivity settingsShown() throws Exception
    {
        final StatusSettingActivity screen = open(StatusSettingActivity.class);
        final ImageView shipped = (ImageView)screen.findViewById(R.id.img_asd_data);
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // The shipped switch turning on marks the server's values as applied.
                return drawableOf(shipped) == R.drawable.setting_on_bg;
            }
        });
        return screen;
    }

    /** The five switches show the server's values; a tap flips one there. */
    @Test
    public void noticeSwitchesLoadAndToggle() throws Exception
    {
        StatusSettingActivity screen = settingsShown();
        ImageView packaged = (ImageView)screen.findViewById(R.id.img_apd_data);
        // The values loaded from the server show packaged off and the ETA switch on.
        assertEquals(R.drawable.setting_off_bg, drawableOf(packaged));
        assertEquals(R.drawable.setting_on_bg, drawableOf((ImageView)screen.findViewById(R.id.img_can_eta_data)));

        packaged.performClick();
        waitForToast("设置成功");
        assertEquals(R.drawable.setting_on_bg, drawableOf(packaged));
        // The server keeps each user's settings under configs, keyed by login name; the flipped
        // switch is stored as "Y".
        JsonObject stored = Json.obj(Json.obj(server.data("settings"), "configs"), "carrier_hz");
        assertEquals("Y", Json.str(stored, "MSG_ACCEPT_PO_PACKAGED"));

        // "nobody" makes the load fail with a request-failure toast.
        AppPreferences.saveLoginName("nobody");
        StatusSettingActivity refused = open(StatusSettingActivity.class);
        waitForToast("请求失败");
        refused.findViewById(R.id.img_asd_data).performClick();
        // The failure toast is asserted right after the click, with no wait.
        assertEquals("设置失败", ShadowToast.getTextOfLatestToast());
    }

    /** A switch reply that carries no BO list is told as a failed setting and leaves the switch as it was. */
    @Test
    public void switchReplyWithoutBoSaysSettingFailed() throws Exception
    {
        StatusSettingActivity screen = settingsShown();
        final ImageView packaged = (ImageView)screen.findViewById(R.id.img_apd_data);
        // Replaces the server's setUserCfgValues handler with one that replies with an empty
        // object, so the reply carries no BO list.
        server.scm("setUserCfgValues", new StandInServer.ScmMethod()
        {
            @Override
            public JsonElement call(ScmCall call)
            {
                return new JsonObject();
            }
        });
        touch(packaged);
        waitForToast("设置失败");
        // After the failed reply, the switch stays off.
        assertEquals(R.drawable.setting_off_bg, drawableOf(packaged));
    }

    /** Empty feedback is refused; text is sent with its sender and the screen closes. */
    @Test
    public void feedbackIsSentWithItsSender() throws Exception
    {
        final FeedbackActivity screen = open(FeedbackActivity.class);
        View send = screen.findViewById(R.id.layout_right);
        // Send is disabled while the box is empty, yet a click still shows the prompt toast.
        assertFalse(send.isEnabled());
        send.performClick();
        assertEquals("请输入反馈内容（最多200字）", ShadowToast.getTextOfLatestToast());

        EditText box = (EditText)screen.findViewById(R.id.et_comment_text);
        // This enters 250 'a's, made by replacing the nulls of a new char array. The box keeps
        // 200, so the counter reads 200 - 200 = 0.
        box.setText(new String(new char[250]).replace('\0', 'a'));
        assertEquals(200, box.getText().length());
        assertEquals("0", text(screen, R.id.tv_comment_count));
        box.setText("Please show the ETA");
        assertTrue(send.isEnabled());
        // "Please show the ETA" is 19 characters long, so the counter reads 200 - 19 = 181.
        assertEquals("181", text(screen, R.id.tv_comment_count));
        send.performClick();
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                return screen.isFinishing();
            }
        });
        // Entry 1 of the server's advices is read as the one just sent. Its content carries the
        // "----------From" suffix with the login name, and w3_account holds the login name.
        JsonObject last = Json.objects(Json.arr(server.data("feedback"), "advices")).get(1);
        assertEquals("Please show the ETA----------From carrier_hz", Json.str(last, "content"));
        assertEquals("carrier_hz", Json.str(last, "w3_account"));
    }

    /** The version is checked against the server's; the privacy link shows the statement. */
    @Test
    public void aboutChecksTheServerVersionAndShowsPrivacy() throws Exception
    {
        AboutActivity about = open(AboutActivity.class);
        assertEquals("1.0.0", text(about, R.id.tv_version));
        about.findViewById(R.id.tv_set_about_updata).performClick();
        waitFor(new Callable<Boolean>()
        {
            @Override
            public Boolean call()
            {
                // The server's version reply makes the screen show an UpdateVersionDialog.
                return ShadowDialog.getLatestDialog() instanceof UpdateVersionDialog;
            }
        });
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        about.findViewById(R.id.tv_set_about_bottom0).performClick();
        assertEquals(PrivacyActivity.class.getName(), startedClass(about));
        PrivacyActivity privacy = open(PrivacyActivity.class);
        assertEquals("隐私声明", privacy.getTitle().toString());
        assertTrue(shadowOf((WebView)privacy.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("pricacy_cn.html"));
    }

    /** The argument of a ProcessCallback's end, once it came. */
    static class End implements ProcessCallback
    {
        /**
         * The arguments stay null until onMethodEnd runs; await polls for them.
         */
        Object[] args;

        @Override
        public void onMethodStart(Object... args)
        {
        }

        @Override
        public void onMethodEnd(Object... args)
        {
            // The library's callback writes this field, and the test thread's polling in await
            // reads it.
            this.args = args;
        }

        Object await() throws Exception
        {
            waitFor(new Callable<Boolean>()
            {
                @Override
                public Boolean call()
                {
                    return args != null;
                }
            });
            // Returns the first argument, or null if the end came with no arguments.
            return args.length > 0 ? args[0] : null;
        }
    }

    /** The library's user queries read the inner and the channel user; failures still answer. */
    @Test
    public void userQueriesReadInnerAndChannelUsers() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences.saveLoginName("chenwei");
        End inner = new End();
        UserHelper.queryInnerUserInfo(app, inner);
        // The inner user's reply maps to EpUserInfo's name and company.
        EpUserInfo person = (EpUserInfo)inner.await();
        assertEquals("陈伟", person.getUserName());
        assertEquals("华为技术有限公司", person.getCompanyName());
        // The channel-user query is answered for the user signed in at the server.
        server.signIn("carrier_hz");
        End outer = new End();
        UserHelper.queryEpOuterUserInfo(app, outer);
        assertEquals("赵敏", ((EpUserInfo)outer.await()).getUserName());

        // With the server down, the inner query still ends with an EpUserInfo whose dealers type
        // is Distributor, while the outer query ends with a String.
        server.stop();
        End innerDown = new End();
        UserHelper.queryInnerUserInfo(app, innerDown);
        assertEquals("Distributor", ((EpUserInfo)innerDown.await()).getDealersType());
        End outerDown = new End();
        UserHelper.queryEpOuterUserInfo(app, outerDown);
        assertTrue(outerDown.await() instanceof String);
    }
}
