/*
 * Hosts the purchase-order search screen. onCreate sets the layout, places a new
 * OrderPoSearchFragment built from AppPreferences.getKHM() and the login name into the frame,
 * hides the header and adds itself to the activity list kept by SysApp.getInstance_2().
 */
package com.huawei.echannel.ui.fragment.isupply;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.huawei.echannel.R;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.ui.activity.BasicIsupplyActivity;
import com.huawei.echannel.utils.SysApp;

public class OrderPoSearchActivity extends BasicIsupplyActivity {
	
	private FrameLayout mRl;
	@Override  
    protected void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
        // initView must run first, because setContentView creates the frame that bindFragment
        // targets.
        initView();
        bindFragment();
        hideHeadView();
        SysApp.getInstance_2().addActivity(this);
    }  
	
	private void initView() {
		setContentView(R.layout.acitivity_orderposearch);
        mRl = (FrameLayout) findViewById(R.id.fl_orderPoSearch);
	}
	
	/**
	 * 功能描述：绑定fragment
	 */
	private void bindFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		OrderPoSearchFragment fragment = new OrderPoSearchFragment(
				AppPreferences.getKHM(),
				AppPreferences.getLoginName());
		// replace removes whatever fragment the frame holds before adding the new one.
		transaction.replace(R.id.fl_orderPoSearch, fragment);
		transaction.commit();
	}
}
