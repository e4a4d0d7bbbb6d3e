package com.huawei.echannel.provisibility.ui.wight.library;

import android.view.View;

/**
 * One callback for both directions. Use IRefreshListener2 when the direction matters.
 */
public interface IRefreshListener<V extends View> {

    /**
     * onRefresh will be called for both a pull down from the top of the Root
     * View, or a pull up from the bottom of the Root View.
     *
     * @param refreshView PullToRefreshBase the View which a refresh has been
     *                    triggered
     */
    void onRefresh(PullToRefreshBase<V> refreshView);

}
