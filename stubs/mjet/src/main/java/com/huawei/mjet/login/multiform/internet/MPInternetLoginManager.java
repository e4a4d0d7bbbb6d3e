// Stands in for the MJet SDK's MPInternetLoginManager (signs in against the sign-in server's user list).
package com.huawei.mjet.login.multiform.internet;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.webkit.CookieManager;

import com.huawei.mjet.login.multiform.MPLoginManager;
import com.huawei.mjet.login.multiform.logininterface.IDealLogin;
import com.huawei.mjet.login.multiform.model.MPLoginErrorInfo;
import com.huawei.mjet.login.multiform.model.MPLoginResult;
import com.huawei.mjet.login.multiform.model.MPLoginSetting;
import com.huawei.mjet.request.MPHttpConnectionRequest;
import com.huawei.mjet.request.async.BaseAsyncTask;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPErrorMsgEnum;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.MPUtils;

/**
 * POSTs {"name","password"} to {host}/sso/login. The server answers {"code":"200","msg":user JSON}
 * or {"code":"401","msg":reason}; the result goes through MPLoginManager.dealLoginResult to the
 * IDealLogin callbacks on the main thread, and an HTTP failure to the IHttpErrorHandler.
 */
public class MPInternetLoginManager extends MPLoginManager {
	private static final int READ_TIMEOUT = 30000;
	private static final int CONNECT_TIMEOUT = 15000;
	private static HashMap<String, Object> loginOptions;

	public MPInternetLoginManager(Context context, IDealLogin dealLogin, IHttpErrorHandler httpErrorHandler) {
		super(context, dealLogin, httpErrorHandler);
	}

	public MPInternetLoginManager(Context context, IDealLogin dealLogin) {
		super(context, dealLogin);
	}

	@Override
	public void loginOnUIThread(String userName, String password, MPLoginSetting setting) {
		super.loginOnUIThread(userName, password, setting);
		if (setting != null) {
			setLoginSetting(setting);
		}
		LoginTask task = new LoginTask(userName, password);
		task.setMessageWhat(LOGIN_MSG_WHAT);
		task.setProgressStyle(getLoginSetting().isShowProgressDialog() ? BaseAsyncTask.PROGRESS_STYLE_DEFAULT
				: BaseAsyncTask.PROGRESS_STYLE_NONE);
		setLoginTask(task);
		task.execute();
	}

	@Override
	public void loginOnSubThread(String userName, String password, MPLoginSetting setting) {
		if (setting != null) {
			setLoginSetting(setting);
		}
		final MPHttpResult httpResult = requestLogin(getContext(), userName, password);
		final MPLoginResult loginResult = MPHttpErrorHandler.hasHttpError(httpResult) ? null
				: parseLoginResult(httpResult, userName, password);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (loginResult == null) {
					if (getHttpErrorHandler() != null) {
						getHttpErrorHandler().handleHttpError(httpResult);
					}
				} else {
					dealLoginResult(loginResult);
				}
			}
		});
	}

	private static MPHttpResult requestLogin(Context context, String userName, String password) {
		JSONObject body = new JSONObject();
		try {
			body.put("name", userName);
			body.put("password", password);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return MPHttpConnectionRequest.request(context, "POST", MPUtils.getProxy(context) + "/sso/login",
				body.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8", null, 0,
				READ_TIMEOUT, CONNECT_TIMEOUT);
	}

	private MPLoginResult parseLoginResult(MPHttpResult httpResult, String userName, String password) {
		MPLoginResult result = new MPLoginResult();
		result.setHeaders(httpResult.getHeaders());
		result.getLoginUserInfo().setUserName(userName);
		result.getLoginUserInfo().setPassword(password);
		JSONObject json = httpResult.getJSONResult();
		if (json == null) {
			result.setResponseCode(MPErrorMsgEnum.JSON_FORMAT_ERROR.code);
			result.setResult(MPErrorMsgEnum.getErrorMsg(getContext(), MPErrorMsgEnum.JSON_FORMAT_ERROR));
			return result;
		}
		String code = json.optString("code");
		String msg = json.optString("msg");
		result.setJSONResult(json);
		result.setResult(msg);
		if ("200".equals(code)) {
			result.setResponseCode(200);
			result.setLoginSuccess(true);
			saveSessionCookies(httpResult);
			JSONObject user = json.optJSONObject("msg");
			if (user == null) {
				try {
					user = new JSONObject(msg);
				} catch (JSONException e) {
					user = new JSONObject();
				}
			}
			if (user.has("userType")) {
				result.getLoginUserInfo().setUserType(user.optString("userType"));
			}
		} else if ("401".equals(code)) {
			result.setResponseCode(401);
			result.setLoginErrorInfo(new MPLoginErrorInfo(code, msg));
		} else {
			result.setResponseCode(MPErrorMsgEnum.SERVER_EXCEPTION.code);
			result.setResult(msg.length() > 0 ? msg
					: MPErrorMsgEnum.getErrorMsg(getContext(), MPErrorMsgEnum.SERVER_EXCEPTION));
		}
		return result;
	}

	/** Keeps the reply's Set-Cookie values under the gateway URL, as saveSSOCookie does. */
	private void saveSessionCookies(MPHttpResult httpResult) {
		if (httpResult.getHeaders() == null) {
			return;
		}
		for (Map.Entry<String, List<String>> header : httpResult.getHeaders().entrySet()) {
			if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
				for (String value : header.getValue()) {
					CookieManager.getInstance().setCookie(MPUtils.getProxy(getContext()), value);
				}
			}
		}
	}

	/** The login request as a task whose result MPLoginManager's handler reads. */
	private class LoginTask extends BaseAsyncTask<MPLoginResult> {
		private final String userName;
		private final String password;

		LoginTask(String userName, String password) {
			super(MPInternetLoginManager.this.getContext(), null, MPInternetLoginManager.this.getHttpErrorHandler(),
					MPInternetLoginManager.this.getHandler(), REQUEST_POST);
			this.userName = userName;
			this.password = password;
		}

		@Override
		protected MPHttpResult request(String url, Map<String, String> params) {
			return requestLogin(getContext(), userName, password);
		}

		@Override
		protected MPLoginResult parseRequestResult(MPHttpResult httpResult, JSONObject jsonResult) {
			return parseLoginResult(httpResult, userName, password);
		}
	}

	/** Forgets the password and the session cookies. */
	@Override
	public void logout() {
		clearSavedUserPassword();
		clearLocalCookie(getContext());
	}

	@Override
	public void openLoginActivity(HashMap<String, Object> options, boolean isOffLineLogin) {
		saveLoginOptions(options, false);
		MPUtils.openLoginActivity(getContext(), options);
	}

	@Override
	public String getCurrentUserNum() {
		return getSavedLoginName();
	}

	@Override
	protected HashMap<String, Object> getLoginOptions() {
		return loginOptions;
	}

	@Override
	protected void saveLoginOptions(HashMap<String, Object> params, boolean isClear) {
		loginOptions = isClear ? null : params;
	}

	@Override
	public String getLoginUserScope() {
		return LoginStore.get(getContext(), LoginStore.KEY_USER_SCOPE);
	}

	@Override
	public String getLoginUserType() {
		return LoginStore.get(getContext(), LoginStore.KEY_USER_TYPE);
	}

	@Override
	public String getSavedLoginCNName() {
		return LoginStore.get(getContext(), LoginStore.KEY_CN_NAME);
	}

	@Override
	public String getSavedLoginENName() {
		return LoginStore.get(getContext(), LoginStore.KEY_EN_NAME);
	}

	@Override
	public String getSavedLoginZHName() {
		return LoginStore.get(getContext(), LoginStore.KEY_ZH_NAME);
	}

	@Override
	public void clearSavedUserName() {
		LoginStore.put(getContext(), LoginStore.KEY_NAME, null);
	}

	@Override
	public void clearSavedUserPassword() {
		LoginStore.put(getContext(), LoginStore.KEY_PASSWORD, null);
	}

	@Override
	public String getSavedUserPassword() {
		return LoginStore.get(getContext(), LoginStore.KEY_PASSWORD);
	}

	/** The saved password, Base64-coded. */
	@Override
	public String getSavedUserPasswordEncrypt() {
		return Base64.encodeToString(getSavedUserPassword().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
	}

	@Override
	public String getSavedLoginName() {
		return getSavedLoginName(getContext());
	}

	/** The name saved by the last successful login, "" when there is none. */
	public static String getSavedLoginName(Context context) {
		return LoginStore.get(context, LoginStore.KEY_NAME);
	}

	@Override
	public void saveUserPassword(String userPassword) {
		LoginStore.put(getContext(), LoginStore.KEY_PASSWORD, userPassword);
	}

	@Override
	public void saveLoginName(String userName) {
		LoginStore.put(getContext(), LoginStore.KEY_NAME, userName);
	}
}
