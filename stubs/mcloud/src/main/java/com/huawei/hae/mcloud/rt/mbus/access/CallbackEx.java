// Stands in for the MCloud container's MBus callback with a result code (0 means success).
package com.huawei.hae.mcloud.rt.mbus.access;

/**
 * Receives a result code and a result; 0 means success. Called on the main thread by MBusAccess.
 */
public interface CallbackEx<T> {
    void callResult(int code, T result);
}
