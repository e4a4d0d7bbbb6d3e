/*
 * Drives LoginActivity under Robolectric against a local StandInServer whose base URL is published
 * once for the class, with the order and supply bus providers registered before every test so each
 * test can count which app was opened. Each sign-in builds the activity, fills both fields,
 * clicks, then pumps the main looper until the screen finishes, a toast appears or the inner
 * account's choice dialog shows. Inner accounts then answer that dialog through chooseOrderSide or
 * confirmChoice. Results are read back from the bundles' opened lists, the stored preferences and
 * the latest toast.
 */
package com.huawei.echannel.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;

import com.huawei.echannel.R;
import com.huawei.echannel.server.StandInServer;
import com.huawei.echannel.ui.WelcomeActivityTest;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.MainPreferences;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;


/**
 * Manual sign-in against the stand-in server, then the routing to the order app over the bus.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Static and shared by every test in the class: started once before the first test and stopped
     * after the last.
     */
    private static StandInServer server;

    /**
     * JUnit builds a new test instance per test method, so this bundle and its opened list start
     * empty in each test.
     */
    private final WelcomeActivityTest.OrderBundle orderBundle = new WelcomeActivityTest.OrderBundle();
    /** The supply app's bundle stands in the same way. */
    private final WelcomeActivityTest.OrderBundle supplyBundle = new WelcomeActivityTest.OrderBundle();

    @BeforeClass
    public static void startServer() {
        // Passes 0 as the port; the address actually in use is read back through getBaseUrl.
        server = StandInServer.start(0);
        // Set before any activity in this class is built, so every sign-in in these tests sees the
        // same host.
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

    @Before
    public void registerOrderApp() {
        // Registered before every test with this instance's bundles, so the opened lists the
        // assertions count belong to the current test.
        MBusAccessProviderService.setServiceProvider("EchannelOrderBundle", orderBundle);
        MBusAccessProviderService.setServiceProvider("EchannelISupplyBundle", supplyBundle);
    }

    /** The message app's bundle as the bus reaches it: records the chat sign-ins it was asked for. */
    public static class MessageBundle extends BaseServiceProvider {
        /**
         * One "name/password" entry per call, in call order.
         */
        final List<String> chatSignIns = new ArrayList<String>();

        /**
         * Only records; the test expects exactly one entry, "star_partner/Star@2016", after a
         * relogin sign-in.
         */
        public void startXmppServer(Context context, String loginName, String loginPasswd) {
            chatSignIns.add(loginName + "/" + loginPasswd);
        }
    }

    private LoginActivity signIn(String name, String password) throws InterruptedException {
        // Uses an empty Intent, so no relogin_type extra reaches the screen.
        return signIn(new Intent(), name, password);
    }

    private LoginActivity signIn(Intent intent, String name, String password) throws InterruptedException {
        // setup() takes the activity through create, start and resume, so the fields and button
        // exist before the text is set.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.edt_order_login_name)).setText(name);
        ((EditText) login.findViewById(R.id.edt_order_login_pass)).setText(password);
        // await stops on any latest toast, so a toast left from an earlier sign-in would end the
        // wait before this click has any effect.
        ShadowToast.reset();
        login.findViewById(R.id.btn_order_login).performClick();
        // The click's outcome reaches the screen on the main looper, so this helper returns only
        // once await sees an end state or times out.
        await(login);
        return login;
    }

    /** Runs the main looper until the screen finishes, a toast or the choice dialog shows. */
    private static void await(LoginActivity login) throws InterruptedException {
        // A 10-second limit; if it passes, await returns quietly and the caller's assertions
        // report the missing outcome.
        long end = System.currentTimeMillis() + 10000;
        // The latest alert dialog stays non-null until ShadowAlertDialog is reset, which is why
        // confirmChoice resets it before waiting again.
        while (!login.isFinishing() && ShadowToast.getLatestToast() == null
                && ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < end) {
            // Sleeping gives the request time to complete; idle() then runs whatever it posted to
            // the main looper, for at most about 500 rounds.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Picks the order side in the inner account's choice dialog and confirms. */
    private static void chooseOrderSide(LoginActivity login) throws InterruptedException {
        ((RadioButton) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.rb_isupply_login_order_dialog))
                .setChecked(true);
        // Confirms with the order radio button checked.
        confirmChoice(login);
    }

    /** Confirms the inner account's choice dialog as it stands. */
    private static void confirmChoice(LoginActivity login) throws InterruptedException {
        // The dialog still open from the sign-in.
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        choice.findViewById(R.id.sure).performClick();
        // Without this reset the next await would stop at once on the dialog just confirmed.
        ShadowAlertDialog.reset();
        await(login);
    }

    @Test
    public void channelAccountSignsInAndOpensTheOrderApp() throws Exception {
        // A channel account finishes the screen without any choice dialog.
        LoginActivity login = signIn("star_partner", "Star@2016");

        assertTrue(login.isFinishing());
        assertEquals(1, orderBundle.opened.size());
        assertEquals("star_partner", AppPreferences.getLoginName());
        // The same 8193 is stored when an inner account picks the order side; picking the supply
        // side stores 8194.
        assertEquals(8193, MainPreferences.getInt("loginWhichAuto", 0));
        assertTrue(AppPreferences.isAutoLogin());
    }

    @Test
    public void innerAccountWithOrderPermissionOpensTheOrderApp() throws Exception {
        // The inner account gets the choice dialog, answered here for the order side.
        LoginActivity login = signIn("chenwei", "Chen@2016");
        chooseOrderSide(login);

        assertTrue(login.isFinishing());
        assertEquals(1, orderBundle.opened.size());
        assertEquals(8193, MainPreferences.getInt("loginWhichAuto", 0));
        assertFalse(AppPreferences.isUniportalAccount());
    }

    @Test
    public void innerAccountWithoutOrderPermissionIsSentBack() throws Exception {
        // The server grants this account no order permission, so the screen stays open with a
        // toast and auto login stays off.
        LoginActivity login = signIn("liuyang", "Liu@2016");
        chooseOrderSide(login);

        assertEquals(login.getString(R.string.account_without_permission), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertTrue(orderBundle.opened.isEmpty());
        assertFalse(AppPreferences.isAutoLogin());
    }

    @Test
    public void innerAccountOpensTheSupplyAppOnlyWithACountry() throws Exception {
        // Confirming the dialog unchanged takes the supply path; this account is refused there
        // with the country-permission toast.
        LoginActivity refused = signIn("liuyang", "Liu@2016");
        confirmChoice(refused);

        assertEquals(refused.getString(R.string.str_country_permission1), ShadowToast.getTextOfLatestToast());
        assertTrue(supplyBundle.opened.isEmpty());

        ShadowToast.reset();
        // The same unchanged choice with an account the server accepts opens the supply app and
        // stores 8194.
        LoginActivity login = signIn("chenwei", "Chen@2016");
        confirmChoice(login);

        assertTrue(login.isFinishing());
        assertEquals(1, supplyBundle.opened.size());
        assertEquals(8194, MainPreferences.getInt("loginWhichAuto", 0));
    }

    @Test
    public void chatReloginSignsInToChatAndCloses() throws Exception {
        MessageBundle messageApp = new MessageBundle();
        // Registered only in this test, so the other tests never reach a message bundle.
        MBusAccessProviderService.setServiceProvider("EchannelMessageBundle", messageApp);
        // With relogin_type 4098 the sign-in goes to the message bundle's startXmppServer and
        // neither the order app nor the supply app opens.
        LoginActivity login = signIn(new Intent().putExtra("relogin_type", 4098), "star_partner", "Star@2016");

        assertTrue(login.isFinishing());
        assertEquals(1, messageApp.chatSignIns.size());
        assertEquals("star_partner/Star@2016", messageApp.chatSignIns.get(0));
        assertTrue(orderBundle.opened.isEmpty() && supplyBundle.opened.isEmpty());
    }

    @Test
    public void signInStaysOffUntilNameAndPasswordAreBothGiven() {
        // No click happens here, so the server is never contacted.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText name = login.findViewById(R.id.edt_order_login_name);
        EditText password = login.findViewById(R.id.edt_order_login_pass);

        // The button turns on only once both fields hold text, and clearing either field turns it
        // off again.
        name.setText("chenwei");
        assertFalse(login.findViewById(R.id.btn_order_login).isEnabled());
        password.setText("Chen@2016");
        assertTrue(login.findViewById(R.id.btn_order_login).isEnabled());
        name.setText("");
        assertFalse(login.findViewById(R.id.btn_order_login).isEnabled());
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        // The server's own error text becomes the toast, word for word.
        LoginActivity login = signIn("star_partner", "wrong");

        assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertTrue(orderBundle.opened.isEmpty());
        assertFalse(AppPreferences.isAutoLogin());
    }
}
