/*
 * Sends two kinds of request through NetworkStringRequest. The user info call puts the given
 * parameters into the query string of a fixed path. The contract call posts to a fixed path with
 * one msg entry, built from a header that names lepusContractService, the method and the current
 * display language, together with the business body. Both calls attach an optional loading dialog
 * and start the request only after the mode and the dialog are set.
 */
package com.huawei.echannel.orderquery.request;

import android.content.Context;
import android.net.Uri;

import com.huawei.echannel.orderquery.ui.widget.LoadingDialog;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;

import java.util.Map;

/**
 * 公共请求：按工号查人员信息（services/userInfo/getUserInfoServer，参数在查询串里）；
 * 合同服务 lepusContractService 的方法（services/contract/businessVisibleServer，POST 报文 msg）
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
                // Keys and values are percent-encoded. A builder holding only query parameters
                // produces a string that starts with "?", so empNo=1 and lang=en give
                // "?empNo=1&lang=en" after the path.
                Uri.Builder query = new Uri.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    query.appendQueryParameter(e.getKey(), e.getValue());
                }
                return "services/userInfo/getUserInfoServer" + query.build().toString();
            }
        };
        // 0 keeps the request's own default mode; any other value is passed to initHttpMode.
        if (httpMode != 0) {
            request.initHttpMode(httpMode);
        }
        // A null dialog means no loading indicator is shown for this request.
        request.setLoadingDialog(showLoading ? new LoadingDialog(context) : null);
        request.requestData();
    }

    /**
     * 调用 lepusContractService 的 method，body 为业务参数（curPage/pageSize 为分页）
     */
    public static void onLepusRequest(Context context, final String method, final Map<String, String> body,
            NetworkCallBack callBack, boolean showLoading) {
        NetworkStringRequest request = new NetworkStringRequest(context, callBack) {
            @Override
            protected String getHttpGetMethod() {
                return "services/contract/businessVisibleServer";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, String> head = ReqeustParamUtils.getDefaultHeadParams("lepusContractService", method,
                        IntererLanguageUtil.getCurrentDisplayLang());
                // Starts from the base class's body parameters and adds msg to them, so the other
                // base entries are still sent.
                Map<String, Object> param = super.getBodyRequestParams();
                // Only the msg entry of the combined head and body is sent; any other entries that
                // getRequestParams returns are dropped.
                param.put("msg", ReqeustParamUtils.getRequestParams(head, body).get("msg"));
                return param;
            }
        };
        // Fixed mode for the contract call. It is set before requestData so that it applies to
        // this request.
        request.initHttpMode(547);
        request.setLoadingDialog(showLoading ? new LoadingDialog(context) : null);
        request.requestData();
    }
}
