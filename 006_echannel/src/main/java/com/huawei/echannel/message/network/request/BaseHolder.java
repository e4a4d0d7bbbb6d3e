/*
 * Base for view holders. The root view is built lazily, once, and tagged with its holder so that a
 * recycled view can hand the holder back. Each setData stores the item, makes sure the view
 * exists, then calls refreshView.
 */
package com.huawei.echannel.message.network.request;

import android.content.Context;
import android.view.View;

/**
 * 列表一行（或一块视图）的holder：initView 建一次视图，setData 后 refreshView 刷新内容
 */
public abstract class BaseHolder<T> {

    protected Context mContext;

    private View root;

    private T mData;

    /**
     * Stays -1 until an adapter calls setCurrentPosition.
     */
    private int position = -1;

    public BaseHolder(Context context) {
        this.mContext = context;
    }

    public View getRootView() {
        if (root == null) {
            root = initView();
            root.setTag(this);
        }
        return root;
    }

    protected abstract View initView();

    protected abstract void refreshView();

    public T getData() {
        return mData;
    }

    public void setData(T data) {
        mData = data;
        // initView must run before refreshView, because subclasses fill in the view fields that
        // initView sets.
        getRootView();
        refreshView();
    }

    public void setCurrentPosition(int position) {
        this.position = position;
    }

    public int getCurrentPosition() {
        return position;
    }
}
