/*
 * Abstract JSON request that builds its URL from one of two modes, sorts the HTTP result by status
 * code and body content, and passes the outcome on through a Handler. parseHttpResult turns each
 * response into a REQUEST_SUCCESS, REQUEST_FAIL or REQUEST_TIMEOUT message. On success only the
 * resultMsg value survives, after validateResp applies the mode's rules. The Handler callback
 * calls the protected dual* hooks that subclasses override, then reports to the optional
 * OnOrderRequest listener. requestMode is read by both getRequestUrl and validateResp, so it must
 * be set before the request starts.
 */
package com.huawei.echannel.network.isupplyreqeust.response;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.huawei.echannel.App;
import com.huawei.echannel.R;
import com.huawei.echannel.common.AppConfiguration;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.constant.ServiceUrl;
import com.huawei.echannel.exception.AppException;
import com.huawei.echannel.network.isupplyreqeust.BaseReqeust;
import com.huawei.echannel.network.isupplyreqeust.OnOrderRequest;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.utility.MPUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonOrderRequest extends BaseReqeust<JSONObject> {

    /**
     * ORDER_VB_MODE, the default, uses the configured service URL and strict resultCode checks;
     * ISUPPLY_MODE uses the REST servlet URL and accepts any non-null response.
     */
    public static final int ORDER_VB_MODE = 0x00000120;
    public static final int ISUPPLY_MODE = 0x00000121;
    private static final String TAG = "JsonOrderRequest";

    private int requestMode = ORDER_VB_MODE;

    private OnOrderRequest mOnOrderRequest;

    /**
     * Handler message codes; REQUEST_TIMEOUT is REQUEST_FAIL + 1 = 0x113.
     */
    protected static final int REQUEST_SUCCESS = 0x111;
    protected static final int REQUEST_FAIL = 0x112;
    protected static final int REQUEST_TIMEOUT = REQUEST_FAIL + 1;

    /**
     * Status codes matched by the switch in parseHttpResult: 200 leads to body checks, and each
     * 100xx value below selects a failure or timeout message there.
     */
    protected final int RESPONSE_SUCCESS = 200;

    /** 接口解析错误 */
    protected final int JSON_FORMAT_ERROR = 10008;
    /** 未知异常 */
    protected final int UNKNOW_EXCEPTION = 10012;
    /** 默认错误异常信息 */
    protected final int SYSTEM_ERROR = 10017;
    /** 无法获取所请求的服务器地址 */
    protected final int UNKNOWHOST_EXCEPTION = 10014;
    /** 服务器异常 */
    protected final int SERVER_EXCEPTION = 10015;
    /** 没有可用网络 */
    protected final int NO_NETWORK = 10009;
    /** 网络错误 */
    protected final int IOEXCEPTION = 10011;
    /** 网络连接超时 */
    protected final int SOCKET_TIMEOUT = 10013;

    public JsonOrderRequest(Context context) {
        super(context);
    }

    private static final int DEFAULT_PAGE = 0x00;

    @Override
    protected String getRequestUrl() {
        String url = "";
        if (ORDER_VB_MODE == requestMode) {
            url = MPUtils.getProxy(getContext()) + ServiceUrl.getServiceUrl();
        } else {
            // ISUPPLY_MODE URL: the proxy, the servlet path, service= with getServiceName(), then
            // getMethodUrl's extra query text appended as is.
            StringBuffer mBuffer = new StringBuffer();
            mBuffer.append(com.huawei.mjet.utility.ServiceUrl.getProxy(getContext()));
            mBuffer.append("/m/uniportal/service/MEAPRESTServlet?");
            mBuffer.append("service=" + getServiceName());
            mBuffer.append(getMethodUrl());
            Log.e("request", "getUrl:" + mBuffer.toString());
            url = mBuffer.toString();
        }
        return url;
    }

    /**
     * 根据配置的环境拼接服务名
     */
    protected String getServiceName() {
        // Example: "uat" keeps the "_uat" prefix because none of the later branches match it,
        // giving "isupply_uat_inv"; "_dev" gives "isupply_dev_inv"; "release" or any unmatched
        // value gives "isupply_inv".
        String environ = AppConfiguration.getInstance().getValueFromIsupply("environment_mode", "release");
        String prefix = "";
        if ("uat".equals(environ)) {
            prefix = "_uat";
        }
        if ("_dev".equals(environ)) {
            prefix = "_dev";
        } else if ("_pres".equals(environ)) {
            prefix = "_pres";
        } else if ("release".equals(environ)) {
            prefix = "";
        }
        return "isupply" + prefix + "_inv";
    }

    protected String getMethodUrl() {
        return "&method=postMap&rest/scmmobileinvservice/security";
    }

    @Override
    protected JSONObject parseHttpResult(JSONObject jsonResult, int statusCode) {
        switch (statusCode) {
        case RESPONSE_SUCCESS: // 服务器返回数据成功
            // The body text is checked before parsing: the login prompt text yields a timeout, and
            // any "errorInfo" in the text yields a failure that carries the whole body.
            if (jsonResult.toString().contains("请使用w3账号登录")) { // 登录超时
                handler.obtainMessage(REQUEST_TIMEOUT, jsonResult.toString()).sendToTarget();
            } else if (jsonResult.toString().contains("errorInfo")) { // 错误资源
                handler.obtainMessage(REQUEST_FAIL, jsonResult.toString()).sendToTarget();
            } else {
                // This is null when validation fails or throws. The failure has then already been
                // posted to the handler.
                JSONObject resultObject = parseRequestResult(jsonResult);
                if (resultObject != null) {
                    handler.obtainMessage(REQUEST_SUCCESS, resultObject).sendToTarget();
                }
            }
            break;
        case JSON_FORMAT_ERROR: // 接口解析错误
        case UNKNOW_EXCEPTION: // 未知异常
        case NO_NETWORK: // 没有可用网络
        case UNKNOWHOST_EXCEPTION: // 无法获取所请求的服务器地址
        case SERVER_EXCEPTION: // 服务器异常
        case SYSTEM_ERROR: // 默认错误异常信息
        case IOEXCEPTION: // 网络错误
            // 返回错误信息
            handler.obtainMessage(REQUEST_FAIL, jsonResult.toString()).sendToTarget();
            break;
        case SOCKET_TIMEOUT: // 网络连接超时
            // The socket timeout and default branches carry no object, so the handler falls back
            // to its default error text.
            handler.obtainMessage(REQUEST_TIMEOUT).sendToTarget();
            break;
        default:
            // 统一处理
            handler.obtainMessage(REQUEST_FAIL).sendToTarget();
            break;
        }

        // The input is returned unchanged whichever message was posted; results reach callers only
        // through the handler.
        return jsonResult;
    }

    private JSONObject parseRequestResult(JSONObject response) {
        JSONObject msg = null;
        try { // 只保留resultMsg
            // Builds a new object holding only resultMsg, keeping JSON objects, arrays and
            // booleans as they are and turning other values into strings, with empty-looking
            // strings normalised to "".
            if (validateResp(response)) {
                msg = new JSONObject();
                Object resultObject = response.get("resultMsg");
                if (resultObject instanceof JSONObject) {
                    msg.put("resultMsg", (JSONObject) resultObject);
                } else if (resultObject instanceof JSONArray) {
                    msg.put("resultMsg", (JSONArray) resultObject);
                } else if (resultObject instanceof String) {
                    String str = (String) resultObject;
                    if (isEmpty(str)) {
                        str = "";
                    }
                    msg.put("resultMsg", str);
                } else if (resultObject instanceof Boolean) {
                    boolean resFlag = (Boolean) resultObject;
                    msg.put("resultMsg", resFlag);
                } else {
                    String str = resultObject.toString();
                    if (isEmpty(str)) {
                        str = "";
                    }
                    msg.put("resultMsg", str);
                }
            } else {
                // A false validation posts a failure with no text and returns null, so
                // parseHttpResult posts nothing more.
                handler.sendEmptyMessage(REQUEST_FAIL);
            }
        } catch (AppException e) {
            LogTools.e("接口请求出错：" + e.getMessage());
            handler.obtainMessage(REQUEST_FAIL, e.getMessage()).sendToTarget();
        } catch (JSONException e) {
            LogTools.e("接口解析JSON出错：" + e.getMessage());
        }
        return msg;
    }

    protected Boolean validateResp(JSONObject resp) throws AppException {
        if (resp == null) {
            return false;
        }
        Object code = null;
        Object errorMsg = null;
        Object resultMsg = null;
        try {
            // get throws when resultCode is absent, and the catch then leaves all three values
            // null, so every string below stays empty.
            code = resp.get("resultCode");
            errorMsg = resp.opt("errorMsg");
            resultMsg = resp.opt("resultMsg");
        } catch (JSONException e) {
            LogTools.e(e);
        }
        String resultCode = "";
        String errorMsgStr = "";
        String resultMsgStr = "";
        if (code != null) {
            resultCode = code.toString();
        }
        if (errorMsg != null) {
            errorMsgStr = errorMsg.toString();
        }
        if (resultMsg != null) {
            resultMsgStr = resultMsg.toString();
        }

        // ORDER_VB_MODE requires resultCode "001" and an empty errorMsg, otherwise it throws with
        // errorMsg or the default service error text. With "001" and no error, it returns true
        // only if resultMsg is not empty-looking. Example: "002" with errorMsg "busy" throws
        // "busy", and "001" with errorMsg "x" throws the default text.
        if (ORDER_VB_MODE == requestMode) {
            if (isEmpty(resultCode) || !"001".equals(resultCode)) {
                if (isEmpty(errorMsgStr)) {
                    throw AppException.app(getContext().getResources().getString(R.string.query_request_service_error));
                } else {
                    throw AppException.app(errorMsgStr);
                }
            } else {
                if (!isEmpty(errorMsgStr)) {
                    throw AppException.app(getContext().getResources().getString(R.string.query_request_service_error));
                }
                return isEmpty(resultMsgStr) ? false : true;
            }
        } else {
            // ISUPPLY_MODE accepts every non-null response.
            return true;
        }
    }

    private boolean isEmpty(String value) {
        // Treats null, "", whitespace-only, "null" and "Null" as empty.
        return value == null || value.length() <= 0 || "".equals(value.trim()) || "null".equals(value.trim()) || "Null".equals(value.trim());
    }

    public void setOnOrderRequest(OnOrderRequest onOrderRequest) {
        this.mOnOrderRequest = onOrderRequest;
    }

    protected void dualDimissDialog() {
        onNetworkRequestAfter();
    }

    protected void dualRequestTimeoutLogin() {
        Context context = getContext();
        AppUtils.toast(context, context.getResources().getString(R.string.login_txt_timeout));
        // The context must be an Activity here, or the cast throws; the saved login password is
        // cleared before the app exits.
        App app = (App) ((Activity) context).getApplication();
        AppPreferences.saveLoginPass("");
        app.exit(context);
    }

    /**
     * Empty hooks for subclasses; success always receives DEFAULT_PAGE as res.
     */
    protected void dualRequestSuccess(JSONObject jsonObject, int res) {
    }

    protected void dualRequestFail(String errorInfo) {
    }

    /**
     * 设置当前请求的方式是供应商协同还是VB
     */
    public void setCurrentRequestMode(int mode) {
        this.requestMode = mode;
    }

    /**
     * 处理请求结果：成功、失败、超时
     */
    private Handler handler = new Handler(new Handler.Callback() {
        // This callback belongs to a Handler built in a field initializer, so it runs on the
        // Looper of the thread that constructed the request, and that thread must have one.
        @Override
        public boolean handleMessage(Message msg) {
            // Every message first calls onNetworkRequestAfter through dualDimissDialog, and
            // errorInfo starts as the default error text.
            dualDimissDialog();
            String errorInfo = getContext().getString(R.string.query_request_error);
            switch (msg.what) {
            case REQUEST_SUCCESS:
                if (msg.obj != null && msg.obj instanceof JSONObject) {
                    dualRequestSuccess((JSONObject) msg.obj, DEFAULT_PAGE);
                    if (mOnOrderRequest != null) {
                        mOnOrderRequest.onRequestSuccess((JSONObject) msg.obj);
                    }
                } else {
                    LogTools.d(TAG, "Response success but result is null or not jsonobject.");
                    // A success without a JSONObject is re-posted as a failure with no object, so
                    // both failure callbacks receive the default text.
                    handler.sendEmptyMessage(REQUEST_FAIL);
                }
                break;
            case REQUEST_FAIL: // 失败
                // Only JSONObject, JSONArray and String payloads replace the default text; other
                // objects are ignored.
                if (msg.obj != null) {
                    Object obj = msg.obj;
                    if (obj instanceof JSONObject) {
                        errorInfo = ((JSONObject) msg.obj).toString();
                    } else if (obj instanceof JSONArray) {
                        errorInfo = ((JSONArray) msg.obj).toString();
                    } else if (obj instanceof String) {
                        errorInfo = (String) msg.obj;
                    }
                }
                dualRequestFail(errorInfo);
                if (mOnOrderRequest != null) {
                    mOnOrderRequest.onRequestFail(errorInfo);
                }
                break;
            case REQUEST_TIMEOUT: // 超时
                // With no break, timeout handling falls into default after the logout, so the
                // listener also gets onRequestFail with the default text, while dualRequestFail is
                // not called.
                dualRequestTimeoutLogin();
            default:
                if (mOnOrderRequest != null) {
                    mOnOrderRequest.onRequestFail(errorInfo);
                }
                break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });
}
