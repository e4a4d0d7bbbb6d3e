/*
 * Drives the app's start flow under Robolectric against a local server shared by the class. The
 * flows covered are: splash to guide on first use, the splash closing with a toast when offline,
 * the guide leading to sign-in and then being skipped, and a full sign-in after which the next
 * start signs in by itself and opens the side app chosen last. The side apps are registered on the
 * bus as OrderBundle providers that only record the context of each open request. Within a test,
 * later steps rely on what earlier steps left behind, such as the guide having been seen or the
 * sign-in that was kept. Each wait pumps the main looper in 20 ms steps for up to ten seconds.
 */
package com.huawei.echannel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.server.StandInServer;
import com.huawei.echannel.ui.activity.MainSupplyActivity;
import com.huawei.echannel.ui.activity.SwitchApp;
import com.huawei.echannel.ui.login.LoginActivity;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccessProviderService;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The program's start: the launcher shows the splash and, with no saved user, moves on.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * Shared by every test in the class; it is started in startServer and stopped in stopServer.
     */
    private static StandInServer server;

    /** The order app's bundle as the bus reaches it: counts what it was asked to open. */
    public static class OrderBundle extends BaseServiceProvider {
        /**
         * Each startPluginActivity call appends its context, so the size counts opens and each
         * entry shows which screen asked.
         */
        public final List<Context> opened = new ArrayList<Context>();

        public void startPluginActivity(Context context, Intent intent) {
            opened.add(context);
        }
    }

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start(0);
        // Published before any activity is built, so every request in the class reaches this
        // server.
        System.setProperty("echannel.host", server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** The words are read in Chinese, stored as the user's choice before the screens start. */
    @Before
    public void storeChinese() {
        IntererLanguageUtil.setAppLanguage("zh");
    }

    /** Runs the main looper until the activity starts another one (background replies included). */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // getNextStartedActivity removes the intent it returns, so a start already recorded is
        // taken at once; a second call on the same activity only sees a later start. Null is
        // returned after ten seconds with no start.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void splashThenGuideOnFirstUse() throws Exception {
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        assertEquals(0x7f030002, R.layout.activity_welcome);
        TextView version = splash.findViewById(R.id.tv_version);
        assertEquals("4.9.8", version.getText().toString());

        Intent next = nextStarted(splash);
        assertNotNull(next);
        assertEquals(GuidActivity.class.getName(), next.getComponent().getClassName());
        // After starting the guide, the splash finishes itself.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutNetworkTheSplashSaysSoAndCloses() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app sees no connection at all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The wait is on finishing, not on a started activity, because the offline path starts
        // nothing; the last assertion checks exactly that.
        for (long end = System.currentTimeMillis() + 10000; !splash.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(splash.isFinishing());
        assertEquals(splash.getString(R.string.unconnect_network), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void guideLeadsToSignInAndIsNotShownAtTheNextStart() throws Exception {
        GuidActivity guide = Robolectric.buildActivity(GuidActivity.class).setup().get();
        // Clicking the guide image moves on to sign-in. The second splash in the same test then
        // goes straight to LoginActivity, which shows that the guide was remembered as seen.
        guide.findViewById(R.id.iv_activity_guide).performClick();

        assertEquals(LoginActivity.class.getName(), nextStarted(guide).getComponent().getClassName());
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    /** Past the guide, signs chenwei in choosing the order side, until the order app opens. */
    private static void signInToTheOrderApp(OrderBundle orderApp) throws Exception {
        // The provider is registered under the bundle name before sign-in, so the order side's
        // open request reaches orderApp.
        MBusAccessProviderService.setServiceProvider("EchannelOrderBundle", orderApp);
        GuidActivity guide = Robolectric.buildActivity(GuidActivity.class).setup().get();
        guide.findViewById(R.id.iv_activity_guide).performClick();
        // The sign-in start is only drained here; LoginActivity is built on its own below.
        nextStarted(guide);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_order_login_name)).setText("chenwei");
        ((EditText) login.findViewById(R.id.edt_order_login_pass)).setText("Chen@2016");
        // The login reply comes back in the background, so the loop waits for the side-choice
        // dialog; if it never shows, choice stays null and the next statement throws
        // NullPointerException.
        login.findViewById(R.id.btn_order_login).performClick();
        AlertDialog choice = null;
        for (long end = System.currentTimeMillis() + 10000; choice == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            choice = ShadowAlertDialog.getLatestAlertDialog();
        }
        ((RadioButton) choice.findViewById(R.id.rb_isupply_login_order_dialog)).setChecked(true);
        choice.findViewById(R.id.sure).performClick();
        // After the order side is confirmed, the loop waits for the bus to deliver the open
        // request to orderApp.
        for (long end = System.currentTimeMillis() + 10000; orderApp.opened.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // This one sign-in must open the order app exactly once.
        assertEquals(1, orderApp.opened.size());
    }

    /** Runs the main looper until the splash has routed the automatic sign-in and closed. */
    private static WelcomeActivity nextStart() throws Exception {
        // Returns the splash even if it has not finished after ten seconds; callers check what it
        // did, not whether it finished.
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        for (long end = System.currentTimeMillis() + 10000; !splash.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return splash;
    }

    @Test
    public void afterASignInTheNextStartSignsInAutomaticallyAndOpensTheOrderApp() throws Exception {
        OrderBundle orderApp = new OrderBundle();
        signInToTheOrderApp(orderApp);
        WelcomeActivity splash = nextStart();
        // The second open comes from the automatic sign-in and carries the splash as its context.
        // The splash itself starts no activity, because the side app is opened over the bus.
        assertEquals(2, orderApp.opened.size());
        assertEquals(splash, orderApp.opened.get(1));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void switchingToTheSupplyAppOpensItAndTheNextStartToo() throws Exception {
        OrderBundle orderApp = new OrderBundle();
        OrderBundle supplyApp = new OrderBundle();
        // The supply provider is registered before sign-in but stays unused there, since the
        // sign-in picks the order side.
        MBusAccessProviderService.setServiceProvider("EchannelISupplyBundle", supplyApp);
        signInToTheOrderApp(orderApp);
        // as the order side's Me tab opens it
        SwitchApp switchApp = Robolectric.buildActivity(SwitchApp.class, new Intent().putExtra("fromWhich", "order"))
                .setup().get();
        // Choosing supply and confirming starts MainSupplyActivity in this app; the supply bundle
        // is not asked to open anything yet.
        switchApp.findViewById(R.id.rb_isupply_me_switch_isupply).performClick();
        switchApp.findViewById(R.id.bt_activity_switch_app_sure).performClick();

        Intent next = nextStarted(switchApp);
        assertEquals(MainSupplyActivity.class.getName(), next.getComponent().getClassName());
        MainSupplyActivity supplyHome = Robolectric.buildActivity(MainSupplyActivity.class, next).setup().get();
        assertTrue(supplyHome.findViewById(R.id.ll_po_visialbe).isShown());
        // The next start opens the supply app once and leaves the order app at its single open, so
        // the switch was remembered as the new choice.
        nextStart();
        assertEquals(1, supplyApp.opened.size());
        assertEquals(1, orderApp.opened.size());
    }
}
