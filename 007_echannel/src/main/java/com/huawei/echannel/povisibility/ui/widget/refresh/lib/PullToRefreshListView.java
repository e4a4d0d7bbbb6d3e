/*
 * Wraps a ListView in the pull-to-refresh container with an empty, non-selectable header row, and
 * uses the shared helpers for the edge checks and the empty view.
 */
package com.huawei.echannel.povisibility.ui.widget.refresh.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的 ListView；顶部有一个刷新提示位（header）
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context);
		// The standard list id lets code find this list with android.R.id.list.
		listView.setId(android.R.id.list);
		// 列表顶部的刷新提示位：点击位置因此比数据下标大 1
		listView.addHeaderView(new FrameLayout(context), null, false);
		// The header is added before any adapter is set; older platform versions require that
		// order for headers.
		return listView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		return PullToRefreshAdapterViews.atStart(refreshableView);
	}

	@Override
	protected boolean isReadyForPullEnd() {
		return PullToRefreshAdapterViews.atEnd(refreshableView);
	}

	public void setAdapter(ListAdapter adapter) {
		refreshableView.setAdapter(adapter);
	}

	public void setEmptyView(View emptyView) {
		// The empty view is added to this container, not to the list.
		PullToRefreshAdapterViews.setEmptyView(this, refreshableView, emptyView);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		// The listener is passed straight through, so the positions it sees count the header row.
		refreshableView.setOnItemClickListener(listener);
	}
}
