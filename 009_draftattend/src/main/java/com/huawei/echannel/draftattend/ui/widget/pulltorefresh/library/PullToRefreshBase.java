/*
 * Vertical LinearLayout that wraps one child view built by the subclass and turns a vertical drag
 * on it into a refresh callback. onInterceptTouchEvent records the down position and takes over
 * the gesture once the drag passes the touch slop toward an end that the mode allows and the
 * subclass reports as ready. onTouchEvent then fires the matching callback on release.
 */
package com.huawei.echannel.draftattend.ui.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉刷新、上拉加载更多的容器：包着一个可刷新的视图，在它的顶部下拉或底部上拉松手后通知监听器
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout
{
    public enum Mode
    {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;
        
        boolean permitsPullFromStart()
        {
            return this == PULL_FROM_START || this == BOTH;
        }
        
        boolean permitsPullFromEnd()
        {
            return this == PULL_FROM_END || this == BOTH;
        }
    }
    
    public interface OnRefreshListener2<V extends View>
    {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);
        
        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }
    
    private T mRefreshableView;
    
    private Mode mMode = Mode.PULL_FROM_START;
    
    private OnRefreshListener2<T> mOnRefreshListener2;
    
    /**
     * Set when a callback fires and cleared only by onRefreshComplete. While it is set, no gesture
     * is intercepted and no further callback fires.
     */
    private boolean mRefreshing;
    
    private float mDownY;
    
    private int mTouchSlop;
    
    public PullToRefreshBase(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // Distance in pixels that a finger must move before the movement counts as a drag.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This runs inside the superclass constructor, so a subclass's own fields are not yet
        // initialised when createRefreshableView is called.
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
    
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);
    
    protected abstract boolean isReadyForPullStart();
    
    protected abstract boolean isReadyForPullEnd();
    
    public T getRefreshableView()
    {
        return mRefreshableView;
    }
    
    public Mode getMode()
    {
        return mMode;
    }
    
    public void setMode(Mode mode)
    {
        mMode = mode;
    }
    
    public void setOnRefreshListener(OnRefreshListener2<T> listener)
    {
        mOnRefreshListener2 = listener;
    }
    
    public boolean isRefreshing()
    {
        return mRefreshing;
    }
    
    public void onRefreshComplete()
    {
        mRefreshing = false;
    }
    
    /**
     * 按位移判断这次拖动是否是一次可以触发的下拉或上拉
     */
    private boolean isPull(float dy)
    {
        // dy is the current y minus the down y, so a positive value means the finger moved down, a
        // pull from the start. With a slop of 8, dy 20 qualifies when start pulls are allowed and
        // the view is at its top. dy -20 needs end pulls and the view at its bottom.
        return (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart())
            || (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd());
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            mDownY = event.getY();
            return false;
        }
        return event.getAction() == MotionEvent.ACTION_MOVE && !mRefreshing && isPull(event.getY() - mDownY);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_UP && !mRefreshing && mOnRefreshListener2 != null)
        {
            float dy = event.getY() - mDownY;
            if (isPull(dy))
            {
                mRefreshing = true;
                // The sign of dy picks the direction: a downward drag calls onPullDownToRefresh
                // and an upward drag calls onPullUpToRefresh.
                if (dy > 0)
                {
                    mOnRefreshListener2.onPullDownToRefresh(this);
                }
                else
                {
                    mOnRefreshListener2.onPullUpToRefresh(this);
                }
            }
        }
        // Always consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }
}
