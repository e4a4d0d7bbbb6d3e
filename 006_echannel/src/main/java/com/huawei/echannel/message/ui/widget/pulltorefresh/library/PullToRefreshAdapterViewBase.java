/*
 * Adapts the pull container to any AbsListView. The adapter, item listeners and empty view are
 * passed to the inner list. The start and end checks that decide whether a pull may begin are
 * computed from the list's visible children.
 */
package com.huawei.echannel.message.ui.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 列表的下拉刷新：第一行顶格时可下拉，最后一行露出底边时可上拉
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        getRefreshableView().setOnItemLongClickListener(listener);
    }

    /** 空视图放在列表所在的父视图里，没有数据时代替列表显示 */
    public void setEmptyView(View emptyView) {
        if (emptyView != null && emptyView.getParent() == null) {
            // The empty view joins this container beside the list, with full-size params. A view
            // that already has a parent is not moved but is still registered with the list.
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        getRefreshableView().setEmptyView(emptyView);
    }

    @Override
    protected boolean isAtStart() {
        T list = getRefreshableView();
        // With no children, whether the list is empty or not yet laid out, both ends count as
        // reached, so the list can be pulled either way if the mode allows.
        if (list.getChildCount() == 0) {
            return true;
        }
        // Counts as the top only when position 0 is visible and its top is not above the padding;
        // a first row scrolled up by one pixel blocks the pull down.
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    @Override
    protected boolean isAtEnd() {
        T list = getRefreshableView();
        int count = list.getChildCount();
        if (count == 0) {
            return true;
        }
        // Example: 20 rows in a 600 px list with no padding. A pull up is allowed only when row 19
        // is visible and its bottom is at or above 600.
        return list.getLastVisiblePosition() == list.getCount() - 1
                && list.getChildAt(count - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
