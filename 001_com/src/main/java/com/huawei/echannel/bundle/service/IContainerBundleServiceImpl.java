/*
 * Carries out the host calls on the stored context, starting each screen with
 * FLAG_ACTIVITY_NEW_TASK because the context need not be an Activity. The login calls turn auto
 * login off first, and the relogin call also stops push before it opens the login screen.
 */
package com.huawei.echannel.bundle.service;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushManager;
import com.huawei.echannel.ui.WelcomeActivity;
import com.huawei.echannel.ui.login.LoginActivity;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;

@SuppressWarnings("rawtypes")
public class IContainerBundleServiceImpl extends BaseServiceProvider implements IContainerBundleService {

    /**
     * Supplied by the constructor and used for every activity start and every PushManager call.
     */
    private Context context;

    public IContainerBundleServiceImpl(Context context) {

        this.context = context;
    }

    /**
     * Back to the host's start screen, which routes the signed-in user again.
     */
    @Override
    public void startContactAcitivity() {
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void startIMLoginActivity() {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The relogin_type extra is fixed here, while xmppReLoginActivity passes the type its
        // caller gives.
        intent.putExtra("relogin_type", 4098);
        context.startActivity(intent);
    }

    @Override
    public void startLoginActivity() {
        AppPreferences.setAutoLogin(false);
        // Passing true opens the login screen; with false, logoutUserInfo starts nothing.
        logoutUserInfo(true);
    }

    /*
     * msg:是否退出登录界面
     */
    public void logoutUserInfo(boolean msg) {
        if (msg) {
            Intent intent = new Intent(context, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    @Override
    public void startBaiduPushServer() {
    }

    @Override
    public void stopBaiduPushServer() {
        // Push work is stopped first and the binding is removed after, both through PushManager on
        // the stored context.
        PushManager.stopWork(context);
        PushManager.unbind(context);
    }

    @Override
    public void xmppReLoginActivity(int type) {

        AppPreferences.setAutoLogin(false);
        // Stops and unbinds push through stopBaiduPushServer before the login screen is shown.
        stopBaiduPushServer();
        Intent i = new Intent(context, LoginActivity.class);
        i.putExtra("relogin_type", type);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
