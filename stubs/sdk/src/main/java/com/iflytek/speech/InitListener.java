// Stands in for the iFlytek speech SDK's listener for the end of a module's initialisation.
package com.iflytek.speech;

public interface InitListener {

    /** code 0 means the module is ready. */
    void onInit(ISpeechModule module, int code);
}
