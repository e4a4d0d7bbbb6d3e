// Stands in for the iFlytek speech SDK's SpeechUtility: tells which speech engines are installed.
package com.iflytek.speech;

import android.content.Context;

/**
 * No speech engine app is installed here, so the list of engines is empty.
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
        return new String[0];
    }

    public void setAppid(String appId) {
        this.appId = appId;
    }
}
