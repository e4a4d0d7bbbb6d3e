/*
 * Callback pair that receives either a JSON result or an error message.
 */
package com.huawei.echannel.network.isupplyreqeust;

import org.json.JSONObject;

public interface OnOrderRequest {
    void onRequestSuccess(JSONObject object);
    void onRequestFail(String errorMsg);
}
