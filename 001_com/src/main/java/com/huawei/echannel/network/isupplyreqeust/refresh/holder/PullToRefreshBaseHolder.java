/*
 * Base list holder that owns a pull-to-refresh adapter view and binds a List<T> to it through a
 * lazily created adapter. The base constructor gets the pull view from the subclass through
 * getPullBaseView. initView returns that view and can build a no-data view. refreshView either
 * creates a PullViewAdapter, whose per-row holders come from getHolder, or pushes new data into
 * the existing adapter. mAdapter is shared with subclasses and callers, and cleanAdapter drops it
 * so that the next refreshView attaches a fresh one.
 */
package com.huawei.echannel.network.isupplyreqeust.refresh.holder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.network.isupplyreqeust.refresh.BaseHolder;
import com.huawei.echannel.network.isupplyreqeust.refresh.BaseOrderAdapter;
import com.huawei.echannel.network.isupplyreqeust.refresh.adapter.PullViewAdapter;
import com.huawei.echannel.ui.widget.pulltorefresh.library.PullToRefreshAdapterViewBase;

import java.util.List;

public abstract class PullToRefreshBaseHolder<T, LISTVIEW extends PullToRefreshAdapterViewBase<?>> extends BaseHolder<List<T>> {
    protected BaseOrderAdapter<T> mAdapter;
    private LISTVIEW mPullView;
    private View view;
    private FrameLayout content;
    private TextView tv_warn;

    public PullToRefreshBaseHolder(Context context) {
        super(context);
        // Runs getPullBaseView from inside the base constructor, so subclass implementations
        // execute before the subclass's own constructor body and field initializers.
        getPullViewIntance();
    }

    /**
     * 获取下拉刷新的ListView实例
     */
    protected void getPullViewIntance() {
        if (mPullView == null) {
            mPullView = getPullBaseView();
        }
    }

    /**
     * 请求ListView要实现的方法
     */
    protected abstract LISTVIEW getPullBaseView();

    /**
     * 获取对应位置的Holder
     * 
     * @param position
     */
    protected abstract BaseHolder<T> getHolder(int position);

    public void cleanAdapter() {
        mAdapter = null;
    }

    /**
     * 数据适配器
     * 
     * @return 数据适配器
     */
    public BaseOrderAdapter<T> getAdapter() {
        return mAdapter;
    }

    /**
     * 在屏幕上填加一个视图
     */
    @Override
    protected View initView() {
        // The no-data view is only built here; refreshView later installs it as the empty view
        // when the list data is null or empty, and tapping its warning text puts the pull view
        // into its refreshing state.
        if (isShowNoData()) {
            view = View.inflate(mContext, R.layout.order_nodata_found, null);
            tv_warn = (TextView) view.findViewById(R.id.warn_info);
            tv_warn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPullView.setRefreshing(true);

                }

            });
        }
        return mPullView;
    }

    /**
     * 当没有填充数据的时候是否需要显示空白页面
     */
    protected boolean isShowNoData() {
        return true;
    }

    /**
     * 通知数据更新
     */
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 通知数据失效
     */
    public void notifyDataSetInvalidated() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetInvalidated();
        }
    }

    /**
     * 刷新listview
     */
    @Override
    protected void refreshView() {
        if (getData() == null || getData().isEmpty()) {// 没有数据
            mPullView.setEmptyView(view);
        }
        // The first call, or the first after cleanAdapter, wraps the current data in a new adapter
        // and attaches it; later calls only swap in the data and notify, keeping the same adapter
        // instance.
        if (mAdapter == null) {
            mAdapter = new PullViewAdapter<T>(mContext, getData()) {
                @Override
                protected BaseHolder<T> getHolder(int position) {
                    return PullToRefreshBaseHolder.this.getHolder(position);
                }

            };
            mPullView.setAdapter(mAdapter);
        } else {
            mAdapter.setData(getData());
            mAdapter.notifyDataSetChanged();
        }
    }

    public LISTVIEW getPullTorefreshListView() {
        return mPullView;
    }

}
