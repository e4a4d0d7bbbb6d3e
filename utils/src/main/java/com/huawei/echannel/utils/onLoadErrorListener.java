/*
 * Single-method callback with no arguments and no return value.
 */
package com.huawei.echannel.utils;

public interface onLoadErrorListener {
    public abstract void onError();
}
