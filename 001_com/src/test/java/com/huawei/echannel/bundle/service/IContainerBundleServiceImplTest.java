/*
 * Calls the host bundle service through IContainerBundleService.Proxy.asInterface(), the way
 * plug-ins do, and checks which activity each call starts on the application. The relogin call
 * opens LoginActivity carrying the given type and turns auto-login off. The start-contact call
 * opens WelcomeActivity.
 */
package com.huawei.echannel.bundle.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.huawei.echannel.R;
import com.huawei.echannel.midl.IContainerBundleService;
import com.huawei.echannel.ui.WelcomeActivity;
import com.huawei.echannel.ui.login.LoginActivity;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.language.IntererLanguageUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's bundle "EchannelBundle" as the plug-ins call it over the bus.
 */
@RunWith(RobolectricTestRunner.class)
public class IContainerBundleServiceImplTest {

    /** The words are read in Chinese, stored as the user's choice before the screens start. */
    @Before
    public void storeChinese() {
        IntererLanguageUtil.setAppLanguage("zh");
    }

    @Test
    public void pluginsReopenSignInAndTheStartScreenOverTheBus() {
        // Auto-login is switched on first, so the later assertFalse shows that the relogin call
        // turned it off rather than finding it already off.
        AppPreferences.setAutoLogin(true);
        IContainerBundleService.Proxy.asInterface().xmppReLoginActivity(4097);

        // The start is looked up on the application's shadow, where an activity started outside
        // any activity is recorded.
        Intent relogin = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), relogin.getComponent().getClassName());
        assertEquals(4097, relogin.getIntExtra("relogin_type", -1));
        assertFalse(AppPreferences.isAutoLogin());
        // Building LoginActivity from the relogin intent is what raises the timeout toast; the
        // expected text is read from the resource, so the comparison holds in the stored language.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, relogin).setup().get();
        assertEquals(login.getString(R.string.login_timeout_login_again), ShadowToast.getTextOfLatestToast());

        // getNextStartedActivity removes the intent it returns, so this lookup sees only the start
        // caused by startContactAcitivity.
        IContainerBundleService.Proxy.asInterface().startContactAcitivity();
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), start.getComponent().getClassName());
    }
}
