/*
 * Abstract base for screens that place their content under a shared header. onCreate installs a
 * base layout, wraps its header in a HeadView and keeps its body frame. The setContentView
 * overrides then put each subclass layout into that frame rather than replacing the window. The
 * class also provides a reusable loading dialog, plus helpers that show, hide or retitle the
 * header or switch it to a search style.
 */
package com.huawei.echannel.povisibility.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.utils.DisplayUtils;
import com.huawei.echannel.povisibility.ui.widget.HeadView;

public abstract class BasicActivity extends FragmentActivity {

	/**
	 * Holds the simple name of the runtime subclass, not of BasicActivity.
	 */
	protected String tag = getClass().getSimpleName();
	private ProgressDialog progressDialog;

	protected FrameLayout bodyView;
	protected HeadView headView;

	private LayoutInflater inflater;
	public static Context context;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls the superclass version on purpose, because the override below would use inflater
		// and bodyView, which are still null here.
		super.setContentView(R.layout.layout_base);
		// The static context points at the activity created most recently. initHeadView reads it
		// for the button padding.
		context = this;
		inflater = LayoutInflater.from(this);
		// 初始化控件
		headView = new HeadView(findViewById(R.id.head_view));
		bodyView = (FrameLayout) findViewById(R.id.body_view);
		// 加载控件
		initHeadView(headView);
	}

	public void showProgress() {
		// The dialog is built once and reused; later calls only show it again.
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

	public void hideProgress() {
		// Does nothing when no dialog exists or it is not showing.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 初始化头视图
	 */
	protected void initHeadView(HeadView headView) {
		headView.setTitleText(R.string.app_name);
		//加载左边按钮
		headView.setLeftContainerVisibility(View.VISIBLE);
		headView.setLeftFirstButtonVisibility(View.VISIBLE);
		//加载图片
		headView.setLeftFirstButtonImageResource(R.drawable.head_left);
		//按钮
		headView.setLeftContainerClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The buttons are made non-clickable so taps on them are not consumed there. Those taps
		// reach the left container's listener, which finishes the activity.
		headView.getLeftSecondButton().getContentView()
				.setClickable(false);
		headView.getLeftSecondButton().setClickable(false);
		headView.getLeftFirstButton().getContentView()
				.setClickable(false);
		headView.getLeftFirstButton()
				.setClickable(false);
		int padding = DisplayUtils
				.dip2px(context, 10);
		headView.getLeftFirstButton().setPadding(
				padding, 0, padding, 0);
		headView.getRightFirstButton().setPadding(
				padding, 0, padding, 0);
		headView.getRightSecondButton().setPadding(
				padding, 0, padding, 0);
	}

	@Override
	public void setContentView(int layoutResID) {
		View view = inflater.inflate(layoutResID, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// Clearing first keeps only one content view in the body, so a second call replaces the
		// first.
		bodyView.removeAllViews();
		bodyView.addView(view, params);
	}
	
	public void showSearchView(){
		headView.showSearchView();
		headView
		.setLeftFirstButtonImageResource(R.drawable.head_left);
		headView
		.setRightFirstButtonImageResource(R.drawable.order_select);
		headView
		.getLeftFirstButton()
		.setBackgroundResource(R.drawable.selector_nav_bar_button_bg);
		// Uses this activity to compute the padding, whereas initHeadView reads the static
		// context.
		int padding = DisplayUtils.dip2px(this, 10);
		headView.getLeftFirstButton().setPadding(
				padding, 0, padding, 0);
		headView.getRightFirstButton().setPadding(
				padding, 0, padding, 0);
		headView.setLeftFirstButtonClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		bodyView.removeAllViews();
		bodyView.addView(view, params);
	}

	/**
	 * 隐藏中间的标题
	 */
	public void hideMiddleTitleView() {
		headView.setMiddleContainerVisibility(View.GONE);

	}

	@Override
	public Resources getResources() {
		return super.getResources();
	}

}
