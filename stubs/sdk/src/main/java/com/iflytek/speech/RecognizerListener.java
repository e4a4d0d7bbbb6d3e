// Stands in for the iFlytek speech SDK's recognition callback interface and its Stub base class.
package com.iflytek.speech;

import android.os.RemoteException;

public interface RecognizerListener {

    void onVolumeChanged(int volume) throws RemoteException;

    void onBeginOfSpeech() throws RemoteException;

    void onEndOfSpeech() throws RemoteException;

    void onResult(RecognizerResult result, boolean isLast) throws RemoteException;

    void onError(int code) throws RemoteException;

    /** Base for callers' listeners. */
    abstract class Stub implements RecognizerListener {
    }
}
