/*
 * Holds one pull-to-refresh list view, which the subclass creates when it is first asked for.
 */
package com.huawei.echannel.draftattend.network.request.holder;

import android.content.Context;

import com.huawei.echannel.draftattend.ui.widget.pulltorefresh.library.PullToRefreshAdapterViewBase;

/**
 * 持有一个下拉刷新列表的holder，子类创建这个列表
 */
public abstract class PullToRefreshBaseHolder<T, LISTVIEW extends PullToRefreshAdapterViewBase<?>>
{
    protected Context mContext;
    
    private LISTVIEW mPullView;
    
    public PullToRefreshBaseHolder(Context context)
    {
        mContext = context;
    }
    
    protected abstract LISTVIEW getPullBaseView();
    
    /**
     * Calls getPullBaseView only while no view is cached, so later calls return the same instance.
     * If the subclass returns null, the next call tries again.
     */
    public LISTVIEW getPullTorefreshListView()
    {
        if (mPullView == null)
        {
            mPullView = getPullBaseView();
        }
        return mPullView;
    }
}
