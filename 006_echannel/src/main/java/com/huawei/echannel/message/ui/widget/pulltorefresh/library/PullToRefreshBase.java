/*
 * Vertical container around one child view made by the subclass, which also reports whether that
 * child is scrolled to its start or end. Touches are measured from the down position. A move
 * beyond the touch slop, in a direction the mode allows and at the matching edge, is intercepted,
 * and on release the same test starts a refresh. startRefresh sets the refreshing flag and calls
 * the listener once. Until onRefreshComplete clears the flag, further pulls are neither
 * intercepted nor started.
 */
package com.huawei.echannel.message.ui.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉刷新容器：包着一个可刷新的视图，按 Mode 允许在顶部下拉或在底部上拉，松手后通知监听器，
 * 直到 onRefreshComplete 前不再触发
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean allowsStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean allowsEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    /**
     * Minimum movement in pixels before a move counts as a pull, scaled for the device.
     */
    private final int touchSlop;
    /**
     * By default only pull-down is allowed.
     */
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Called from this constructor before subclass fields are initialized, so implementations
        // can rely only on the context and attrs passed in.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 可刷新视图显示到顶部 */
    protected abstract boolean isAtStart();

    /** 可刷新视图显示到底部 */
    protected abstract boolean isAtEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** 代码触发一次下拉刷新 */
    public void setRefreshing(boolean doScroll) {
        // Goes through startRefresh, so it does nothing while a refresh runs, when no listener is
        // set, or when the mode forbids pull-down.
        startRefresh(true);
    }

    public void onRefreshComplete() {
        refreshing = false;
    }

    private boolean startRefresh(boolean fromStart) {
        // The flag is set before the callback, so a pull or setRefreshing triggered from inside
        // the callback is ignored.
        if (refreshing || listener == null || !(fromStart ? mode.allowsStart() : mode.allowsEnd())) {
            return false;
        }
        refreshing = true;
        if (fromStart) {
            listener.onPullDownToRefresh(this);
        } else {
            listener.onPullUpToRefresh(this);
        }
        return true;
    }

    private boolean isPull(float dy) {
        // A positive dy is a downward drag. With a slop of 8, dy 20 tests pull-down against the
        // mode and isAtStart, dy -20 tests pull-up, and dy 5 or -5 is no pull.
        return dy > touchSlop ? mode.allowsStart() && isAtStart() : dy < -touchSlop && mode.allowsEnd() && isAtEnd();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            // Records the start point and lets the child handle the down, so taps and ordinary
            // scrolls still reach the list.
            return false;
        }
        // Once a move qualifies, returning true takes the gesture away from the child, and the
        // rest of it comes to onTouchEvent here.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && isPull(event.getY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = event.getY() - downY;
            if (isPull(dy)) {
                // The direction comes from the sign of the total drag at release, not from the
                // last move; a drag that returned inside the slop starts nothing.
                startRefresh(dy > 0);
            }
        }
        // Consumes every event it receives, so once the gesture is intercepted the child no longer
        // sees it.
        return true;
    }
}
