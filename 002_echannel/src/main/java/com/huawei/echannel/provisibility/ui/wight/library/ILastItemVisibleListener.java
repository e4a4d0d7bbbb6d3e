package com.huawei.echannel.provisibility.ui.wight.library;

/**
 * This interface is used to listen for when the last item is visible. This can
 * be attached to a PullToRefreshBase.
 */
public interface ILastItemVisibleListener {

    /**
     * Called when the user can see the last item. This means that they have
     * probably scrolled down to the bottom of the list.
     */
    void onLastItemVisible();
}
