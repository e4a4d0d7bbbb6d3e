/*
 * Static helpers that fetch user data and hand results back through ProcessCallback. Each network
 * query calls onMethodStart, builds a NetworkStringRequest with its URL suffix and body, and
 * parses the response into an EpUserInfo or a country value. The payload passed to onMethodEnd
 * differs by method and outcome. Logoff chains async service stops before it clears the cache and
 * finishes the activities. The user country is cached under a key tied to the user name, and
 * loadUserCountry reuses that cached response before it goes to the network.
 */
package com.huawei.echannel.utils.login;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.huawei.echannel.midl.IContainerBundleService;
import com.huawei.echannel.midl.MessageBundleService;
import com.huawei.echannel.utils.ActivityMgr;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.ProcessCallback;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.hae.mcloud.rt.mbus.access.CallbackResults;
import com.huawei.hae.mcloud.rt.mbus.access.IMBusAccessCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: UserHelper
 * @Description: 用户帮助类
 */
public class UserHelper {
    private final static String TAG = "UserHelper";
    /**
     * Levels returned by parseAgencyLevel: 0 for partner or distributor certifications, 1 for all
     * others.
     */
    public final static int LEVEL_GENERAL = 0;
    public final static int LEVEL_SECONDARY = 1;

    // 请求外部用户服务类
    public static void queryEpOuterUserInfo(final Context contex, final ProcessCallback callback) {
        // On success onMethodEnd receives an EpUserInfo, and on failure it receives the error
        // string.
        if (callback != null) {
            callback.onMethodStart();
        }
        NetworkStringRequest request = new NetworkStringRequest(contex, new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result) {
                String coreJson = null;
                EpUserInfo userInfo = null;
                try {
                    // The payload is nested: result.resultMsg holds the user JSON as a string. A
                    // missing "result" object makes optJSONObject return null, and the
                    // NullPointerException is caught by the generic catch, leaving coreJson null.
                    coreJson = new JSONObject(result).optJSONObject("result").optString("resultMsg");
                } catch (JSONException e) {
                    LogUtils.logError(TAG, e);
                } catch (Exception e) {
                    LogUtils.logError(TAG, e);
                }

                userInfo = JsonUtils.parseJson2Object(coreJson, EpUserInfo.class);

                if (callback != null) {
                    callback.onMethodEnd(userInfo);
                }
            }

            @Override
            public void onDualFail(String error) {
                if (callback != null) {
                    callback.onMethodEnd(error);
                }
            }
        }) {

            @Override
            protected String getHttpGetMethod() {
                String urlSuffixStr = "services/contract/businessVisibleServer";
                return urlSuffixStr;
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                // The head names the remote service and method plus the display language; the body
                // asks for page 1 with 10 rows.
                Map<String, String> mapHead = new HashMap<String, String>();
                mapHead.put("serviceName", "lepusContractService");
                mapHead.put("serviceMethod", "queryIndividualInfo");
                mapHead.put("lang", IntererLanguageUtil.getCurrentDisplayLang());
                Map<String, String> mapBody = new HashMap<String, String>();
                mapBody.put("curPage", "1");
                mapBody.put("pageSize", "10");
                Map<String, Object> result = ReqeustParamUtils.getDefObjectRequestParams(mapHead, mapBody, false);
                return result;
            }
        };
        request.initHttpMode(547);
        request.requestData();
    }

    public static int parseAgencyLevel(String certification) {
        // Certification must not be null, because contains is called on it. Examples: "Gold VAP"
        // and "vap" give LEVEL_GENERAL, the second through equalsIgnoreCase; "Reseller" gives
        // LEVEL_SECONDARY. "Value Added Partner" needs its own equality test because it contains
        // neither substring.
        int agencyLevel = "Value Added Partner".equals(certification) 
                || "Distributor".equals(certification) || "VAP".equalsIgnoreCase(certification)
                || certification.contains("VAP") || certification.contains("Distributor") ?
                        LEVEL_GENERAL :
                        LEVEL_SECONDARY;
        return agencyLevel;
    }

    // 查询内部用户信息
    public static void queryInnerUserInfo(final Context context, final ProcessCallback callback) {
        // Outcomes reach onMethodEnd three ways: no argument when the response has no "result"
        // object, a filled EpUserInfo on success, and an EpUserInfo carrying only the dealer type
        // on request failure.
        if (callback != null) {
            callback.onMethodStart();
        }

        NetworkStringRequest request = new NetworkStringRequest(context, new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result) {
                JSONObject data = null;
                String imgUrl = "";
                String englishPartName = "";
                try {
                    JSONObject main = new JSONObject(result);
                    // Photo path and English company name sit at the top level beside "result",
                    // not inside it.
                    data = main.optJSONObject("result");
                    imgUrl = main.optString("imgPath", "");
                    englishPartName = main.isNull("englishPartName") ? ""
                            : main.optString("englishPartName");
                } catch (JSONException e) {
                    LogUtils.logError(TAG, e);
                } catch (Exception e) {
                    LogUtils.logError(TAG, e);
                }

                if (data == null) {
                    if (callback != null) {
                        callback.onMethodEnd();
                    }
                } else {
                    // The stored login response supplies fallback names. An empty stored value
                    // makes the JSONObject constructor throw, so loginJsonObj stays null and both
                    // fallbacks are skipped.
                    String loginResult = ConfigUtils.getCommentValue("login_result", "");
                    JSONObject loginJsonObj = null;

                    try {
                        loginJsonObj = new JSONObject(loginResult);
                    } catch (JSONException e) {
                        LogUtils.logError(TAG, e);
                    }

                    EpUserInfo uinfo = new EpUserInfo();
                    uinfo.setGeographyCountry(data.isNull("location_country") ? null
                            : data.optString("location_country"));
                    String lastName = data.isNull("last_Name") ? null : data.optString("last_Name");
                    String englishName = data.isNull("english_Name") ? null : data.optString("english_Name");
                    // 为了解决部分用户姓名为空的现象，做了兼容处理
                    if (TextUtils.isEmpty(lastName) && loginJsonObj != null) {
                        lastName = loginJsonObj.optString("userNameZH", "");
                    }
                    if (TextUtils.isEmpty(englishName) && loginJsonObj != null) {
                        englishName = loginJsonObj.optString("userNameEN", "");
                    }
                    // isChina() picks the Chinese or the English name. If the chosen one is still
                    // empty, the W3 account is used, and if that is null the name becomes "".
                    lastName = uinfo.isChina() ? lastName : englishName;
                    if (TextUtils.isEmpty(lastName)) {
                        lastName = data.isNull("w3Account") ? "" : data
                                .optString("w3Account");
                    }
                    uinfo.setUserName(lastName);
                    // The variable is reused for the company name: the server's "name" when
                    // isChina() holds, otherwise the top-level englishPartName.
                    lastName = uinfo.isChina() ? (data.isNull("name") ? null : data
                            .optString("name")) : englishPartName;
                    uinfo.setCompanyName(lastName);
                    uinfo.setDealersType("Distributor");
                    uinfo.setCapAddress(imgUrl);

                    if (callback != null) {
                        callback.onMethodEnd(uinfo);
                    }
                }
            }

            @Override
            public void onDualFail(String error) {
                // Even on failure the caller gets a non-null EpUserInfo with only the dealer type
                // set.
                EpUserInfo uinfo = new EpUserInfo();
                uinfo.setDealersType("Distributor");
                if (callback != null) {
                    callback.onMethodEnd(uinfo);
                }
            }
        }) {
            @Override
            protected String getHttpGetMethod() {
                // The employee number comes from the stored login name and goes into the query
                // string along with the display language.
                String empNo = ConfigUtils.getCommentValue("login_name", "");
                String urlSuffixStr = "services/userInfo/getUserInfoServer?full=1&lang="
                        + IntererLanguageUtil.getCurrentDisplayLang() + "&empNo=" + empNo;
                return urlSuffixStr;
            }
        };
        request.requestData();
    }

    public static void logoffW3Account(final ProcessCallback processCallback) {

        // Creating LoginHandler builds an Android Handler, so this method must run on a thread
        // with a Looper.
        LoginHandler loginHandler = new LoginHandler();
        loginHandler.logout(null, false, new IMBusAccessCallback.Stub() {
            @Override
            public void onResult(CallbackResults params) throws RemoteException {
                // Missing results and any code other than "200" both end with a no-argument
                // onMethodEnd, and services and cache are left as they were.
                if (null == params || params.getResults() == null || params.getResults().length == 0) {
                    if (processCallback != null) {
                        processCallback.onMethodEnd();
                    }
                    return;
                }

                @SuppressWarnings("unchecked")
                Map<String, String> map = (Map<String, String>) params.getResults()[0];
                String codes = map.get("code");
                String msg = map.get("msg");
                
                if ("200".equals(codes)) {
                    exitOtherService();
                } else {
                    if (processCallback != null) {
                        processCallback.onMethodEnd();
                    }
                }
            }

            private void exitOtherService() {
                // Each step starts inside the previous step's callback, whatever its result flag:
                // stop XMPP, then stop Baidu push, then open the login screen. onMethodEnd(true)
                // fires only at the end, just before the user cache is cleared and every activity
                // is finished.
                MessageBundleService.Proxy.asInterface().stopXmppServerAsync(new Callback<Void>() {
                    @Override
                    public void callResult(boolean result, Void value) {
                        IContainerBundleService.Proxy.asInterface().stopBaiduPushServerAsync(new Callback<Void>() {
                            @Override
                            public void callResult(boolean result, Void value) {
                                IContainerBundleService.Proxy.asInterface().startLoginActivityAsync(new Callback<Void>() {
                                    @Override
                                    public void callResult(boolean result, Void value) {
                                        if (processCallback != null) {
                                            processCallback.onMethodEnd(true);
                                        }
                                        AppPreferences.clearUserCache();
                                        ActivityMgr.getInstance().finishAllActivity();
                                    }
                                });
                            }
                        });
                    }

                });
            }
        });
    }
    
    public static void requestCountryInfo(Context context, final ProcessCallback callback) {
        if (callback != null) {
            callback.onMethodStart();
        }
        NetworkStringRequest request = new NetworkStringRequest(context, new NetworkCallBack() {
            @Override
            public void onDualSuccess(String response) {
                // The raw response is stored under a key derived from the user name, so
                // loadUserCountry can reuse it for the same user without a request.
                String cInfoKey = AppPreferences.getKeyWithHashUname("country_resp");
                ConfigUtils.setCommentValue(cInfoKey, response);
                extractAndSaveUserCountry(response);
                // Success ends with a no-argument onMethodEnd; failure passes the error string.
                if (callback != null) {
                    callback.onMethodEnd();
                }
            }
            @Override
            public void onDualFail(String error) {
                if (callback != null) {
                    callback.onMethodEnd(error);
                }
            }
        }) {
            @Override
            protected String getHttpGetMethod() {
                String urlSuffixStr = "services/customer/getCustomerScmServer";
                return urlSuffixStr;
            }
            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, String> mapXML = new HashMap<String, String>();
                mapXML.put("P_CATEGORY", "3");
                mapXML.put("REGION", "");
                mapXML.put("P_COUNTRY", "");
                mapXML.put("BSCMC", "");
                mapXML.put("P_PAGE_NUM", "20");
                mapXML.put("P_PAGE_CUR", "1");
                // The customer code is sent only for uniportal accounts and is empty otherwise;
                // the W3 account is always sent.
                mapXML.put("P_KHM", AppPreferences.isUniportalAccount() ? AppPreferences.getKHM() : "");
                mapXML.put("P_W3_ACCOUNT", AppPreferences.getLoginName());
                Map<String, Object> param = ReqeustParamUtils.buildHanaParamMap(mapXML, "getBaseInfo"); 
                return param;
            }
        };
        request.initHttpMode(547).requestData();
    }

    private static void extractAndSaveUserCountry(String response) {
        String country = "";
        // Any parse failure leaves country as "", and the preferences are still written below.
        try {
            String coreJson = JsonUtils.extractCoreJsonCarrier1(response);
            JSONObject jObj = new JSONObject(coreJson);
            country = jObj.optString("country", "");
        } catch (Exception e) {
            LogUtils.logWarn(TAG, e);
        }
        // Country "all" (any case) or any value containing "CN" marks login in China. For example
        // "CN" and "ALL" give true, while "DE" and "" give false.
        AppPreferences.setLoginInChina("all".equalsIgnoreCase(country) || country.contains("CN"));
        AppPreferences.saveUserCountry(country);
    }

    public static void loadUserCountry(Context context, ProcessCallback callback) {
        String cInfoKey = AppPreferences.getKeyWithHashUname("country_resp");
        String cInfoStr = ConfigUtils.getCommentValue(cInfoKey, "");
        // Cache first: with no stored response the network path runs, calling both onMethodStart
        // and onMethodEnd. A cached response is reapplied and only onMethodEnd is called.
        if (TextUtils.isEmpty(cInfoStr)) {
            requestCountryInfo(context, callback);
        } else {
            // 上次缓存的用户区域信息设置到AppPreferences中
            extractAndSaveUserCountry(cInfoStr);
            if (callback != null) {
                callback.onMethodEnd();
            }
        }
    }
}
