/*
 * Wraps MJet's PullToRefreshBase with a Mode that turns pull-down and pull-up on or off, and with
 * listeners that receive the view itself. Either listener type is adapted to MJet's no-argument
 * callbacks, and subclasses answer whether their view sits at its start or end. setRefreshing
 * calls the stored listener directly instead of waiting for a pull.
 */
package com.huawei.echannel.ui.widget.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下拉刷新、上拉加载的基类：拉动与提示沿用 MJet 的 PullToRefreshBase，
 * 这里加上模式（只下拉、只上拉、两者或关闭）和带视图参数的回调。
 */
public abstract class PullToRefreshBase<T extends View>
        extends com.huawei.mjet.widget.pulltorefresh.library.PullToRefreshBase<T> {

    /** 允许的拉动方向 */
    public enum Mode {
        /**
         * PULL_FROM_END still enables MJet's pull-to-refresh flag, but isReadyForPullDown refuses
         * pull-down in that mode.
         */
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    /** 只关心刷新的回调 */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    /** 分别回调下拉与上拉 */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Default mode, pushed into the MJet base by both constructors.
     */
    private Mode mode = Mode.PULL_FROM_START;

    private OnRefreshListener<T> refreshListener;

    private OnRefreshListener2<T> refreshListener2;

    public PullToRefreshBase(Context context) {
        super(context);
        setMode(mode);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMode(mode);
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        // Only DISABLED turns off MJet's pull-to-refresh flag.
        setPullToRefreshEnabled(mode != Mode.DISABLED);
        // Pull-up is enabled for BOTH and PULL_FROM_END, and off for the other two modes.
        setPullUpEnable(mode == Mode.BOTH || mode == Mode.PULL_FROM_END);
    }

    public Mode getMode() {
        return mode;
    }

    public void setOnRefreshListener(final OnRefreshListener<T> listener) {
        refreshListener = listener;
        // Both pull directions go to the one onRefresh callback, so the listener cannot tell down
        // from up.
        super.setOnRefreshListener(new com.huawei.mjet.widget.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<T>() {
            @Override
            public void onPullDownToRefresh() {
                listener.onRefresh(PullToRefreshBase.this);
            }

            @Override
            public void onPullUpToRefresh() {
                listener.onRefresh(PullToRefreshBase.this);
            }
        });
    }

    /**
     * Replaces any listener registered earlier with the MJet base; the other field is kept and can
     * still be used by setRefreshing.
     */
    public void setOnRefreshListener(final OnRefreshListener2<T> listener) {
        refreshListener2 = listener;
        super.setOnRefreshListener(new com.huawei.mjet.widget.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<T>() {
            @Override
            public void onPullDownToRefresh() {
                listener.onPullDownToRefresh(PullToRefreshBase.this);
            }

            @Override
            public void onPullUpToRefresh() {
                listener.onPullUpToRefresh(PullToRefreshBase.this);
            }
        });
    }

    /** 不用拉动，直接开始一次下拉刷新 */
    public void setRefreshing(boolean doScroll) {
        // A two-method listener wins when both have ever been set, and a pull-down is what gets
        // reported.
        if (refreshListener2 != null) {
            refreshListener2.onPullDownToRefresh(this);
        } else if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    @Override
    protected boolean isReadyForPullDown() {
        // In PULL_FROM_END mode pull-down is never ready, whatever the scroll position.
        return mode != Mode.PULL_FROM_END && isReadyForPullStart();
    }

    @Override
    protected boolean isReadyForPullUp() {
        // Mode is not checked here; this method answers from the view's position alone.
        return isReadyForPullEnd();
    }

    /** 视图是否停在顶部 */
    protected abstract boolean isReadyForPullStart();

    /** 视图是否停在底部 */
    protected abstract boolean isReadyForPullEnd();
}
