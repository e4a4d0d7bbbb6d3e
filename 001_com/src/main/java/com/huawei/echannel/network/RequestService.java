/*
 * Builds request URLs and request bodies for the supply service, and posts parameter maps through
 * the mjet HTTP layer. Every method reads the "environment_mode" setting, defaulting to "release",
 * except getPres1XMLParameter. The setting picks the service name suffix or the ENV value placed
 * in the body. The two post methods target different service families, isupply and visibility. The
 * static body builders wrap an object string in a fixed outer JSON structure.
 */
package com.huawei.echannel.network;

import android.content.Context;

import com.huawei.echannel.common.AppConfiguration;
import com.huawei.mjet.request.MPHttpConnectionRequest;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.ServiceUrl;

import java.util.Map;

public class RequestService {

	public static final String ISUPPLU_URL_DEV = "http://mobile-gateway.example/m/uniportal/service/MEAPRESTServlet?service=visibility_pres&method=postMap&rest/scmvisibiltyrestservice/security";

	public static final String ISUPPLU_URL_PRES = "http://mobile-gateway.example/m/uniportal/service/MEAPRESTServlet?service=isupply_pres_inv&method=postMap&rest/scmmobileinvservice/security";

	public static final String ISUPPLU_URL_UAT = "http://mobile-gateway.example/m/uniportal/service/MEAPRESTServlet?service=isupply_uat_inv&method=postMap&rest/scmmobileinvservice/security";

	public static final String ISUPPLU_URL_RELASE = "http://mobile-gateway.example/m/uniportal/service/MEAPRESTServlet?service=isupply_inv&method=postMap&rest/scmmobileinvservice/security";

	public static final String DEV = "_dev";

	public static final String PRES = "_pres";

	public static final String UAT = "_uat";

	public static final String NO_PRES = "pres";

	public static final String RELEASE = "release";

	/**
	 * Static and set by each constructor call, so all instances and later posts use the context
	 * passed most recently.
	 */
	private static Context context;

	public RequestService(Context context) {
		RequestService.context = context;
	}

	/**
	 * 返回服务器返回结果
	 * 
	 * @param parameterHashMap
	 *            请求的参数
	 * @return 返回字符串
	 */
	public String exectutePostResult(Map<String, String> parameterHashMap) {
		// The setting is matched against "uat", "_dev", "_pres" and "release", with the underscore
		// included for dev and pres.
		String environResult = AppConfiguration.getInstance().getValueFromIsupply(
				"environment_mode", RELEASE);
		String config = "";
		// This check is separate from the chain below, which matches nothing for "uat", so the
		// "_uat" suffix stays.
		if ("uat".equals(environResult)) {
			config = UAT;
		}

		// Traced results: "_dev" gives "isupply_dev_inv", "release" or any unmatched value gives
		// "isupply_inv".
		if (DEV.equals(environResult)) {
			config = DEV;
		} else if (PRES.equals(environResult)) {
			config = PRES;
		} else if (RELEASE.equals(environResult)) {
			config = "";
		}
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(ServiceUrl.getProxy(context));
		stringBuffer.append("/m/uniportal/service/MEAPRESTServlet?");
		stringBuffer.append("service=");
		stringBuffer.append("isupply");
		stringBuffer.append(config);
		stringBuffer.append("_inv");
		stringBuffer.append("&method=postMap&rest/scmmobileinvservice/security");
		// The posted body is exactly the given map; the reply text is returned without any check
		// of the HTTP result.
		MPHttpResult httpResults = MPHttpConnectionRequest.requestPost(context, stringBuffer.toString(),
				parameterHashMap, null, 2, 25000, 5000);
		return httpResults.getResult();
	}

	/**
	 * 返回服务器返回结果
	 * 
	 * @param parameterHashMap
	 *            请求的参数
	 * @return 返回字符串
	 */
	public String exectutePostResult2(Map<String, String> parameterHashMap) {
		String environResult = AppConfiguration.getInstance().getValueFromIsupply(
				"environment_mode", RELEASE);
		String config = "";
		// In this family "uat" maps to the "_pres" suffix, giving service "visibility_pres".
		if ("uat".equals(environResult)) {
			config = PRES;
		}

		if (DEV.equals(environResult)) {
			config = DEV;
		} else if (PRES.equals(environResult)) {
			config = PRES;
		} else if (RELEASE.equals(environResult)) {
			// Release adds "_pro", giving "visibility_pro"; an unmatched value leaves no suffix,
			// giving plain "visibility".
			config = "_pro";
		}
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(ServiceUrl.getProxy(context));
		stringBuffer.append("/m/uniportal/service/MEAPRESTServlet?");
		stringBuffer.append("service=");
		stringBuffer.append("visibility");
		stringBuffer.append(config);
		stringBuffer.append("&method=postMap&rest/scmvisibiltyrestservice/security");
		MPHttpResult httpResults = MPHttpConnectionRequest.requestPost(context, stringBuffer.toString(),
				parameterHashMap, null, 2, 25000, 5000);
		return httpResults.getResult();
	}

	/**
	 * Wraps voString into a JSON array text of the form [{"BO":[voString], "INFO":[{...}]}].
	 * voString is inserted without escaping, so it must already be valid JSON object text.
	 */
	public static String getXMLParameter(String voString) {
		String environResult = AppConfiguration.getInstance().getValueFromIsupply(
				"environment_mode", RELEASE);
		// Release becomes "pro", so ENV reads "nkgpro2"; other values go in as stored, e.g. "uat"
		// gives "nkguat2".
		if (RELEASE.equals(environResult)) {
			environResult = "pro";
		}
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("[{\"BO\":[");
		stringBuffer.append(voString);
		stringBuffer.append("], \"INFO\":[{\"SUBAPPNAME\":\"applicationconfigwebApp\",\"ENV\":\"nkg");
		stringBuffer.append(environResult);
		stringBuffer.append("2\", \"APPIDENTIFY\":\"applicationconfig\", \"APPNAME\":\"nextscm\", \"LANG\":\"zh\", \"USERID\":\"ant\"}]}]");
		return stringBuffer.toString();
	}

	public static String getXMLParameter2(String voString) {
		String environResult = AppConfiguration.getInstance().getValueFromIsupply(
				"environment_mode", RELEASE);
		// Unlike getXMLParameter, release inserts nothing, so ENV reads "nkg2".
		if (RELEASE.equals(environResult)) {
			environResult = "";
		}
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("[{\"BO\":[");
		stringBuffer.append(voString);
		stringBuffer.append("], \"INFO\":[{\"SUBAPPNAME\":\"applicationconfigwebApp\",\"ENV\":\"nkg");
		stringBuffer.append(environResult);
		stringBuffer.append("2\", \"APPIDENTIFY\":\"applicationconfig\", \"APPNAME\":\"nextscm\", \"LANG\":\"zh\", \"USERID\":\"ant\"}]}]");
		return stringBuffer.toString();
	}

	/**
	 * Same wrapper with ENV fixed at "nkgpres1", ignoring the configured mode.
	 */
	public static String getPres1XMLParameter(String voString) {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("[{\"BO\":[");
		stringBuffer.append(voString);
		stringBuffer.append("], \"INFO\":[{\"SUBAPPNAME\":\"applicationconfigwebApp\",\"ENV\":\"nkg");
		stringBuffer.append("pres1\", \"APPIDENTIFY\":\"applicationconfig\", \"APPNAME\":\"nextscm\", \"LANG\":\"zh\", \"USERID\":\"ant\"}]}]");
		return stringBuffer.toString();
	}

	/**
	 * Here ENV is the whole value, with no "nkg" prefix or "2" suffix added around it.
	 */
	public static String getSCMXMLParameter(String voString) {
		String environResult = AppConfiguration.getInstance().getValueFromIsupply(
				"environment_mode", RELEASE);
		// "uat" becomes "nkgpres1" and release becomes "nkgpro2"; any other value is used
		// unchanged, e.g. "_dev" stays "_dev".
		if ("uat".equals(environResult)) {
			environResult = "nkgpres1";
		}
		else if (RELEASE.equals(environResult)) {
			environResult = "nkgpro2";
		}
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("[{\"BO\":[");
		stringBuffer.append(voString);
		stringBuffer.append("], \"INFO\":[{\"SUBAPPNAME\":\"applicationconfigwebApp\",\"ENV\":\"");
		stringBuffer.append(environResult);
		stringBuffer.append("\", \"APPIDENTIFY\":\"applicationconfig\", \"APPNAME\":\"nextscm\", \"LANG\":\"zh\", \"USERID\":\"ant\"}]}]");
		return stringBuffer.toString();
	}

	public static String getSCMMethod() {
		StringBuffer method = new StringBuffer("isupply");
		String mode_env = AppConfiguration.getInstance().getValueFromIsupply(
				"environment_mode", RELEASE);
		// Release gives "isupply_inv"; every other mode, "uat" included, gives "isupply_pres_inv".
		if ("release".equals(mode_env)) {
			method.append("");
		} else {
			method.append("_pres");
		}
		method.append("_inv");
		return method.toString();
	}

}
