/*
 * Wraps an ExpandableListView in the pull-to-refresh container, using the shared list helpers for
 * the edge checks and the empty view. It also turns group and child clicks into plain item clicks
 * at flat list positions, so one AdapterView listener serves both.
 */
package com.huawei.echannel.povisibility.ui.widget.refresh.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * 可下拉刷新、上拉加载的 ExpandableListView
 */
public class PullToRefreshExpandableListView extends PullToRefreshBase<ExpandableListView> {

	public PullToRefreshExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ExpandableListView createRefreshableView(Context context, AttributeSet attrs) {
		ExpandableListView listView = new ExpandableListView(context);
		// The standard list id lets code find this list with android.R.id.list.
		listView.setId(android.R.id.list);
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

	public void setAdapter(ExpandableListAdapter adapter) {
		refreshableView.setAdapter(adapter);
	}

	public void setEmptyView(View emptyView) {
		// The empty view goes into this container, on top of the list, and not into the list.
		PullToRefreshAdapterViews.setEmptyView(this, refreshableView, emptyView);
	}

	/**
	 * The same listener is also set as the plain item listener, so clicks on rows of any kind
	 * reach it.
	 */
	public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
		refreshableView.setOnItemClickListener(listener);
		if (listener == null) {
			// A null listener removes both bridges as well, so no stale wrapper stays attached.
			refreshableView.setOnGroupClickListener(null);
			refreshableView.setOnChildClickListener(null);
			return;
		}
		refreshableView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// The group is packed and turned into its flat position. For example, with group 0
				// expanded to two children, group 1 is at flat position 3.
				listener.onItemClick(parent, v, parent.getFlatListPosition(
						ExpandableListView.getPackedPositionForGroup(groupPosition)), id);
				// Returning false lets the list still expand or collapse the group after the
				// listener runs.
				return false;
			}
		});
		refreshableView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				listener.onItemClick(parent, v, parent.getFlatListPosition(
						ExpandableListView.getPackedPositionForChild(groupPosition, childPosition)), id);
				// Returning true marks the child click as handled.
				return true;
			}
		});
	}
}
