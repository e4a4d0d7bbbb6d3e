package com.huawei.idesk.sdk.http;

import org.apache.http.conn.scheme.SchemeRegistry;

/**
 * Makes the HTTP helpers of the secure tunnel (IDeskService.create…).
 */
public interface IHttpServiceProvider {
    IClientConnectionOperator createIClientConnectionOperator(SchemeRegistry schemes);

    IURLStreamHandlerFactory createIURLStreamHandlerFactory();

    IResponseData createIResponseData();

    IHttpApi createIHttpApi();

    IHttpSocketFactory createIHttpSocketFactory();
}
