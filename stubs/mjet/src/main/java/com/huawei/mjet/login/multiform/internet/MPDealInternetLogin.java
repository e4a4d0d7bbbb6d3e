// Stands in for the MJet SDK's MPDealInternetLogin (default handling of internet login outcomes).
package com.huawei.mjet.login.multiform.internet;

import android.content.Context;
import android.widget.Toast;

import com.huawei.mjet.login.multiform.logininterface.IDealLogin;
import com.huawei.mjet.login.multiform.model.MPBindDeviceInfo;
import com.huawei.mjet.login.multiform.model.MPLoginErrorInfo;
import com.huawei.mjet.login.multiform.model.MPLoginResult;
import com.huawei.mjet.login.multiform.model.MPLoginSetting;
import com.huawei.mjet.utility.LogTools;

/**
 * Saves the name (and the password when the setting asks for it) where MPInternetLoginManager
 * reads them back, and shows the server's message when a login fails.
 */
public class MPDealInternetLogin implements IDealLogin {
	private static final String TAG = "MPDealInternetLogin";
	private final Context context;
	private MPLoginSetting loginSetting;
	private MPLoginResult loginResult;

	public MPDealInternetLogin(Context context) {
		this.context = context;
	}

	protected Context getContext() {
		return context;
	}

	@Override
	public void setLoginSetting(MPLoginSetting loginSetting) {
		this.loginSetting = loginSetting;
	}

	@Override
	public void saveLoginSetting(MPLoginSetting loginSetting) {
		this.loginSetting = loginSetting;
		LoginStore.saveAutoLogin(context, loginSetting != null && loginSetting.isAutoLogin());
	}

	@Override
	public void saveUserAndPassword(MPLoginResult result) {
		String userName = result.getLoginUserInfo().getUserName();
		LoginStore.put(context, LoginStore.KEY_NAME, userName);
		LoginStore.put(context, LoginStore.KEY_USER_TYPE, result.getLoginUserInfo().getUserType());
		boolean savePassword = loginSetting == null || loginSetting.isSaveUserAndPassword();
		LoginStore.put(context, LoginStore.KEY_PASSWORD, savePassword ? result.getLoginUserInfo().getPassword() : null);
	}

	@Override
	public void setLoginResult(MPLoginResult loginResult) {
		this.loginResult = loginResult;
	}

	protected MPLoginResult getLoginResult() {
		return loginResult;
	}

	@Override
	public void loginSuccess(MPLoginResult result) {
		LogTools.i(TAG, "login succeeded: " + result.getLoginUserInfo().getUserName());
	}

	@Override
	public void passwordExpired(MPLoginResult result) {
		show("The password has expired");
	}

	@Override
	public void upgradeClient(MPLoginResult result) {
		LogTools.i(TAG, "the server asks for a newer client");
	}

	@Override
	public void dealNameOrPasswordError(MPLoginErrorInfo errorInfo) {
		show(errorInfo.getErrorMsg());
	}

	@Override
	public void dealOtherError(MPLoginResult result) {
		show(result.getResult());
	}

	@Override
	public void bindDeviceSuccess(MPBindDeviceInfo bindDeviceInfo) {
		LogTools.i(TAG, "device bound");
	}

	@Override
	public void binderExchangeSuccess(MPBindDeviceInfo bindDeviceInfo) {
		LogTools.i(TAG, "device binding exchanged");
	}

	@Override
	public void bindDeviceFailed(MPBindDeviceInfo bindDeviceInfo) {
		show("The device could not be bound");
	}

	private void show(String text) {
		LogTools.e(TAG, "login: " + text);
		if (text != null && text.length() > 0) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}
	}
}
