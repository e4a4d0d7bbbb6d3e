/*
 * Hosts a two-page ViewPager that switches between a draft list and an order list, with two
 * buttons acting as tabs, and offers a search entry point in the header. Each child page is loaded
 * lazily the first time its page is selected, guarded by its isFristFind flag. mlron records which
 * page is current so the tab buttons and their styling stay in step. Search history of type
 * SEARCHTYPE is read from CommonDBHelper into a ListPopupWindow; picking an entry opens
 * SearchResultActivity, and returning from it reloads the history. isRefreshing reports the
 * refresh state of whichever child is visible.
 */
package com.huawei.echannel.ui.fragment.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListPopupWindow;

import com.huawei.echannel.R;
import com.huawei.echannel.db.CommonDBHelper;
import com.huawei.echannel.model.SearchHistoryInfo;
import com.huawei.echannel.ui.activity.order.DraftSearchtActivity;
import com.huawei.echannel.ui.activity.order.SearchResultActivity;
import com.huawei.echannel.ui.adapter.SearchHistoryAdapter;
import com.huawei.echannel.ui.fragment.BasicFragment;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.it.hwa.android.mobstat.StatService;
import com.huawei.mjet.utility.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class DraftListFragment extends BasicFragment {

	/**
	 * Search-history category passed to every CommonDBHelper query, save and clear call made here.
	 */
	public static final String SEARCHTYPE = "1";
	/**
	 * Request code for SearchResultActivity; onActivityResult reloads the history only when this
	 * code comes back.
	 */
	private static final int CN_REQUESTCODE = 1001;
	private Button btLeft, btRigth;
	private ViewPager mViewPager;
	private FragmentManager fragmentManager;
	/**
	 * Child shown on page 0, the draft list.
	 */
	private DraftListRightFragment leftFragment;
	/**
	 * Child shown on page 1, the order list.
	 */
	private OrderListRightFragment rightFragment;
	/**
	 * Last known refresh state of the visible child, cached on page change and updated again in
	 * isRefreshing.
	 */
	private boolean isRefresh = false;
	/**
	 * Index of the selected page, 0 or 1; the tab buttons compare against it before switching
	 * pages.
	 */
	private int mlron = 0;

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base fragment creates the returned view first, and the query layout is set
		// afterwards; initVeiws later looks up the pager and buttons from it.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		setContentView(R.layout.activity_order_query2);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Order matters: initVeiws creates mListPopupWindow and the buttons that setListeners and
		// setSearchHistory then use.
		initVeiws(view);
		setListeners();
		setSearchHistory();
	}

	@Override
	protected void initHeadView(HeadView headView) {
		super.initHeadView(headView);
		headView.setTitleText(R.string.order_detail);
		// 10 dp converted to pixels for the current screen density, used as horizontal padding on
		// both header buttons.
		int padding = DisplayUtils.dip2px(context, 10);
		headView.setRightFirstButtonImageResource(R.drawable.search_submit_icon);
		headView.getLeftFirstButton().setPadding(padding, 0, padding, 0);
		headView.getRightFirstButton().setPadding(padding, 0, padding, 0);
		// 设置右边按钮的事件
		headView.setRightFirstButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				/**
				 * search statistics
				 */
				StatService.onEvent(getActivity(), "draftSearch", "draftSearch",true);

				Intent intent = new Intent(getActivity(),
						DraftSearchtActivity.class);
				intent.putExtra("ordernameornum", "");
				startActivity(intent);
			}
		});
	}

	private List<SearchHistoryInfo> searchHistoryVOs;

	private ListPopupWindow mListPopupWindow;

	@SuppressLint("NewApi")
	private void initVeiws(View view) {
		btLeft = (Button) view.findViewById(R.id.bt_order_query_left);
		btRigth = (Button) view.findViewById(R.id.bt_order_query_right);
		// The popup is created here but gets its adapter only in setSearchHistory, which must run
		// after this.
		mListPopupWindow = new ListPopupWindow(getActivity());

		// 初始化fragment
		leftFragment = new DraftListRightFragment();
		rightFragment = new OrderListRightFragment();
		// Cleared before the pager is built; the order tab is then loaded through find() the first
		// time page 1 is selected.
		rightFragment.isFindData = false;

		// 1.获取FragmentManager对象
		fragmentManager = getActivity().getSupportFragmentManager();

		mViewPager = (ViewPager) view.findViewById(R.id.fm_order_query_vp);

		// List order fixes the page indexes: 0 is the draft list and 1 the order list, matching
		// the switch below and mlron.
		List<Fragment> list = new ArrayList<Fragment>();
		list.add(leftFragment);
		list.add(rightFragment);

		ViewPagerAdapter adapter = new ViewPagerAdapter(fragmentManager, list);

		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				switch (position) {
				case 0:
					// Lazy first load: find() runs once per child, then the flag is cleared so
					// that swiping back later does not reload.
					if (leftFragment.isFristFind) {
						leftFragment.find();
						leftFragment.isFristFind = false;
					}
					// Caches the refresh state of the child that just became visible.
					isRefresh = leftFragment.isRefreshing();
					// The selected tab gets the highlighted background and red text, and the other
					// tab the plain background and text colour; mlron is then set to match.
					btLeft.setBackgroundResource(R.drawable.order_switch_selected_bg);
					btLeft.setTextColor(getResources().getColor(R.color.red));
					btRigth.setBackgroundColor(getResources().getColor(
							R.color.color_main_bg));
					btRigth.setTextColor(getResources().getColor(
							R.color.settings_text));
					mlron = 0;
					break;
				case 1:
					if (rightFragment.isFristFind) {
						rightFragment.find();
						rightFragment.isFristFind = false;
					}
					isRefresh = rightFragment.isRefreshing();
					btLeft.setBackgroundColor(getResources().getColor(
							R.color.color_main_bg));
					btLeft.setTextColor(getResources().getColor(
							R.color.settings_text));
					btRigth.setBackgroundResource(R.drawable.order_switch_selected_bg);
					btRigth.setTextColor(getResources().getColor(R.color.red));
					mlron = 1;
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

	public void setMyPageChangeListener(final MyScreenListener listener) {

	}

	public void setMyPageChangeListener() {

	}

	public interface MyScreenListener {
		void onScreen();
	}

	@SuppressLint("NewApi")
	public void setListeners() {    

		mListPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				mListPopupWindow.dismiss();
				// The last popup row is treated as the clear-history entry. With 4 entries,
				// position 3 clears all SEARCHTYPE history and reloads it, while positions 0 to 2
				// run a search.
				if (searchHistoryVOs.size() - 1 == position) {
					CommonDBHelper.getInstance(getActivity()).clearSearchHistory(
							SEARCHTYPE);
					setSearchHistory();
				} else {

					/**
					 * search statistics
					 */
					StatService.onEvent(getActivity(), "draftSearch", "draftSearch",true);

					SearchHistoryInfo historyVO = searchHistoryVOs.get(position);
					Intent intent = new Intent(getActivity(), SearchResultActivity.class);
					intent.putExtra("ordernameornum",
							historyVO.getSearchContent());
					// The chosen entry is saved again before searching, and the result is awaited
					// under CN_REQUESTCODE so the history is reloaded on return.
					CommonDBHelper.getInstance(getActivity()).saveSearchHistory(historyVO);
					startActivityForResult(intent, CN_REQUESTCODE);
				}
			}
		});
		btLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Switches only when page 0 is not already current.
				if (mlron != 0) {
					mViewPager.setCurrentItem(0);
				}
			}
		});

		btRigth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mlron != 1) {
					mViewPager.setCurrentItem(1);
				}
			}
		});
	}

	private void setSearchHistory() {
		searchHistoryVOs = CommonDBHelper.getInstance(getActivity()).querySearchHistory(
				SEARCHTYPE);
		// A null or empty result leaves the adapter and its previous rows unchanged. The adapter
		// is created once and later refreshed in place.
		if (searchHistoryVOs != null && !searchHistoryVOs.isEmpty()) {
			// 设置搜索历史
			if (searchAdapter == null) {
				searchAdapter = new SearchHistoryAdapter(getActivity(),
						searchHistoryVOs);
				mListPopupWindow.setAdapter(searchAdapter);
			} else {
				searchAdapter.refreshData(searchHistoryVOs);
			}
		}

	}

	private SearchHistoryAdapter searchAdapter;

	/**
	 * Serves the fixed fragment list in order; the page count equals the list size, which is 2
	 * here.
	 */
	class ViewPagerAdapter extends FragmentPagerAdapter {
		List<Fragment> fragmentList;

		public ViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
			super(fm);
			this.fragmentList = list;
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
		if (requestCode == CN_REQUESTCODE) {
			setSearchHistory();
		}
	}

	/**
	 * Refreshes the cache from whichever child reports a true user-visible hint, checking page 0
	 * first. If the pager is not built yet, or neither child is visible, the last cached value is
	 * returned.
	 */
	public boolean isRefreshing() {
		if (mViewPager != null) {
			if (leftFragment != null && leftFragment.getUserVisibleHint()) {
				isRefresh = leftFragment.isRefreshing();
			} else if (rightFragment != null && rightFragment.getUserVisibleHint()) {
				isRefresh = rightFragment.isRefreshing();
			}
		}
		return isRefresh;
	}
}
