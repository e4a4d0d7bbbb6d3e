package com.huawei.echannel.povisibility.net;

import android.content.Context;

import com.huawei.echannel.utils.login.BaseNetworkRequest;
import com.huawei.echannel.utils.login.NetworkStringRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * RequestService
 * <p>
 * Builds request parameters for the application config service.
 */
public class RequestService {

    /** Gateway path of the "order" module calls */
    private static final String ORDER_SERVER = "services/customer/getCustomerOtherIsupplyServer";

    /** Gateway path of the SCM (hana) module calls */
    private static final String SCM_SERVER = "services/customer/getCustomerScmServer";

    private Context context;

    public RequestService(Context context) {
        this.context = context;
    }

    /**
     * Wraps the given BO string in the request envelope of the "order" module.
     */
    public static String getXMLParameter(String voString) {
        return "[{\"BO\":[" + voString + "]}]";
    }

    /**
     * Posts an "order" module call and returns the bare [{"BO":[...]}] text, or the failure text.
     */
    public String exectutePostResult(Map<String, String> parameterHashMap) {
        return post(ORDER_SERVER, parameterHashMap);
    }

    /**
     * Posts an SCM (hana module) call and returns the bare [{"BO":[...]}] text, or the failure text.
     */
    public String exectutePostResult2(Map<String, String> parameterHashMap) {
        return post(SCM_SERVER, parameterHashMap);
    }

    /** Synchronous POST on the caller's thread; the gateway's {"status","result"} reply is unwrapped. */
    private String post(final String path, Map<String, String> parameterHashMap) {
        final Map<String, Object> body = new HashMap<String, Object>(parameterHashMap);
        String reply = new NetworkStringRequest(context) {
            @Override
            protected String getHttpGetMethod() {
                return path;
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                return body;
            }
        }.initHttpMode(BaseNetworkRequest.HTTP_METHOD_POST).syncRequestData();
        try {
            JSONObject json = new JSONObject(reply);
            return "0".equals(json.optString("status")) ? json.optString("result") : json.optString("result", reply);
        } catch (Exception e) {
            return reply == null ? "" : reply;
        }
    }

    /**
     * Wraps the given BO string in the request envelope.
     * 
     * @param voString
     * @return the request parameter string
     */
    public static String getXMLParameter2(String voString) {
        // voString is inserted verbatim into the BO array, so it must already be JSON object text.
        // For example, {"A":1} gives [{"BO":[{"A":1}], "INFO":[...]}].
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("[{\"BO\":[");
        stringBuffer.append(voString);
        stringBuffer.append("], \"INFO\":[{\"SUBAPPNAME\":\"applicationconfigwebApp\",\"ENV\":\"nkg");
        stringBuffer.append("uat3");
        stringBuffer.append("\", \"APPIDENTIFY\":\"applicationconfig\", ");
        stringBuffer.append("\"APPNAME\":\"nextscm\", \"LANG\":\"zh\", \"USERID\":\"ant\"}]}]");
        return stringBuffer.toString();

    }

}
