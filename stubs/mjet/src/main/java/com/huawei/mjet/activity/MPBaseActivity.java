// Stands in for the MJet SDK's MPBaseActivity (Activity with a navigation bar over its content, and MJet dialogs).
package com.huawei.mjet.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.huawei.mjet.widget.MPNavigationBar;

/** The window holds an MPNavigationBar (showing the title) above the content set by setContentView. */
public class MPBaseActivity extends MPActivity {
	private MPNavigationBar navigationBar;
	private FrameLayout contentLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		navigationBar = new MPNavigationBar(this);
		navigationBar.setTitleText(getTitle());
		root.addView(navigationBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		contentLayout = new FrameLayout(this);
		root.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		super.setContentView(root);
	}

	/** Shows or hides the navigation bar. */
	public void setNavigationBarVisiable(boolean visible) {
		navigationBar.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setContentView(int layoutResID) {
		contentLayout.removeAllViews();
		getLayoutInflater().inflate(layoutResID, contentLayout, true);
	}

	@Override
	public void setContentView(View view) {
		contentLayout.removeAllViews();
		contentLayout.addView(view);
	}
}
