/*
 * Dictation recognizer built on SpeechPlusBaseAsr that turns the SDK's JSON results into plain
 * text. After the base constructor has created the recognizer with its no-punctuation default, it
 * switches "params" to the with-punctuation setting and installs its own RecognizerListener. That
 * listener parses each result through SpeechPlusDictationJsonParser and keeps the parsed parts in
 * its own buffer. It passes the joined text and the last flag to the AsrListener, and forwards
 * volume, end of speech and errors unchanged.
 */
package com.huawei.mjet.voice.asr.dictation;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.huawei.mjet.voice.asr.base.AsrInitListener;
import com.huawei.mjet.voice.asr.base.AsrListener;
import com.huawei.mjet.voice.asr.base.SpeechPlusBaseAsr;
import com.huawei.mjet.voice.config.SpeechPlusConfiguration;
import com.huawei.mjet.voice.config.base.VoiceConfiguration;
import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.RecognizerResult;

public class SpeechPlusDictation extends SpeechPlusBaseAsr {

    private final String tag = "SpeechPlusDictation";
    /**
     * Kept here because the base class field is private; the listener below reports through this
     * copy.
     */
    private AsrListener asrListener;
    // 结果是否预留标点符号
    private Boolean isAsrWithPunctuation;
    private VoiceConfiguration configuration;
    
    public SpeechPlusDictation(Context context, final AsrListener asrListener, AsrInitListener asrInitListener) {
        super(context, asrListener, asrInitListener);
        
        this.asrListener=asrListener;
        // Must be assigned before init, which reads it through setIsAsrWithPunctuation.
        configuration = SpeechPlusConfiguration.getInstance();
        init();
    }
    
    private void init(){
        isAsrWithPunctuation = true;
        setIsAsrWithPunctuation(isAsrWithPunctuation);
        setRecognizerListener();
    }
    
    private void setRecognizerListener() {
        RecognizerListener recognizerListener = new RecognizerListener.Stub() {

            // Owned by this listener, not the base class, so the base start does not clear it; it
            // is reset only at begin of speech and on error.
            StringBuffer resultBuffer = new StringBuffer();

            @Override
            public void onResult(RecognizerResult result, boolean isLast) throws RemoteException {

                // A null result appends nothing but still reports the current text and isLast, so
                // a final empty part still ends the session for the caller.
                String resultString = "";
                if (null != result) {
                    resultString = SpeechPlusDictationJsonParser.parseDictationResult(result.getResultString());
                    Log.d(tag, "recognizer result：" + result.getResultString());
                }

                Log.d(tag, "parsed text：" + resultString);
                resultBuffer.append(resultString);
                asrListener.onResult(resultBuffer.toString(), isLast);
            }

            @Override
            public void onVolumeChanged(int volume) throws RemoteException {
                asrListener.onVolume(volume);
            }

            @Override
            public void onBeginOfSpeech() throws RemoteException {
                resultBuffer = new StringBuffer();
            }

            @Override
            public void onEndOfSpeech() throws RemoteException {
                asrListener.onRecordStop();
            }

            @Override
            public void onError(int code) throws RemoteException {
                asrListener.onError(code);
                resultBuffer = new StringBuffer();
            }

        };

        // Replaces the base default listener, so the base buffer and its raw-string results are
        // not used by this object.
        setRecognizerListener(recognizerListener);
    }

    /**
     * A null value leaves the current params unchanged; true selects asrWithPunctuation, false
     * selects asrWithoutPunctuation.
     */
    public void setIsAsrWithPunctuation(Boolean isAsrWithPunctuation) {
        if (null != isAsrWithPunctuation) {
            setRecognizerParameter("params", isAsrWithPunctuation ? configuration.get("asrWithPunctuation") : configuration
                    .get("asrWithoutPunctuation"));
        }
    }

}
