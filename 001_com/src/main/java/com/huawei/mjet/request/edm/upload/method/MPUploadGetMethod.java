/*
 * Configures a GET request used by the upload flow. After the parent's connection setup it accepts
 * gzip, deflate and sdch encoding, sends a multipart/form-data Content-Type carrying a
 * per-instance boundary, and asks for JSON. Opening the connection defers entirely to the parent,
 * with nothing written to the body.
 */
package com.huawei.mjet.request.edm.upload.method;

import android.content.Context;

import com.huawei.mjet.request.edm.method.MPEDMGetMethod;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

/**
 * 上传时使用的HTTP GET请求方法类.
 */
public class MPUploadGetMethod extends MPEDMGetMethod {

	/**
	 * Built once per instance from the current time in milliseconds, so each method object
	 * advertises its own boundary.
	 */
	private String BOUNDARY = "---------" + System.currentTimeMillis() + "--";

	/**
	 * 上传文档Method，GET类型.
	 * @param context Android系统上下文
	 * @param url 文档请求地址
	 * @param params 请求参数对象
	 * @param soaToken Soa-Token
	 */
	public MPUploadGetMethod(Context context, String url
			, Object params, String soaToken) {
		super(context, url, params, soaToken);
	}

	/**
	 * 上传文档Method，GET类型.
	 * @param context Android系统上下文
	 * @param url 文档请求地址
	 * @param soaToken Soa-Token
	 */
	public MPUploadGetMethod(Context context, String url
			, String soaToken) {
		super(context, url, soaToken);
	}

	@Override
	protected void setHttpURLConnectionParams(HttpURLConnection httpURLConnection
			) throws ProtocolException, IOException {
		
		// The parent runs first, so the setRequestProperty calls below replace any value it set
		// for the same header names.
		super.setHttpURLConnectionParams(httpURLConnection);
		
		// 接收的数据进行压缩处理
		httpURLConnection.setRequestProperty("Accept-Encoding",
				"gzip,deflate,sdch");
		// 文档为分段传输，Content-Type特殊处理
		httpURLConnection.setRequestProperty("Content-Type",
				"multipart/form-data; boundary=" + BOUNDARY);
		// 接收的内容格式为JSon格式
		httpURLConnection.setRequestProperty("Accept", "application/json");
	}

	@Override
	protected HttpURLConnection openHttpUrlConnection(String requestURL) throws IOException,
			KeyManagementException, NoSuchAlgorithmException {
		this.getRequestParams();

		/** GET请求方式，不存在要写入流的处理等. */
		return super.openHttpUrlConnection(requestURL);
	}

}
