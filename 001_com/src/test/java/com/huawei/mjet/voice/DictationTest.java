package com.huawei.mjet.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huawei.mjet.voice.asr.base.AsrInitListener;
import com.huawei.mjet.voice.asr.base.AsrListener;
import com.huawei.mjet.voice.asr.base.SpeechPlusBaseAsr;
import com.huawei.mjet.voice.asr.dictation.SpeechPlusDictation;
import com.iflytek.speech.RecognizerListener;
import com.iflytek.speech.RecognizerResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Dictation on the speech stand-in: what the engine recognises reaches the caller as text. */
@RunWith(RobolectricTestRunner.class)
public class DictationTest {
    @Test
    public void recognisedWordsReachTheCallerAsOneText() throws Exception {
        final List<String> events = new ArrayList<String>();
        AsrListener caller = new AsrListener() {
            @Override
            public void onVolume(int volume) {
            }

            @Override
            public void onRecordStop() {
                events.add("stop");
            }

            @Override
            public void onResult(String result, boolean isLast) {
                events.add(result + (isLast ? " (last)" : ""));
            }

            @Override
            public void onError(int errorCode) {
                events.add("error " + errorCode);
            }
        };
        final List<String> init = new ArrayList<String>();
        SpeechPlusDictation dictation = new SpeechPlusDictation(RuntimeEnvironment.getApplication(), caller,
                new AsrInitListener() {
                    @Override
                    public void onSuccess() {
                        init.add("ok");
                    }

                    @Override
                    public void onFailure() {
                        init.add("failed");
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[ok]", init.toString());

        dictation.start();
        assertTrue(dictation.isListening());
        // the stand-in has no microphone: the engine's words come through the listener the dictation registered
        Field registered = SpeechPlusBaseAsr.class.getDeclaredField("recognizerListener");
        registered.setAccessible(true);
        RecognizerListener engine = (RecognizerListener) registered.get(dictation);
        engine.onResult(new RecognizerResult("{\"ws\":[{\"cw\":[{\"w\":\"查询\"}]},{\"cw\":[{\"w\":\"订单\"}]}]}"), false);
        dictation.stop();

        assertEquals("[查询订单, stop, 查询订单 (last)]", events.toString());
    }
}
