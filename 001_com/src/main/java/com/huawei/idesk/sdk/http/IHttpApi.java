package com.huawei.idesk.sdk.http;

/**
 * HTTP calls through the secure tunnel.
 */
public interface IHttpApi {
}
