package com.huawei.echannel.povisibility.ui.widget.refresh.inter;

import android.view.View;

/**
 * Interface that allows PullToRefreshBase to hijack the call to
 * AbsListView.setEmptyView() so that we can correctly handle the embedded
 * EmptyView
 */
public interface EmptyViewMethodAccessor {

	/**
	 * Calls upto AbsListView.setEmptyView(View)
	 * 
	 * @param emptyView
	 *            - Empty View to be used
	 */
	public void setEmptyViewInternal(View emptyView);

	/**
	 * Sets the view to be shown when the content is empty
	 * 
	 * @param emptyView
	 *            - View which has been set
	 */
	public void setEmptyView(View emptyView);

}
