/*
 * Hosts the order query screen: a two-page ViewPager holding OrderListLeftHwenFragment and
 * OrderListRightHwenFragment, two tab buttons above it, header buttons for advanced filtering and
 * search, and a popup of saved search history. The pages load lazily. The second page is created
 * with isFindData cleared, and each page runs find() the first time it is selected, while mlron
 * and the button styles follow the selected page. The adapter keeps leftFragment and rightFragment
 * pointing at the instances the pager really shows, which the page listener and isRefreshing()
 * rely on. History is read from CommonDBHelper under SEARCHTYPE and reloaded after a search
 * started from the popup returns.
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
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.db.CommonDBHelper;
import com.huawei.echannel.model.SearchHistoryInfo;
import com.huawei.echannel.ui.activity.order.SearchResultActivity;
import com.huawei.echannel.ui.activity.order.SearchResultHwenActivity;
import com.huawei.echannel.ui.adapter.SearchHistoryAdapter;
import com.huawei.echannel.ui.fragment.BasicFragment;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.it.hwa.android.mobstat.StatService;
import com.huawei.mjet.utility.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 订单查询Fragment
 * 
 */
@SuppressLint("NewApi")
public class OrderListHwenFragment extends BasicFragment {

    /**
     * History type key used when querying and clearing search history through CommonDBHelper, so
     * the popup only holds entries of this type.
     */
    public static final String SEARCHTYPE = "1";

    /**
     * Request code for searches launched from the history popup; onActivityResult reloads the
     * history only for this code.
     */
    private static final int CN_REQUESTCODE = 1001;

    /**
     * Popup listing search history; it is created in initVeiws, so setListeners and
     * setSearchHistory must run after that.
     */
    private ListPopupWindow mListPopupWindow;

    private Button btLeft, btRigth;

    private ViewPager mViewPager;

    private FragmentManager fragmentManager;

    private OrderListLeftHwenFragment leftFragment;

    private OrderListRightHwenFragment rightFragment;

    /**
     * Cached refresh state of the selected page, updated on page selection and again in
     * isRefreshing().
     */
    private boolean isRefresh = false;

    /**
     * Index of the selected page, 0 or 1; the tab buttons compare against it so a tap on the page
     * already shown does nothing.
     */
    private int mlron = 0;

    /**
     * Set through setMyPageChangeListener; while it is null the advanced-filter header button does
     * nothing.
     */
    private MyScreenListener myScreenListener;

    /**
     * Latest history list read from the database; the popup click handler indexes into it by row
     * position.
     */
    private List<SearchHistoryInfo> searchHistoryVOs;

    private SearchHistoryAdapter searchAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.activity_order_query_en);
        return view;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initVeiws creates the popup and buttons that setListeners and
        // setSearchHistory then use.
        initVeiws(view);
        setListeners();
        setSearchHistory();
    }

    @Override
    protected void initHeadView(HeadView headView) {
        super.initHeadView(headView);
        headView.setTitleText(R.string.text_order_query_title_hw_en);
        headView.setRightFirstButtonImageResource(R.drawable.order_select); // 高级搜索item
        // 10 dp converted to pixels for the current screen density, used as horizontal padding on
        // the header buttons.
        int padding = DisplayUtils.dip2px(context, 10); // 设置背景padding
        headView.getLeftFirstButton().setPadding(padding, 0, padding, 0);
        headView.getRightFirstButton().setPadding(padding, 0, padding, 0);
        headView.setRightFirstButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (myScreenListener != null) {
                    myScreenListener.onScreen();
                }
            }
        });

        // 元素查询
        headView.setRightSecondButtonImageResource(R.drawable.search_submit_icon);
        headView.getRightSecondButton().setPadding(padding, 0, padding, 0);
        headView.setRightSecondButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The result screen is chosen by login region: SearchResultActivity when
                // AppPreferences reports a China login, otherwise SearchResultHwenActivity.
                Class resultClass = AppPreferences.isLoginInChina() ? SearchResultActivity.class : SearchResultHwenActivity.class;
                StatService.onEvent(getActivity(), "orderSearch", "orderSearch", true);
                Intent intent = new Intent(getActivity(), resultClass);
                intent.putExtra("ordernameornum", ""); // 搜索条件 传到搜索页面
                // Started without a request code, so returning from this search does not reload
                // the history popup.
                OrderListHwenFragment.this.startActivity(intent);
            }
        });
    }


    @SuppressLint("NewApi")
    private void initVeiws(View view) {
        btLeft = (Button) view.findViewById(R.id.bt_order_query_left);
        btRigth = (Button) view.findViewById(R.id.bt_order_query_right);
        
        boolean isOuter= AppUtils.isUniportalAccount();    
        // The right tab label depends on account type: my_related_en when isUniportalAccount() is
        // false, order_query_a when it is true.
        if (!isOuter) {
            btRigth.setText(getActivity().getResources().getString(R.string.my_related_en));
        } else {
            btRigth.setText(getActivity().getResources().getString(R.string.order_query_a));
        }
        
        mListPopupWindow = new ListPopupWindow(getActivity());

        leftFragment = new OrderListLeftHwenFragment();
        rightFragment = new OrderListRightHwenFragment();
        // The second page is told not to query on its own; its first load comes from
        // onPageSelected when the user first switches to it.
        rightFragment.isFindData = false; // 不让第二页自动查询

        fragmentManager = getActivity().getSupportFragmentManager(); // 获取fragment管理器
        mViewPager = (ViewPager) view.findViewById(R.id.fm_order_query_vp);
        List<Fragment> list = new ArrayList<Fragment>();
        list.add(leftFragment);
        list.add(rightFragment);
        final ViewPagerAdapter adapter = new ViewPagerAdapter(fragmentManager, list);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                case 0: // 最近一月
                    // isFristFind makes the first selection of a page run find() once; later
                    // swipes back only restyle the tabs.
                    if (leftFragment.isFristFind) {
                        leftFragment.find();
                        leftFragment.isFristFind = false;
                    }
                    // Remember whether the newly shown page is in the middle of a refresh.
                    isRefresh = leftFragment.isRefreshing();
                    // 选中按钮背景
                    btLeft.setBackgroundResource(R.drawable.order_query_hwen_switch_selected_bg);
                    btLeft.setTextColor(getResources().getColor(R.color.deepskyblue));
                    
                    btRigth.setBackgroundColor(getResources().getColor(R.color.transparent));
                    btRigth.setTextColor(getResources().getColor(R.color.settings_text));
                    
                    // Recording the selection makes a later tap on btLeft a no-op while page 0 is
                    // shown.
                    mlron = 0;
                    break;

                case 1: // 最近三月
                    if (rightFragment.isFristFind) {
                        rightFragment.find();
                        rightFragment.isFristFind = false;
                    }
                    isRefresh = rightFragment.isRefreshing();
                    btLeft.setBackgroundColor(getResources().getColor(R.color.transparent));
                    btLeft.setTextColor(getResources().getColor(R.color.settings_text));
                    
                    btRigth.setBackgroundResource(R.drawable.order_query_hwen_switch_selected_bg);
                    btRigth.setTextColor(getResources().getColor(R.color.deepskyblue));
                    mlron = 1;
                    break;

                default:
                    break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @SuppressLint("NewApi")
    public void setListeners() {
        mListPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mListPopupWindow.dismiss();

                // The last row acts as the clear entry: it wipes SEARCHTYPE history and reloads
                // the popup. For example, with 4 rows, position 3 clears and positions 0 to 2
                // start a search.
                if (searchHistoryVOs.size() - 1 == position) {
                    CommonDBHelper.getInstance(getActivity()).clearSearchHistory(SEARCHTYPE);
                    setSearchHistory();
                } else {
                    StatService.onEvent(getActivity(), "orderSearch", "orderSearch", true);
                    SearchHistoryInfo historyVO = searchHistoryVOs.get(position);
                    Class resultClass = AppPreferences.isLoginInChina() ? SearchResultActivity.class : SearchResultHwenActivity.class;
                    Intent intent = new Intent(getActivity(), resultClass);
                    intent.putExtra("ordernameornum", historyVO.getSearchContent());
                    // The chosen entry is saved again before the search starts, and the history is
                    // reloaded when the CN_REQUESTCODE result comes back.
                    CommonDBHelper.getInstance(getActivity()).saveSearchHistory(historyVO);
                    startActivityForResult(intent, CN_REQUESTCODE);
                }
            }

        });
        btLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switch pages and log the stats event only when page 0 is not already selected;
                // setCurrentItem then fires onPageSelected, which restyles the tabs and updates
                // mlron.
                if (mlron != 0) {
                    mViewPager.setCurrentItem(0);
                    StatService.onEvent(context, "EnterPrise Business_Last Month", "EnterPrise Business_Last Month", true);
                }
            	
            }
        });
        btRigth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// Same guard for page 1, so repeated taps on the selected tab neither switch nor
            	// log.
            	if (mlron != 1) {
            		mViewPager.setCurrentItem(1);
            		StatService.onEvent(context, "EnterPrise Business_Last Three Month", "EnterPrise Business_Last Three Month", true);
            	}
                
            }
        });
    }

    /**
     * Reloads history for SEARCHTYPE. The adapter is created on the first non-empty result and
     * refreshed on later ones, while a null or empty result leaves the popup adapter as it was.
     */
    private void setSearchHistory() {
        searchHistoryVOs = CommonDBHelper.getInstance(getActivity()).querySearchHistory(SEARCHTYPE);
        if (searchHistoryVOs != null && !searchHistoryVOs.isEmpty()) {
            if (searchAdapter == null) {
                searchAdapter = new SearchHistoryAdapter(getActivity(), searchHistoryVOs);
                mListPopupWindow.setAdapter(searchAdapter);
            } else {
                searchAdapter.refreshData(searchHistoryVOs);
            }

        }
    }
    /*
     * 实例化高级搜索需要的listener
     * 这个myScreenListener 就是把screenListner重新赋值  然后再在RightOnclick里调用
     */
    public void setMyPageChangeListener(MyScreenListener screenListener) {
        // Stores the callback run by the advanced-filter header button.
        myScreenListener = screenListener;
    }

    public interface MyScreenListener {
        public void onScreen();
    }

    /**
     * Serves the fixed list of two pages built in initVeiws, so getCount() returns 2.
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
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter can return a fragment the FragmentManager already holds, such
            // as one restored after recreation, instead of calling getItem. Storing that instance
            // back keeps the list, leftFragment and rightFragment pointing at the pages really
            // shown.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentList.set(position, fragment);
            if (position == 0) {
                leftFragment = (OrderListLeftHwenFragment) fragment;
            } else if (position == 1) {
                rightFragment = (OrderListRightHwenFragment) fragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the history after a popup-started search returns, whatever its result code,
        // since the entry was saved again before launch.
        if (requestCode == CN_REQUESTCODE) {
            setSearchHistory();
        }
    }

    /**
     * Reports whether the visible page is refreshing. FragmentPagerAdapter gives only the current
     * page a true user-visible hint, so that page's state is read. If the pager was never created
     * or neither page is visible, the last cached isRefresh is returned.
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
