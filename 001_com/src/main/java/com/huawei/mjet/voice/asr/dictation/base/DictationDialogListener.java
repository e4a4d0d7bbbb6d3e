package com.huawei.mjet.voice.asr.dictation.base;

/**
 * To listen when the results returned by the dictation dialog.
 *
 */
public interface DictationDialogListener {
    /**
     * Return the results through the invocation of this method.
     * 
     * @param result
     *            dictation result.
     */
    void onResult(String result);

    /**
     * Return the errors occurred on the way.
     * 
     * @param error
     *            error code during the dictation process.
     */
    void onError(int error);
}
