// Stands in for the MJet SDK's MPFragmentActivity (FragmentActivity with a navigation bar and MJet dialogs).
package com.huawei.mjet.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.huawei.mjet.widget.MPNavigationBar;
import com.huawei.mjet.widget.dialog.IDialogContext;
import com.huawei.mjet.widget.dialog.MPDialogFactory;

/**
 * The window holds an MPNavigationBar above a content area; setContentView fills the content
 * area and initNavigationResource lets subclasses set up or hide the bar.
 */
public class MPFragmentActivity extends FragmentActivity implements IDialogContext {
	private MPDialogFactory dialogFactory;
	private MPNavigationBar navigationBar;
	private FrameLayout contentLayout;
	private boolean cookieTimeOut;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		navigationBar = new MPNavigationBar(this);
		root.addView(navigationBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		contentLayout = new FrameLayout(this);
		root.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		super.setContentView(root);
		initNavigationResource(navigationBar);
	}

	/** Sets up the navigation bar; by default it shows the activity's title. */
	protected void initNavigationResource(MPNavigationBar navigationBar) {
		navigationBar.setTitleText(getTitle());
	}

	@Override
	public void setContentView(int layoutResID) {
		contentLayout.removeAllViews();
		getLayoutInflater().inflate(layoutResID, contentLayout, true);
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		contentLayout.removeAllViews();
		contentLayout.addView(view, params);
	}

	@Override
	public MPDialogFactory getDialogFactory() {
		if (dialogFactory == null) {
			dialogFactory = new MPDialogFactory();
		}
		return dialogFactory;
	}

	/** Set after a successful login: the session cookie is fresh. */
	public void setCookieTimeOut(boolean cookieTimeOut) {
		this.cookieTimeOut = cookieTimeOut;
	}
}
