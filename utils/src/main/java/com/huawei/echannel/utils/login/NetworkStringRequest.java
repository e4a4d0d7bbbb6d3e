package com.huawei.echannel.utils.login;

import android.content.Context;

/**
 * 返回文本的网络请求：子类给出 getHttpGetMethod / getBodyRequestParams，结果交给 NetworkCallBack。
 */
public class NetworkStringRequest extends BaseNetworkRequest<String> {

    private NetworkCallBack mCallBack;

    public NetworkStringRequest(Context context) {
        super(context);
    }

    public NetworkStringRequest(Context context, NetworkCallBack callBack) {
        super(context);
        this.mCallBack = callBack;
    }

    public void setNetworkCallBack(NetworkCallBack callBack) {
        this.mCallBack = callBack;
    }

    @Override
    protected int getAssetTestFileID() {
        return ASSET_FILE_NONE;
    }

    /**
     * HTTP_SUCCESS goes to onDualSuccess, anything else to onDualFail; the text is returned
     * either way, so syncRequestData works without a callback.
     */
    @Override
    protected String parseRequestData(String res, int status) {
        if (mCallBack != null) {
            if (status == HTTP_SUCCESS) {
                mCallBack.onDualSuccess(res);
            } else {
                mCallBack.onDualFail(res);
            }
        }
        return res;
    }
}
