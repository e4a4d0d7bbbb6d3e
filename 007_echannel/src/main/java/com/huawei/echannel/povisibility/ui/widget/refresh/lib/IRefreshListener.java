package com.huawei.echannel.povisibility.ui.widget.refresh.lib;

import android.view.View;

/**
 * An IRefreshListener can be added to a PullToRefreshBase to detect when it
 * has been refreshed.
 */
public interface IRefreshListener<V extends View> {

	/**
	 * onRefresh will be called for both a Pull from start, and Pull from end
	 * 
	 * @param refreshView
	 *            - PullToRefreshBase view that called this
	 */
	public void onRefresh(PullToRefreshBase<V> refreshView);

}
