package com.huawei.idesk.sdk.http;

/**
 * A connection operator whose connections go through the secure tunnel.
 */
public interface IClientConnectionOperator {
}
