/*
 * Callback contract for a recognition session: text results with a last-part flag, end of
 * recording, volume changes and error codes.
 */
package com.huawei.mjet.voice.asr.base;

import com.huawei.mjet.voice.core.IVoiceListener;

/**
 * ASR 功能的Listener
 *
 */
public interface AsrListener extends IVoiceListener{

    public void onResult(String result,boolean isLast);
    
    public void onRecordStop();
    
    public void onVolume(int volume);

    public void onError(int errorCode);

}
