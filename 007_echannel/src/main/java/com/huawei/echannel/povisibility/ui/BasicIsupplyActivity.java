/*
 * Concrete base for screens that draw their content below a shared header and hide the soft
 * keyboard on touch. onCreate installs a base layout, wraps its header in a HeadView and keeps its
 * body frame. Each setContentView variant then clears that frame and adds the new view to it. A
 * single loading dialog is created on first use and dismissed in onDestroy, and every touch passes
 * through handleTouchEvent before normal dispatch.
 */
package com.huawei.echannel.povisibility.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.ui.utils.InputMethodUtils;
import com.huawei.echannel.povisibility.ui.widget.HeadView;
import com.huawei.echannel.utils.DisplayUtils;

public class BasicIsupplyActivity extends FragmentActivity {

	protected String tag = getClass().getSimpleName();
	private ProgressDialog progressDialog;

	protected FrameLayout bodyView;
	protected HeadView headView;

	private LayoutInflater inflater;
	/**
	 * Shared by all instances and read by initHeadView. onDestroy clears it only while it still
	 * refers to the activity being destroyed.
	 */
	public static Context context;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The superclass call skips this class's override, which needs inflater and bodyView
		// before they are set.
		super.setContentView(R.layout.layout_base);
		// Static and overwritten by every new activity. initHeadView reads it for the padding.
		context = this;
		inflater = LayoutInflater.from(this);
		// 初始化控件
		headView = new HeadView(findViewById(R.id.head_view));
		bodyView = (FrameLayout) findViewById(R.id.body_view);
		// 加载控件
		initHeadView(headView);
	}

	public void showProgress() {
		// Built on the first call, then only shown again on later calls.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getResources().getString(
					R.string.loading_data));
			progressDialog.show();
			progressDialog.setCanceledOnTouchOutside(false);
		} else {
			progressDialog.show();
		}
	}

	public void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissing before super.onDestroy keeps the dialog from outliving its window.
		hideProgress();
		// The identity check leaves a newer activity's reference in place when an older activity
		// is destroyed after it.
		if (context == this) {
			context = null;
		}
		super.onDestroy();
	}

	@Override
	public void setContentView(int layoutResID) {
		View view = inflater.inflate(layoutResID, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		bodyView.removeAllViews();
		bodyView.addView(view, params);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		bodyView.removeAllViews();
		bodyView.addView(view, params);
	}

	/**
	 * Works like the layout-id version but takes a ready view. Both fill the body frame in width
	 * and height.
	 */
	public void setContentView(View view) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		bodyView.removeAllViews();
		bodyView.addView(view, params);
	}

	/**
	 * 初始化头视图
	 */
	protected void initHeadView(HeadView headView) {
		headView.setTitleText(R.string.app_name);
		// 加载左边按钮
		headView.setLeftContainerVisibility(View.VISIBLE);
		headView.setLeftFirstButtonVisibility(View.VISIBLE);
		// 加载图片
		headView.setLeftFirstButtonImageResource(R.drawable.head_left);
		// 按钮
		headView.setLeftContainerClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Making the buttons non-clickable lets taps pass to the left container, whose listener
		// calls finish.
		headView.getLeftSecondButton().getContentView().setClickable(false);
		headView.getLeftSecondButton().setClickable(false);
		headView.getLeftFirstButton().getContentView().setClickable(false);
		headView.getLeftFirstButton().setClickable(false);
		// Reads the static context set in onCreate, which at this point is this activity.
		int padding = DisplayUtils.dip2px(context, 10);
		headView.getLeftFirstButton().setPadding(padding, 0, padding, 0);
		headView.getRightFirstButton().setPadding(padding, 0, padding, 0);
		headView.getRightSecondButton().setPadding(padding, 0, padding, 0);
	}

	public void hideHeadView() {
		headView.setVisibility(View.GONE);
	}

	public void showHeadView() {
		headView.setVisibility(View.VISIBLE);
	}

	public HeadView getHeadView() {
		return headView;
	}

	public void setTitle(int titleResource) {
		headView.setTitleText(titleResource);
	}

	public void setTitle(String mTitle) {
		headView.setTitleText(mTitle);
	}

	public void showSearchView() {
		headView.showSearchView();
		headView.setLeftFirstButtonImageResource(R.drawable.head_left);
		headView.setRightFirstButtonImageResource(R.drawable.order_select);
		headView.getLeftFirstButton().setBackgroundResource(
				R.drawable.selector_nav_bar_button_bg);
		int padding = DisplayUtils.dip2px(this, 10);
		headView.getLeftFirstButton().setPadding(padding, 0, padding, 0);
		headView.getRightFirstButton().setPadding(padding, 0, padding, 0);
		headView.setLeftFirstButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 隐藏中间的标题
	 */
	public void hideMiddleTitleView() {
		headView.setMiddleContainerVisibility(View.GONE);

	}

	@Override
	public Resources getResources() {
		Resources resources = super.getResources();
		resources.getConfiguration();
		return resources;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// 隐藏键盘事件
		handleTouchEvent(ev);
		// handleTouchEvent runs first on every event, and the event is then dispatched normally
		// whatever it did.
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 触摸时隐藏软键盘
	 */
	protected void handleTouchEvent(MotionEvent ev) {
		InputMethodUtils.hideInput(this, ev);
	}
}
