/*
 * Wraps a speech SDK SpeechRecognizer behind the IAsr start, stop, cancel and destroy calls, and
 * forwards its callbacks to an AsrListener. The constructor builds the recognizer and sets default
 * parameters from the shared voice configuration. The recognizer's init callback reports success
 * or failure to an AsrInitListener, and shows a toast on failure. A default RecognizerListener
 * appends each raw result string to a shared buffer and passes the running text on. Subclasses can
 * swap in their own listener and parameters through the protected setters, because every start,
 * stop and cancel call passes whatever listener the field holds at that moment.
 */
package com.huawei.mjet.voice.asr.base;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.huawei.mjet.utility.CR;
import com.huawei.mjet.voice.config.SpeechPlusConfiguration;
import com.huawei.mjet.voice.config.base.VoiceConfiguration;
import com.huawei.mjet.voice.util.VoiceUtil;
import com.iflytek.speech.ISpeechModule;
import com.iflytek.speech.InitListener;
import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechRecognizer;

/**
 * 激光语音自由说SDK封装
 *
 */
public class SpeechPlusBaseAsr implements IAsr{

    private final String tag = "SpeechPlusBaseAsr";
    private Context context;
    private AsrListener asrListener;
    /**
     * Raw result strings of the current session, cleared by start and by the default listener at
     * begin of speech.
     */
    private StringBuffer resultBuffer;
    private SpeechRecognizer recognizer; 
    /**
     * Listener handed to every recognizer call; it starts as the default built in initAsrListener
     * and may be replaced by a subclass.
     */
    private RecognizerListener recognizerListener;
    private VoiceConfiguration configuration;

    /**
     * init runs while still in the base constructor, so a subclass constructor body already finds
     * the recognizer and default listener in place.
     */
    public SpeechPlusBaseAsr(Context context, AsrListener asrListener, AsrInitListener asrInitListener) {
        this.context = context;
        this.asrListener = asrListener;
        resultBuffer = new StringBuffer();
        configuration = SpeechPlusConfiguration.getInstance();
        init(asrInitListener);
    }

    public void init(final AsrInitListener asrInitListener) {
        Log.i(tag, "initialize recognizer");

        InitListener initListener = new InitListener() {

            @Override
            public void onInit(ISpeechModule module, int code) {
                Log.d(tag, "SpeechPlusAsr init() code = " + code);
                // Any non-zero code counts as failure; the listener is told first, then a
                // localised error toast is shown even when no listener was given.
                if (code != 0) {
                    Log.e(tag, "init error, code = " + code);
                    if (asrInitListener != null) {
                        asrInitListener.onFailure();
                    }
                String errorString=context.getResources().getString(CR.getStringsId(context, "mjet_speech_plus_asr_init_error"));
                VoiceUtil.showToast(context, errorString);
                } else {
                    if (asrInitListener != null) {
                        asrInitListener.onSuccess();
                    }
                }
            }
        };
        
        recognizer = new SpeechRecognizer(context, initListener);
        // The default is set here, before a subclass constructor can set its own params.
        recognizer.setParameter("params", configuration.get("asrWithoutPunctuation"));
        
        initAsrListener();
    }
    
    /**
     * Only affects sessions started afterwards, since start, stop and cancel read this field at
     * call time.
     */
    protected void setRecognizerListener(RecognizerListener recognizerListener) {
        this.recognizerListener = recognizerListener;
    }

    /**
     * SpeechPlusDictation uses this to overwrite the default "params" value set in init.
     */
    protected void setRecognizerParameter(String param, String value) {
        recognizer.setParameter(param, value);
    }
    
    /**
     * Results are appended, so each onResult carries the whole session text so far, e.g. parts
     * "ab" then "cd" are reported as "ab" and then "abcd".
     */
    private void initAsrListener() {
        recognizerListener = new RecognizerListener.Stub() {

            @Override
            public void onResult(RecognizerResult results, boolean isLast) throws RemoteException {
                // A null result is skipped entirely, so no callback is made for it even if it was
                // marked last.
                if (null != results) {
                    Log.d(tag, "recognizer result：" + results.getResultString());
                    resultBuffer.append(results.getResultString());
                    asrListener.onResult(resultBuffer.toString(), isLast);
                }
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
            }
        };
    }

    public boolean isListening() {
        return recognizer == null ? false : recognizer.isListening();
    }
    
    @Override
    public void start() {
        Log.i(tag, "start recognizer");
        resultBuffer = new StringBuffer();
        // Cancelling first means a start while a session is still running abandons that session
        // before the new one begins.
        recognizer.cancel(recognizerListener);
        recognizer.startListening(recognizerListener);
    }

    @Override
    public void stop() {
        Log.i(tag, "stop recognizer");
        if (recognizer != null) {
            recognizer.stopListening(recognizerListener);
        }
    }

    @Override
    public void cancel() {
        Log.i(tag, "cancel recognizer");
        if (recognizer != null) {
            recognizer.cancel(recognizerListener);
        }
    }

    @Override
    public void destroy() {
        Log.i(tag, "destroy recognizer");
        if (recognizer != null) {
            // The running session is cancelled before the recognizer is released.
            recognizer.cancel(recognizerListener);
            recognizer.destory();
        }
    }

    protected SpeechRecognizer getRecognizer() {
        return recognizer;
    }
}
