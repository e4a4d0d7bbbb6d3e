package com.huawei.echannel.povisibility.ui.widget.refresh.lib;

import android.view.View;

/**
 * Simple Listener that listens to Pull Events from PullToRefresh detection
 * gestures
 */
public interface IPullEventListener<V extends View> {

	/**
	 * Called on a pull event of the PullToRefreshView.
	 * 
	 * @param refreshView
	 *            - View on which the pull event happened.
	 * @param state
	 *            - The new state of PullToRefreshView.
	 * @param direction
	 *            - The direction in which the PullToRefreshView is being
	 *            dragged.
	 */
	public void onPullEvent(PullToRefreshBase<V> refreshView, PullToRefreshBase.State state,
			PullToRefreshBase.Mode direction);

}
