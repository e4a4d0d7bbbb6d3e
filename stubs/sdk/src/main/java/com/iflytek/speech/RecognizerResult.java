// Stands in for the iFlytek speech SDK's recognition result (JSON text of the heard words).
package com.iflytek.speech;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
