package com.huawei.echannel.orderquery.request;

import android.content.Context;
import android.net.Uri;

import com.huawei.echannel.orderquery.ui.widget.LoadingDialog;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;

import java.util.Map;

/**
 * 公共请求：按工号查人员信息（services/userInfo/getUserInfoServer，参数在查询串里）
 */
public final class NetworkReqeustHelper {

    private NetworkReqeustHelper() {
    }

    /**
     * @param params   empNo、lang、full
     * @param httpMode 请求方式，0 为默认的 GET
     * @param showLoading 请求时是否显示加载框
     */
    public static void onHttpGetUserInfoRequest(Context context, final Map<String, String> params, int httpMode,
            NetworkCallBack callBack, boolean showLoading) {
        NetworkStringRequest request = new NetworkStringRequest(context, callBack) {
            @Override
            protected String getHttpGetMethod() {
                Uri.Builder query = new Uri.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    query.appendQueryParameter(e.getKey(), e.getValue());
                }
                return "services/userInfo/getUserInfoServer" + query.build().toString();
            }
        };
        if (httpMode != 0) {
            request.initHttpMode(httpMode);
        }
        request.setLoadingDialog(showLoading ? new LoadingDialog(context) : null);
        request.requestData();
    }
}
