/*
 * Receives warnings and errors as plain text messages.
 */
package com.huawei.anime.compress;

public interface Callback2 {
    void onWarning(String message);

    void onError(String message);
}
