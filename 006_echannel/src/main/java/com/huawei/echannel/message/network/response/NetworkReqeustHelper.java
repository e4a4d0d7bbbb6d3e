/*
 * Static builders for the plugin's network calls. Each call is an anonymous NetworkStringRequest
 * whose overrides supply the request path, the body parameters and a test asset id, and each
 * request is then passed through send. Contract-service calls are POSTs whose body joins a default
 * head with the caller's map. SCM calls are POSTs that wrap a value object as JSON inside an xml
 * parameter. User-info and other calls are GETs whose query string is already part of the method
 * path. parseScmBo and parseResult unpack the replies, while results reach the caller through the
 * NetworkCallBack it passes.
 */
package com.huawei.echannel.message.network.response;

import android.content.Context;
import android.net.Uri;

import com.huawei.echannel.message.network.RequestService;
import com.huawei.echannel.message.ui.widget.LoadingDialog;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本插件的网络请求：合同服务（lepusContractService）的 POST、用户信息和其它 GET
 */
public final class NetworkReqeustHelper {

    private static final String TAG = "NetworkReqeustHelper";

    private NetworkReqeustHelper() {
    }

    /**
     * The loading dialog and HTTP mode are configured before requestData starts the call. GETs get
     * no mode here, so they keep the request's own default.
     */
    private static void send(Context context, NetworkStringRequest request, boolean isLoading, boolean isPost) {
        if (isLoading) {
            request.setLoadingDialog(new LoadingDialog(context));
        }
        if (isPost) {
            request.initHttpMode(NetworkStringRequest.HTTP_METHOD_POST);
        }
        request.requestData();
    }

    /** 合同服务的 method，请求体放在 msg 里 */
    public static void onHttpPostRequest(Context context, Map<String, String> param, String method, int rawId,
            NetworkCallBack callBack, boolean isLoading) {
        // The short form always passes isBuild as true.
        onHttpPostRequest(context, param, method, rawId, callBack, true, isLoading);
    }

    public static void onHttpPostRequest(Context context, final Map<String, String> param, final String method,
            final int rawId, NetworkCallBack callBack, final boolean isBuild, boolean isLoading) {
        // rawId is returned as the test asset id. The head names the contract service, the given
        // method and the current display language, and isBuild is passed on unchanged with param.
        NetworkStringRequest request = new NetworkStringRequest(context, callBack) {
            @Override
            protected int getAssetTestFileID() {
                return rawId;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, String> head = ReqeustParamUtils.getDefaultHeadParams("lepusContractService", method,
                        IntererLanguageUtil.getCurrentDisplayLang());
                return ReqeustParamUtils.getDefObjectRequestParams(head, param, isBuild);
            }

            @Override
            protected String getHttpGetMethod() {
                return "services/contract/businessVisibleServer";
            }
        };
        send(context, request, isLoading, true);
    }

    /** SCM 方法（getCustomerScmServer）：vo 放进 xml 参数 */
    public static void onHttpPostScmRequest(Context context, final String module, final String methodName,
            final Map<String, Object> vo, NetworkCallBack callBack, boolean isLoading) {
        NetworkStringRequest request = new NetworkStringRequest(context, callBack) {
            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, Object> param = new HashMap<String, Object>();
                // vo is converted to JSON text with org.json's JSONObject constructor, then handed
                // to getSCMXMLParameter.
                param.put("xml", RequestService.getSCMXMLParameter(new JSONObject(vo).toString()));
                param.put("dataType", "json");
                param.put("module", module);
                param.put("methodName", methodName);
                return param;
            }

            @Override
            protected String getHttpGetMethod() {
                return "services/customer/getCustomerScmServer";
            }
        };
        send(context, request, isLoading, true);
    }

    /** SCM 应答的第一个 BO */
    public static JSONObject parseScmBo(String result) throws JSONException {
        // Walks result[0].BO[0]. Unlike parseResult, an absent key, an empty array or a non-JSON
        // reply throws JSONException to the caller. Example: {"result":[{"BO":[{"id":1}]}]} yields
        // {"id":1}.
        return new JSONObject(result).getJSONArray("result").getJSONObject(0).getJSONArray("BO").getJSONObject(0);
    }

    /** 应答里的 result.resultMsg；取不到时为 "" */
    public static String parseResult(String result) {
        try {
            // Any failure, including invalid text or a result that is not an object, is logged and
            // returns ""; a result without resultMsg also gives "".
            return new JSONObject(result).getJSONObject("result").optString("resultMsg", "");
        } catch (Exception e) {
            LogUtils.logError(TAG, e);
            return "";
        }
    }

    /** GET services/userInfo/getUserInfoServer?参数 */
    public static void onHttpGetUserInfoRequest(Context context, Map<String, String> param, int rawId,
            NetworkCallBack callBack) {
        // The short form shows no loading dialog.
        onHttpGetUserInfoRequest(context, param, rawId, callBack, false);
    }

    public static void onHttpGetUserInfoRequest(Context context, Map<String, String> param, int rawId,
            NetworkCallBack callBack, boolean isLoading) {
        // Each key and value is URI-encoded, the first pair joined with '?' and the rest with '&',
        // so {a=1, b=x y} gives getUserInfoServer?a=1&b=x%20y. Pairs follow the map's iteration
        // order, and an empty map leaves the path bare.
        StringBuilder method = new StringBuilder("services/userInfo/getUserInfoServer");
        char sep = '?';
        for (Map.Entry<String, String> e : param.entrySet()) {
            method.append(sep).append(Uri.encode(e.getKey())).append('=').append(Uri.encode(e.getValue()));
            sep = '&';
        }
        // The parameters now travel in the path, so the body map is left empty.
        onMethodGetRequest(context, new HashMap<String, String>(), method.toString(), rawId, callBack, isLoading);
    }

    /** GET method（已带查询参数） */
    public static void onMethodGetRequest(Context context, final Map<String, String> param, final String method,
            final int rawId, NetworkCallBack callBack, boolean isLoading) {
        NetworkStringRequest request = new NetworkStringRequest(context, callBack) {
            @Override
            protected int getAssetTestFileID() {
                return rawId;
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                // Returns a new copy of param each time the body is requested.
                return new HashMap<String, Object>(param);
            }

            @Override
            protected String getHttpGetMethod() {
                return method;
            }
        };
        send(context, request, isLoading, false);
    }
}
