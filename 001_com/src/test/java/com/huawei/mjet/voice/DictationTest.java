/*
 * Tests dictation on a SpeechRecognizer that the test can feed words to. The first test starts the
 * dictation dialog, sets the heard words and clicks bottom button 1. It expects the listener to
 * get one result and the dialog to close. The second test builds a SpeechPlusDictation as an
 * anonymous subclass to capture its recognizer, then reads the recognizer's private parameters map
 * by reflection.
 */
package com.huawei.mjet.voice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.huawei.mjet.voice.asr.dictation.SpeechPlusDictation;
import com.huawei.mjet.voice.asr.dictation.SpeechPlusDictationDialog;
import com.huawei.mjet.voice.asr.dictation.base.DictationDialogListener;
import com.iflytek.speech.SpeechRecognizer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Dictation on the speech stand-in: the dialog starts a session and the words heard reach its listener as one text. */
@RunWith(RobolectricTestRunner.class)
public class DictationTest {
    @Test
    public void heardWordsReachTheDialogListenerAsOneText() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> events = new ArrayList<String>();
        SpeechPlusDictationDialog dialog = new SpeechPlusDictationDialog(host, new DictationDialogListener() {
            @Override
            public void onResult(String result) {
                events.add(result);
            }

            @Override
            public void onError(int error) {
                events.add("error " + error);
            }
        });
        dialog.startDictation();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isShowing());

        // the stand-in has no microphone: it hears the words it is given
        SpeechRecognizer.setHeardWords("查询", "订单");
        // Clicking bottom button 1 delivers the result here. An onError call would add an error
        // entry and make the list comparison fail.
        dialog.getBottomButton(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The two words are joined with no separator into a single result.
        assertEquals("[查询订单]", events.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aDictationKeepsItsPunctuationOnceTheEngineHasStarted() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final SpeechRecognizer[] engine = new SpeechRecognizer[1];
        // The anonymous subclass's instance initializer runs once the constructor has finished, so
        // it can call getRecognizer. The one-element array carries the recognizer out of the
        // initializer.
        new SpeechPlusDictation(host, null, null) {{
            engine[0] = getRecognizer();
        }};
        shadowOf(Looper.getMainLooper()).idle();

        // parameters is a private field, so reflection reads the map. Its params entry must be
        // asr_ptt=1 once the engine has started.
        Field parameters = SpeechRecognizer.class.getDeclaredField("parameters");
        parameters.setAccessible(true);
        assertEquals("asr_ptt=1", ((Map<?, ?>) parameters.get(engine[0])).get("params"));
    }
}
