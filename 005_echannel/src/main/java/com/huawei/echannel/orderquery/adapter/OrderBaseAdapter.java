/*
 * Abstract BaseAdapter base holding a list and a context; count and items come from the list, and
 * each item's id is its position.
 */
package com.huawei.echannel.orderquery.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表适配器的公共部分：数据列表
 */
public abstract class OrderBaseAdapter<T> extends BaseAdapter {

    protected List<T> list;
    protected Context context;

    public OrderBaseAdapter(List<T> list, Context context) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.list = list == null ? new ArrayList<T>() : list;
        this.context = context;
    }

    public void setList(List<T> list) {
        // Only swaps the list; views refresh after notifyDataSetChanged is called.
        this.list = list == null ? new ArrayList<T>() : list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
