/*
 * Base fragment that inflates a shared frame holding a title bar and an empty body, then lets
 * subclasses place their content in the body. onCreateView caches the inflater, resources and host
 * activity, wraps the head view and applies initHeadView. The setContentView overloads and the
 * head-view methods therefore depend on onCreateView having run first. The back controls of the
 * title-bar presets finish the host activity, and showSearchView switches the bar to its search
 * form.
 */
package com.huawei.echannel.order.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.huawei.echannel.order.R;
import com.huawei.echannel.order.ui.widget.headview.HeadView;
import com.huawei.echannel.utils.DisplayUtils;

public class BasicFragment extends Fragment {
	/**
	 * Takes the simple name of the runtime subclass, so each subclass gets its own tag value.
	 */
	protected String tag = this.getClass().getSimpleName();
	protected HeadView headView;
	protected FrameLayout bodyView;
	protected LayoutInflater inflater;
	protected Resources resources;
	protected Activity activity;
	protected Context context;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		this.activity = getActivity();
		// activity and context point to the same object; context is the one used for dp
		// conversions.
		this.context = getActivity();
		this.resources = getResources();
		// Inflated without a parent; the returned view becomes the fragment's root, and the head
		// and body are looked up inside it.
		View view = inflater.inflate(R.layout.layout_base, null);
		headView = new HeadView(view.findViewById(R.id.head_view));
		bodyView = (FrameLayout) view.findViewById(R.id.body_view);
		initHeadView(headView);
		return view;
	}
	
	/**
	 * Inflates the layout and makes it the body's only child, filling the frame. Calling it before
	 * onCreateView throws a NullPointerException because inflater and bodyView are still null.
	 */
	protected void setContentView(int layoutId) {
		View view = inflater.inflate(layoutId, null);
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		bodyView.removeAllViews();
		bodyView.addView(view, llp);
	}
	
	/**
	 * Uses the caller's layout params as given instead of the match-parent default; like the other
	 * overloads, it first empties the body.
	 */
	protected void setContentView(View view,ViewGroup.LayoutParams llp) {
		bodyView.removeAllViews();
		bodyView.addView(view, llp);
	}
	
	protected void setContentView(View view) {
		LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		bodyView.removeAllViews();
		bodyView.addView(view, llp);
	}
	
	protected void initHeadView(HeadView headView){
		headView.setTitleText(R.string.app_name);
		headView.setLeftContainerVisibility(View.VISIBLE);
		headView.setLeftFirstButtonVisibility(View.VISIBLE);
			headView.setLeftFirstButtonImageResource(R.drawable.head_left);
		// A tap on the left container finishes the host activity; the buttons inside are made
		// non-clickable so the container receives the tap.
		headView.setLeftContainerClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
		headView.getLeftSecondButton().getContentView().setClickable(false);
		headView.getLeftSecondButton().setClickable(false);
		headView.getLeftFirstButton().getContentView().setClickable(false);
		headView.getLeftFirstButton().setClickable(false);
	}
	
	public void hideHeadView(){
		headView.setVisibility(View.GONE);
	}
	
	public void showHeadView(){
		headView.setVisibility(View.VISIBLE);
	}

	public HeadView getHeadView() {
		return headView;
	}
	
	public void showSearchView(){
		headView.showSearchView();
			headView.setLeftFirstButtonImageResource(R.drawable.head_left);
			headView.setRightFirstButtonImageResource(R.drawable.order_select);
			headView.getLeftFirstButton().setBackgroundResource(R.drawable.main_bg);
			// The left button gets 15 dp of right padding and none elsewhere, while the right
			// button keeps 10 dp on both sides.
			int padding = DisplayUtils.dip2px(context, 10);
			headView.getLeftFirstButton().setPadding(0, 0, DisplayUtils.dip2px(context, 15), 0);
			headView.getRightFirstButton().setPadding(padding, 0, padding, 0);
			// In search mode, the finishing listener is attached through the left-first button
			// itself instead of the container.
			headView.setLeftFirstButtonClickListener(new View.OnClickListener(){
			public void onClick(View v){
					activity.finish();
			}
		});
	}
}
