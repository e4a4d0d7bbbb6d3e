// Stands in for the MJet SDK's PullToRefreshBase (a view that loads when pulled down at its top or up at its end).
package com.huawei.mjet.widget.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The refreshable view sits between a header and a footer line. Pulling down while the view
 * shows its top (or up while it shows its end, unless pull-up is off) by more than the
 * threshold and releasing starts a refresh: the listener is called and the header or footer
 * says it is loading until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/** Callbacks of the two pull directions. */
	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh();

		void onPullUpToRefresh();
	}

	private static final int STATE_IDLE = 0;
	private static final int STATE_PULL_DOWN = 1;
	private static final int STATE_PULL_UP = 2;
	private static final int STATE_REFRESHING = 3;
	private static final float FRICTION = 2.0f;

	private final T refreshableView;
	private final TextView headerView;
	private final TextView footerView;
	private final int touchSlop;
	private final int threshold;
	private OnRefreshListener2<T> onRefreshListener;
	private boolean pullToRefreshEnabled = true;
	private boolean pullUpEnabled = true;
	private int state = STATE_IDLE;
	private float initialY;
	private float pullDistance;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
		headerView = createLine(context);
		footerView = createLine(context);
		refreshableView = createRefreshableView(context, attrs);
		addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(refreshableView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		addView(footerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private static TextView createLine(Context context) {
		TextView line = new TextView(context);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		line.setPadding(pad, pad, pad, pad);
		line.setGravity(Gravity.CENTER);
		line.setTextColor(Color.DKGRAY);
		line.setVisibility(GONE);
		return line;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the view shows its top, so a pull down may start. */
	protected abstract boolean isReadyForPullDown();

	/** True when the view shows its end, so a pull up may start. */
	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.onRefreshListener = listener;
	}

	/** Turns pulling in both directions on or off. */
	public void setPullToRefreshEnabled(boolean enabled) {
		this.pullToRefreshEnabled = enabled;
	}

	/** Turns pulling up at the end on or off. */
	public void setPullUpEnable(boolean enabled) {
		this.pullUpEnabled = enabled;
	}

	public boolean isRefreshing() {
		return state == STATE_REFRESHING;
	}

	/** Ends the refresh and hides the loading line. */
	public void onRefreshComplete() {
		state = STATE_IDLE;
		pullDistance = 0;
		headerView.setVisibility(GONE);
		footerView.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (!pullToRefreshEnabled || state == STATE_REFRESHING) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialY = event.getY();
			state = STATE_IDLE;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = event.getY() - initialY;
			if (dy > touchSlop && isReadyForPullDown()) {
				state = STATE_PULL_DOWN;
			} else if (dy < -touchSlop && pullUpEnabled && isReadyForPullUp()) {
				state = STATE_PULL_UP;
			}
			break;
		default:
			break;
		}
		return state == STATE_PULL_DOWN || state == STATE_PULL_UP;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch no child takes (e.g. on an empty view shown in the list's place) comes here: its
		// down is kept, so its moves come here too and start a pull by the rule above.
		if (state != STATE_PULL_DOWN && state != STATE_PULL_UP && !onInterceptTouchEvent(event)) {
			return (event.getActionMasked() == MotionEvent.ACTION_DOWN && pullToRefreshEnabled && state == STATE_IDLE)
					|| super.onTouchEvent(event);
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			pullDistance = Math.abs(event.getY() - initialY) / FRICTION;
			showPullText();
			return true;
		case MotionEvent.ACTION_UP:
			if (pullDistance >= threshold) {
				startRefresh(state == STATE_PULL_DOWN);
			} else {
				onRefreshComplete();
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			onRefreshComplete();
			return true;
		default:
			return true;
		}
	}

	private void showPullText() {
		boolean down = state == STATE_PULL_DOWN;
		TextView line = down ? headerView : footerView;
		line.setVisibility(VISIBLE);
		if (pullDistance >= threshold) {
			line.setText("Release to refresh");
		} else {
			line.setText(down ? "Pull down to refresh" : "Pull up to load more");
		}
	}

	private void startRefresh(boolean pullDown) {
		state = STATE_REFRESHING;
		TextView line = pullDown ? headerView : footerView;
		line.setText("Loading...");
		line.setVisibility(VISIBLE);
		if (onRefreshListener != null) {
			if (pullDown) {
				onRefreshListener.onPullDownToRefresh();
			} else {
				onRefreshListener.onPullUpToRefresh();
			}
		}
	}
}
