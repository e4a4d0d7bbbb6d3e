// Stands in for the MJet SDK's MPHttpResult (status code, body text, JSON body and headers of a reply).
package com.huawei.mjet.request.receiver;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MPHttpResult {
	private int responseCode;
	private String result;
	private JSONObject jsonResult;
	private Map<String, List<String>> headers;

	/** HTTP status of the reply, or an MPErrorMsgEnum code when no reply came. */
	public int getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(int responseCode) {
		this.responseCode = responseCode;
	}

	/** The body text, or the error text when the request failed. */
	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	/** The body as a JSON object, null when it is not one. */
	public JSONObject getJSONResult() {
		return jsonResult;
	}

	public void setJSONResult(JSONObject jsonResult) {
		this.jsonResult = jsonResult;
	}

	public Map<String, List<String>> getHeaders() {
		return headers;
	}

	public void setHeaders(Map<String, List<String>> headers) {
		this.headers = headers;
	}

	@Override
	public String toString() {
		return "MPHttpResult[" + responseCode + "] " + result;
	}
}
