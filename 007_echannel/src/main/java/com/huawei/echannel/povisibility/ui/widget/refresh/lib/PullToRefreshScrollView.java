/*
 * Wraps a ScrollView in the pull-to-refresh container and sends children declared inside it in a
 * layout to the inner ScrollView. The top edge is scroll position 0, and the bottom edge is
 * reached when the content's last line is in view.
 */
package com.huawei.echannel.povisibility.ui.widget.refresh.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可下拉刷新的 ScrollView；布局中写在它里面的子视图放进内部的 ScrollView
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ScrollView scrollView = new ScrollView(context);
		// Content shorter than the screen is stretched to fill it.
		scrollView.setFillViewport(true);
		return scrollView;
	}

	@Override
	public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
		// The base constructor's own add of the ScrollView goes to this FrameLayout. Any other
		// child goes inside the ScrollView, which takes only one child, so a second one fails
		// there.
		if (refreshableView != null && child != refreshableView) {
			refreshableView.addView(child, params);
		} else {
			super.addView(child, index, params);
		}
	}

	@Override
	protected boolean isReadyForPullStart() {
		// Ready only when scrolled exactly to the top.
		return refreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		View child = refreshableView.getChildAt(0);
		// The bottom is reached when the scroll offset reaches content height minus viewport
		// height. For example, 1200 px of content in an 800 px view is at the bottom from scrollY
		// 400 on. With no child it always counts as at the bottom.
		return child == null || refreshableView.getScrollY() >= child.getHeight() - refreshableView.getHeight();
	}
}
