/*
 * Pull-to-refresh list built on MJet's PullToRefreshListView that puts a blank, unselectable
 * header at row 0 and can show one status view for either an empty list or a failed request. The
 * status view is created on first use and then only has its text changed.
 */
package com.huawei.echannel.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.mjet.widget.pulltorefresh.library.PullToRefreshListView;

/**
 * 可下拉刷新、上拉加载的列表（第 0 行留给下拉提示）；列表为空时显示“没有数据”，请求出错时显示出错提示。
 */
public class MultifunctionListView extends PullToRefreshListView {

    private View emptyView;

    public MultifunctionListView(Context context) {
        super(context);
    }

    public MultifunctionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 列表的第 0 行是下拉提示所在的行（不显示内容），数据从第 1 行开始 */
    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = super.createRefreshableView(context, attrs);
        // The header is not selectable, and adapter positions in click callbacks start at 1 for
        // the first data row.
        listView.addHeaderView(new View(context), null, false);
        return listView;
    }

    /** 列表没有数据时显示空视图，有数据后自动隐藏 */
    public void showEmptyView() {
        showStateView(R.string.order_nodata_found);
    }

    /** 请求出错时在列表的位置显示出错提示 */
    public void showErrorView() {
        showStateView(R.string.query_request_error);
    }

    private void showStateView(int textId) {
        if (emptyView == null) {
            // Inflated once and kept; later calls only change its message.
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.order_nodata_found, this, false);
            // Inserted as the third child of this view with zero height and a weight of 1, so its
            // size comes from the weight.
            addView(emptyView, 2, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            // Registered as the list's empty view, so the ListView itself hides it whenever the
            // adapter has rows.
            getRefreshableView().setEmptyView(emptyView);
        }
        ((TextView) emptyView.findViewById(R.id.warn_info)).setText(textId);
    }
}
