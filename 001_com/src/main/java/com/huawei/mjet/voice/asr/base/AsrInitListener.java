/*
 * Reports whether initialising the speech recognizer succeeded or failed.
 */
package com.huawei.mjet.voice.asr.base;

import com.huawei.mjet.voice.core.IVoiceListener;

/**
 * ASR 初始化的Listener
 *
 */
public interface AsrInitListener extends IVoiceListener {
     public abstract void onSuccess();
     
     public abstract void onFailure();
}
