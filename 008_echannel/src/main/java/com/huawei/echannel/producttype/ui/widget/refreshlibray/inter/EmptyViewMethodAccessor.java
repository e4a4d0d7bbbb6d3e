package com.huawei.echannel.producttype.ui.widget.refreshlibray.inter;

import android.view.View;

/**
 * Advanced view will implement this interface to appear have setEmptyView() and
 * setEmptyViewInternal() as public methods. This is used so EmptyView can call
 * them if the Advanced view is contained in another view class like
 * PullToRefreshAdvancedView
 * 
 */
public interface EmptyViewMethodAccessor
{

    /**
     * Sets the Empty View that appears only when the Advanced view is empty.
     * 
     * @param newEmptyView - Empty View to be used
     * 
     */
    public void setEmptyView(View newEmptyView);

    /**
     * This is mainly used by PullToRefreshAdvancedView to call
     * super.setEmptyView(newEmptyView), where as
     * setEmptyView(View newEmptyView) is overridden and not do that
     * 
     * @param newEmptyView - Empty View to be used
     * 
     */
    public void setEmptyViewInternal(View newEmptyView);

}
