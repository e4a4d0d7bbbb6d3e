/*
 * Hosts the followed-items screen inside a sliding menu. onCreate inflates the right and center
 * views and places an AttentionMainFragment in the center frame. It also listens for system locale
 * changes. On a locale change it starts a fresh copy of itself and finishes, so the whole screen
 * is rebuilt. All touches are swallowed while the fragment reports a refresh in progress, which
 * keeps the user from acting on a list that is reloading.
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
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.ui.widget.SlidingMenu;
import com.huawei.it.hwa.android.mobstat.StatService;

public class AttentionMainActivity extends BasicActivity {
	/**
	 * The layout's sliding menu; it holds the right view and the center view.
	 */
	private SlidingMenu mSlidingMenu;
	/**
	 * Kept so that dispatchTouchEvent can ask the fragment whether a refresh is running.
	 */
	private AttentionMainFragment viewPageFragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_query_menu);
		initviews();
		// The receiver is registered here and unregistered in onDestroy, so both calls happen once
		// in each lifetime.
		registerReceiver();
	}
	
	protected void initHeadView(HeadView headView) {
		super.initHeadView(headView);
		// The fragment draws its own head, so the activity's head is hidden.
		headView.setVisibility(View.GONE);
	}

	protected void onResume() {
		super.onResume();
		StatService.onPageStart(this, "MyconcernListPage", true);
	}

	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, "MyconcernListPage", true);
	}
	
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter only adds ACTION_LOCALE_CHANGED, so any other action is ignored.
			if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
				Intent intent1 = new Intent(AttentionMainActivity.this, AttentionMainActivity.class);
				startActivity(intent1);
				AttentionMainActivity.this.finish();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The unregister call pairs with registerReceiver in onCreate.
		unregisterReceiver(receiver);
	}

	private void initviews() {
		mSlidingMenu = (SlidingMenu)findViewById(R.id.activity_slidingMenu);
		mSlidingMenu.setRightView(getLayoutInflater().inflate(R.layout.frame_right, null));
		mSlidingMenu.setCenterView(getLayoutInflater().inflate(R.layout.frame_center, null));
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		viewPageFragment = new AttentionMainFragment();
		// The fragment is put into center_frame, which comes from the inflated frame_center view
		// set just above.
		transaction.replace(R.id.center_frame, viewPageFragment);
		transaction.commit();
	}
	
	private void registerReceiver(){
		IntentFilter netIntent = new IntentFilter();
		netIntent.addAction(Intent.ACTION_LOCALE_CHANGED);
		this.registerReceiver(receiver,netIntent);
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true marks the event as used, so no view gets it while a refresh runs.
		if (viewPageFragment != null && viewPageFragment.isGetRefreshing()) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
