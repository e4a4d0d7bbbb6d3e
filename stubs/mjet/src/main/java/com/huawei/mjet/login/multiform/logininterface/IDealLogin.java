// Stands in for the MJet SDK's IDealLogin (what the application does with each login outcome).
package com.huawei.mjet.login.multiform.logininterface;

import com.huawei.mjet.login.multiform.model.MPBindDeviceInfo;
import com.huawei.mjet.login.multiform.model.MPLoginErrorInfo;
import com.huawei.mjet.login.multiform.model.MPLoginResult;
import com.huawei.mjet.login.multiform.model.MPLoginSetting;

public interface IDealLogin {
	void setLoginSetting(MPLoginSetting loginSetting);

	void saveLoginSetting(MPLoginSetting loginSetting);

	void saveUserAndPassword(MPLoginResult loginResult);

	void setLoginResult(MPLoginResult loginResult);

	void loginSuccess(MPLoginResult loginResult);

	void passwordExpired(MPLoginResult loginResult);

	void upgradeClient(MPLoginResult loginResult);

	void dealNameOrPasswordError(MPLoginErrorInfo errorInfo);

	void dealOtherError(MPLoginResult loginResult);

	void bindDeviceSuccess(MPBindDeviceInfo bindDeviceInfo);

	void binderExchangeSuccess(MPBindDeviceInfo bindDeviceInfo);

	void bindDeviceFailed(MPBindDeviceInfo bindDeviceInfo);
}
