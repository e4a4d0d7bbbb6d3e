/*
 * Lets the user switch between followed drafts (page 0) and followed orders (page 1). A ViewPager
 * holds the two pages, and a button for each page sits above it. Swiping and button taps both end
 * up in onPageSelected. There, a page's first visit starts its load once, the refresh state is
 * cached, the button styles are swapped, and mlron records the current page. isGetRefreshing reads
 * the refresh state from whichever page is visible, and the host activity uses it to block
 * touches.
 */
package com.huawei.echannel.ui.activity.order;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.huawei.echannel.R;
import com.huawei.echannel.ui.fragment.BasicFragment;
import com.huawei.echannel.ui.fragment.draft.DraftConcernsFragment;
import com.huawei.echannel.ui.fragment.order.OrderConcernFragment;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.it.hwa.android.mobstat.StatService;
import com.huawei.mjet.utility.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class AttentionMainFragment extends BasicFragment {
	
	private ViewPager mViewPager;
	private DraftConcernsFragment leftFragment;
	private OrderConcernFragment rightFragment;
	private Button btLeft, btRigth;
	private FragmentManager fragmentManager;
	/**
	 * The last refresh state read from a page; isGetRefreshing returns it when it cannot read a
	 * visible page.
	 */
	private boolean isRefresh = false;
	/**
	 * It is only stored and returned here; set it with setMyPageChangeListen or
	 * setMyScreenListener.
	 */
	private MyScreenListens myScreenListener;
	/**
	 * Index of the selected page. It starts at 0, which matches the first page the pager shows.
	 */
	private int mlron = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The layout is set after the base view is built, and it must be in place before
		// onViewCreated looks up the buttons and the pager.
		setContentView(R.layout.activity_order_query);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initVeiws(view);
		// Listeners are bound after initVeiws, because they use the buttons and the pager that it
		// assigns.
		setListeners();
	}
	
	protected void initHeadView(HeadView headView) {
		super.initHeadView(headView);
		headView.setTitleText(R.string.right_cy_01);
		// Sets a padding of 10 dp, converted to pixels by DisplayUtils, on both sides of the left
		// head button.
		int padding = DisplayUtils.dip2px(context, 10.0F);
		headView.getLeftFirstButton().setPadding(padding, 0, padding, 0);
	}
	
	@SuppressWarnings("deprecation")
	private void initVeiws(View view) {
		btLeft = (Button) view.findViewById(R.id.bt_order_query_left);
		btRigth = (Button) view.findViewById(R.id.bt_order_query_right);
		btLeft.setText(R.string.draft_my_concern);
		btRigth.setText(R.string.order_my_concern);
		
		leftFragment = new DraftConcernsFragment();
		rightFragment = new OrderConcernFragment();

		// Only the right fragment has isFindData cleared; its load comes from its first selection
		// in onPageSelected.
		rightFragment.isFindData = false;
		
		// Child fragment manager, so the two pages belong to this fragment and not to the
		// activity.
		fragmentManager = getChildFragmentManager();
		mViewPager = (ViewPager) view.findViewById(R.id.fm_order_query_vp);
		
		List<Fragment> list = new ArrayList<Fragment>();
		list.add(leftFragment);
		list.add(rightFragment);

		ViewPagerAdapter adapter = new ViewPagerAdapter(fragmentManager,list);
		
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					// isFristFind makes find run only on the first visit to a page; later visits
					// keep what is already loaded.
					if (leftFragment.isFristFind) {
						leftFragment.find();
						leftFragment.isFristFind = false;
					}
					// Caches the new page's refresh state, so isGetRefreshing has a value even
					// when it cannot read a visible page.
					isRefresh = leftFragment.isRefreshing();

					btLeft.setBackgroundResource(R.drawable.order_switch_selected_bg);
					btLeft.setTextColor(getResources().getColor(R.color.deepskyblue));
					btRigth.setBackgroundColor(getResources().getColor(R.color.order_indicator_bg));
					btRigth.setTextColor(getResources().getColor(R.color.settings_text));
					// Records page 0, so a tap on the left button while it is already shown does
					// nothing.
					mlron = 0;
					break;
				case 1:
					if (rightFragment.isFristFind) {
						rightFragment.find();
						rightFragment.isFristFind = false;
					}
					isRefresh = rightFragment.isRefreshing();
					
					btLeft.setBackgroundColor(getResources().getColor(R.color.order_indicator_bg));
					btLeft.setTextColor(getResources().getColor(R.color.settings_text));
					btRigth.setBackgroundResource(R.drawable.order_switch_selected_bg);
					btRigth.setTextColor(getResources().getColor(R.color.deepskyblue));
					// Records page 1 for the same purpose as the left button.
					mlron = 1;
					break;
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
	}

	/**
	 * 初始化监听事件
	 */
	public void setListeners() {
		btLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The event is logged and the page changes only if the tapped button is not the
				// current page. For example, a left tap with mlron at 1 logs the event and moves
				// to page 0.
				if (mlron != 0) {
					StatService.onEvent(AttentionMainFragment.this.getActivity(), "Attention Quotes", "Attention Quotes", true);
					mViewPager.setCurrentItem(0);
				}
			}
		});
		btRigth.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mlron != 1) {
					StatService.onEvent(AttentionMainFragment.this.getActivity(), "Attention Order", "Attention Order", true);
					mViewPager.setCurrentItem(1);
				}
			}
		});
	}
	
	/**
	 * 设置监听页面转换时监听接口
	 * @param screenListen
	 */
	public void setMyPageChangeListen(MyScreenListens screenListen){
		setMyScreenListener(screenListen);
	}

	/**
	 * Serves a fixed list by position: position 0 is the drafts fragment and position 1 is the
	 * orders fragment.
	 */
	class ViewPagerAdapter extends FragmentPagerAdapter {
		List<Fragment> fragmentList;

		public ViewPagerAdapter(FragmentManager fm,List<Fragment> list) {
			super(fm);
			fragmentList = list;
		}

		@Override
		public Fragment getItem(int position) {
			return fragmentList.get(position);
		}

		@Override
		public int getCount() {
			return fragmentList.size();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * 获取刷新状态
	 */
	public boolean isGetRefreshing() {
		// The drafts page is checked first. If neither page is visible, or the pager is null, the
		// last cached value is returned.
		if (mViewPager != null) {// 如果ViewPager没有释放，则获取可视页面的刷新状态
			if (leftFragment != null && leftFragment.getUserVisibleHint()) {
				isRefresh = leftFragment.isRefreshing();
			} else if(rightFragment != null && rightFragment.getUserVisibleHint()){
				isRefresh = rightFragment.isRefreshing();
			}
		}
		return isRefresh;
	}

	public MyScreenListens getMyScreenListener() {
		return myScreenListener;
	}

	public void setMyScreenListener(MyScreenListens myScreenListener) {
		this.myScreenListener = myScreenListener;
	}
	
	/**
	 * 页面转换监听接口
	 *
	 */
	public interface MyScreenListens {
		
		public void onScreen();
	}
}
