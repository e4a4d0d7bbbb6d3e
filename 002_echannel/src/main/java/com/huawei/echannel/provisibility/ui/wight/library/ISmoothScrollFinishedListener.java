package com.huawei.echannel.provisibility.ui.wight.library;

/**
 * Lets a caller run a step only after an animated scroll has ended.
 */
public interface ISmoothScrollFinishedListener {

    /**
     * Called when smooth scrolling is finished
     */
    void onSmoothScrollFinished();

}
