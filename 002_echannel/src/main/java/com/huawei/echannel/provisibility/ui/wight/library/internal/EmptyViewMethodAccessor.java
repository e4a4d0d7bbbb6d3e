package com.huawei.echannel.provisibility.ui.wight.library.internal;

import android.view.View;

/**
 * Interface that allows access to setEmptyView and setEmptyViewInternal
 */
public interface EmptyViewMethodAccessor {
    /**
     * Calls upto AdapterView.setEmptyView()
     */
    void setEmptyView(View emptyView);

    /**
     * Should call PullToRefreshBase.setEmptyView() which will then
     * automatically call through to setEmptyView() and setEmptyViewInternal()
     */
    void setEmptyViewInternal(View emptyView);
}
