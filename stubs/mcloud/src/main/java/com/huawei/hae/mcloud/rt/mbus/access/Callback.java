// Stands in for the MCloud container's MBus callback (result of an asynchronous bundle call).
package com.huawei.hae.mcloud.rt.mbus.access;

/**
 * Receives the result of {@link MBusAccess#callService}; always called on the main thread.
 */
public interface Callback<T> {
    void callResult(boolean success, T result);
}
