package com.huawei.echannel.provisibility.ui.wight.library;

import android.view.View;

/**
 * Separate callbacks for each pull direction, for when a refresh from the top and a refresh from
 * the bottom need different handling.
 */
public interface IRefreshListener2<V extends View> {

    /**
     * onPullDownToRefresh will be called only when the user has Pulled Down
     * from the refresh view.
     *
     * @param refreshView PullToRefreshBase the View which a refresh has been
     *                    triggered
     */
    void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

    /**
     * onPullUpToRefresh will be called only when the user has Pulled off the
     * refresh view.
     *
     * @param refreshView PullToRefreshBase the View which a refresh has been
     *                    triggered
     */
    void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
