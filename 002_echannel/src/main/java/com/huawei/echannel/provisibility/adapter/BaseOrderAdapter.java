/*
 * Generic list adapter whose row views come from BaseHolder objects that subclasses supply through
 * getHolder. getView takes the holder stored as a recycled view's tag, or asks for a new one, then
 * pushes the position, the last-row flag and the item into it. Each holder handed out is recorded
 * in mItemHolders, which gotoLastPosition scans for the highest position any holder last showed.
 */
package com.huawei.echannel.provisibility.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.huawei.echannel.provisibility.holder.BaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 基础adapter,完成更新刷新列表机制
 */
public abstract class BaseOrderAdapter<T> extends BaseAdapter {

    private static final String TAG = "BaseOrderAdapter";

    protected List<T> mDatas;
    protected Context context;
    /**
     * Holds every holder getView has bound; each is added once and never removed, so the list
     * grows with the number of distinct holders.
     */
    private List<BaseHolder<T>> mItemHolders;

    public BaseOrderAdapter(Context context, List<T> datas) {
        this.mDatas = datas;
        this.context = context;
        mItemHolders = new ArrayList<>();
    }

    @Override
    public T getItem(int position) {
        return mDatas == null ? null : mDatas.get(position);
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public List<BaseHolder<T>> getItemHolders() {
        synchronized (mItemHolders) {
            return new ArrayList<BaseHolder<T>>(mItemHolders);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder<T> holder_ord;
        // A recycled view is reused only when its tag is a BaseHolder; getHolder is still called
        // here, and a null result throws.
        if (convertView != null && convertView.getTag() instanceof BaseHolder) {
            if (getHolder(position) == null) {
                throw new RuntimeException("getHolder(position) == null , int position: " + position);
            }

            holder_ord = (BaseHolder<T>) convertView.getTag();
        } else {
            holder_ord = getHolder(position);
        }

        View contentView = holder_ord.getRootView();

        holder_ord.setCurrentPosition(position);
        // 是否为最后一行
        holder_ord.setLastPosition(position == getCount() - 1);
        // 解析数据
        holder_ord.setData(mDatas.get(position));

        if (!mItemHolders.contains(holder_ord)) {
            mItemHolders.add(holder_ord);
        }

        return contentView;
    }

    protected abstract BaseHolder<T> getHolder(int position);

    /**
     * 更新数据并刷新
     */
    public void setData(List<T> items) {
        if (null != items) {
            // The list is swapped only when it differs by equals, but a refresh happens either
            // way; a null argument is ignored with no refresh.
            if (this.mDatas == null || !this.mDatas.equals(items)) {
                this.mDatas = items;
            }

            // 刷新ListView，看到列表更新区域
            notifyDataSetChanged();
        }
    }

    public void removeData(int position) {
        // Positions at or beyond the list size are ignored, with no refresh.
        if (mDatas != null && mDatas.size() > position) {
            mDatas.remove(position);
            notifyDataSetChanged();
        }
    }

    public int gotoLastPosition() {
        // Returns -1 when no holder has been recorded; holders last at positions 3, 7 and 5 give
        // 7.
        int position = -1;
        for (BaseHolder<T> holder : mItemHolders) {
            int nPos = holder.getCurrentPosition();
            if (nPos > position) {
                position = nPos;
            }
        }

        return position;
    }
}
