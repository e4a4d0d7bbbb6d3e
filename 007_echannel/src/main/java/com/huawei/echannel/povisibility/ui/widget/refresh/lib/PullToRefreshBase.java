/*
 * A FrameLayout that wraps one scrollable view made by a subclass and turns a vertical drag into a
 * refresh request. onInterceptTouchEvent records where a touch starts and takes over the gesture
 * once it moves past the touch slop at an edge the mode allows. onTouchEvent then checks the
 * distance again on release and calls startRefresh. The state stays REFRESHING, which blocks
 * further pulls, until onRefreshComplete is called.
 */
package com.huawei.echannel.povisibility.ui.widget.refresh.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 下拉刷新容器：可刷新的视图在顶部被下拉、或在底部被上拉并松手时，通知刷新监听
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

	public static enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public static enum State {
		RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
	}

	public static interface OnRefreshListener<V extends View> extends IRefreshListener<V> {
	}

	public static interface OnRefreshListener2<V extends View> extends IRefreshListener2<V> {
	}

	/**
	 * Set in the constructor and never replaced afterwards.
	 */
	protected T refreshableView;

	/**
	 * By default only a pull down from the top triggers a refresh.
	 */
	private Mode mode = Mode.PULL_FROM_START;

	private State state = State.RESET;

	private IRefreshListener<T> refreshListener;

	private IRefreshListener2<? super T> refreshListener2;

	/**
	 * The y of the last ACTION_DOWN; every pull distance is measured from it.
	 */
	private float startY;

	/**
	 * The platform's minimum drag distance for this screen density; shorter moves do not count as
	 * pulls.
	 */
	private final int touchSlop;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// This runs during the base constructor, before any subclass fields are initialised, so
		// implementations must not rely on them.
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 可刷新的视图是否已滚到顶部 */
	protected abstract boolean isReadyForPullStart();

	/** 可刷新的视图是否已滚到底部 */
	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public final Mode getMode() {
		return mode;
	}

	public void setOnRefreshListener(IRefreshListener<T> listener) {
		refreshListener = listener;
	}

	public void setOnRefreshListener(IRefreshListener2<? super T> listener) {
		refreshListener2 = listener;
	}

	public final boolean isRefreshing() {
		return state == State.REFRESHING;
	}

	/**
	 * Only resets the state. Until this is called, pullDirection returns 0, so no new pull is
	 * accepted.
	 */
	public final void onRefreshComplete() {
		state = State.RESET;
	}

	/**
	 * 0: 不是刷新手势; 1: 从顶部下拉; -1: 从底部上拉
	 */
	private int pullDirection(float distance) {
		if (isRefreshing()) {
			return 0;
		}
		// A positive distance is a drag downward. For example, with a touch slop of 8, a 20 px
		// drag down at the top in PULL_FROM_START mode gives 1.
		if (distance > touchSlop && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH) && isReadyForPullStart()) {
			return 1;
		}
		// Both the sign and the mode have to match, so a drag upward is ignored when the mode is
		// PULL_FROM_START.
		if (distance < -touchSlop && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH) && isReadyForPullEnd()) {
			return -1;
		}
		return 0;
	}

	/** 从顶部(1)或底部(-1)触发一次刷新，如同手势完成 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected void startRefresh(int direction) {
		// The state is set before the listener runs, so a listener that calls onRefreshComplete
		// right away leaves it RESET.
		state = State.REFRESHING;
		// If both listeners are set, only the two-way listener is called.
		if (refreshListener2 != null) {
			if (direction > 0) {
				((IRefreshListener2) refreshListener2).onPullDownToRefresh(this);
			} else {
				((IRefreshListener2) refreshListener2).onPullUpToRefresh(this);
			}
		} else if (refreshListener != null) {
			refreshListener.onRefresh(this);
		} else {
			// With no listener there is nothing to wait for, so the state goes back to RESET.
			state = State.RESET;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// DOWN is never intercepted, so taps and ordinary scrolls still reach the child.
			startY = ev.getY();
			return false;
		case MotionEvent.ACTION_MOVE:
			// Once a move qualifies as a pull, the rest of the gesture comes to onTouchEvent.
			return pullDirection(ev.getY() - startY) != 0;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// The distance is measured again at release, so a drag pulled back inside the slop
			// does not refresh.
			int direction = pullDirection(ev.getY() - startY);
			if (direction != 0) {
				startRefresh(direction);
			}
		}
		// Returning true keeps the rest of the gesture coming to this view.
		return true;
	}
}
