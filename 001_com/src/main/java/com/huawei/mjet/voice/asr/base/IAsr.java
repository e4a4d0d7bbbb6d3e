package com.huawei.mjet.voice.asr.base;

/**
 * A speech recognition session: start listening, stop and wait for the result, cancel it, release
 * the engine.
 */
public interface IAsr {
    void start();

    void stop();

    void cancel();

    void destroy();
}
