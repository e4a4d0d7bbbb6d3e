/*
 * Hosts a view made by the subclass in a frame inside a vertical layout, and turns a vertical drag
 * at either end into a refresh request. onInterceptTouchEvent takes over a move once the drag
 * passes the touch slop in a direction that the mode allows and that the subclass reports ready
 * for. onTouchEvent then decides at release, from the total drag since the down point. Every state
 * change goes through setState, which calls the onStateChanged hook and then the pull event
 * listener.
 */
package com.huawei.echannel.provisibility.ui.wight.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Wraps a refreshable view: a drag down at its start or up at its end, once released, tells the
 * refresh listener, and the view stays refreshing until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        /**
         * BOTH permits pulls from either end, and DISABLED permits neither.
         */
        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    /**
     * Listener for pulls at either end.
     */
    public interface OnRefreshListener2<V extends View> extends IRefreshListener2<V> {
    }

    private final T mRefreshableView;

    private final FrameLayout mRefreshableViewWrapper;

    /**
     * Only pulls from the start are allowed until setMode changes this.
     */
    private Mode mMode = Mode.PULL_FROM_START;

    private State mState = State.RESET;

    private IRefreshListener2<T> mOnRefreshListener2;

    private IPullEventListener<T> mOnPullEventListener;

    /**
     * Y of the latest down event, stored by whichever handler receives it, because after an
     * intercept the touch handler gets no down of its own.
     */
    private float mDownY;

    /**
     * Drags no longer than this many pixels count as taps, not pulls.
     */
    private final int mTouchSlop;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Called from this constructor, so subclass overrides run before the subclass's own field
        // initializers, and any field they set must have no initializer.
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mRefreshableViewWrapper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    /**
     * Shows or hides the refreshing indicator; State.RESET hides it.
     */
    protected void onStateChanged(State state) {
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    public State getState() {
        return mState;
    }

    public void setOnRefreshListener(IRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
    }

    public void setOnPullEventListener(IPullEventListener<T> listener) {
        mOnPullEventListener = listener;
    }

    public boolean isRefreshing() {
        return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
    }

    public void onRefreshComplete() {
        if (isRefreshing()) {
            // The mode, not the direction of the finished pull, is reported with the reset.
            setState(State.RESET, mMode);
        }
    }

    public void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * Refreshes from the start as a pull down would; with doScroll the listener is told.
     */
    public void setRefreshing(boolean doScroll) {
        // While already refreshing this does nothing. The state is set before the listener runs,
        // so isRefreshing is true inside the callback.
        if (!isRefreshing()) {
            setState(State.MANUAL_REFRESHING, Mode.PULL_FROM_START);
            if (doScroll && mOnRefreshListener2 != null) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private void setState(State state, Mode direction) {
        mState = state;
        onStateChanged(state);
        if (mOnPullEventListener != null) {
            mOnPullEventListener.onPullEvent(this, state, direction);
        }
    }

    /**
     * The direction a drag of dy pixels pulls in, or null when it can't pull.
     */
    private Mode pullDirection(float dy) {
        // Positive dy is a drag down: with a slop of 24, a dy of 30 pulls from the start if the
        // mode allows it and the subclass reports ready, and a dy of 20 pulls nowhere.
        if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
            return Mode.PULL_FROM_START;
        }
        if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
            return Mode.PULL_FROM_END;
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            // Downs are never intercepted, so children still get taps and clicks.
            return false;
        }
        // Ups, cancels and moves made while refreshing are left to the children.
        return event.getAction() == MotionEvent.ACTION_MOVE && !isRefreshing()
                && pullDirection(event.getY() - mDownY) != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && !isRefreshing()) {
            // Decided from where the finger lifts, so a drag that comes back inside the slop
            // triggers nothing.
            Mode direction = pullDirection(event.getY() - mDownY);
            if (direction != null) {
                setState(State.REFRESHING, direction);
                if (mOnRefreshListener2 != null) {
                    if (direction == Mode.PULL_FROM_START) {
                        mOnRefreshListener2.onPullDownToRefresh(this);
                    } else {
                        mOnRefreshListener2.onPullUpToRefresh(this);
                    }
                }
            }
        }
        // Returning true keeps the rest of the gesture, up to the release, coming to this handler.
        return true;
    }
}
