/*
 * Pull-to-refresh container around a ScrollView; after inflation it moves any children declared in
 * XML into that ScrollView, and it reports top and bottom from the scroll offset.
 */
package com.huawei.echannel.ui.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可下拉刷新的 ScrollView；布局里写在它下面的子视图放进里面的 ScrollView。
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        // The ScrollView starts empty; onFinishInflate fills it.
        return new ScrollView(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 布局里的子视图排在页眉、滚动视图、页脚之后
        while (getChildCount() > 3) {
            // Index 3 is read every time because each removal shifts the next XML child into that
            // slot.
            View child = getChildAt(3);
            removeViewAt(3);
            // A ScrollView accepts only one direct child, so a layout should declare just one
            // child here.
            getRefreshableView().addView(child);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Ready for pull-down only at scroll offset 0.
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView view = getRefreshableView();
        View content = view.getChildAt(0);
        // With content 1000 high in a 400-high view, ready once scrollY reaches 600; with no
        // content it is always ready.
        return content == null || view.getScrollY() >= content.getHeight() - view.getHeight();
    }
}
