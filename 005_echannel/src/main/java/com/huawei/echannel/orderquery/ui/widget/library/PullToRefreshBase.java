/*
 * A vertical LinearLayout that wraps a list for pull-to-refresh. The list sits in a FrameLayout
 * that also holds the optional empty view; the pull-down hint is the list's first header row, and
 * the pull-up hint is a row below the frame. onInterceptTouchEvent takes over a vertical drag only
 * when the list is already at the matching end and the mode allows that direction. onTouchEvent
 * then updates the hint and, on a release past 60 dp, sets the refreshing state and calls the
 * listener. While refreshing, no drag is taken until onRefreshComplete clears that state.
 */
package com.huawei.echannel.orderquery.ui.widget.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.echannel.orderquery.R;

/**
 * 可下拉刷新、上拉加载的列表容器：列表在顶部时下拉、在底部时上拉，拉过一个头部高度松手即回调
 * IRefreshListener2，直到 onRefreshComplete。头部提示放在列表的第一个 header 行，底部提示在列表下方。
 */
public abstract class PullToRefreshBase<T extends ListView> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean showHeader() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooter() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    private final T mRefreshableView;
    private final FrameLayout mWrapper;
    private final TextView mHeaderText;
    private final TextView mFooterText;
    /**
     * The minimum travel, in pixels, before a drag counts as a pull.
     */
    private final int mTouchSlop;
    private Mode mMode = Mode.PULL_FROM_START;
    private IRefreshListener2<T> mListener;
    private View mEmptyView;
    /**
     * Set by a released pull; it blocks further pulls until onRefreshComplete.
     */
    private boolean mRefreshing;
    private float mDownY;
    private int mPulling; // 1 下拉，2 上拉

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshableView = createRefreshableView(context, attrs);
        View header = inflate(context, R.layout.pull_to_refresh_header_vertical, null);
        mHeaderText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
        mHeaderText.setVisibility(GONE);
        // Called from the constructor, so subclass implementations run before the subclass's own
        // fields are set and must rely only on their arguments.
        addHeader(mRefreshableView, header);
        mWrapper = new FrameLayout(context);
        mWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 lets the frame take whatever height the footer row leaves.
        addView(mWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        View footer = inflate(context, R.layout.pull_to_refresh_header_vertical, null);
        mFooterText = (TextView) footer.findViewById(R.id.pull_to_refresh_text);
        mFooterText.setVisibility(GONE);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** 创建被包装的列表 */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 把下拉提示放到列表的第一个 header 行 */
    protected abstract void addHeader(T view, View header);

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setOnRefreshListener(IRefreshListener2<T> listener) {
        mListener = listener;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    /** 数据已返回：收起提示，可以再次拉动 */
    public void onRefreshComplete() {
        mRefreshing = false;
        mHeaderText.setVisibility(GONE);
        mFooterText.setVisibility(GONE);
    }

    /** 列表为空时显示的视图（null 去掉） */
    public void setEmptyView(View emptyView) {
        // The old empty view is removed from the frame first, so at most one is attached at a
        // time.
        if (mEmptyView != null) {
            mWrapper.removeView(mEmptyView);
        }
        mEmptyView = emptyView;
        if (emptyView != null) {
            mWrapper.addView(emptyView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mRefreshableView.setEmptyView(emptyView);
    }

    /**
     * Empty means either no laid-out children or no items beyond the header and footer rows; in
     * both cases either pull direction is allowed.
     */
    private boolean isEmpty() {
        return mRefreshableView.getChildCount() == 0 || mRefreshableView.getCount()
                <= mRefreshableView.getHeaderViewsCount() + mRefreshableView.getFooterViewsCount();
    }

    /**
     * At the top means the first adapter position is visible and its top has not scrolled above
     * the list's top padding.
     */
    private boolean isReadyForPullStart() {
        return isEmpty() || (mRefreshableView.getFirstVisiblePosition() == 0
                && mRefreshableView.getChildAt(0).getTop() >= mRefreshableView.getPaddingTop());
    }

    private boolean isReadyForPullEnd() {
        if (isEmpty()) {
            return true;
        }
        int last = mRefreshableView.getChildCount() - 1;
        // At the bottom means the last adapter position is visible and the last child ends within
        // the list's height.
        return mRefreshableView.getLastVisiblePosition() == mRefreshableView.getCount() - 1
                && mRefreshableView.getChildAt(last).getBottom() <= mRefreshableView.getHeight();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves every event to the list.
        if (mRefreshing || mMode == Mode.DISABLED) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPulling = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                // Example: with a 16 px slop, a finger moving from y 100 to 120 (dy 20) at the top
                // of the list, in PULL_FROM_START or BOTH mode, starts a pull-down. A negative dy
                // past the slop checks the bottom instead.
                if (dy > mTouchSlop && mMode.showHeader() && isReadyForPullStart()) {
                    mPulling = 1;
                } else if (dy < -mTouchSlop && mMode.showFooter() && isReadyForPullEnd()) {
                    mPulling = 2;
                }
                break;
            default:
                break;
        }
        // Once mPulling is set, the rest of the gesture goes to this view's onTouchEvent and the
        // list receives a cancel.
        return mPulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mPulling == 0) {
            return super.onTouchEvent(ev);
        }
        TextView hint = mPulling == 1 ? mHeaderText : mFooterText;
        // The distance is measured from the down point against 60 dp; for example, 120 px at
        // density 2.
        boolean far = Math.abs(ev.getY() - mDownY) > getResources().getDisplayMetrics().density * 60;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                hint.setVisibility(VISIBLE);
                if (mPulling == 1) {
                    hint.setText(far ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
                } else {
                    hint.setText(far ? R.string.pull_to_refresh_from_bottom_release_label
                            : R.string.pull_to_refresh_from_bottom_pull_label);
                }
                return true;
            case MotionEvent.ACTION_UP:
                int pulling = mPulling;
                // Cleared first, so the gesture ends here whatever branch follows.
                mPulling = 0;
                // A short pull, or a missing listener, only hides the hint and does not enter the
                // refreshing state.
                if (!far || mListener == null) {
                    hint.setVisibility(GONE);
                    return true;
                }
                // Set before the callback, so a listener that calls onRefreshComplete
                // synchronously leaves the view ready to pull again.
                mRefreshing = true;
                hint.setText(pulling == 1 ? R.string.pull_to_refresh_refreshing_label
                        : R.string.pull_to_refresh_from_bottom_refreshing_label);
                if (pulling == 1) {
                    mListener.onPullDownToRefresh(this);
                } else {
                    mListener.onPullUpToRefresh(this);
                }
                return true;
            // A cancelled gesture drops the pull without calling back.
            case MotionEvent.ACTION_CANCEL:
                mPulling = 0;
                hint.setVisibility(GONE);
                return true;
            default:
                return true;
        }
    }
}
