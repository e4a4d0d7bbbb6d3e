package com.huawei.idesk.sdk.http;

/**
 * URL stream handlers whose connections go through the secure tunnel.
 */
public interface IURLStreamHandlerFactory {
}
