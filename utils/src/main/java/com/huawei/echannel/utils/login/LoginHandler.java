/*
 * Runs login and logout through LoginBundleService's asynchronous proxy. A caller first sets
 * credentials, an optional progress dialog and a result callback, then posts AUTO_LOGIN or
 * USER_LOGIN with sendEmptyMessage. The handler routes the message to onAutoLogin or onUserLogin,
 * and both pass the shared loginCallbackBinder. That binder dismisses the dialog, reads the first
 * result map and reports code "200" as success to the stored callback. After destroy, results
 * still arrive but reach no callback and no dialog.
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

public class LoginHandler {

	/**
	 * Both default to empty strings, so a USER_LOGIN posted before setUserInfo sends empty
	 * credentials.
	 */
	private String mUserName = "";
	private String mUserPwd = "";
	private Dialog mDialog;
	private Callback<String> mLoginCallBack;
	public static final int AUTO_LOGIN = 0x111;
	public static final int USER_LOGIN = 0x112;
	
	/**
	 * Built without an explicit Looper, so it binds to the looper of the thread that creates this
	 * object. Returning false lets Handler's own handleMessage run afterwards, and unknown codes
	 * are ignored.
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
		mDialog = dialog;
	}

	public String getLoginName() {
		return mUserName;
	}

	public void sendEmptyMessage(int type) {
		mHandler.sendEmptyMessage(type);
	}

	/**
	 * The dialog is shown before the call, and loginCallbackBinder dismisses it when the result
	 * comes back.
	 */
	private void onUserLogin() {
		if (mDialog != null) {
			mDialog.show();
		}
		LoginBundleService
			.Proxy
			.asInterface()
			.loginWithNamePwdAsync(null, mUserName, mUserPwd, loginCallbackBinder);
	}

	private void onAutoLogin() {
		LogUtils.logTest("LoginService", "W3 autoLoginAsync>>start:");
		LoginBundleService
			.Proxy
			.asInterface()
			.autoLoginAsync(null, null, loginCallbackBinder);
	}
	
	
	public void destroy() {
		mLoginCallBack = null;
		mDialog = null;
	}

	public void setmLoginCallBack(Callback<String> loginCallBack) {
		this.mLoginCallBack = loginCallBack;
	}

	public void logout(Callback<Void> callBack, boolean toLoginView, IBinder processCallbackBinder) {
		LoginBundleService
			.Proxy
			.asInterface()
			.logoutAsync(callBack , toLoginView , processCallbackBinder);
	}
	
	final IBinder loginCallbackBinder = new IMBusAccessCallback.Stub() {
		
		@SuppressWarnings("unchecked")
		@Override
		public void onResult(final CallbackResults result) throws RemoteException {

			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}

			if (result != null && result.getResults() != null
					&& result.getResults().length != 0) {
				// Only the first result is read, and it is assumed to be a map of strings. For
				// example, code "401" logs the code and message and reports false with msg.
				Map<String, String> map = (Map<String, String>) result
						.getResults()[0];
				final String code = map.get("code");
				final String msg = map.get("msg");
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
				if (mLoginCallBack != null) {
					mLoginCallBack.callResult(false, "request param error.");
				}
			}
		}
	};

}
