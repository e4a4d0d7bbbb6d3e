/*
 * Robolectric tests that drive the order shell end to end against a test server. setUp starts the
 * server and points the app at it through the echannel.host property. It then signs in a login,
 * marks the privacy statement read, stores Chinese as the language, registers RecordingBundle
 * providers under the other plug-ins' aliases and stores a distributor profile. Tests build
 * activities, click or touch views, then use waitFor, idle or waitAWhile to let replies reach the
 * main looper. After that they check views, toasts, recorded bus calls and the server's stored
 * data; tearDown stops the server.
 */
package com.huawei.echannel.order;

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
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.echannel.midl.OrderBundleService;
import com.huawei.echannel.order.ui.fragment.AboutActivity;
import com.huawei.echannel.order.ui.fragment.FeedbackActivity;
import com.huawei.echannel.order.ui.fragment.MeFragment;
import com.huawei.echannel.order.ui.fragment.MeHwenFragment;
import com.huawei.echannel.order.ui.fragment.PrivacyBtnActivity;
import com.huawei.echannel.order.ui.fragment.SetLanguagActivity;
import com.huawei.echannel.order.ui.fragment.SwitchApp;
import com.huawei.echannel.order.util.OrderPreferences;
import com.huawei.echannel.server.StandInServer;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.utils.Preferences;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccessProviderService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class OrderShellTest
{
    /**
     * Started in setUp and stopped in tearDown. Tests read and change its stored data through
     * data(...) and choose who is signed in through signIn.
     */
    private StandInServer server;
    
    /** Calls that reached the other plug-ins' bundles: "alias.method". */
    private final List<String> calls = new ArrayList<String>();
    
    /**
     * Intent of the latest recorded bundle call; it is null after queryUnReadMessageCount.
     */
    private Intent lastIntent;
    
    /** Records the calls a plug-in bundle gets; the unread count it answers is 3. */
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
        
        public void startDiscussListActivity(Context context, Intent intent)
        {
            record("startDiscussListActivity", intent);
        }
        
        public Long queryUnReadMessageCount(Context context, String account)
        {
            record("queryUnReadMessageCount", null);
            // The message tile's badge shows this count as "(3)".
            return 3L;
        }
        
        private void record(String method, Intent intent)
        {
            calls.add(alias + "." + method);
            lastIntent = intent;
        }
    }
    
    @Before
    public void setUp()
    {
        server = StandInServer.start(0);
        // Set before any activity is built, so requests go to this server.
        System.setProperty("echannel.host", server.getBaseUrl());
        server.signIn("star_partner");
        // When the flag is false, the home screen opens the privacy screen first, as
        // privacyScreenOpensAndAgreeCloses shows. Setting it true keeps that screen out of the
        // other tests' started-activity checks.
        Preferences.put("is_read_privacy", true);
        // the tests read the Chinese words: the stored choice, as the language screen saves it
        IntererLanguageUtil.setAppLanguage("zh");
        // Registered under the aliases the shell calls, so tile clicks and unread queries land in
        // calls instead of needing the other plug-ins.
        for (String alias : new String[] {"EchannelDraftAttendBundle", "EchannelMessageBundle",
            "EchannelLogisticsVisibityBundle", "EchannelISupplyBundle"})
        {
            MBusAccessProviderService.setServiceProvider(alias, new RecordingBundle(alias));
        }
        JsonObject user = new JsonObject();
        user.addProperty("userName", "Li Ming");
        user.addProperty("companyName", "Star Partner Ltd.");
        user.addProperty("certification", "Gold partner");
        user.addProperty("geographyCountry", "China");
        // The header reads this profile. Uniprotal plus a China login selects the distributor home
        // with the Chinese Me tab.
        AppPreferences.setEpUserInfoStr(user.toString());
        AppPreferences.setUniprotal(true);
        AppPreferences.setLoginInChina(true);
    }
    
    @After
    public void tearDown()
    {
        server.stop();
    }
    
    /** The login route opens the shell through the bus with a null intent. */
    @Test
    public void busEntryOpensTheShell()
    {
        Application app = RuntimeEnvironment.getApplication();
        // The login route's null intent must still open MainActivity.
        OrderBundleService.Proxy.asInterface().startPluginActivity(app, null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
    
    /** China sign-in gets the Chinese Me tab, an overseas one the English Me tab. */
    @Test
    public void meTabFollowsTheRegion()
    {
        assertTrue(meFragment(Robolectric.buildActivity(MainActivity.class).setup().get()) instanceof MeFragment);
        AppPreferences.setLoginInChina(false);
        // The same build switches to the English Me tab once the China login flag is off.
        assertTrue(meFragment(Robolectric.buildActivity(MainActivity.class).setup().get()) instanceof MeHwenFragment);
    }
    
    /** A China distributor's home: the stored user in the header, its tiles open the other plug-ins over the bus. */
    @Test
    public void homeShowsUserAndTilesOpenPlugins()
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Li Ming", text(activity, R.id.ff_tv_name));
        assertEquals("Star Partner Ltd.", text(activity, R.id.ff_tv_corporation));
        assertEquals("Gold partner", text(activity, R.id.ff_tv_certification));
        // Tiles are found by their Chinese titles, and idle lets the bus calls run before they are
        // checked.
        tile(activity, "报价查询").performClick();
        tile(activity, "条码追溯").performClick();
        idle();
        assertTrue(calls.contains("EchannelDraftAttendBundle.startPluginActivity"));
        assertTrue(calls.contains("EchannelLogisticsVisibityBundle.startStriptracActivity"));
        // The trace tile passes type 0 in its intent.
        assertEquals(0, lastIntent.getIntExtra("type", -1));
    }
    
    /** The unread count of the message plug-in and a count sent to the bundle show as badges. */
    @Test
    public void badgesShowUnreadCounts()
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the unread query to the message bundle come back; RecordingBundle answers 3.
        idle();
        assertEquals("(3)", badge(tile(activity, "我的消息")));
        Intent count = new Intent();
        count.putExtra("count", 2);
        // Goes over the bus to sendUnReadMessage. Its in-package broadcast reaches the running
        // activity, and idle delivers it.
        OrderBundleService.Proxy.asInterface().sendUnReadMessage(activity, count);
        idle();
        assertEquals("(2)", badge(tile(activity, "在线讨论")));
    }
    
    /** The Me tab loads the switches from the server, saves a change, and close-all locks the others. */
    @Test
    public void meSwitchesLoadAndSave()
    {
        // Only the night switch is on at the server, so the loaded screen must check it.
        useSettings("nightAainstHarassment");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = openMe(activity);
        CompoundButton night = (CompoundButton)me.findViewById(R.id.btn_night_model);
        CompoundButton closeAll = (CompoundButton)me.findViewById(R.id.btn_close_all_notify);
        waitFor(() -> night.isChecked());
        // Turning night off sends a save; once the success toast appears, the server must hold
        // "N".
        night.performClick();
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("N", settingsOf("star_partner").get("nightAainstHarassment").getAsString());
        
        // Close-all on disables and clears the other switches on screen at once, before the reply.
        // The test then waits for the server to store "Y".
        closeAll.performClick();
        assertFalse(night.isEnabled());
        assertFalse(night.isChecked());
        waitFor(() -> "Y".equals(settingsOf("star_partner").get("closesAllNotices").getAsString()));
    }
    
    /** A change the server can't take is reverted on screen with an error toast. */
    @Test
    public void failedSaveRevertsTheSwitch()
    {
        useSettings("noticeOrder");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = openMe(activity);
        CompoundButton focus = (CompoundButton)me.findViewById(R.id.btn_only_notify_focus);
        waitFor(() -> focus.isChecked());
        // With the server stopped the save fails, so the switch must return to checked.
        server.stop();
        focus.performClick();
        waitFor(() -> "设置失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(focus.isChecked());
    }
    
    /** A settings query that brings no settings leaves the server's switches as they are: nothing is sent back. */
    @Test
    public void emptySettingsReplySendsNothingBack()
    {
        useSettings("nightAainstHarassment");
        OrderPreferences.saveNightModelSetting("Y");
        // The settings query answers with an empty array. The screen ends with night off even
        // though "Y" was cached locally. After waiting, the server must still hold "Y", meaning
        // nothing was sent back.
        server.lepus("queryAutoInterestStatus", c -> new JsonArray());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = openMe(activity);
        CompoundButton night = (CompoundButton)me.findViewById(R.id.btn_night_model);
        waitFor(() -> !night.isChecked());
        waitAWhile();
        assertEquals("Y", settingsOf("star_partner").get("nightAainstHarassment").getAsString());
    }
    
    /** Leaving the shell before a switch's reply arrives drops the reply; the change is still saved. */
    @Test
    public void leavingBeforeTheSaveReplyIsQuiet()
    {
        useSettings("nightAainstHarassment");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View me = openMe(controller.get());
        CompoundButton night = (CompoundButton)me.findViewById(R.id.btn_night_model);
        waitFor(() -> night.isChecked());
        // a click, not a touch: a touch lets the screen run on until the reply is in
        night.performClick();
        // The activity is gone before the reply. The server must still get "N", and waitAWhile
        // lets the late reply arrive so any failure it causes surfaces here.
        controller.pause().stop().destroy();
        waitFor(() -> "N".equals(settingsOf("star_partner").get("nightAainstHarassment").getAsString()));
        waitAWhile();
    }
    
    /** Overseas: after a close-all change the server refused, the next switch changes are sent again. */
    @Test
    public void overseasSwitchesSendAgainAfterARefusedCloseAll()
    {
        AppPreferences.setLoginInChina(false);
        useSettings("nightAainstHarassment");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = openMe(activity);
        CompoundButton closeAll = (CompoundButton)me.findViewById(R.id.btn_close_all_notify);
        CompoundButton night = (CompoundButton)me.findViewById(R.id.btn_night_model);
        waitFor(() -> night.isChecked());
        // Signed in as a login the server refuses, so the close-all save fails.
        server.signIn("nobody");
        touch(closeAll);
        waitFor(() -> "设置失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        server.signIn("star_partner");
        ShadowToast.reset();
        // After the refused change, a successful close-all and then a night change must both reach
        // the server.
        touch(closeAll);
        waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        touch(night);
        waitFor(() -> "N".equals(settingsOf("star_partner").get("nightAainstHarassment").getAsString()));
    }
    
    /** Tapping the portrait opens the photo menu; its gallery item asks for a picture. */
    @Test
    public void portraitTapOffersCameraAndGallery()
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = openMe(activity);
        // The portrait view opens ActionMenuDialog.
        me.findViewById(R.id.view_add_records_add_invoice).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertNotNull(menu);
        // btn_action2 is the gallery item.
        menu.findViewById(R.id.btn_action2).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
    }
    
    /** Switching to the supply app remembers the 8194 login route and opens that plug-in. */
    @Test
    public void switchAppOpensTheSupplyPlugin()
    {
        SwitchApp activity = Robolectric.buildActivity(SwitchApp.class).setup().get();
        // Select the supply app, then confirm.
        activity.findViewById(R.id.rb_isupply_me_switch_isupply).performClick();
        activity.findViewById(R.id.bt_activity_switch_app_sure).performClick();
        idle();
        // The route must be stored in the shared MainPreferences.
        assertEquals(8194, MainPreferences.getInt("loginWhichAuto", 0));
        assertTrue(calls.contains("EchannelISupplyBundle.startPluginActivity"));
    }
    
    /** The overseas Me tab shows the server's switches: close-all on turns the others off and locks them. */
    @Test
    public void overseasMeLoadsServerSwitches()
    {
        AppPreferences.setLoginInChina(false);
        // All four switches are on at the server.
        useSettings("closesAllNotices", "nightAainstHarassment", "autointerestatus", "noticeOrder");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = openMe(activity);
        CompoundButton closeAll = (CompoundButton)me.findViewById(R.id.btn_close_all_notify);
        CompoundButton night = (CompoundButton)me.findViewById(R.id.btn_night_model);
        waitFor(() -> closeAll.isChecked());
        // With close-all loaded on, the other switches must be locked.
        assertFalse(night.isEnabled());
    }
    
    /** Feedback refuses an empty text, sends a written one as mail and closes. */
    @Test
    public void feedbackRefusesEmptyAndSends()
    {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The send button is the header's layout_right from the shared utils resources.
        View send = activity.getHeaderView().findViewById(com.huawei.echannel.utils.R.id.layout_right);
        // Empty text must be refused with a toast and no request.
        send.performClick();
        assertEquals("请先输入反馈内容", ShadowToast.getTextOfLatestToast());
        ((EditText)activity.findViewById(R.id.et_comment_text)).setText("Please show the ETA");
        send.performClick();
        // send finishes only on a confirmed reply, so finishing proves the server accepted the
        // text.
        waitFor(() -> activity.isFinishing());
        assertEquals("反馈已发送，谢谢", ShadowToast.getTextOfLatestToast());
        // The server keeps sent feedback in its mails list, and the newest one is last.
        JsonArray mails = server.data("system").getAsJsonArray("mails");
        assertEquals("Please show the ETA", mails.get(mails.size() - 1).getAsJsonObject().get("text").getAsString());
    }
    
    /** Me's language screen: English saves it and opens the shell again in English, 中文 brings the Chinese words back. */
    @Test
    public void languageChoiceSavesAndReopensTheShell()
    {
        MainActivity home = chooseLanguage(Robolectric.buildActivity(MainActivity.class).setup().get(), "English");
        assertEquals("en", IntererLanguageUtil.getCurrentSetSupportLang());
        // tile throws AssertionError when no tile has this title, so the call itself is the check.
        tile(home, "Order query");
        home = chooseLanguage(home, "中文");
        assertEquals("zh", IntererLanguageUtil.getCurrentSetSupportLang());
        tile(home, "订单查询");
    }
    
    /** Touches Me's language row and the choice on the screen it opens; the shell that screen starts again. */
    private MainActivity chooseLanguage(MainActivity home, String choice)
    {
        // touch goes through the screen like a user, unlike performClick.
        touch(openMe(home).findViewById(R.id.rl_language_setting));
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SetLanguagActivity.class.getName(), opened.getComponent().getClassName());
        SetLanguagActivity language = Robolectric.buildActivity(SetLanguagActivity.class, opened).setup().get();
        // Touches the view that shows this text on the language screen.
        touch(language.getWindow().getDecorView(), choice);
        Intent shell = shadowOf(language).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), shell.getComponent().getClassName());
        // The returned shell is built from the intent the language screen started.
        return Robolectric.buildActivity(MainActivity.class, shell).setup().get();
    }
    
    /** The home opens the privacy screen to a user who hasn't agreed; agreeing records it, and the next start doesn't open it. */
    @Test
    public void privacyScreenOpensAndAgreeCloses()
    {
        // The flag is false, so the home must open the privacy screen.
        Preferences.put("is_read_privacy", false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        Intent privacy = shadowOf(main).getNextStartedActivity();
        assertEquals(PrivacyBtnActivity.class.getName(), privacy.getComponent().getClassName());
        PrivacyBtnActivity activity = Robolectric.buildActivity(PrivacyBtnActivity.class, privacy).setup().get();
        activity.findViewById(R.id.btn_agree).performClick();
        assertTrue(AppPreferences.isReadPrivacy());
        assertTrue(activity.isFinishing());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // Agreeing stored the flag, so this start opens nothing.
        assertNull(shadowOf(again).getNextStartedActivity());
    }
    
    /** Me's version entry opens About, which shows the app's name in the chosen language and its version. */
    @Test
    public void aboutShowsTheVersion()
    {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMe(activity).findViewById(R.id.rl_update).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The label and version come from the Chinese resources and the package's versionName.
        assertEquals("版本 1.0.0", ((TextView)about.findViewById(R.id.tv_version)).getText().toString());
        ArrayList<View> name = new ArrayList<View>();
        // Exactly one view on the About screen carries the app's name.
        about.getWindow().getDecorView().findViewsWithText(name, "订单可视", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, name.size());
    }
    
    /** An employee's cropped portrait is uploaded as a multipart picture and then shown in the Me tab. */
    @Test
    public void croppedPortraitIsUploadedAndShown()
    {
        // Uniprotal off selects the employee path, and the portrait is uploaded under this login
        // name.
        AppPreferences.setUniprotal(false);
        ConfigUtils.setCommentValue("login_name", "chenwei");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View me = openMe(activity);
        Intent crop = new Intent();
        crop.putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888));
        // Feeds the Me fragment the result a crop step would return, with a 150x150 bitmap in the
        // "data" extra.
        meFragment(activity).onActivityResult(2, Activity.RESULT_OK, crop);
        JsonObject pictures = server.data("users").getAsJsonObject("pictures");
        // Passes once the server holds a picture for the login and the portrait shows a bitmap.
        waitFor(() -> pictures.has("chenwei") && ((ImageView)me.findViewById(R.id.img_me_head)).getDrawable() instanceof BitmapDrawable);
    }
    
    /** The signed-in user's switches on the server: the named ones on, the others off. */
    private void useSettings(String... on)
    {
        // For example, useSettings("noticeOrder") stores noticeOrder "Y" and the other three as
        // "N".
        JsonObject settings = new JsonObject();
        for (String key : new String[] {"closesAllNotices", "nightAainstHarassment", "autointerestatus", "noticeOrder"})
        {
            settings.addProperty(key, java.util.Arrays.asList(on).contains(key) ? "Y" : "N");
        }
        // Stored under the login signed in during setUp.
        server.data("system").getAsJsonObject("settings").add("star_partner", settings);
    }
    
    private JsonObject settingsOf(String login)
    {
        return server.data("system").getAsJsonObject("settings").getAsJsonObject(login);
    }
    
    private static Fragment meFragment(MainActivity activity)
    {
        // Assumes the Me fragment is the second one the activity's fragment manager holds.
        return activity.getSupportFragmentManager().getFragments().get(1);
    }
    
    private View openMe(MainActivity activity)
    {
        // The bottom-right tab switches to Me.
        touch(activity.findViewById(R.id.ll_home_bottom_right));
        return meFragment(activity).getView();
    }
    
    private static String text(MainActivity activity, int id)
    {
        return ((TextView)activity.findViewById(id)).getText().toString();
    }
    
    /** The home tile whose title is the given text. */
    private static View tile(MainActivity activity, String title)
    {
        // Searches the three home rows in order and returns the first tile whose title matches.
        for (int id : new int[] {R.id.ly_top, R.id.ly_center, R.id.ly_bottom})
        {
            ViewGroup row = (ViewGroup)activity.findViewById(id);
            for (int i = 0; i < row.getChildCount(); i++)
            {
                View item = row.getChildAt(i);
                if (title.equals(((TextView)item.findViewById(R.id.item_text)).getText().toString()))
                {
                    return item;
                }
            }
        }
        throw new AssertionError("no tile " + title);
    }
    
    private static String badge(View tile)
    {
        TextView small = (TextView)tile.findViewById(R.id.item_title_message);
        // A hidden badge reads as "", so a test can tell "no badge" from any count.
        return small.getVisibility() == View.VISIBLE ? small.getText().toString() : "";
    }
    
    /** Lets replies still under way arrive. */
    private static void waitAWhile()
    {
        // Keeps running the main looper's pending tasks for 1.5 seconds, so replies still under
        // way are handled before the final checks.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end)
        {
            idle();
        }
    }
    
    private static void idle()
    {
        // Runs every task that is currently pending on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
    
    private static void waitFor(Callable<Boolean> condition)
    {
        // Polls every 20 ms for up to 10 seconds, idling the main looper between checks so replies
        // posted to it are handled. Errors and runtime exceptions from the condition are rethrown
        // unchanged, and checked exceptions are wrapped in AssertionError.
        long end = System.currentTimeMillis() + 10000;
        try
        {
            while (!condition.call())
            {
                if (System.currentTimeMillis() > end)
                {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(20);
                idle();
            }
        }
        catch (RuntimeException | Error e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw new AssertionError(e);
        }
    }
}
