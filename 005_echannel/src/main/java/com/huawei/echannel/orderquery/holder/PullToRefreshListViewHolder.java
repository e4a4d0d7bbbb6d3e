/*
 * Wraps a pull-to-refresh list together with its own adapter. Callers pass items to setData and
 * attach the root view. The inner adapter asks the subclass for a BaseHolder only when a row is
 * first built, and later finds it again through the view tag to fill in another item.
 */
package com.huawei.echannel.orderquery.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.huawei.echannel.orderquery.ui.widget.MultifunctionListView;
import com.huawei.echannel.orderquery.ui.widget.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 可下拉刷新的列表及其适配器；每行的视图由子类的 getHolder 给出
 */
public abstract class PullToRefreshListViewHolder<T> {

    protected Context mContext;
    private final MultifunctionListView listView;
    private final ItemAdapter adapter = new ItemAdapter();
    private List<T> data = new ArrayList<T>();

    public PullToRefreshListViewHolder(Context context) {
        mContext = context;
        listView = new MultifunctionListView(context);
        // Mode.BOTH allows pulling from both the top edge and the bottom edge.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter is set on the wrapped ListView, not on the wrapper view itself.
        listView.getRefreshableView().setAdapter(adapter);
    }

    protected abstract BaseHolder<T> getHolder(int pos);

    public View getRootView() {
        return listView;
    }

    public MultifunctionListView getPullToRefreshListView() {
        return listView;
    }

    /** 去掉行间分隔线 */
    public void setNoDiviver() {
        ListView lv = listView.getRefreshableView();
        lv.setDivider(null);
        lv.setDividerHeight(0);
    }

    public void setData(List<T> list) {
        // Copies the list, so changes the caller makes later show only after the next setData; a
        // null list throws.
        data = new ArrayList<T>(list);
        adapter.notifyDataSetChanged();
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public T getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("unchecked")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // No view types are declared, so a recycled row keeps the holder made for the position
            // it was first built at. That holder is then reused for whatever item the row shows
            // later.
            BaseHolder<T> holder = convertView == null ? getHolder(position) : (BaseHolder<T>) convertView.getTag();
            holder.setData(data.get(position));
            return holder.getRootView();
        }
    }
}
