/*
 * Hosts the supply side's main screen: a ViewPager with a Mainfragment page at index 0 and an
 * IsupplyMeFragment page at index 1, switched by two bottom tabs. onCreate reads the customer code
 * and login name from the launching Intent, stores the code in AppPreferences, builds the pages
 * and wires the tabs. Tapping a tab only moves the pager, and the pager's PageListener then
 * restyles both tabs. A second back press within two seconds leaves the app through SysApp.
 */
package com.huawei.echannel.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.ui.adapter.MainPagerAdapter;
import com.huawei.echannel.ui.fragment.IsupplyMeFragment;
import com.huawei.echannel.ui.fragment.isupply.Mainfragment;
import com.huawei.echannel.ui.fragment.isupply.OrderPoSearchFragment;
import com.huawei.echannel.ui.widget.UnableSlideViewPager;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.SysApp;

import java.util.ArrayList;
import java.util.List;

public class MainSupplyActivity extends BasicIsupplyActivity implements
        View.OnClickListener {
	//页面布局的声明
	private RelativeLayout rlHome; // 首页
	private RelativeLayout rlMe; // 与我

	private ImageView ivBottomLeft; // 首页图片ImageView
	private ImageView ivBottomRight; // 与我图片ImageView
	private TextView tvLeft; // ,首页TextView
	private TextView tvRight; // 与我Textview

	private OrderPoSearchFragment leftFragment; // 首页Fragment
	private IsupplyMeFragment rightFragment; // 与我Fragment
	private Fragment mMainfragment;

	private UnableSlideViewPager vpMain; // ViewPager

	private List<Fragment> fragmentList = new ArrayList<Fragment>(); // fragment列表
	private FragmentPagerAdapter pagerAdapter;
	/**
	 * Static, so the last back-press time is shared by every instance of this activity; starting
	 * at 0 means the first press only shows the toast.
	 */
	private static long firstTime = 0;

	/**
	 * Customer code from the Intent extra "customercoede"; it stays null until initViews runs.
	 */
	String khm = null;
	String loginName = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initViews();
		setListeners();
		// Registers this activity with the same SysApp instance whose exit() onBackPressed calls.
		SysApp.getInstance_2().addActivity(this);
	}

	/**
	 * 设置点击事件
	 */
	private void setListeners() {
		rlHome.setOnClickListener(this);
		rlMe.setOnClickListener(this);
		vpMain.setOnPageChangeListener(new PageListener());
	}

	/**
	 * 初始化页面
	 */
	private void initViews() {

		khm = this.getIntent().getStringExtra("customercoede");
		// A missing or empty extra saves an empty string, so a code left from an earlier launch is
		// overwritten rather than kept.
		if(TextUtils.isEmpty(khm)){
			AppPreferences.saveKHM("");
		}else{
			AppPreferences.saveKHM(khm);
		}
		loginName = this.getIntent().getStringExtra("logname");
		
		rlHome = (RelativeLayout) findViewById(R.id.ll_home_bottom_left);
		rlMe = (RelativeLayout) findViewById(R.id.ll_home_bottom_right);

		ivBottomLeft = (ImageView) findViewById(R.id.iv_home_bottom_first);
		ivBottomRight = (ImageView) findViewById(R.id.iv_home_bottom_me);

		tvLeft = (TextView) findViewById(R.id.tv_home_bottom_line_left);
		tvRight = (TextView) findViewById(R.id.tv_home_bottom_line_right);

		vpMain = (UnableSlideViewPager) findViewById(R.id.vp_main);// 查找ViewPager
		leftFragment = new OrderPoSearchFragment(khm,loginName);
		rightFragment = new IsupplyMeFragment();
		mMainfragment = new Mainfragment();
		// List order sets the page indices: onClick and onPageSelected assume 0 is Mainfragment
		// and 1 is the me page.
		fragmentList.add(mMainfragment);
		fragmentList.add(rightFragment);

		// 得到fragment列表到ViewPager的适配器
		pagerAdapter = new MainPagerAdapter(fragmentList,
				getSupportFragmentManager());
		// headView comes from BasicIsupplyActivity; this screen hides it.
		headView.setVisibility(View.GONE);
		// ViewPager设置适配器
		vpMain.setAdapter(pagerAdapter);
		// With only two pages, a limit of 1 keeps the page not on screen alive too, so switching
		// tabs does not rebuild it.
		vpMain.setOffscreenPageLimit(1); // 设置缓存页数
		vpMain.setCurrentItem(0); // 设置ViewPager初始位置为0
	}

	/**
	 * ViewPager的监听事件（用于页面发生滑动的时候）
	 */
	public class PageListener implements ViewPager.OnPageChangeListener {

		public PageListener() {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Both tabs are reset first and then the selected one is highlighted; doing it the
			// other way round would wipe the highlight.
			resetTabView();
			switch (position) {
			case 0:
				ivBottomLeft.setBackgroundResource(R.drawable.yunying_home);
				tvLeft.setTextColor(getResources().getColor(R.color.deepskyblue));
				break;
			case 1:
				ivBottomRight
						.setBackgroundResource(R.drawable.home_bottom_me_check);
				tvRight.setTextColor(getResources().getColor(R.color.deepskyblue));
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
	    // Example: a press at 10000 ms sets firstTime to 10000; a second press at 11500 ms passes
	    // 12000 > 11500 and exits, while one at 12500 ms only shows the toast again.
	    if(firstTime+2000>System.currentTimeMillis()){
	    	super.onBackPressed();
	    	SysApp.getInstance_2().exit();
	    }else{
	        AppUtils.toast(MainSupplyActivity.this, R.string.text_press_again_to_exit);
	    }
	    // Updated on every press, including the one that exits, so each press restarts the
	    // two-second window.
	    firstTime=System.currentTimeMillis();
	}

	// 当底部标签被点击的时候
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_home_bottom_left:
			// Only moves the pager; the tab styling follows in PageListener.onPageSelected.
			vpMain.setCurrentItem(0);
			break;
		case R.id.ll_home_bottom_right:
			vpMain.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	/**
	 * 将2个ImageView设置为未选中图片，2个TextView的字体设置为默认颜色 unpress
	 */
	private void resetTabView() {
		ivBottomLeft.setBackgroundResource(R.drawable.yunying_home_hui);
		ivBottomRight.setBackgroundResource(R.drawable.home_bottom_me);
		tvLeft.setTextColor(getResources().getColor(R.color.settings_text));
		tvRight.setTextColor(getResources().getColor(R.color.settings_text));
	}
}
