/*
 * The pull-to-refresh wrapper for a grouped list. An ExpandableListView is a ListView, so the base
 * class's position checks and header handling apply unchanged.
 */
package com.huawei.echannel.orderquery.ui.widget.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * 可下拉刷新、上拉加载的分组列表
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

    public PullToRefreshExpandableListView(Context context) {
        super(context);
    }

    public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ExpandableListView(context);
    }

    @Override
    protected void addHeader(ExpandableListView view, View header) {
        // A non-selectable header, so the pull hint is not treated as a clickable item.
        view.addHeaderView(header, null, false);
    }
}
