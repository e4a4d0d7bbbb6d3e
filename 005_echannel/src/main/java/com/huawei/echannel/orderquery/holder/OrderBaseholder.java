/*
 * Row holder that builds its view once: getRootView calls initRootView1 on first use and tags the
 * view with the holder. setData does nothing unless a subclass overrides it.
 */
package com.huawei.echannel.orderquery.holder;

import android.content.Context;
import android.view.View;

/**
 * 列表行的视图持有者：initRootView1 给出行视图，setData 填入一条数据
 */
public abstract class OrderBaseholder<T> {

    protected Context mContext;
    private View rootView;

    public OrderBaseholder(Context context) {
        mContext = context;
    }

    public abstract View initRootView1();

    public View getRootView() {
        if (rootView == null) {
            rootView = initRootView1();
            // The tag lets an adapter find this holder again when the row is recycled.
            rootView.setTag(this);
        }
        return rootView;
    }

    /** 把一条数据填到行视图上 */
    public void setData(T data) {
    }
}
