/*
 * A concrete pull-to-refresh list. It gives the base class a plain ListView and adds the pull hint
 * as a non-selectable header, so adapter positions shift by one.
 */
package com.huawei.echannel.orderquery.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.huawei.echannel.orderquery.R;
import com.huawei.echannel.orderquery.ui.widget.library.PullToRefreshBase;

/**
 * 可下拉刷新、上拉加载的列表，没有数据时显示空视图（layout_empty_view）。
 * 列表的第 0 行是下拉提示，数据从第 1 行开始。
 */
public class MultifunctionListView extends PullToRefreshBase<ListView> {

    private View mEmptyView;

    public MultifunctionListView(Context context) {
        super(context);
    }

    public MultifunctionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        // This id lets activities and tests find the inner list with
        // findViewById(android.R.id.list).
        listView.setId(android.R.id.list);
        return listView;
    }

    @Override
    protected void addHeader(ListView view, View header) {
        view.addHeaderView(header, null, false);
    }

    /** 列表没有数据时显示空视图；有数据后自动隐藏 */
    public void showEmptyView() {
        // Inflated and handed to the base class only once; later calls change nothing, and the
        // list itself shows or hides the view as its data changes.
        if (mEmptyView == null) {
            mEmptyView = inflate(getContext(), R.layout.layout_empty_view, null);
            setEmptyView(mEmptyView);
        }
    }
}
