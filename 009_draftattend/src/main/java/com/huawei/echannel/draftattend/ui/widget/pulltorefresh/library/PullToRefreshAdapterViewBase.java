/*
 * Pull readiness for list views. A list with no adapter, an empty adapter or no child views counts
 * as ready at both ends.
 */
package com.huawei.echannel.draftattend.ui.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;

/**
 * 列表类的下拉刷新：列表顶在第一行时可以下拉，露出最后一行的底边时可以上拉
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
{
    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    @Override
    protected boolean isReadyForPullStart()
    {
        T list = getRefreshableView();
        Adapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0)
        {
            return true;
        }
        // Ready at the start only when item 0 is the first visible item and its top is not above
        // the top padding. For example, top 0 with padding 0 is ready, while top -5 is not.
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }
    
    @Override
    protected boolean isReadyForPullEnd()
    {
        T list = getRefreshableView();
        Adapter adapter = list.getAdapter();
        if (adapter == null || adapter.isEmpty() || list.getChildCount() == 0)
        {
            return true;
        }
        View last = list.getChildAt(list.getChildCount() - 1);
        // Ready at the end when the adapter's last item is on screen and the bottom of the last
        // child lies within the height minus the bottom padding.
        return list.getLastVisiblePosition() == adapter.getCount() - 1
            && last.getBottom() <= list.getHeight() - list.getPaddingBottom();
    }
}
