/*
 * Posts a JSON request to a gateway service and turns the reply into typed objects. A Builder
 * gathers the settings, and build hands the builder itself to the task. asyncStart sends the
 * request through an anonymous NetworkStringRequest whose callback routes success text to
 * handleResult and failure text to fail. handleResult cuts out the core JSON, has Gson parse it
 * into T or List<T>, and reports any exception there as FAILURE_PARSE. Both paths end with
 * onTaskFinish when a listener is set.
 */
package com.huawei.echannel.utils.network;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.login.BaseNetworkRequest;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * JSON 接口请求：把参数以 JSON 体 POST 到网关上的服务（与 NetworkStringRequest 同一地址），
 * 从应答中取出核心 JSON 并用 Gson 解析为实体（或实体列表），结果交给 SimpleTaskListener。
 */
public class JsonRequestTask<T> {

    /** 核心 JSON 为 result[0].BO[0] */
    public static final int CORE_JSON_BO_FIRST = 1;

    /** 核心 JSON 为 result[0].BO 数组 */
    public static final int CORE_JSON_BO_ARRAY = 2;

    /** 核心 JSON 为 result[0] */
    public static final int CORE_JSON_RESULT_FIRST = 3;

    /**
     * This is the builder itself, not a copy, so setter calls made after build still change what
     * asyncStart and handleResult read.
     */
    private final Builder<T> mBuilder;

    private JsonRequestTask(Builder<T> builder) {
        mBuilder = builder;
    }

    /**
     * Sends the request; the listener hears on the main thread, then onTaskFinish.
     */
    public void asyncStart() {
        // A new request object is made on each call. It reads the method path and body params from
        // the builder when the request asks for them.
        new NetworkStringRequest(mBuilder.mContext, new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result) {
                handleResult(result);
            }

            @Override
            public void onDualFail(String error) {
                // The error text decides the code: exactly "NetworkUnAvailable" means
                // FAILURE_NO_NETWORK, and any other text, such as an error body from the server,
                // means FAILURE_SERVER.
                fail(new Exception(error), "NetworkUnAvailable".equals(error)
                        ? SimpleTaskListener.FAILURE_NO_NETWORK : SimpleTaskListener.FAILURE_SERVER);
            }
        }) {
            @Override
            protected String getHttpGetMethod() {
                return mBuilder.mMethod;
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                return mBuilder.mReqParams;
            }

            @Override
            protected boolean isLoadingDialog() {
                return false;
            }
        }.initHttpMode(BaseNetworkRequest.HTTP_METHOD_POST).requestData();
    }

    @SuppressWarnings("unchecked")
    private void handleResult(String result) {
        Object entity;
        // Only extraction and parsing are inside the try, so an exception thrown by the listener's
        // onTaskSuccess is not turned into FAILURE_PARSE.
        try {
            String coreJson = mBuilder.extractCoreJson(result);
            Gson gson = new Gson();
            if (mBuilder.mIsListResult) {
                // Builds the runtime type List<mClass> so Gson creates items of mClass rather than
                // generic maps.
                entity = gson.fromJson(coreJson, TypeToken.getParameterized(java.util.List.class,
                        mBuilder.mClass).getType());
            } else {
                entity = gson.fromJson(coreJson, mBuilder.mClass);
            }
        } catch (Exception e) {
            fail(e, SimpleTaskListener.FAILURE_PARSE);
            return;
        }
        // The listener's declared type is not tied to T, so the entity (T or List<T>) is handed
        // over as Object.
        SimpleTaskListener<Object> listener = (SimpleTaskListener<Object>) mBuilder.mListener;
        // With no listener the parsed result is dropped silently, and fail behaves the same way.
        if (listener != null) {
            listener.onTaskSuccess(entity);
            listener.onTaskFinish();
        }
    }

    private void fail(Throwable throwable, int failureCode) {
        SimpleTaskListener<?> listener = mBuilder.mListener;
        if (listener != null) {
            listener.onTaskFailure(throwable, failureCode);
            listener.onTaskFinish();
        }
    }

    public static class Builder<T> {

        private final Context mContext;

        private final String mMethod;

        private final Class<T> mClass;

        /**
         * Starts at 0, which matches no constant, so the default branch parses the whole reply. An
         * unknown value such as 7 does the same.
         */
        private int mCoreJsonType;

        /**
         * Empty by default, so a task built without setReqParams posts an empty param map.
         */
        private Map<String, Object> mReqParams = new HashMap<String, Object>();

        private boolean mIsListResult;

        private SimpleTaskListener<?> mListener;

        /**
         * @param method service path on the gateway, e.g. services/customer/getCustomerScmServer
         * @param clazz  type of the result entity (of each item for a list result)
         */
        public Builder(Context context, String method, Class<T> clazz) {
            mContext = context;
            mMethod = method;
            mClass = clazz;
        }

        /**
         * The part of the reply to parse, by the core JSON type; without a type the whole reply.
         * Subclasses override it for other reply shapes.
         */
        public String extractCoreJson(String originalStr) throws Exception {
            switch (mCoreJsonType) {
            case CORE_JSON_BO_FIRST:
                return JsonUtils.extractCoreJsonCarrier1(originalStr);
            case CORE_JSON_BO_ARRAY:
                return JsonUtils.extractCoreJsonCarrier1Arr(originalStr);
            case CORE_JSON_RESULT_FIRST:
                return JsonUtils.extractCoreJsonCarrier3(originalStr);
            default:
                return originalStr;
            }
        }

        public Builder<T> setCoreJsonType(int coreJsonType) {
            mCoreJsonType = coreJsonType;
            return this;
        }

        public Builder<T> setReqParams(Map<String, Object> reqParams) {
            mReqParams = reqParams;
            return this;
        }

        /** 结果为实体列表 */
        public Builder<T> setIsListResult(boolean isListResult) {
            // Pair this with CORE_JSON_BO_ARRAY to parse result[0].BO into a List<T>.
            mIsListResult = isListResult;
            return this;
        }

        public Builder<T> setTaskListener(SimpleTaskListener<?> listener) {
            mListener = listener;
            return this;
        }

        public JsonRequestTask<T> build() {
            return new JsonRequestTask<T>(this);
        }
    }
}
