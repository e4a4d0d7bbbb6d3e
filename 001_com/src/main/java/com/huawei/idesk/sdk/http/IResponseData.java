package com.huawei.idesk.sdk.http;

/**
 * The reply of an HTTP call through the secure tunnel.
 */
public interface IResponseData {
}
