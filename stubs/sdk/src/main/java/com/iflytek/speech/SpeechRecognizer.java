// Stands in for the iFlytek speech SDK's recognizer: a device without a microphone that hears the words set by setHeardWords.
package com.iflytek.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Initialisation ends at once with code 0, on the main thread. A session runs from startListening
 * to stopListening: start reports the beginning of speech, stop reports its end and a last result
 * that holds the words given to {@link #setHeardWords} ({"ws":[{"cw":[{"w":word}]},...]}), each
 * heard once. cancel ends a session without a result.
 */
public class SpeechRecognizer implements ISpeechModule {

    private static final String TAG = "SpeechRecognizer";

    private static String[] heardWords = new String[0];

    private final Map<String, String> parameters = new HashMap<String, String>();
    private boolean listening;
    private boolean destroyed;

    public SpeechRecognizer(Context context, final InitListener initListener) {
        if (initListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    initListener.onInit(SpeechRecognizer.this, 0);
                }
            });
        }
    }

    /** The words the next session to stop hears, in order. */
    public static synchronized void setHeardWords(String... words) {
        heardWords = words;
    }

    public synchronized boolean setParameter(String key, String value) {
        if (destroyed || key == null) {
            return false;
        }
        parameters.put(key, value);
        return true;
    }

    public synchronized int startListening(RecognizerListener listener) {
        if (destroyed) {
            return -1;
        }
        listening = true;
        try {
            listener.onBeginOfSpeech();
        } catch (RemoteException e) {
            Log.e(TAG, e.toString());
        }
        return 0;
    }

    public synchronized int stopListening(RecognizerListener listener) {
        if (!listening) {
            return 0;
        }
        listening = false;
        try {
            JSONArray ws = new JSONArray();
            synchronized (SpeechRecognizer.class) {
                for (String word : heardWords) {
                    ws.put(new JSONObject().put("cw", new JSONArray().put(new JSONObject().put("w", word))));
                }
                heardWords = new String[0];
            }
            listener.onEndOfSpeech();
            listener.onResult(new RecognizerResult(new JSONObject().put("ws", ws).toString()), true);
        } catch (JSONException e) {
            Log.e(TAG, e.toString());
        } catch (RemoteException e) {
            Log.e(TAG, e.toString());
        }
        return 0;
    }

    public synchronized int cancel(RecognizerListener listener) {
        listening = false;
        return 0;
    }

    public synchronized boolean isListening() {
        return listening;
    }

    public synchronized boolean destory() {
        listening = false;
        destroyed = true;
        return true;
    }
}
