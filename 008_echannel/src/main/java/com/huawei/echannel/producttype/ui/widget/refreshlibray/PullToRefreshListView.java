/*
 * Supplies a plain ListView as the refreshable child and judges top and bottom readiness from its
 * visible children, which tells the base class when a pull may refresh. It also adds an
 * empty-state view that is built lazily.
 */
package com.huawei.echannel.producttype.ui.widget.refreshlibray;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.huawei.echannel.producttype.R;

/**
 * 可下拉刷新、上拉加载的 ListView；没有数据时显示 layout_empty_view
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView>
{
    private View emptyView;
    
    public PullToRefreshListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs)
    {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        return listView;
    }
    
    @Override
    protected boolean isReadyForPullStart()
    {
        View first = refreshableView.getChildAt(0);
        // An empty list counts as being at the top. Otherwise the first item must be the first row
        // shown and must not be scrolled above the top edge.
        return first == null || (refreshableView.getFirstVisiblePosition() == 0 && first.getTop() >= 0);
    }
    
    @Override
    protected boolean isReadyForPullEnd()
    {
        int count = refreshableView.getChildCount();
        // An empty list likewise counts as being at the bottom. Otherwise the last item must be
        // visible with its bottom inside the list's height.
        return count == 0 || (refreshableView.getLastVisiblePosition() == refreshableView.getCount() - 1
            && refreshableView.getChildAt(count - 1).getBottom() <= refreshableView.getHeight());
    }
    
    /**
     * 列表为空时显示空白提示，有数据时自动隐藏
     */
    public void showEmptyView()
    {
        // Built and added only once; setEmptyView then shows it only while the adapter is empty,
        // so later calls change nothing.
        if (emptyView == null)
        {
            emptyView = View.inflate(getContext(), R.layout.layout_empty_view, null);
            addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            refreshableView.setEmptyView(emptyView);
        }
    }
}
