/*
 * Standalone entry point that runs one remote service query for a mail address and parses the
 * reply. main fixes the app id, token, environment and the authentication and service URLs, then
 * calls getMailAddress. getMailAddress obtains a ServiceCaller for those two URLs and calls the
 * mailAddress method of module hana.orderMobile.App with a one-entry search map. It returns the
 * raw XML, and main wraps that XML in an XmlData object without keeping the object.
 */
package com.huawei.echannel;

import com.huawei.echannel.utils.XmlData;
import com.huawei.it.common.action.hana.common.ServiceCaller;
import com.huawei.it.common.exception.ApplicationException;

import java.util.HashMap;
import java.util.Map;

public class MailAddress {

	public static void main(String args[]){
		
		String subServiceID = "";
		String token = "TOKEN_PLACEHOLDER";
		String appID = "APP_ID_PLACEHOLDER";
		String appName = "nextscm";
		String authURL = "http://auth-beta.example/umws4login/services/Authentication";
		String smpURL = "http://scm-dev.example/scm/scmservice/hanaservice/NextscmService";
		String env = "nkgdev2";
		
		// When the remote call fails this receives an empty string, and that empty string is what
		// XmlData is given.
		String taskOrderInfo = getMailAddress(appID, appName, token, subServiceID, env, authURL, smpURL);
		
		new XmlData(taskOrderInfo);
		
	}
	
	/**
	 * The result is the raw XML string from ServiceCaller.call. On ApplicationException the stack
	 * trace is printed and the initial empty string is returned, so callers cannot tell a failure
	 * from an empty reply.
	 */
	private static String getMailAddress(String appID, String appName, String token, String subServiceID, String env, String authURL, String smpURL){
		ServiceCaller sc = ServiceCaller.getInstance(authURL, smpURL);
		Map<String, Object> batchInfo = new HashMap<String, Object>();
		String batchmodule = "hana.orderMobile.App";
		String batchmethodName = "mailAddress";
		// 搜索条件
		batchInfo.put("P_W3_NUMBER", "x00000000");
		
		String batchresultXML = "";
		 
		try {
			// The call goes out with the login parameters plus the module name, method name and
			// search map built above. The order of the arguments must match the ServiceCaller.call
			// signature.
			batchresultXML = sc.call(appID, appName, token, subServiceID, env, batchmodule, batchmethodName, batchInfo);
		} catch (ApplicationException e) {
			e.printStackTrace();
		}
		
		return batchresultXML;
	}
}
