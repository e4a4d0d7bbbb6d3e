package com.huawei.mjet.login.multiform;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.huawei.mjet.activity.MPActivity;
import com.huawei.mjet.activity.MPFragmentActivity;
import com.huawei.mjet.login.multiform.logininterface.IDealLogin;
import com.huawei.mjet.login.multiform.model.MPBindDeviceInfo;
import com.huawei.mjet.login.multiform.model.MPLoginParams;
import com.huawei.mjet.login.multiform.model.MPLoginResult;
import com.huawei.mjet.login.multiform.model.MPLoginSetting;
import com.huawei.mjet.request.async.BaseAsyncTask;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.utility.CR;
import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.utility.MPUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

/**
 * Base login flow: routes login and bind-device task results to IDealLogin callbacks on the thread
 * that built the handler, and manages the WebView cookie store.
 */
public abstract class MPLoginManager {
    /**
     * Uses the runtime class name, so logs from a subclass carry the subclass name.
     */
    protected final String LOG_TAG = getClass().getSimpleName();

    /**
     * 登录返回码：成功。
     */
    public static int LOGIN_RESULT_SUCCESS = 1;
    /**
     * 登录返回码：失败。
     */
    public static int LOGIN_RESULT_FAILED = -1;
    /**
     * 登录消息what
     */
    public static final int LOGIN_MSG_WHAT = 1;
    /**
     * 绑定设备消息what
     */
    public static final int BINDDEVICE_MSG_WHAT = LOGIN_MSG_WHAT + 1;
    
    private Context context;
    private IDealLogin deaLogin;
    /**
     * 保存登录用户名状态实体
     */
    private MPLoginSetting loginSetting;
    /**
     * 登录用户验证结果对象
     */
    private MPLoginResult loginResult;
    /**
     * 登录操作异步执行对象
     */
    private BaseAsyncTask<MPLoginResult> loginTask;
    /**
     * 用于登录Http请求抛出的异常处理接口
     */
    private IHttpErrorHandler httpErrorHandler;
    /**
     * 绑定异步执行的线程
     */
    private BaseAsyncTask<MPBindDeviceInfo> bindDeviceTask;
    
    /**
     * 各种异步执行线程完成后返回结果处理 
     */
    @SuppressLint("HandlerLeak")
    private Handler handler;

    public MPLoginManager(Context context, IDealLogin deaLogin,
            IHttpErrorHandler httpErrorHandler) {
        this.context = context;
        this.deaLogin = deaLogin;
        this.httpErrorHandler = httpErrorHandler;
        // loginSetting starts non-null; getLoginSetting recreates it if it was later set to null.
        loginSetting = new MPLoginSetting();
    }

    public MPLoginManager(Context context, IDealLogin deaLogin) {
        // The default error handler is built from the same context.
        this(context, deaLogin, new MPHttpErrorHandler(context));
    }

    /**
     * 获取Context对象
     */
    protected Context getContext() {
        return context;
    }

    /**
     * 在UI主线程登录，初始化结果处理Handler
     * 
     * @param userName 登录名
     * @param password 登录密码
     * @param setting 登录设置
     */
    public void loginOnUIThread(String userName, String password,
            MPLoginSetting setting) {
        // This base version only prepares the result handler; the arguments are not used here.
        initLoginHandler();
    }

    /**
     * 根据MPLoginParams登录
     * 
     * @param params
     *            登录参数
     */
    public void loginOnUIThread(MPLoginParams params) {
        // params must not be null.
        loginOnUIThread(params.getUserName(), params.getPassword(),
                params.getLoginSetting());
    }

    /**
     * login Handler
     */
    @SuppressLint("HandlerLeak")
    protected void initLoginHandler() {
		// A no-argument Handler binds to the calling thread's Looper, so this must run on the UI
		// thread for the callbacks to land there.
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				// Reads whichever task is set when the message is handled; a null task makes the
				// message a no-op.
				case LOGIN_MSG_WHAT:
					if (loginTask != null) {
						// The field keeps the last login result handled.
						loginResult = loginTask.getRequestResult();
						dealLoginResult(loginResult);
					}
					break;
				// BINDDEVICE_MSG_WHAT is 2 and LOGIN_MSG_WHAT is 1; any new message code must stay
				// distinct from both.
				case BINDDEVICE_MSG_WHAT:
					if (bindDeviceTask != null) {
						dealBindDeviceResult(bindDeviceTask.getRequestResult());
					}
					break;
				default:
					break;
				}
			}
		};
    }

    /**
     * 登录校验。 此方法运行在非UI线程。
     * 
     * @param params 登录参数
     */
    public void loginOnSubThread(MPLoginParams params) {
        loginOnSubThread(params.getUserName(), params.getPassword(),
                params.getLoginSetting());
    }
    
    /**
     * 登录校验。 此方法运行在非UI线程。
     * 
     * @param userName 登录名
     * @param password 登录密码
     * @param setting 登录设置
     */
    public abstract void loginOnSubThread(String userName, String password, MPLoginSetting setting);


    /**
     * 绑定设备
     */
    public void bindDevice(String userName, String password) {
        initLoginHandler();
    };
    
    /**
     * 绑定交换
     * @param userName
     * @param password
     */
    public void binderExchange(String userName, String password){
        initLoginHandler();
    }
    
    /**
     * 处理登录结果。
     * 
     * @param loginResult 登录的结果对象。
     */
    public int dealLoginResult(MPLoginResult loginResult) {
        LogTools.p(LOG_TAG, "[Method:dealLoginResult]-->start");

        // A null result becomes a failure carrying the retry-later message and goes to
        // dealOtherError.
        if (loginResult == null) {
            MPLoginResult failedloginResult = new MPLoginResult();
            // Fixed response code used for this locally built failure result.
            failedloginResult.setResponseCode(4936);
            failedloginResult.setResult(getContext().getText(
                    CR.getStringsId(getContext(), "mjet_try_later")).toString());
            deaLogin.dealOtherError(failedloginResult);
            return LOGIN_RESULT_FAILED;
        }

        // getLoginUserInfo() must be non-null here, even for failed logins. A missing or empty AES
        // key is filled in before any callback sees the result.
        if ((loginResult.getLoginUserInfo().getUserAESKey() == null)
                || (loginResult.getLoginUserInfo().getUserAESKey()
                        .equals(""))) {
            (loginResult.getLoginUserInfo()).setUserAESKey(
                       Commons.getAESKey(getContext()));
        }

        LogTools.p(LOG_TAG,
                "[Method:dealLoginResult]" + "isLoginSuccuss-->"
                        + loginResult.isLoginSuccuss());

        if (loginResult.isLoginSuccuss()) {
            
            // Credentials and the setting are saved before the expiry and upgrade checks, so they
            // are stored even when login stops at either one.
            deaLogin.saveUserAndPassword(loginResult);

            deaLogin.saveLoginSetting(loginSetting);

            // getAccountExpiredInfo() must be non-null on success. Expiry is checked before
            // upgrade; loginSuccess runs only when neither applies.
            if (loginResult.getAccountExpiredInfo().isExpired()) {
                deaLogin.passwordExpired(loginResult);
            } else if (loginResult.isNeedUpgradeClient()) {
                deaLogin.upgradeClient(loginResult);
            } else {

                // The two checks are independent; a context of neither type gets no cookie
                // time-out flag.
                if (context instanceof MPFragmentActivity) {
                    ((MPFragmentActivity) context).setCookieTimeOut(true);
                }
                if (context instanceof MPActivity) {
                    ((MPActivity) context).setCookieTimeOut(true);
                }

                // setLoginResult comes before loginSuccess, so the result is already set when
                // success is reported.
                deaLogin.setLoginResult(loginResult);
                deaLogin.loginSuccess(loginResult);

                return LOGIN_RESULT_SUCCESS;
            }

            // The expired-password and upgrade paths also return success, since the credentials
            // passed; the follow-up is left to the callback.
            return LOGIN_RESULT_SUCCESS;

        } else {

            // Wrong credentials pass only the error info; other failures pass the whole result and
            // are logged.
            if (loginResult.isUserNameOrPasswordError()) {

                deaLogin.dealNameOrPasswordError(loginResult
                        .getLoginErrorInfo());
            } else {
                deaLogin.dealOtherError(loginResult);
                LogTools.d(LOG_TAG,
                        "[Method:dealLoginResult]  login failed,loginResult:" + loginResult);
            }
            return LOGIN_RESULT_FAILED;
        }
    }

    /**
     * 处理绑定设备结果
     * 
     * @param binDeviceInfo
     */
    public int dealBindDeviceResult(MPBindDeviceInfo binDeviceInfo) {

        // binDeviceInfo must not be null; unlike dealLoginResult there is no null branch.
        LogTools.p(LOG_TAG, "[Method:dealLoginResult]" + "isBindSuccess-->"
                + binDeviceInfo.isBindSuccess());

        if (binDeviceInfo.isBindSuccess()) {
            // On success isBindExchange picks the callback; every failure goes to
            // bindDeviceFailed.
            if (binDeviceInfo.isBindExchange()) {
                deaLogin.binderExchangeSuccess(binDeviceInfo);
            } else {
                deaLogin.bindDeviceSuccess(binDeviceInfo);
            }
            return LOGIN_RESULT_SUCCESS;
        } else {
            deaLogin.bindDeviceFailed(binDeviceInfo);
        }
        return LOGIN_RESULT_FAILED;
    }

    /**
     * 离线登录
     * 
     * @param userName
     * @param password
     */
    public int loginWithoutNetwork(String userName, String password) {
        return LOGIN_RESULT_FAILED;
    }

    public IDealLogin getLoginInterface() {
        return deaLogin;
    }

    protected void setLoginInterface(IDealLogin deaLogin) {
        this.deaLogin = deaLogin;
    }

    public MPLoginSetting getLoginSetting() {
        // Lazily recreated so callers never receive null.
        if (loginSetting == null) {
            loginSetting = new MPLoginSetting();
        }
        return loginSetting;
    }

    public void setLoginSetting(MPLoginSetting loginSetting) {
        this.loginSetting = loginSetting;
    }

    /**
     * 退出登录
     */
    public abstract void logout();

    /**
     * 打开登录页面
     * 
     * @param options
     * @param isOffLineLogin true表示离线登录 false表示正常登录
     */
    public abstract void openLoginActivity(
            HashMap<String, Object> options, boolean isOffLineLogin);

    /**
     * 获取当前登录用户
     */
    public abstract String getCurrentUserNum();

    /**
     * 获取登录参数，用于重新修改参数传入Activity
     */
    protected abstract HashMap<String, Object> getLoginOptions();
    
    /**
     * 保存登录参数，用于重新获取参数传入Activity
     * @param params
     */
    protected abstract void saveLoginOptions(HashMap<String, Object> params,
            boolean isClear);
    
    /**
     * 获取当前登录成功后的用户属性
     */
    public abstract String getLoginUserScope();

    /**
     * 获取当前登录成功后的用户类型
     */
    public abstract String getLoginUserType();

    public void saveLoginENName(String enName) {
    }

    public void saveLoginZHName(String cnName) {
    }

    public void saveLoginCNName(String cnName) {
    }

    public void saveLoginUserType(String loginUserType) {
    }

    public void saveLoginUserScope(String loginUserScope) {
    }

    /**
     * 获取当前登录时成功保存的中文名称
     */
    public abstract String getSavedLoginCNName();

    /**
     * 获取当前登录时成功保存的英文名称
     */
    public abstract String getSavedLoginENName();

    /**
     * 获取当前登录时成功保存的中文名称
     */
    public abstract String getSavedLoginZHName();

    public abstract void clearSavedUserName();

    public abstract void clearSavedUserPassword();
    
    /**
     * 获取当前登录时成功保存的明文密码
     */
    public abstract String getSavedUserPassword();
    
    /**
     * 获取当前登录时成功保存的加密密码
     */
    public abstract String getSavedUserPasswordEncrypt();
    
    public abstract String getSavedLoginName();

    /**
     * 保存用户密码
     */
    public abstract void saveUserPassword(String userPassword);

    /**
     * 保存用户名
     */
    public abstract void saveLoginName(String userName);
    
    protected BaseAsyncTask<MPLoginResult> getLoginTask() {
        return loginTask;
    }
    
    protected void setLoginTask(BaseAsyncTask<MPLoginResult> loginTask) {
        this.loginTask = loginTask;
    }
    
    public void setHttpErrorHandler(IHttpErrorHandler httpErrorHandler) {
        this.httpErrorHandler = httpErrorHandler;
    }
    
    public IHttpErrorHandler getHttpErrorHandler() {
        return httpErrorHandler;
    }
    
    protected Handler getHandler() {
        return handler;
    }
    
    protected BaseAsyncTask<MPBindDeviceInfo> getBindDeviceTask() {
        return bindDeviceTask;
    }
    
    protected void setBindDeviceTask(
            BaseAsyncTask<MPBindDeviceInfo> bindDeviceTask) {
        this.bindDeviceTask = bindDeviceTask;
    }
    
    /**
     * 取消所有异步线程
     */
    public void cancelAllTasks(){
        Commons.cancelAsyncTask(loginTask);
        Commons.cancelAsyncTask(bindDeviceTask);
    }

    /**
     * Save the login cookie
     * 
     * @param urlConnecttion
     */
    public static void saveSSOCookie(Context context,
            HttpURLConnection urlConnecttion) {

        // CookieSyncManager must exist before CookieManager is used; the application context keeps
        // it from holding an activity.
        CookieSyncManager cookieSyncManager = CookieSyncManager
                .createInstance(context.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieSyncManager.startSync();

        String key = null;
        // Index 0 of HttpURLConnection headers is the status line with a null key, so the scan
        // starts at 1 and stops at the first null key.
        for (int i = 1; (key = urlConnecttion.getHeaderFieldKey(i)) != null; i++) {
            // Names compare case-insensitively; each non-empty Set-Cookie value is stored
            // separately under the URL from MPUtils.getProxy.
            if (key.equalsIgnoreCase("SET-COOKIE")) {
                String value = urlConnecttion.getHeaderField(i);
                if (!TextUtils.isEmpty(value)) {
                    cookieManager.setCookie(MPUtils.getProxy(context), value);
                }
            }
        }
        cookieSyncManager.stopSync();
    }

    /**
     * 保存cookie
     * 
     * @param context
     * @param httpMethod
     */
    public static void saveSSOCookie(Context context, MPHttpMethod httpMethod) {

        CookieSyncManager cookieSyncManager = CookieSyncManager
                .createInstance(context.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieSyncManager.startSync();

        String key = null;
        // Same scan as the HttpURLConnection version: start at index 1 and stop at the first null
        // key.
        for (int i = 1; (key = httpMethod.getHeaderFieldKey(i)) != null; i++) {
            if (key.equalsIgnoreCase("SET-COOKIE")) {
                String value = httpMethod.getHeaderField(i);
                if (!TextUtils.isEmpty(value)) {
                    cookieManager.setCookie(MPUtils.getProxy(context), value);
                }
            }
        }
        cookieSyncManager.stopSync();
    }

    public static void saveSSOCookie(Context context, HttpResponse response) {

        CookieSyncManager cookieSyncManager = CookieSyncManager
                .createInstance(context.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieSyncManager.startSync();

        // Apache responses expose every header as a list, so no index scan is needed here.
        for (Header header : response.getAllHeaders()) {
            if (header.getName().equalsIgnoreCase("SET-COOKIE")) {
                String value = header.getValue();
                if (!TextUtils.isEmpty(value)) {
                    cookieManager.setCookie(MPUtils.getProxy(context), value);
                }
            }
        }
        cookieSyncManager.stopSync();
    }

    /**
     * save the local cookie
     * 
     * @param context
     * @param cookieValue
     */
    protected static void saveAsLocalCookie(Context context,
            String cookieValue) {

        // A value without ';' is ignored entirely. Example: "a=1" stores nothing, while "a=1;b=2"
        // stores "a=1;Path=/;" and "b=2;Path=/;".
        if (cookieValue.indexOf(";") == -1) {
            return;
        }

        // split drops trailing empty strings; empty pieces in the middle, as from ";;", are
        // skipped below.
        String[] cookieAry = cookieValue.split("[;]");

        CookieSyncManager cookieSyncManager = CookieSyncManager
                .createInstance(context.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieSyncManager.startSync();

        for (String cookie : cookieAry) {
            if (!TextUtils.isEmpty(cookie)) {
                // Path=/ makes each pair apply to every path under that URL.
                cookie += ";Path=/;";
                cookieManager.setCookie(MPUtils.getProxy(context), cookie);
            }

        }
        cookieSyncManager.stopSync();
    }

    /**
     * get the local cookie
     * 
     * @param context
     */
    protected static String getLocalCookie(Context context) {

        // Called only for its side effect, so that CookieManager can be used.
        CookieSyncManager
                .createInstance(context.getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        String cookie = cookieManager.getCookie(MPUtils.getProxy(context));
        // Returns an empty string, never null, when no cookie is stored.
        return (cookie == null) ? "" : cookie;
    }

    /**
     * clear the local cookie
     * 
     * @param context
     */
    public static void clearLocalCookie(Context context) {

        CookieSyncManager cookieSyncManager = CookieSyncManager
                .createInstance(context.getApplicationContext());
        cookieSyncManager.startSync();
        CookieManager cookieManager = CookieManager.getInstance();
        // Removes every cookie in the WebView store, not only those under the proxy URL.
        cookieManager.removeAllCookie();
        cookieSyncManager.stopSync();
        LogTools.p("MPLoginManager",
                "finished to clearLocalCookie...");
    }

}
