/*
 * Base for the list adapters here: it holds a context for inflating rows and a replaceable list
 * that subclasses read in getView.
 */
package com.huawei.echannel.logisticsvisibity.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 以一个列表为数据的适配器
 */
public abstract class BaseListAdapter<T> extends BaseAdapter
{
    protected final Context mContext;
    
    protected List<T> mList;
    
    protected BaseListAdapter(Context context, List<T> list)
    {
        this.mContext = context;
        this.mList = list;
    }
    
    /**
     * Swapping the list calls notifyDataSetChanged so the attached view reloads. A null list is
     * allowed and shows as zero rows.
     */
    protected void setList(List<T> list)
    {
        this.mList = list;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount()
    {
        return mList == null ? 0 : mList.size();
    }
    
    @Override
    public T getItem(int position)
    {
        return mList.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // The position doubles as the row id, so ids are not stable when the list is replaced.
        return position;
    }
}
