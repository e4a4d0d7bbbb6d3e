/*
 * Base for list row holders that build their row view once and fill it for each item. getRootView
 * creates the view on first use and tags it with the holder. setData stores the item, makes sure
 * the view exists, then calls refreshView.
 */
package com.huawei.echannel.orderquery.holder;

import android.content.Context;
import android.view.View;

/**
 * 列表行的视图持有者：initRootView 给出行视图，refreshView 填入当前数据
 */
public abstract class BaseHolder<T> {

    protected Context mContext;
    private View rootView;
    private T data;

    public BaseHolder(Context context) {
        mContext = context;
    }

    protected abstract View initRootView();

    protected abstract void refreshView(T data);

    public View getRootView() {
        if (rootView == null) {
            rootView = initRootView();
            // The tag lets an adapter get the holder back from a recycled row, as
            // PullToRefreshListViewHolder does.
            rootView.setTag(this);
        }
        return rootView;
    }

    public void setData(T data) {
        this.data = data;
        // Makes sure initRootView has run, and so has set any view fields a subclass looks up
        // there, before refreshView uses them.
        getRootView();
        refreshView(data);
    }

    public T getData() {
        return data;
    }
}
