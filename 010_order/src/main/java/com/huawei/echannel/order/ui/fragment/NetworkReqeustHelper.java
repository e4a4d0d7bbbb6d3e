/*
 * Wraps a ready-made parameter map, a service path and a raw resource id into a one-off
 * NetworkStringRequest and starts it. The anonymous subclass only hands the captured values back
 * through the hooks the request reads, and the reply or error goes to the callback.
 */
package com.huawei.echannel.order.ui.fragment;

import android.content.Context;

import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;

import java.util.Map;

/**
 * <网络请求>
 */
public class NetworkReqeustHelper
{
    /**
     * POST 请求，参数直接是 Map<String,Object>，结果交给 callback
     */
    public static void onMethodPostRequest(final Context context, final Map<String, Object> param, final String method,
        final int rawid, NetworkCallBack callback)
    {
        NetworkStringRequest request = new NetworkStringRequest(context, callback)
        {
            @Override
            protected Map<String, Object> getBodyRequestParams()
            {
                return param;
            }
            
            @Override
            protected int getAssetTestFileID()
            {
                return rawid;
            }
            
            @Override
            protected String getHttpGetMethod()
            {
                return method;
            }
        };
        // Sends right away; the reply arrives later through callback rather than as a return
        // value.
        request.initHttpMode(547).requestData();
    }
}
