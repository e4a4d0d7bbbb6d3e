// Stands in for the iFlytek speech SDK's SpeechUtility: tells which speech engines are installed.
package com.iflytek.speech;

import android.content.Context;

/**
 * One speech engine app is installed here: the recognizer stand-in {@link SpeechRecognizer}.
 */
public class SpeechUtility {

    private static SpeechUtility utility;

    private String appId;

    private SpeechUtility() {
    }

    public static synchronized SpeechUtility getUtility(Context context) {
        if (utility == null) {
            utility = new SpeechUtility();
        }
        return utility;
    }

    public String[] queryAvailableEngines() {
        return new String[] {SpeechRecognizer.class.getName()};
    }

    public void setAppid(String appId) {
        this.appId = appId;
    }
}
