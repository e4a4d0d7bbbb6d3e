/*
 * Packs the maps from getHeadRequestParams and getBodyRequestParams into one JSON object and sends
 * it as a single form field named msg. Body values go in as keyed parameters, or as a plain list
 * of values when isBodyListParam returns true.
 */
package com.huawei.echannel.network.isupplyreqeust.response;

import android.content.Context;

import com.huawei.echannel.network.isupplyreqeust.refresh.holder.PullToRefreshBaseHolder;
import com.huawei.echannel.network.request.RequestParams;
import com.huawei.mjet.utility.LogTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PullToRefreshOrderRequest2 extends PullToRefreshOrderRequest {
	 private final static String TAG = PullToRefreshOrderRequest2.class.getSimpleName();

	public PullToRefreshOrderRequest2(Context context,PullToRefreshBaseHolder holder) {
		super(context,holder);
	}
	
	/**
     * 总的请求参数，包含头参数以及body 
     */
	@Override
	protected Map<String, String> getTotolRequestParams() {
		
		Map<String, String> headParams = getHeadRequestParams();
		Map<String, String> bodyParams = getBodyRequestParams();
		
		JSONObject jsonObject = new JSONObject();
		
		// A null or empty head map leaves the head key out. If both maps are empty, msg is just
		// {}.
		if (headParams != null && !headParams.isEmpty()) {
			
			try {
			    jsonObject.put("head", new JSONObject(headParams));
			} catch (JSONException e) {
				// On failure the error is only logged at debug level, and the request goes out
				// without a head.
				LogTools.d(TAG,"build head param error", e);
			}
		}
		
		if (bodyParams != null && !bodyParams.isEmpty()) {
			
			try {
				
				// In list mode the map keys are dropped and only the values are sent, in the map's
				// iteration order.
				if (!isBodyListParam()) {
					
					jsonObject.put("body", RequestParams.buildBodyParams(bodyParams,true));
					
				} else {
					
					jsonObject.put("body", RequestParams.buildBodyParams(new ArrayList<String>(bodyParams.values())));
				}

			} catch (JSONException e) {
				LogTools.d(TAG,"build body param error", e);
			}
		}
		
		Map<String, String> totalParams = new HashMap<String, String>();
		totalParams.put("msg", jsonObject.toString());
		
		return totalParams;
		
	}

}
