/*
 * Static helpers for the current user's profile and country. Each network helper builds an
 * anonymous NetworkStringRequest: its overrides supply the path and body, and its NetworkCallBack
 * turns the response into a ProcessCallback result. onMethodStart is called before the request and
 * an onMethodEnd variant after it. The inner and outer user queries produce EpUserInfo. Logoff
 * goes through LoginHandler.logout and, on success, stops services in sequence. The country
 * helpers cache the raw country response per user and derive the China flag and the stored country
 * from it.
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

public class UserHelper {
	private static final String TAG = "UserHelper";

	public static final int LEVEL_SECONDARY = 1 ;
	
	public static final int LEVEL_GENERAL = 0 ;

	/**
	 *
	 * @param certification 表示代理商或经销商的认证信息
	 * @return VAP 或 Distributor 时为 LEVEL_GENERAL，否则为 LEVEL_SECONDARY
	 */
	public static int parseAgencyLevel(String certification) {
        // certification must not be null, since contains is called once the equality checks fail.
        // "vap" matches case-insensitively and "Gold VAP" contains "VAP", so both give 0
        // (LEVEL_GENERAL), while "Silver Partner" gives 1 (LEVEL_SECONDARY). The contains checks
        // are case-sensitive, so "gold vap" gives 1.
        if("Value Added Partner".equals(certification)
                || "Distributor".equals(certification)
                || "VAP".equalsIgnoreCase(certification)
                || certification.contains("VAP")
                || certification.contains("Distributor")){
            return 0 ;
        }else{
            return 1 ;
        }
	}

	/**
	 * 查询内部用户信息
	 * @param context
	 * @param callback
	 */
	public static void queryInnerUserInfo(final Context context, final ProcessCallback callback){
		// onMethodStart fires before the request, and each branch of the callbacks below ends with
		// an onMethodEnd call.
		if(callback != null){
			callback.onMethodStart() ; 
		}
		final NetworkStringRequest stringRequest
				= new NetworkStringRequest(context
                    , new NetworkCallBack() {
			@Override
			public void onDualSuccess(String json) {
				// imgPath and englishPartName are read from the top-level object, not from result.
				// A parse failure leaves resultObj null, which ends the call with no user info.
				JSONObject resultObj = null ;
				String imgUrl = "";
				String s = "" ;
				try {
					JSONObject jsObj = new JSONObject(json) ;
					resultObj = jsObj.optJSONObject("result");
					imgUrl = jsObj.optString("imgPath", "");
					s = jsObj.isNull("englishPartName") ? "" : jsObj.optString("englishPartName");
				}catch (JSONException je){
					LogUtils.logError(TAG, je);
				}catch (Exception e){
					LogUtils.logError(TAG, e);
				}
				if(resultObj == null){
					if(callback != null){
						callback.onMethodEnd();
					}
				}else{
					// The cached login response supplies fallback names. If it is absent, the
					// empty default makes new JSONObject throw, so loginJsonObj stays null and no
					// fallback is applied.
					String logResult = ConfigUtils.getCommentValue("login_result", "");
					JSONObject loginJsonObj = null ;
					try {
						loginJsonObj = new JSONObject(logResult) ;
					} catch (JSONException e) {
						LogUtils.logError(TAG, e);
					}

					EpUserInfo uinfo = new EpUserInfo() ;
					uinfo.setGeographyCountry(resultObj.isNull("location_country") ? null
                            : resultObj.optString("location_country"));
					String userName = null;

					String last_Name = resultObj.isNull("last_Name") ? null : resultObj.optString("last_Name") ;
					String english_Name = resultObj.isNull("english_Name") ? null : resultObj.optString("english_Name") ;

					String szNameZH = last_Name ;
					String userNameEN = english_Name ;

					if(TextUtils.isEmpty(last_Name) && loginJsonObj != null){
						szNameZH = loginJsonObj.optString("userNameZH" , "");
					}
					if(TextUtils.isEmpty(english_Name)&& loginJsonObj != null){
						userNameEN = loginJsonObj.optString("userNameEN" , "");
					}

					// Trace: in the China case, with last_Name null and an empty cached
					// userNameZH, userName is empty. It then falls back to w3Account, or to ""
					// when that is null.
					if(uinfo.isChina()){
						// 中国地区用户
						userName = szNameZH;
					}else{
						userName = userNameEN;
					}
					if(TextUtils.isEmpty(userName)){
						userName = resultObj.isNull("w3Account") ? "" : resultObj.optString("w3Account");
					}

					uinfo.setUserName(userName);
					String company_name = null ;
					// The company name comes from result.name in the China case and from the
					// top-level englishPartName otherwise.
					if(uinfo.isChina()){
						company_name = resultObj.isNull("name") ? null : resultObj.optString("name");
					}else{
						company_name = s ;
					}

					uinfo.setCompanyName(company_name);
					uinfo.setDealersType("Distributor");
					uinfo.setCapAddress(imgUrl);
					if(callback != null){
						callback.onMethodEnd(uinfo);
					}
				}
			}

			// A failed request still ends with an EpUserInfo whose only field set here is dealers
			// type "Distributor", so callers get the same result type as on success.
			@Override
			public void onDualFail(String errMsg) {
				// 请求失败时，也回调默认的用户信息
				EpUserInfo uinfo = new EpUserInfo();
				uinfo.setDealersType("Distributor");
				if(callback != null){
					callback.onMethodEnd(uinfo);
				}
			}
		}){

			@Override
			protected String getHttpGetMethod() {

				// The relative path carries the stored login_name as empNo, along with the current
				// display language.
				String loginName = ConfigUtils.getCommentValue("login_name" , "");
				String urlSuffixStr = "services/userInfo/getUserInfoServer?full=1&lang="
                        + IntererLanguageUtil.getCurrentDisplayLang() +
						"&empNo=" + loginName ;
				return urlSuffixStr ;
			}
		} ;
		stringRequest.requestData() ;

	}

	/**
	 * 查询外部用户信息
	 * @param context
	 * @param callback
	 */
	public static void queryEpOuterUserInfo(Context context, final ProcessCallback callback){
		if(callback != null){
			callback.onMethodStart() ;
		}
		final NetworkStringRequest stringRequest
				= new NetworkStringRequest(context
                    , new NetworkCallBack() {
			@Override
			public void onDualSuccess(String json) {
				// If result is missing, optString throws NullPointerException, which the second
				// catch handles. coreJson then stays null when it is handed to parseJson2Object.
				String coreJson = null;
				try {
					JSONObject jsObj = new JSONObject(json) ;
					JSONObject resultObj =  jsObj.optJSONObject("result");
					coreJson = resultObj.optString("resultMsg");
				}catch (JSONException je){
					LogUtils.logError(TAG, je);
				}catch (Exception e){
					LogUtils.logError(TAG, e);
				}
				EpUserInfo userInfo = JsonUtils.parseJson2Object(coreJson
						, EpUserInfo.class);
				if(callback != null){
					callback.onMethodEnd(userInfo);
				}
			}

			@Override
			public void onDualFail(String errMsg) {
				// Failure passes the error string to onMethodEnd rather than an EpUserInfo, so
				// callers must tell the two apart.
				if(callback != null){
					callback.onMethodEnd(errMsg);
				}
			}
		}) {

			@Override
			protected String getHttpGetMethod() {
				return "services/contract/businessVisibleServer";
			}

			@Override
			protected Map<String, Object> getBodyRequestParams() {

				// The header names the remote service and method, and the body asks for the first
				// page of up to 10 records.
				Map<String , String> mapHead = new HashMap<String , String>() ;
				mapHead.put("serviceName" , "lepusContractService");
				mapHead.put("serviceMethod" , "queryIndividualInfo");
				mapHead.put("lang" , IntererLanguageUtil.getCurrentDisplayLang());
				Map<String , String> mapBody = new HashMap<String , String>() ;
				mapBody.put("curPage" , "1");
				mapBody.put("pageSize" , "10");
                return ReqeustParamUtils.getDefObjectRequestParams(mapHead , mapBody , false) ;
			}
		} ;
		stringRequest.initHttpMode(547) ;
		stringRequest.requestData() ;
	}

	/**
	 * 注销 W3 登录
	 * @param processCallback
	 */
	public static void logoffW3Account(final ProcessCallback processCallback){
		// A fresh LoginHandler is enough, because logout uses none of its fields. No Void callback
		// is passed, toLoginView is false, and the outcome is handled by the binder below.
		LoginHandler loginHandler = new LoginHandler() ;
		loginHandler.logout(null , false , new IMBusAccessCallback.Stub() {
			@SuppressWarnings("unchecked")
			@Override
			public void onResult(final CallbackResults result) throws RemoteException {
				if (result != null && result.getResults() != null
						&& result.getResults().length != 0) {
					Map<String, String> map = (Map<String, String>) result
							.getResults()[0];
					final String code = map.get("code");
					final String msg = map.get("msg");
					// Only code "200" starts the shutdown chain. Any other code, or an empty
					// result, ends with onMethodEnd() and leaves services and the user cache
					// untouched.
					if ("200".equals(code)) {
						exitOtherService() ;
					}else{
						if(processCallback != null){
							processCallback.onMethodEnd() ;
						}
					}
				}else{
					if(processCallback != null){
						processCallback.onMethodEnd() ;
					}
				}
			}

			// Each step starts only inside the previous step's callback, and each ignores the
			// success flag. So the XMPP stop, the push stop and the login-screen launch run
			// strictly in that order, even when a step fails.
			private void exitOtherService() {
				// step1. 注销团信register之类
				MessageBundleService
						.Proxy
						.asInterface()
						.stopXmppServerAsync(new Callback<Void>() {
							@Override
							public void callResult(boolean success, Void arg1) {
								// step2. 注销百度推送
								IContainerBundleService
										.Proxy
										.asInterface()
										.stopBaiduPushServerAsync(new Callback<Void>() {
											@Override
											public void callResult(boolean success, Void arg1) {
												// step3. 启动登录界面
												IContainerBundleService
														.Proxy
														.asInterface()
														.startLoginActivityAsync(new Callback<Void>() {
															@Override
															public void callResult(boolean success, Void arg1) {
																// Success is reported before the user cache is
																// cleared and all activities are finished.
																if (processCallback != null) {
																	processCallback.onMethodEnd(true);
																}
																//清除 缓存
																AppPreferences.clearUserCache();
																// step4. 关闭当前界面
																ActivityMgr
																		.getInstance()
																		.finishAllActivity();
															}
														});
											}
										});
							}
						});
			}

		}) ;
	}

	/**
	 * begin CountryInfo save module
	 */
	public static void requestCountryInfo(Context context, final ProcessCallback callback){
		if(callback != null){
			callback.onMethodStart() ;
		}
		NetworkStringRequest networkStringRequest = new NetworkStringRequest(context, new NetworkCallBack() {
			@Override
			public void onDualSuccess(String response) {
				// The raw response is cached under a key derived from the user name, and
				// loadUserCountry reads that same key, so later loads skip the network. On failure
				// nothing is cached, so the next load requests again.
				String cInfoKey = AppPreferences.getKeyWithHashUname("country_resp");
				ConfigUtils.setCommentValue(cInfoKey, response);
				// 从cInfo中提取信息，并保存到本地
				extractAndSaveUserCountry(response);
				if( callback != null ){
					callback.onMethodEnd();
				}

			}

			@Override
			public void onDualFail(String s) {
				if( callback != null ){
					callback.onMethodEnd(s);
				}
			}
		}){

			@Override
			protected String getHttpGetMethod() {
				return "services/customer/getCustomerScmServer" ;
			}

			@Override
			protected Map<String, Object> getBodyRequestParams() {
				Map<String, String> mapXML = new HashMap<String, String>();

				// This is a fixed query for the first page of 20 records with empty region and
				// country. The account filter P_KHM is filled only for Uniportal accounts.
				mapXML.put("P_CATEGORY", "3");

				mapXML.put("REGION", "");
				mapXML.put("P_COUNTRY", "");

				mapXML.put("BSCMC", ""); // 渠道商名称  可为空
				mapXML.put("P_PAGE_NUM", "20"); // 每页显示的记录数
				mapXML.put("P_PAGE_CUR", "1"); // 显示第几页的数据

				mapXML.put("P_KHM", AppPreferences.isUniportalAccount() ? AppPreferences.getKHM() : ""); // 根据用户角色，传相应数据

				mapXML.put("P_W3_ACCOUNT", AppPreferences.getLoginName());
				Map<String, Object> param = ReqeustParamUtils.buildHanaParamMap(mapXML, "getBaseInfo");
				return param;
			}
		};
		networkStringRequest.initHttpMode(547).requestData();

	}

	/**
	 * Any parse failure leaves country empty, which saves an empty country and sets login-in-China
	 * to false. "ALL" gives true through equalsIgnoreCase, and a value containing "CN" gives true.
	 * "cn" gives false because contains is case-sensitive.
	 */
	private static void extractAndSaveUserCountry(String response) {
		String country = "";
		try {
			// 从cInfo中提取正确的json数据
			String coreJson = JsonUtils.extractCoreJsonCarrier1(response);
			JSONObject jsonObject = new JSONObject(coreJson);
			country = jsonObject.optString("country", "");
		} catch (Exception e) {
			LogUtils.logWarn(TAG, e);
		}

		// 保存此值
		AppPreferences.setLoginInChina("all".equalsIgnoreCase(country)
				|| country.contains("CN")
		);

		AppPreferences.saveUserCountry(country);
	}

	/**
	 * request country info if nothing is cached, otherwise read the cached country value and set it to AppPreferences
	 *
	 * @param context
	 * @param callback
	 */
	public static void loadUserCountry(Context context , final ProcessCallback callback){
		// The cached path calls onMethodEnd without onMethodStart, unlike requestCountryInfo,
		// which calls both. An empty cached string counts as not cached and triggers a request.
		String cInfoKey = AppPreferences.getKeyWithHashUname("country_resp");
		String cInfoStr = ConfigUtils.getCommentValue(cInfoKey, "");
		if(TextUtils.isEmpty(cInfoStr)){
			requestCountryInfo(context , callback) ;
		}else {
			extractAndSaveUserCountry(cInfoStr);
			if( callback != null ){
				callback.onMethodEnd();
			}
		}
	}

	/**
	 * end CountryInfo save module
	 */
}
