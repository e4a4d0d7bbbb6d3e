/*
 * Adds list behaviour to the pull-to-refresh base: forwarding the adapter and item clicks to the
 * inner AbsListView, showing an empty view, and deciding whether the list is scrolled fully to its
 * top or bottom. Those two checks decide when a pull may begin.
 */
package com.huawei.echannel.ui.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 列表类的下拉刷新：第一行完整可见时可下拉，最后一行完整可见时可上拉。
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(ListAdapter adapter) {
        ((AdapterView<ListAdapter>) getRefreshableView()).setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /** 列表没有数据时在列表的位置显示 emptyView */
    public void setEmptyView(View emptyView) {
        // A view that already has a parent is not added again; otherwise it goes in as the third
        // child.
        if (emptyView.getParent() == null) {
            addView(emptyView, 2, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
        // The inner list then shows or hides the empty view as its adapter fills or empties.
        getRefreshableView().setEmptyView(emptyView);
    }

    @Override
    protected boolean isReadyForPullStart() {
        T list = getRefreshableView();
        Adapter adapter = list.getAdapter();
        // With no adapter, no items or no child views there is nothing to scroll, so a pull is
        // always allowed.
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        View first = list.getChildAt(0);
        // Ready only when position 0 is shown and its top is not above the top padding; a first
        // row scrolled up by even 1 pixel blocks the pull.
        return list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        T list = getRefreshableView();
        Adapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0) {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        // With 20 items, ready when position 19 is the last visible one and its bottom sits inside
        // the bottom padding.
        return list.getLastVisiblePosition() == adapter.getCount() - 1
                && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
