package com.huawei.mjet.voice.core;

/**
 * Simple callback interface, e.g. executed by a CallbackTimer after a delay.
 *
 */
public interface Callback {
    void execute();
}
