/*
 * Holds a pull-to-refresh list whose data is the whole list of rows. The constructor creates the
 * pull view through getPullBaseView. The first setData installs an inner adapter, and later calls
 * only notify it. The adapter asks the subclass's getHolder for a row holder whenever no recycled
 * view is available. Rows are read through getData on every adapter call, so the screen updates
 * whether the list is replaced with setData or mutated and followed by notifyDataSetChanged. If
 * showNoData is set before data arrives, the subclass's empty view is attached on the next
 * refresh.
 */
package com.huawei.echannel.message.network.request.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.huawei.echannel.message.network.request.BaseHolder;
import com.huawei.echannel.message.ui.widget.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.huawei.echannel.message.ui.widget.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有一个下拉刷新列表的holder：数据是整页的行，每行由 getHolder 给出的 BaseHolder 显示
 */
public abstract class PullToRefreshBaseHolder<T, LISTVIEW extends PullToRefreshAdapterViewBase<?>> extends BaseHolder<List<T>> {

    private LISTVIEW mPullView;

    private RowAdapter mAdapter;

    private boolean showNoData;

    public PullToRefreshBaseHolder(Context context) {
        super(context);
        // Called here so the list exists before callers set listeners or modes. The subclass's
        // getPullBaseView runs before that subclass's own constructor body, so it may only use
        // fields of this base, such as mContext.
        getPullTorefreshListView();
    }

    protected abstract LISTVIEW getPullBaseView();

    protected abstract BaseHolder<T> getHolder(int position);

    /** 没有数据时显示的视图；setShowNoData(true) 时才用 */
    protected View getEmptyView() {
        return null;
    }

    public void setShowNoData(boolean showNoData) {
        this.showNoData = showNoData;
    }

    public LISTVIEW getPullTorefreshListView() {
        if (mPullView == null) {
            mPullView = getPullBaseView();
        }
        return mPullView;
    }

    /**
     * Null until the first setData, because the adapter is created in refreshView.
     */
    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    public void setRefreshMode(PullToRefreshBase.Mode mode) {
        getPullTorefreshListView().setMode(mode);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getPullTorefreshListView().setOnItemClickListener(listener);
    }

    public void setOnLongItemClickListener(AdapterView.OnItemLongClickListener listener) {
        getPullTorefreshListView().setOnItemLongClickListener(listener);
    }

    public void notifyDataSetChanged() {
        // Before the first setData there is no adapter, and this call does nothing.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected View initView() {
        return getPullTorefreshListView();
    }

    @Override
    protected void refreshView() {
        if (mAdapter == null) {
            mAdapter = new RowAdapter();
            getPullTorefreshListView().setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        if (showNoData) {
            // Runs on every refresh; setEmptyView adds the view to the container only when it has
            // no parent, so an already attached view is not added again.
            getPullTorefreshListView().setEmptyView(getEmptyView());
        }
    }

    private class RowAdapter extends BaseAdapter {

        private List<T> rows() {
            List<T> data = getData();
            // A null list shows as zero rows instead of throwing.
            return data == null ? new ArrayList<T>() : data;
        }

        @Override
        public int getCount() {
            return rows().size();
        }

        @Override
        public T getItem(int position) {
            return rows().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids change when rows move.
            return position;
        }

        @SuppressWarnings("unchecked")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view carries its holder as the tag set by getRootView, so that holder
            // is reused with new data; otherwise a new holder comes from the subclass.
            BaseHolder<T> holder = convertView == null ? getHolder(position) : (BaseHolder<T>) convertView.getTag();
            holder.setCurrentPosition(position);
            holder.setData(getItem(position));
            return holder.getRootView();
        }
    }
}
