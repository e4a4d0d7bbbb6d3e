/*
 * Wraps one child view built by the subclass. A vertical drag that is released while that child
 * sits at its top or bottom becomes a refresh callback. onInterceptTouchEvent records where the
 * finger went down and takes over the gesture once a move qualifies. onTouchEvent decides on
 * release which callback to fire. The refreshing flag is set before a callback and cleared only by
 * onRefreshComplete; until then it blocks further refreshes, and mode and the enabled switch block
 * them too.
 */
package com.huawei.echannel.producttype.ui.widget.refreshlibray;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 下拉刷新容器：可刷新的视图在顶部被下拉、或在底部被上拉并松手时，通知 OnRefreshListener2
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout
{
    public static enum Mode
    {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }
    
    public static interface OnRefreshListener2<V extends View>
    {
        public void onPullDownToRefresh();
        
        public void onPullUpToRefresh();
    }
    
    protected T refreshableView;
    
    /**
     * The default lets only pulls from the top refresh; DISABLED matches neither branch of
     * pullDirection.
     */
    private Mode mode = Mode.PULL_FROM_START;
    
    private boolean pullToRefreshEnabled = true;
    
    private boolean refreshing = false;
    
    private OnRefreshListener2<T> refreshListener;
    
    private float startY;
    
    /**
     * The platform's scaled distance a finger may travel before it counts as a drag; shorter moves
     * never refresh.
     */
    private final int touchSlop;
    
    public PullToRefreshBase(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Called from the constructor before subclass fields are initialized, so implementations
        // must not depend on them.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
    
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);
    
    /** 可刷新的视图是否已滚到顶部 */
    protected abstract boolean isReadyForPullStart();
    
    /** 可刷新的视图是否已滚到底部 */
    protected abstract boolean isReadyForPullEnd();
    
    public final T getRefreshableView()
    {
        return refreshableView;
    }
    
    public void setMode(Mode mode)
    {
        this.mode = mode;
    }
    
    public void setPullToRefreshEnabled(boolean enabled)
    {
        pullToRefreshEnabled = enabled;
    }
    
    public void setOnRefreshListener(OnRefreshListener2<T> listener)
    {
        refreshListener = listener;
    }
    
    public final boolean isRefreshing()
    {
        return refreshing;
    }
    
    /**
     * Owners must call this when a request ends, or every later gesture is ignored.
     */
    public final void onRefreshComplete()
    {
        refreshing = false;
    }
    
    /**
     * 0: 不是刷新手势; 1: 从顶部下拉; -1: 从底部上拉
     */
    private int pullDirection(float distance)
    {
        if (!pullToRefreshEnabled || refreshing)
        {
            return 0;
        }
        // distance is the current Y minus the start Y, so a positive value means the finger moved
        // down. Example: a start of 400 and a current 100 give -300, a pull from the end once it
        // passes touchSlop.
        if (distance > touchSlop && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH) && isReadyForPullStart())
        {
            return 1;
        }
        if (distance < -touchSlop && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH) && isReadyForPullEnd())
        {
            return -1;
        }
        return 0;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the rest of the gesture away from the child, so ACTION_UP
                // reaches onTouchEvent.
                return pullDirection(ev.getY() - startY) != 0;
            default:
                return false;
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // Returns true even for ignored events, so the gesture stays with this view.
        if (ev.getAction() != MotionEvent.ACTION_UP || refreshListener == null)
        {
            return true;
        }
        int direction = pullDirection(ev.getY() - startY);
        if (direction != 0)
        {
            // Set before the callback, so a listener that finishes synchronously and calls
            // onRefreshComplete is not overwritten.
            refreshing = true;
            if (direction > 0)
            {
                refreshListener.onPullDownToRefresh();
            }
            else
            {
                refreshListener.onPullUpToRefresh();
            }
        }
        return true;
    }
}
