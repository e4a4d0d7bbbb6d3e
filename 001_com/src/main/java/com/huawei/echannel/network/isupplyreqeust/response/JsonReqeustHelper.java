/*
 * Static entry points that each build a one-off anonymous JsonOrderRequest, plug the caller's
 * values into its overridable methods, attach the caller's listener and start it with loadData.
 * onOrderJsonRequest keeps the default ORDER_VB_MODE and sends method and param as the header
 * method and body parameters. The onSupplyJsonRequest overloads switch to ISUPPLY_MODE, leave the
 * header method and body params null, and pass param through getTotolRequestParams instead.
 */
package com.huawei.echannel.network.isupplyreqeust.response;

import android.content.Context;

import com.huawei.echannel.network.isupplyreqeust.OnOrderRequest;
import com.huawei.echannel.utils.AppUtils;

import java.util.Map;

/**
 * 所有JSON接口，通过这里发起请求
 */
public class JsonReqeustHelper {

    public static void onOrderJsonRequest(final Context context, final Map<String, String> param, final String method,
            OnOrderRequest reqeuest) {
        // Defaults isBodyListParam to false.
        onOrderJsonRequest(context, param, method, reqeuest, false);
    }

    public static void onOrderJsonRequest(final Context context, final Map<String, String> param, final String method,
            OnOrderRequest reqeuest, final boolean isBodyListParam) {
        // Captures context, method, param and the flag; the system language of context is supplied
        // through getLocalEnviLang.
        JsonOrderRequest orderReqeust = new JsonOrderRequest(context) {

            @Override
            protected String getHeadRequestMethod() {
                return method;
            }

            @Override
            protected Map<String, String> getBodyRequestParams() {
                return param;
            }

            @Override
            protected String getLocalEnviLang() {
                return AppUtils.getSystemLanguage(context);
            }

            @Override
            protected boolean isBodyListParam() {
                return isBodyListParam;
            }
            
        };
        orderReqeust.setOnOrderRequest(reqeuest);
        orderReqeust.loadData();
    }

    public static void onSupplyJsonRequest(final Context context, final Map<String, String> param, OnOrderRequest reqeuest) {

        JsonOrderRequest orderReqeust = new JsonOrderRequest(context) {

            @Override
            protected String getHeadRequestMethod() {
                return null;
            }

            @Override
            protected Map<String, String> getBodyRequestParams() {
                return null;
            }

            @Override
            protected Map<String, String> getTotolRequestParams() {
                return param;
            }

            @Override
            protected String getLocalEnviLang() {
                return AppUtils.getSystemLanguage(context);
            }

        };
        // The mode and listener are set before loadData, so both are in place when the request
        // starts; requestMode decides both the URL and validateResp's rules.
        orderReqeust.setCurrentRequestMode(JsonOrderRequest.ISUPPLY_MODE);
        orderReqeust.setOnOrderRequest(reqeuest);
        orderReqeust.loadData();
    }

    public static void onSupplyJsonRequest(final Context context, final Map<String, String> param, final String serviceName, OnOrderRequest reqeuest) {

        JsonOrderRequest orderReqeust = new JsonOrderRequest(context) {

            @Override
            protected String getHeadRequestMethod() {
                return null;
            }

            // Replaces the environment-based name, so the given serviceName is used as passed in
            // the servlet URL's service= value.
            @Override
            protected String getServiceName() {
                return serviceName;
            }

            @Override
            protected Map<String, String> getBodyRequestParams() {
                return null;
            }

            @Override
            protected Map<String, String> getTotolRequestParams() {
                return param;
            }

            @Override
            protected String getLocalEnviLang() {
                return AppUtils.getSystemLanguage(context);
            }

        };
        orderReqeust.setCurrentRequestMode(JsonOrderRequest.ISUPPLY_MODE);
        orderReqeust.setOnOrderRequest(reqeuest);
        orderReqeust.loadData();
    }
}
