/*
 * ListView form of the pull container. The list is built from the wrapper's own AttributeSet, so
 * list attributes from layout XML apply to it, and it is given the id android.R.id.list.
 */
package com.huawei.echannel.draftattend.ui.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 可以下拉刷新、上拉加载更多的ListView
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView>
{
    public PullToRefreshListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs)
    {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        return listView;
    }
}
