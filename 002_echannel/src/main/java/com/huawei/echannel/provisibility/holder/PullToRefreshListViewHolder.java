/*
 * Specializes the pull-to-refresh holder for a ListView-based widget inflated from a layout. It
 * adds divider control, scrolling to an item, and item clicks whose positions exclude header rows.
 * The widget reference is kept in its own field, which is filled while the base constructor runs,
 * so the helper methods can use it right away. getHolder returns null here; subclasses that show
 * rows override it.
 */
package com.huawei.echannel.provisibility.holder;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.echannel.provisibility.R;
import com.huawei.echannel.provisibility.ui.wight.library.PullToRefreshBase;
import com.huawei.echannel.provisibility.ui.wight.library.PullToRefreshListView;

public abstract class PullToRefreshListViewHolder<T> extends PullToRefreshBaseHolder<T, PullToRefreshListView> {

    public PullToRefreshListViewHolder(Context context) {
        super(context);
    }

    private AdapterView.OnItemClickListener mProOnItemClickListener;
    /**
     * Assigned inside getPullBaseView while the base constructor runs. It has no initializer, so
     * that value survives this class's field initialization.
     */
    private PullToRefreshListView mProPullToRefreshListView;

    @Override
    protected PullToRefreshListView getPullBaseView() {

        mProPullToRefreshListView = (PullToRefreshListView) View.inflate(mProContext,
                R.layout.pulltorefresh_list_view, null);

        // Fast scrolling is disabled on the inner ListView.
        mProPullToRefreshListView.getRefreshableView().setFastScrollEnabled(false);
        return mProPullToRefreshListView;
    }

    public void setNoDiviver() {
        // A transparent drawable with zero height removes the visible gap between rows.
        mProPullToRefreshListView.getRefreshableView().setDivider(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mProPullToRefreshListView.getRefreshableView().setDividerHeight(0);
    }

    public void setDividerDrawable(Drawable draw) {
        mProPullToRefreshListView.getRefreshableView().setDivider(draw);
        mProPullToRefreshListView.getRefreshableView().setDividerHeight(1);
    }

    public void gotoIndex(int index) {
        ListView listView = this.mProPullToRefreshListView.getRefreshableView();
        int i = Math.max(0, index);
        // Clamps the index between 0 and count - 1 - headers. With 12 rows and 1 header, index 20
        // selects 10 and -3 selects 0. If count - 1 - headers is below 0, Math.min returns that
        // negative bound.
        listView.setSelection(Math.min(listView.getCount() - 1 - listView.getHeaderViewsCount(), i));
    }

    public void goLastItem() {
        ListView listView = this.mProPullToRefreshListView.getRefreshableView();
        // Selects position count - 1 - headers. With 12 rows and 1 header, that is 10.
        listView.setSelection(listView.getCount() - 1 - listView.getHeaderViewsCount());
    }

    @Override
    protected BaseHolder<T> getHolder(int position) {
        return null;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        // Makes sure the widget exists before the listener is registered on it.
        getPullViewIntance();
        this.mProOnItemClickListener = itemClickListener;
        mProPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mProOnItemClickListener != null) {
                    // Subtracts the header rows so the callback gets the data index. With one
                    // header, the first data row arrives as 0 instead of 1.
                    mProOnItemClickListener.onItemClick(parent, view, position
                            - mProPullToRefreshListView.getRefreshableView().getHeaderViewsCount(), id);
                }
            }
        });
    }

    public void setRefreshMode(PullToRefreshBase.Mode mode) {
        getPullTorefreshListView().setMode(mode);
    }

}
