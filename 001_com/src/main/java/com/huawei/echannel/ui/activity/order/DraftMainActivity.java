/*
 * Hosts the draft list inside a SlidingMenu, with a DraftListFragment in the center frame and a
 * FiltrateFragment in a right-hand panel. The list's filter callback opens the panel after
 * resetting it. A receiver registered in onCreate and removed in onDestroy restarts the screen
 * when the system locale changes. Touches are swallowed while the list is refreshing.
 */
package com.huawei.echannel.ui.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.echannel.R;
import com.huawei.echannel.ui.activity.BasicActivity;
import com.huawei.echannel.ui.fragment.order.DraftListFragment;
import com.huawei.echannel.ui.fragment.order.FiltrateFragment;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.ui.widget.SlidingMenu;
import com.huawei.it.hwa.android.mobstat.StatService;

/**
 * 报备查询界面
 */
public class DraftMainActivity extends BasicActivity{
	private SlidingMenu mSlidingMenu;
	private FiltrateFragment rightFragment;
	private DraftListFragment viewPageFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_menu);
		initviews();
		setinitListener();
		// Paired with the unregisterReceiver call in onDestroy so the receiver does not outlive
		// the activity.
		registerReceiver();
	}
	@Override
	protected void initHeadView(HeadView headView) {
		super.initHeadView(headView);
		headView.setVisibility(View.GONE);
	}
	protected void onResume() {
		super.onResume();
		StatService.onPageStart(this, "DraftListPage",true);
	}
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, "DraftListPage",true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}

	/**
	 * 
	 * <将右侧和中间的页面加载进相应的FrameLayout中>
	 */
	private void initviews() {
		mSlidingMenu = (SlidingMenu) findViewById(R.id.activity_slidingMenu);
		// The frame layouts are attached first because the transaction below places fragments into
		// right_frame and center_frame.
		mSlidingMenu.setRightView(getLayoutInflater().inflate(R.layout.frame_right, null));
		mSlidingMenu.setCenterView(getLayoutInflater().inflate(R.layout.frame_center, null));

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		//右侧筛选页面
		rightFragment = new FiltrateFragment();
		transaction.replace(R.id.right_frame, rightFragment);

		//滑动布局页面
		viewPageFragment = new DraftListFragment();
		transaction.replace(R.id.center_frame, viewPageFragment);
		
		// A single commit adds both fragments together.
		transaction.commit();
	}

	/**
	 * 
	 * <设置筛选监听，触发时显示右侧筛选页面>
	 */
	private void setinitListener() {
		// Must run after initviews, which creates viewPageFragment.
		viewPageFragment.setMyPageChangeListener(new DraftListFragment.MyScreenListener() {

			@Override
			public void onScreen() {
				 showRight();
			}

		});
	}

	public boolean hasClickRight() {
		return mSlidingMenu.hasClickRight();
	}

	/**
	 * 
	 * show右侧页面前需要先初始化Reset掉
	 */
	public void showRight() {
		rightFragment.resetView();
		mSlidingMenu.showRightView();
	}

	//语言切换后重启本页面
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
             // Starting a fresh instance and finishing this one rebuilds every view and fragment
             // with the new locale's resources.
             if(action.equals(Intent.ACTION_LOCALE_CHANGED)){

				 Intent resetIntent = new Intent(DraftMainActivity.this, DraftMainActivity.class);
				 startActivity(resetIntent);
				 finish();
			 }
		}
	};

	/**
	 * 注册系统语言切换广播
	 */
	private void registerReceiver() {
		IntentFilter netIntent = new IntentFilter();
		netIntent.addAction(Intent.ACTION_LOCALE_CHANGED);       //系统语言切换行为
		registerReceiver(receiver, netIntent);
	}
	/**
	 * 刷新中，拦截点击事件
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true without calling super drops the touch, so no view receives taps while the
		// list refreshes.
		if(viewPageFragment !=null ) {
			if (viewPageFragment.isRefreshing())
				return true;
		}
		return super.dispatchTouchEvent(ev);


	}
}
