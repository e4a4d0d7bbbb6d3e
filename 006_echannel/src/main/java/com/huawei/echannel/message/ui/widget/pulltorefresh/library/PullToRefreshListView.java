/*
 * Supplies a plain ListView as the view that the pull-to-refresh adapter-view base wraps, through
 * the createRefreshableView override.
 */
package com.huawei.echannel.message.ui.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的 ListView
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context);
        // This id lets callers find the list with findViewById(android.R.id.list), as the tests do
        // for this plug-in's list pages.
        list.setId(android.R.id.list);
        return list;
    }
}
