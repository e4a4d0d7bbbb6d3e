/*
 * Concrete holder for a PullToRefreshListView. It inflates the list from a layout with fast scroll
 * turned off and offers divider and scroll-position helpers on the inner ListView. It also wraps
 * item clicks so that callers see data positions rather than raw ListView positions, which count
 * header views.
 */
package com.huawei.echannel.network.isupplyreqeust.refresh.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.echannel.R;
import com.huawei.echannel.network.isupplyreqeust.refresh.BaseHolder;
import com.huawei.echannel.ui.widget.pulltorefresh.library.PullToRefreshListView;

/**
 * 下拉刷新ListView的Holder类
 */
public abstract class PullToRefreshListViewHolder<T> extends PullToRefreshBaseHolder<T, PullToRefreshListView> {
    /**
     * Assigned in getPullBaseView while the base constructor runs; having no initializer, it keeps
     * that value after the subclass fields are initialized.
     */
    private PullToRefreshListView mPullToRefreshListView;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public PullToRefreshListViewHolder(Context context) {
        super(context);
    }

    @Override
    protected PullToRefreshListView getPullBaseView() {
        mPullToRefreshListView = (PullToRefreshListView) View.inflate(mContext, R.layout.pulltorefresh_list_view, null);

        mPullToRefreshListView.getRefreshableView().setFastScrollEnabled(false);
        return mPullToRefreshListView;
    }

    /**
     * 取消ListView默认的Divide
     */
    public void setNoDiviver() {
        mPullToRefreshListView.getRefreshableView().setDivider(new ColorDrawable(Color.TRANSPARENT));
        mPullToRefreshListView.getRefreshableView().setDividerHeight(0);
    }

    /**
     * 设置ListView的Divide
     */
    public void setDividerDrawable(Drawable drawable) {
        mPullToRefreshListView.getRefreshableView().setDivider(drawable);
        mPullToRefreshListView.getRefreshableView().setDividerHeight(1);
    }

    /**
     * 跳到某个位置
     * 
     * @param number
     */
    public void gotoIndex(int number) {
        ListView mListView = mPullToRefreshListView.getRefreshableView();
        // Clamps number into the data range before adding the header offset. Example: with a count
        // of 12 and 1 header, number 15 becomes min(10, 15) = 10 and the selection is 11; number
        // -3 becomes 0 and the selection is 1.
        number = Math.max(0, number);
        number = Math.min(mListView.getCount() - 1 - mListView.getHeaderViewsCount(), number);
        mListView.setSelection(number + mListView.getHeaderViewsCount());
    }

    public void goLastItem() {
        ListView mListView = mPullToRefreshListView.getRefreshableView();
        // Skips footer views at the end, e.g. a count of 12 with 1 footer selects position 10.
        int pos = mListView.getCount() - 1 - mListView.getFooterViewsCount();
        mListView.setSelection(pos);
    }

    @Override
    protected BaseHolder<T> getHolder(int position) {
        return null;
    }

    /**
     * 设置Item的监听事件，回调的位置已减去头部View的数量
     * 
     * @param onItemClickListener
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        // Ensures the pull view has been created before a listener is set on it.
        getPullViewIntance();

        this.mOnItemClickListener = onItemClickListener;
        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                if (mOnItemClickListener != null) {
                    // Subtracts header views so position 0 is the first data row, e.g. raw
                    // position 3 with 1 header is reported as 2.
                    mOnItemClickListener.onItemClick(parent, view, position - mPullToRefreshListView.getRefreshableView().getHeaderViewsCount(), id);
                }
            };
        });

    }
}
