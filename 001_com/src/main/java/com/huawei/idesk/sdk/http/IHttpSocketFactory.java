package com.huawei.idesk.sdk.http;

/**
 * Sockets for HTTP connections through the secure tunnel.
 */
public interface IHttpSocketFactory {
}
