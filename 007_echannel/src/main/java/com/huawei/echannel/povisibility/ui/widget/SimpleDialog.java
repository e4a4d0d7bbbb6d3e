/*
 * Shows a centered prompt with two buttons, whose root view animates in on show and animates out
 * before the window actually closes. initDialogView inflates the layout, finds both buttons and
 * loads both animations, so it must run before initDialogListener, show or dismiss, which all use
 * those fields. Button clicks forward to the listeners set through setConfirmClick and
 * setCancelClick. Cancel then dismisses the dialog, while confirm does not. dismiss puts off the
 * real close until the exit animation ends.
 */
package com.huawei.echannel.povisibility.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.utils.DisplayUtils;

/***
 * 
 * 提示对话框
 * 
 */
public class SimpleDialog extends BaseDialog {
	private View mRootView;
	private Button mBtnConfirm;
	private Button mBtnCancel;
	private android.view.View.OnClickListener confirmClick;
	private android.view.View.OnClickListener cancelClick;
	private Animation mStartAnimation;
	private Animation mAnimation;

	/**
	 * 
	 * 构造函数
	 * 
	 * @param context
	 *            上下文环境
	 * @param theme
	 *            对话框主题
	 * 
	 */
	public SimpleDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * 
	 * 构造函数
	 * 
	 * @param context
	 *            上下文环境
	 * 
	 */
	public SimpleDialog(Context context) {
		super(context, 0);
	}

	@Override
	public void initDialogListener() {
		mBtnConfirm.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (confirmClick != null) {
					confirmClick.onClick(view);
				}
			}
		});
		mBtnCancel.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (cancelClick != null) {
					cancelClick.onClick(view);
				}
				// The dialog closes after the cancel callback has run, so the callback still sees
				// it open, and a null callback still closes it.
				dismiss();
			}
		});
	}

	/**
	 * 
	 * 设置确认点击回调事件
	 * 
	 * @param confirmClick
	 *            回调事件
	 * 
	 */

	public void setConfirmClick(
			android.view.View.OnClickListener confirmClick) {
		this.confirmClick = confirmClick;
	}

	/**
	 * 
	 * 设置取消点击回调事件
	 * 
	 * @param cancelClick
	 *            回调事件
	 * 
	 */
	public void setCancelClick(android.view.View.OnClickListener cancelClick) {
		this.cancelClick = cancelClick;
	}

	@Override
	public void initDialogLocation() {
		getWindow().setGravity(Gravity.CENTER);
		// Width and height are fixed dp values turned into pixels through DisplayUtils, and an
		// alpha of 0.9 makes the whole window slightly see-through.
		getWindow().getAttributes().width = DisplayUtils.dip2px(getContext(), 270);
		getWindow().getAttributes().height = DisplayUtils.dip2px(getContext(), 100);
		getWindow().getAttributes().alpha = 0.9f;
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	}

	@Override
	public void show() {
		super.show();
		mRootView.clearAnimation();
		mRootView.startAnimation(mStartAnimation);
	}

	@Override
	public void dismiss() {
		// The listener is set again on each call and closes the window only in onAnimationEnd, so
		// the dialog stays visible while the exit animation runs.
		mRootView.clearAnimation();
		mAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				SimpleDialog.super.dismiss();
			}
		});
		mRootView.startAnimation(mAnimation);
	}

	@Override
	public View initDialogView() {
		mRootView = View.inflate(getContext(), R.layout.dialog_layout_simple, null);
		mBtnConfirm = (Button) mRootView.findViewById(R.id.btn_confirm);
		mBtnCancel = (Button) mRootView.findViewById(R.id.btn_cancel);
		mStartAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_start);
		mAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_end);
		// Fill-after keeps each animation's last frame, so the view does not jump back to its
		// start state once an animation finishes.
		mStartAnimation.setFillAfter(true);
		mAnimation.setFillAfter(true);
		return mRootView;
	}
	
}
