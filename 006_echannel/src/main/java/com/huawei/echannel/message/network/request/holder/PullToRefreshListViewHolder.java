/*
 * Concrete pull holder for a ListView. The pull container is inflated from a layout, and gotoIndex
 * scrolls the inner list to a clamped index.
 */
package com.huawei.echannel.message.network.request.holder;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import com.huawei.echannel.message.R;
import com.huawei.echannel.message.ui.widget.pulltorefresh.library.PullToRefreshListView;

/**
 * 下拉刷新 ListView 的holder，列表来自布局 pulltorefresh_list_view
 */
public abstract class PullToRefreshListViewHolder<T> extends PullToRefreshBaseHolder<T, PullToRefreshListView> {

    public PullToRefreshListViewHolder(Context context) {
        super(context);
    }

    @Override
    protected PullToRefreshListView getPullBaseView() {
        // Runs from the base constructor, before this class's own fields are set; only mContext
        // from BaseHolder is ready at that point.
        return (PullToRefreshListView) View.inflate(mContext, R.layout.pulltorefresh_list_view, null);
    }

    /** 滚到第 index 行（超出范围时取最近的一行） */
    public void gotoIndex(int index) {
        ListView list = getPullTorefreshListView().getRefreshableView();
        // Clamps the index into 0..count-1. With 5 rows, index 9 selects 4 and -2 selects 0. With
        // no rows the upper bound is -1, and max then gives 0.
        list.setSelection(Math.max(0, Math.min(index, list.getCount() - 1)));
    }
}
