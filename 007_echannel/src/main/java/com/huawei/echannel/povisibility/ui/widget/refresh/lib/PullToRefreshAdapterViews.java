/*
 * Shared helpers for the list-based refresh views: they tell whether a list is scrolled fully to
 * its top or bottom, and they put an empty view into the refresh container.
 */
package com.huawei.echannel.povisibility.ui.widget.refresh.lib;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * 列表类刷新视图共用：是否滚到顶部/底部，空白视图放进刷新容器
 */
final class PullToRefreshAdapterViews {

	private PullToRefreshAdapterViews() {
	}

	/**
	 * With no child views the list counts as at its top. Otherwise the first item must be showing
	 * with its top not above the top padding.
	 */
	static boolean atStart(AbsListView list) {
		View first = list.getChildAt(0);
		return first == null || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
	}

	/**
	 * Works like atStart at the other end. getCount includes header rows, so the last visible
	 * position has to be the very last row.
	 */
	static boolean atEnd(AbsListView list) {
		int count = list.getChildCount();
		return count == 0 || (list.getLastVisiblePosition() == list.getCount() - 1
				&& list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom());
	}

	static void setEmptyView(FrameLayout container, AbsListView list, View emptyView) {
		// The view is moved only if it is not already in the container, and it is detached first
		// because a view can have only one parent.
		if (emptyView != null && emptyView.getParent() != container) {
			if (emptyView.getParent() instanceof ViewGroup) {
				((ViewGroup) emptyView.getParent()).removeView(emptyView);
			}
			// It fills the container, so it covers the list when shown.
			container.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// Runs even for a null view, which takes the empty view off the list.
		list.setEmptyView(emptyView);
	}
}
