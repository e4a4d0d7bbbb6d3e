/*
 * A ListView with a hidden tip row at the top and bottom that turns a pull-down into refresh and
 * reaching the end into load-more, both through one listener. The flags mRefreshing and
 * mLoadingMore let only one request run at a time: each start method sets its flag, shows its row
 * and calls the listener, and the caller must end it with finishRefresh or finishLoadMore before
 * any further request starts.
 */
package com.huawei.echannel.logisticsvisibity.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.echannel.logisticsvisibity.R;

/**
 * 下拉刷新、上拉加载更多的列表。第一行为下拉提示头（调用方的位置要减一），底部为加载更多提示。
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener
{
    /**
     * Compared with raw MotionEvent.getY values, so the pull needed is a fixed pixel count
     * whatever the screen density.
     */
    private static final int PULL_DISTANCE = 60;
    
    private final TextView mHeader;
    
    private final TextView mFooter;
    
    private OnRefreshAndLoadMoreListener mListener;
    
    private boolean mRefreshEnable = true;
    
    private boolean mLoadmoreEnable = true;
    
    private boolean mRefreshing;
    
    private boolean mLoadingMore;
    
    /**
     * -1 means the current gesture did not start with the header row, adapter position 0, on
     * screen.
     */
    private float mDownY = -1;
    
    public interface OnRefreshAndLoadMoreListener
    {
        void refresh();
        
        void loadMore();
    }
    
    public PullToRefreshListView(Context context)
    {
        this(context, null);
    }
    
    public PullToRefreshListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mHeader = createTip(context);
        mFooter = createTip(context);
        // Both tip rows are added before any adapter is set, so the list wraps the caller's
        // adapter with them, and neither row is selectable.
        addHeaderView(mHeader, null, false);
        addFooterView(mFooter, null, false);
        setOnScrollListener(this);
    }
    
    private static TextView createTip(Context context)
    {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, 20, 0, 20);
        tv.setVisibility(View.GONE);
        return tv;
    }
    
    public void setOnRefreshAndLoadMoreListener(OnRefreshAndLoadMoreListener listener)
    {
        mListener = listener;
    }
    
    /** 是否允许下拉刷新、上拉加载更多 */
    public void setFreshOrLoadmoreEnable(boolean refreshEnable, boolean loadmoreEnable)
    {
        mRefreshEnable = refreshEnable;
        mLoadmoreEnable = loadmoreEnable;
        // A footer showing a load in progress stays until finishLoadMore, even after load-more is
        // switched off.
        if (!loadmoreEnable && !mLoadingMore)
        {
            mFooter.setVisibility(View.GONE);
        }
    }
    
    public void finishRefresh(boolean success)
    {
        mRefreshing = false;
        mHeader.setText(success ? R.string.refresh_success : R.string.refresh_fail);
        mHeader.setVisibility(View.GONE);
    }
    
    public void finishLoadMore(boolean hide, String tip)
    {
        mLoadingMore = false;
        mFooter.setText(tip);
        mFooter.setVisibility(hide ? View.GONE : View.VISIBLE);
    }
    
    /** 显示“加载更多”，点击即加载 */
    public void showLoadmoreView()
    {
        mFooter.setText(R.string.load_more);
        mFooter.setVisibility(View.VISIBLE);
        // A tap goes through startLoadMore's guards, so repeated taps during a load do nothing.
        mFooter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                startLoadMore();
            }
        });
    }
    
    public int getVisibleItemCount()
    {
        // Positions count the header and footer rows. Example: first visible 0 and last visible 9
        // give 10.
        return getLastVisiblePosition() - getFirstVisiblePosition() + 1;
    }
    
    /** 开始下拉刷新（手势或调用方） */
    public void startRefresh()
    {
        if (mRefreshEnable && !mRefreshing && !mLoadingMore && mListener != null)
        {
            mRefreshing = true;
            mHeader.setText(R.string.refreshing);
            mHeader.setVisibility(View.VISIBLE);
            mListener.refresh();
        }
    }
    
    /** 开始加载下一页（滚到底或调用方） */
    public void startLoadMore()
    {
        if (mLoadmoreEnable && !mLoadingMore && !mRefreshing && mListener != null)
        {
            mLoadingMore = true;
            mFooter.setText(R.string.loading_more);
            mFooter.setVisibility(View.VISIBLE);
            mListener.loadMore();
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                // The start point is kept only when the header row is the first visible one, that
                // is, when the list sits at its top.
                mDownY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // Example: down at y 100 and up at 170 moves 70 pixels, more than 60, and starts a
                // refresh; up at 150 does not.
                if (mDownY >= 0 && ev.getY() - mDownY > PULL_DISTANCE)
                {
                    startRefresh();
                }
                mDownY = -1;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
    
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState)
    {
        // Load-more needs at least one data row and the very last adapter position, the footer, in
        // view when scrolling stops. Example: one header, ten rows and one footer give a count of
        // 12, so a last visible position of 11 triggers it.
        if (scrollState == SCROLL_STATE_IDLE && getCount() > getHeaderViewsCount() + getFooterViewsCount()
            && getLastVisiblePosition() == getCount() - 1)
        {
            startLoadMore();
        }
    }
    
    /**
     * Required by OnScrollListener; only scroll-state changes are used.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
    }
}
