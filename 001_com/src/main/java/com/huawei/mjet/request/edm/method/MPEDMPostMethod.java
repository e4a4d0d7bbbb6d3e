/*
 * Sends a POST request that carries its authentication in headers. After the parent's connection
 * setup it adds keep-alive and charset headers, plus the phone uid and the SOA token, both passed
 * through MPEdmEncodeTool.getEdmAESEncryptStr, and it answers false to isEncryptRequest.
 */
package com.huawei.mjet.request.edm.method;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.mjet.request.edm.utils.MPEdmEncodeTool;
import com.huawei.mjet.request.method.MPPostMethod;
import com.huawei.mjet.utility.Commons;
import com.huawei.mjet.utility.LogTools;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * EDM专用post的封装类<br/>
 * token的传递方式为header
 * 
 */
public class MPEDMPostMethod extends MPPostMethod {
	private String soaToken = null;
	
	public MPEDMPostMethod(Context context, String url, String token) {
		super(context, url);
		soaToken = token;
	}

	public MPEDMPostMethod(Context context, String url, Object params, String token) {
		super(context, url, params);
		soaToken = token;
	}
	
	@Override
	protected void setHttpURLConnectionParams(HttpURLConnection con)
			throws IOException {
		// Parent setup runs first, so these extra headers are added to the connection it has
		// prepared.
		super.setHttpURLConnectionParams(con);
		con.setRequestProperty("Connection", "Keep-Alive");
		con.setRequestProperty("Charsert", "UTF-8");

		// 请求头加入token认证
		String uid = MPEdmEncodeTool.getEdmAESEncryptStr(Commons.getPhoneUid(getContext()));
		con.setRequestProperty("Hw-Imei-Number" , uid);
		// A null or empty token does not stop the request: only the uid header is sent, and the
		// empty token is logged.
		if (!TextUtils.isEmpty(soaToken)) {
			con.setRequestProperty("Hw-Soa-Token", MPEdmEncodeTool.getEdmAESEncryptStr(soaToken));
		} else {
			LogTools.e(LOG_TAG,"[Method:setHttpURLConnectionParams] soaToken is empty...");
		}
	}
	
	/**
	 * 此处不需要再加密
	 */
	@Override
	public boolean isEncryptRequest() {
		// Each header value is already encoded above, so this returns false for the request as a
		// whole.
		return false;
	}
}
