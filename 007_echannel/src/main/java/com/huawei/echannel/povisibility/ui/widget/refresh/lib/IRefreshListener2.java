package com.huawei.echannel.povisibility.ui.widget.refresh.lib;

import android.view.View;

/**
 * An IRefreshListener2 can be added to a PullToRefreshBase to detect when it
 * has been refreshed.
 */
public interface IRefreshListener2<V extends View> {

	/**
	 * onPullDownToRefresh will be called only when the user has Pulled from the
	 * start, and released.
	 * 
	 * @param refreshView
	 *            - PullToRefreshBase view that called this
	 */
	public void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

	/**
	 * onPullUpToRefresh will be called only when the user has Pulled from the
	 * end, and released.
	 * 
	 * @param refreshView
	 *            - PullToRefreshBase view that called this
	 */
	public void onPullUpToRefresh(PullToRefreshBase<V> refreshView);

}
