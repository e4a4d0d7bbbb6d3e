/*
 * Builds and sends one-off NetworkStringRequest objects for several backend calls. Each static
 * entry point makes an anonymous subclass whose three hooks return the test asset ID, the body
 * parameters and the method path, optionally attaches a LoadingDialog, and then calls requestData.
 * The result goes to the supplied NetworkCallBack. Four of the senders chain initHttpMode(547)
 * before requestData, while onMethodGetRequest and onHttpGetUserInfoRequest do not. parseResult is
 * a separate helper that reads result.resultMsg from a response string.
 */
package com.huawei.echannel.request;

import android.content.Context;
import android.net.Uri;

import com.huawei.echannel.ui.widget.LoadingDialog;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <网络请求>
 */
public class NetworkReqeustHelper {
    /**
     * Log tag used by parseResult and by the Hmall request's body builder.
     */
    private static final String TAG = NetworkReqeustHelper.class.getSimpleName();

    /**
     * 简单的get请求
     * @param context 上下文
     * @param param 请求参数
     * @param method api
     * @param rawId 测试方法的ID
     * @param callBack 结果回调接口
     * @param isLoading 是否需要进度条
     */
    public static void onMethodGetRequest(final Context context, final Map<String, Object> param, final String method, final int rawId, final NetworkCallBack callBack, boolean isLoading) {
        // The overridden hooks return the captured arguments unchanged, so the caller's map and
        // method path are what the base request uses.
        NetworkStringRequest request = new NetworkStringRequest(context, callBack) {
            @Override
            protected int getAssetTestFileID() {
                return rawId;
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                return param;
            }

            @Override
            protected String getHttpGetMethod() {
                return method;
            }
        };
        // The dialog must be attached before requestData so the request can use it; when isLoading
        // is false, no dialog is set.
        if (isLoading) {
            request.setLoadingDialog(new LoadingDialog(context));
        }
        // No initHttpMode call here, unlike the helpers named for POST.
        request.requestData();
    }


    /**
     * 使用POST请求，有进度条和结果返回，请求内容为直接传Map<String,Object>
     * @param context
     * @param param
     * @param method
     * @param rawid
     * @param callback
     */
    public static void onMethodPostRequest(final Context context, final Map<String, Object> param, final String method, final int rawid, NetworkCallBack callback) {
        // This overload has no isLoading flag and always attaches a LoadingDialog.
        NetworkStringRequest mrequest = new NetworkStringRequest(context, callback) {
            @Override
            protected Map<String, Object> getBodyRequestParams() {
                return param;
            }

            @Override
            protected int getAssetTestFileID() {
                return rawid;
            }

            @Override
            protected String getHttpGetMethod() {
                return method;
            }
        };
        mrequest.setLoadingDialog(new LoadingDialog(context));
        // initHttpMode returns the request itself, which lets requestData be chained on the same
        // object.
        mrequest.initHttpMode(547)
                .requestData();
    }

    /**
     * Same as the overload above, except that the loading dialog is optional.
     */
    public static void onMethodPostRequest(final Context context, final Map<String, Object> params, final String method, final int rawid, final NetworkCallBack callBack, boolean isLoading) {
        NetworkStringRequest request = new NetworkStringRequest(context, callBack) {
            @Override
            protected int getAssetTestFileID() {
                return rawid;
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                return params;
            }

            @Override
            protected String getHttpGetMethod() {
                return method;
            }
        };
        if (isLoading) {
            request.setLoadingDialog(new LoadingDialog(context));
        }
        request.initHttpMode(547)
                .requestData();
    }

    /**
     * 使用POST请求，有进度条和结果返回，请求内容为Map<String,String>
     * @param context 上下文
     * @param param 请求参数
     * @param method api
     * @param rawId 测试方法的ID
     * @param callBack 结果回调接口
     * @param isLoading 是否需要进度条
     */
    public static void onHttpPostRequest(final Context context, final Map<String, String> param, final String method, final int rawId, final NetworkCallBack callBack, final boolean isBuild, boolean isLoading) {
        // The caller's method name does not become the path; it is wrapped into the body header by
        // getMapPost, and the path stays fixed.
        NetworkStringRequest request = new NetworkStringRequest(context, callBack) {
            @Override
            protected int getAssetTestFileID() {
                return rawId;
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                // A fresh header map is built each time this hook runs, so the language reflects
                // the display language at that moment.
                return getMapPost(method, param, isBuild);
            }

            @Override
            protected String getHttpGetMethod() {
                // Fixed endpoint for every call through this helper; which operation runs is
                // chosen by serviceMethod in the body.
                return "services/contract/businessVisibleServer";
            }
        };
        if (isLoading) {
            request.setLoadingDialog(new LoadingDialog(context));
        }
        request.initHttpMode(547)
                .requestData();
    }

    /**
     * 封装请求参数
     * @param method api
     * @param mapBody 请求参数
     * @return
     */
    private static Map<String, Object> getMapPost(String method, Map<String, String> mapBody, boolean isBuild) {
        // The header carries a fixed serviceName, the caller's method as serviceMethod and the
        // current display language as lang. ReqeustParamUtils then combines the header and the
        // body, with isBuild passed through unchanged.
        Map<String, String> mapHead = new HashMap<>();
        mapHead.put("serviceName", "lepusContractService");
        mapHead.put("serviceMethod", method);
        mapHead.put("lang", IntererLanguageUtil.getCurrentDisplayLang());
        return ReqeustParamUtils.getDefObjectRequestParams(mapHead,mapBody,isBuild);
    }

    /**
     * Returns resultMsg from the nested "result" object. For {"result":{"resultMsg":"ok"}} it
     * returns "ok". If "result" is absent, optJSONObject gives null and the next call throws a
     * NullPointerException, which the generic catch logs, so "" is returned. Malformed JSON is
     * logged and also yields "".
     */
    public static String parseResult(String result) {
        JSONObject resultJson = null;
        String userInfo = "";
        try {
            resultJson = new JSONObject(result);
            resultJson = resultJson.optJSONObject("result");
            userInfo = resultJson.optString("resultMsg", "");
        } catch (JSONException jsone) {
            LogUtils.logError(TAG, jsone);
        } catch (Exception e) {
            LogUtils.logError(TAG, e);
        }
        return userInfo;
    }

    /**
     * The same parameters are sent twice: once copied into the body map and once encoded into the
     * query string of the path.
     */
    public static void onHttpGetUserInfoRequest(final Context context, final Map<String, String> param, final int rawId, final NetworkCallBack callBack, boolean isLoading) {
        NetworkStringRequest request = new NetworkStringRequest(context, callBack) {
            @Override
            protected int getAssetTestFileID() {
                return rawId;
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                // The hook must return Map<String, Object>, so the String values are copied into a
                // new map.
                Map<String,Object> map = new HashMap<>();
                map.putAll(param);
                return map;
            }

            @Override
            protected String getHttpGetMethod() {
                // Builds "path?k1=v1&k2=v2". Only values go through Uri.encode, and keys are
                // appended as given. For example, {name: "a b"} gives
                // "services/userInfo/getUserInfoServer?name=a%20b". The pair order follows the
                // iteration order of the caller's map.
                StringBuffer method = new StringBuffer("services/userInfo/getUserInfoServer");
                method.append("?");
                String returns = "";
                if (null != param && !param.isEmpty()) {
                    String key = null;
                    String value = null;
                    Iterator it = param.keySet().iterator();
                    while (it.hasNext()) {
                        key = (String) it.next();
                        value = param.get(key);
                        method.append(key)
                                .append("=").append(Uri.encode(value)).append("&");
                    }
                    // Cuts off the trailing "&" that was appended after the last pair.
                    returns = method.substring(0, method.lastIndexOf("&"));
                } else {
                    // With a null or empty map, the path keeps its trailing "?" and has no pairs.
                    returns = method.toString();
                }
                return returns;
            }
        };
        if (isLoading) {
            request.setLoadingDialog(new LoadingDialog(context));
        }
        request.requestData();
    }

    /**
     * The caller's map is sent as the body unchanged, to a fixed customer endpoint.
     */
    public static void onHttpPostScmRequest(final Context context, final Map<String, Object> paramsM, final int rawIdM, final NetworkCallBack callBack, boolean isLoading) {
        NetworkStringRequest request = new NetworkStringRequest(context, callBack) {
            @Override
            protected int getAssetTestFileID() {
                return rawIdM;
            }
            @Override
            protected Map<String, Object> getBodyRequestParams() {
                return paramsM;
            }
            @Override
            protected String getHttpGetMethod() {
                return "services/customer/getCustomerScmServer";
            }
        };
        if (isLoading) {
            request.setLoadingDialog(new LoadingDialog(context));
        }
        request.initHttpMode(547)
                .requestData();
    }

    /**
     * The body is only the login name plus fixed integration identity values, built inside the
     * request.
     */
    public static void onHttpPostHmallRequest(final Context context, final String loginName, final int rawId, final NetworkCallBack callBack, boolean isLoading) {
        NetworkStringRequest request = new NetworkStringRequest(context, callBack) {
            @Override
            protected int getAssetTestFileID() {
                return rawId;
            }
            @Override
            protected Map<String, Object> getBodyRequestParams() {
                // Starts from the base class's default body and adds the BO and INFO JSON objects
                // to it.
                Map<String, Object> param = super.getBodyRequestParams();
                try {
                    JSONObject bo = new JSONObject();
                    bo.put("userAccount", loginName);
                    param.put("BO", bo);
                    JSONObject info = new JSONObject();
                    info.put("userid", "IntegrationUser");
                    info.put("rolename", "IntegrationRole");
                    param.put("INFO", info);
                } catch (JSONException e) {
                    LogUtils.logDebug(TAG, e);
                }
                return param;
            }
            @Override
            protected String getHttpGetMethod() {
                return "services/customer/getCustomerHmallServer";
            }
        };
        if (isLoading) {
            request.setLoadingDialog(new LoadingDialog(context));
        }
        request.initHttpMode(547)
                .requestData();
    }
}
