package com.huawei.idesk.sdk.socket;

/**
 * The input side of a socket through the secure tunnel.
 */
public interface ISocketInputStream {
}
