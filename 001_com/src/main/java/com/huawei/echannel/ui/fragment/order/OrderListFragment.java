/*
 * Hosts the order query screen: two order lists in a ViewPager, switched by swiping or by the two
 * buttons above it. Each page loads its data the first time it is selected, through find() and its
 * isFristFind flag. The page listener also restyles the buttons and records the current page in
 * mlron. The header offers a filter button, which goes to the MyScreenListener set by the host,
 * and a search button. A ListPopupWindow shows search history read from CommonDBHelper under
 * SEARCHTYPE. onViewCreated builds the views, then attaches listeners, then loads history, and
 * each step needs the one before it.
 */
package com.huawei.echannel.ui.fragment.order;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListPopupWindow;

import com.huawei.echannel.R;
import com.huawei.echannel.db.CommonDBHelper;
import com.huawei.echannel.model.SearchHistoryInfo;
import com.huawei.echannel.ui.activity.order.SearchResultActivity;
import com.huawei.echannel.ui.adapter.SearchHistoryAdapter;
import com.huawei.echannel.ui.fragment.BasicFragment;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.it.hwa.android.mobstat.StatService;
import com.huawei.mjet.utility.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class OrderListFragment extends BasicFragment {
	
	/**
	 * Matched in onActivityResult so the history list is reloaded after a search started from the
	 * history popup.
	 */
	private static final int CN_REQUESTCODE = 1001;

	private OrderListLeftFragment leftFragment;
	private OrderListRightFragment rightFragment;
	private FragmentManager fragmentManager;

	private ViewPager mViewPager;// viewpager
	private ListPopupWindow mListPopupWindow;
	private Button btLeft, btRigth;
	/**
	 * Cached refreshing state of the current page; it is returned as is when no page can be
	 * checked.
	 */
	private boolean isRefresh = false;
	/**
	 * 0 when the left page is current and 1 when the right page is current; the buttons use it to
	 * skip switching to the page already shown.
	 */
	private int mlron = 0;
	/**
	 * Type key for this screen's search history rows; querying and clearing both use it, so other
	 * history types are left untouched.
	 */
	public static final String SEARCHTYPE = "1";

	private SearchHistoryAdapter searchAdapter;
	private List<SearchHistoryInfo> searchHistoryVOs;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		setContentView(R.layout.activity_order_query);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initVeiws(view);
		setListeners();
		setSearchHistory();
	}

	@Override
	protected void initHeadView(HeadView headerView) {
		super.initHeadView(headerView);
		headerView.setTitleText(R.string.text_order_query);
		headerView.setRightFirstButtonImageResource(R.drawable.order_select);
		// 10 dp is converted to pixels once and used as horizontal padding on all three header
		// buttons.
		final int padding = DisplayUtils.dip2px(context, 10);
		headerView.getLeftFirstButton().setPadding(padding, 0, padding, 0);
		headerView.getRightFirstButton().setPadding(padding, 0, padding, 0);
		headerView.setRightFirstButtonClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// If no listener has been set, the filter button does nothing.
				if (myScreenListener != null) {
					myScreenListener.onScreen();
				}
			}
		});
		headerView.setRightSecondButtonImageResource(R.drawable.search_submit_icon);
		headerView.getRightSecondButton().setPadding(padding, 0, padding, 0);
		headerView.setRightSecondButtonClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				StatService.onEvent(getActivity(), "orderSearch", "orderSearch", true);
                Intent intent = new Intent(getActivity(), SearchResultActivity.class);
                // An empty search text opens the search screen with no query filled in.
                intent.putExtra("ordernameornum", "");
                startActivity(intent);
			}
		});
	}

	@SuppressLint("NewApi")
	private void initVeiws(View view) {
		btLeft = (Button) view.findViewById(R.id.bt_order_query_left);
		btRigth = (Button) view.findViewById(R.id.bt_order_query_right);
		boolean isOuter = AppUtils.isUniportalAccount();
		// The right button's label depends on account type: my_related for non-uniportal accounts,
		// order_query_a otherwise.
		if (!isOuter) {
			btRigth.setText(getActivity().getResources().getString(
					R.string.my_related));
		} else {
			btRigth.setText(getActivity().getResources().getString(
					R.string.order_query_a));
		}
		
		// Created here because setListeners attaches its item listener next, and setSearchHistory
		// sets its adapter.
		mListPopupWindow = new ListPopupWindow(getActivity());
		
		leftFragment = new OrderListLeftFragment();
		rightFragment = new OrderListRightFragment();
		
		rightFragment.isFindData = false;//marked for separate the page to find data.
		
		// Pages are added through the activity's fragment manager, not this fragment's child
		// manager.
		fragmentManager = getActivity().getSupportFragmentManager();
		mViewPager = (ViewPager) view.findViewById(R.id.fm_order_query_vp);
		List<Fragment> list = new ArrayList<Fragment>();
		list.add(leftFragment);
		list.add(rightFragment);
		ViewPagerAdapter adapter = new ViewPagerAdapter(fragmentManager, list);
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Each page calls find() only the first time it is selected, then clears its flag.
				// Example: the first swipe to page 1 runs rightFragment.find(), and later swipes
				// back to it only restyle the buttons and refresh isRefresh and mlron.
				switch (position) {
				case 0:
					if(leftFragment.isFristFind){//find data
						leftFragment.find();
						leftFragment.isFristFind = false;
					}
					isRefresh = leftFragment.isRefreshing();
					btLeft.setBackgroundResource(R.drawable.order_switch_selected_bg);
					btLeft.setTextColor(getResources().getColor(R.color.deepskyblue));
					btRigth.setBackgroundColor(getResources().getColor(R.color.order_indicator_bg));
					btRigth.setTextColor(getResources().getColor(R.color.settings_text));
					mlron = 0;
					break;
				case 1:
					if(rightFragment.isFristFind){//find data
						rightFragment.find();
						rightFragment.isFristFind = false;
					}
					isRefresh = rightFragment.isRefreshing();
					btLeft.setBackgroundColor(getResources().getColor(R.color.order_indicator_bg));
					btLeft.setTextColor(getResources().getColor(R.color.settings_text));
					btRigth.setBackgroundResource(R.drawable.order_switch_selected_bg);
					btRigth.setTextColor(getResources().getColor(R.color.deepskyblue));
					mlron = 1;
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	@SuppressLint("NewApi")
	public void setListeners() {
		mListPopupWindow.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				mListPopupWindow.dismiss();
				// The last row of the history list is treated as the clear action. Example: with 4
				// entries, tapping position 3 deletes all SEARCHTYPE history and reloads it;
				// positions 0 to 2 start a search.
				if (searchHistoryVOs.size() - 1 == position) {
					CommonDBHelper.getInstance(getActivity()).clearSearchHistory(SEARCHTYPE);
					setSearchHistory();
				} else {
					StatService.onEvent(getActivity(), "orderSearch", "orderSearch", true);
					SearchHistoryInfo historyVO = searchHistoryVOs.get(position);
					Intent intent = new Intent(getActivity(), SearchResultActivity.class);
					intent.putExtra("ordernameornum", historyVO.getSearchContent());
					// The chosen entry is saved again before the search starts. It is started for
					// a result so that onActivityResult reloads the list afterwards.
					CommonDBHelper.getInstance(getActivity()).saveSearchHistory(historyVO);
					startActivityForResult(intent, CN_REQUESTCODE);
				}
			}
		});
		btLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the button of the page already shown does nothing.
				if (mlron == 0) {
				} else {
					mViewPager.setCurrentItem(0);
				}
			}
		});
		btRigth.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mlron == 1) {
				} else {
					mViewPager.setCurrentItem(1);
				}
			}
		});
	}

	/**
	 * The first non-empty result creates the adapter and attaches it to the popup; later results
	 * refresh that adapter in place. A null or empty result returns early and leaves the adapter's
	 * previous rows unchanged.
	 */
	private void setSearchHistory() {
		searchHistoryVOs = CommonDBHelper.getInstance(getActivity()).querySearchHistory(SEARCHTYPE);
		if(searchHistoryVOs == null || searchHistoryVOs.isEmpty()){
			return;
		}
		if (searchAdapter == null) {
			searchAdapter = new SearchHistoryAdapter(getActivity(), searchHistoryVOs);
			mListPopupWindow.setAdapter(searchAdapter);
		} else {
			searchAdapter.refreshData(searchHistoryVOs);
		}
	}

	/**
	 * super.instantiateItem can return a fragment the FragmentManager already holds, instead of
	 * the one from getItem. The outer leftFragment and rightFragment fields are re-pointed to
	 * whichever instance is actually attached, so later calls reach the live page.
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
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			if (position == 0) {
				leftFragment = (OrderListLeftFragment) fragment;
			} else if (position == 1) {
				rightFragment = (OrderListRightFragment) fragment;
			}
			return fragment;
		}
		@Override
		public int getCount() {
			return fragmentList.size();
		}
	}

	/**
	 * Callback for the header filter button; the host registers it through
	 * setMyPageChangeListener.
	 */
	public interface MyScreenListener {
		void onScreen();
	}

	private MyScreenListener myScreenListener;

	public void setMyPageChangeListener(MyScreenListener listener) {
		myScreenListener = listener;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CN_REQUESTCODE) {
			setSearchHistory();
		}
	}

	/**
	 * Asks whichever page reports itself visible to the user, checking the left page first. If the
	 * pager is not built yet, or neither page reports visible, the last cached value is returned.
	 */
	public boolean isRefreshing() {
		if (mViewPager != null) {
			if (leftFragment != null && leftFragment.getUserVisibleHint()) {
				isRefresh = leftFragment.isRefreshing();
			} else if (rightFragment != null
					&& rightFragment.getUserVisibleHint()) {
				isRefresh = rightFragment.isRefreshing();
			}
		}
		return isRefresh;
	}
}
