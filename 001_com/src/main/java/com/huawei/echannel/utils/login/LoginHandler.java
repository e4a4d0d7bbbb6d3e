/*
 * Runs the W3 login calls through an Android Handler. Callers store credentials, a progress dialog
 * and a result callback, then post AUTO_LOGIN or USER_LOGIN through sendEmptyMessage. The handler
 * calls the matching LoginBundleService async method with the shared loginCallbackBinder. That
 * binder's onResult closes the dialog and reports success or failure, with the server message, to
 * the stored callback. destroy() clears the callback and dialog, so a later result reaches
 * neither.
 */
package com.huawei.echannel.utils.login;

import android.app.Dialog;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;

import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.midl.LoginBundleService;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.hae.mcloud.rt.mbus.access.CallbackResults;
import com.huawei.hae.mcloud.rt.mbus.access.IMBusAccessCallback;

import java.util.Map;

/**
 * @ClassName: LoginHandler
 * @Description: 登录帮助类(用户登录)
 */
public class LoginHandler {
    /**
     * Message codes for sendEmptyMessage; any other value falls into the handler's default branch
     * and does nothing.
     */
    public static final int AUTO_LOGIN = 0x111;
    public static final int USER_LOGIN = 0x112;

    private String mUserName = "";
    private String mUserPwd = "";
    private Callback<String> mLoginCallBack;

    /** 登录之前显示滚动条 */
    private Dialog mDialog;

    /**
     * Built without a Looper argument, so it binds to the Looper of the thread that constructs
     * this object, and that thread must have one.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
            case AUTO_LOGIN:
                onAutoLogin();
                break;
            case USER_LOGIN:
                onUserLogin();
                break;

            default:
                break;
            }
            return false;
        }
    });

    public void setUserInfo(String userName, String userPwd) {
        mUserName = userName;
        mUserPwd = userPwd;
    }

    public void setDialog(Dialog dialog) {
        this.mDialog = dialog;
    }

    public String getLoginName() {
        return mUserName;
    }

    public void sendEmptyMessage(int what) {
        mHandler.sendEmptyMessage(what);
    }

    private void onUserLogin() {
        if (mDialog != null) {
            mDialog.show();
        }
        // The credentials are read when the message is handled, not when it is posted, so
        // setUserInfo must be called before USER_LOGIN is sent.
        LoginBundleService.Proxy.asInterface().loginWithNamePwdAsync(null, mUserName, mUserPwd, loginCallbackBinder);
        return;
    }

    private void onAutoLogin() {
        {
            LogUtils.logTest("LoginService", "W3 " + "autoLoginAsync>>" + "start:");
            LoginBundleService.Proxy.asInterface().autoLoginAsync(null, null, loginCallbackBinder);
        }
    }

    final IBinder loginCallbackBinder = new IMBusAccessCallback.Stub() {
        @Override
        public void onResult(CallbackResults params) throws RemoteException {
            if (mDialog != null) {
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
            // Only the first result is read, cast to a string map; a null or empty result reports
            // false with a fixed message instead of the server's.
            if (params != null && params.getResults() != null && params.getResults().length != 0) {
                @SuppressWarnings("unchecked")
                Map<String, String> map = (Map<String, String>) params.getResults()[0];
                String code = map.get("code");
                String msg = map.get("msg");

                // Only code "200" counts as success; a code such as "401" is logged and passed on
                // as false together with the server's msg.
                if ("200".equals(code)) {
                    if (mLoginCallBack != null) {
                        mLoginCallBack.callResult(true, msg);
                    }
                } else {
                    LogUtils.logDebug(LoginHandler.class.getSimpleName(), "login error, code = " + code + " : msg =" + msg);
                    if (mLoginCallBack != null) {
                        mLoginCallBack.callResult(false, msg);
                    }
                }
            } else {
                if (null != mLoginCallBack) {
                    mLoginCallBack.callResult(false, "request param error.");
                }
            }
        }
    };

    public void destroy() {
        this.mLoginCallBack = null;
        mDialog = null;
    }

    public void setmLoginCallBack(Callback<String> mLoginCallBack) {
        this.mLoginCallBack = mLoginCallBack;
    }

    /**
     * Uses the binder supplied by the caller, not loginCallbackBinder, so logout results skip the
     * stored dialog and callback.
     */
    public void logout(Callback<Void> callback, boolean showLoginActivity, IBinder loginCallbackBinder) {
        LoginBundleService.Proxy.asInterface().logoutAsync(callback, showLoginActivity, loginCallbackBinder);
    }

}
