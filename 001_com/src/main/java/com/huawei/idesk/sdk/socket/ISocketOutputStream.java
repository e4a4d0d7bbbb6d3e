package com.huawei.idesk.sdk.socket;

/**
 * The output side of a socket through the secure tunnel.
 */
public interface ISocketOutputStream {
}
