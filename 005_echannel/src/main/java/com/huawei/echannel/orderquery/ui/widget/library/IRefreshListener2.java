/*
 * Callbacks that PullToRefreshBase fires when a long enough pull is released; the view then stays
 * in its refreshing state until onRefreshComplete.
 */
package com.huawei.echannel.orderquery.ui.widget.library;

import android.widget.ListView;

/**
 * 下拉刷新、上拉加载更多的回调
 */
public interface IRefreshListener2<V extends ListView> {

    void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

    void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
}
