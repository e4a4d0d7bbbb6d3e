/*
 * Project detail screen: a ViewPager of PO, site and product fragments kept in step with a
 * PagerTabGroup. The site tab is left out for the countries in shouldShowSiteTab, which moves the
 * product tab to position 1. The header share button is enabled from per-tab flags in
 * mShareBtnAbleMap, ANDed with an overall flag that depends on the country being present. Pressing
 * it builds share text from values in MainPreferences for the visible tab, plus a URL from
 * getShareUrl, and opens a share popup. WeChatService is started in initDatas and stopped in
 * onDestroy.
 */
package com.huawei.echannel.provisibility.ui.activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.huawei.echannel.provisibility.R;
import com.huawei.echannel.povisibility.service.WeChatService;
import com.huawei.echannel.provisibility.ui.fragment.OrderPoBoqFragment;
import com.huawei.echannel.provisibility.ui.fragment.SiteFragment2;
import com.huawei.echannel.provisibility.ui.fragment.SiteOrderPoSearchFragment;
import com.huawei.echannel.provisibility.utils.PopupWindowUtils;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.ContainerBundleUtils;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.utils.adapter.SimpleFragmentPagerAdapter;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.echannel.utils.widget.PagerTabGroup;
import com.huawei.hae.mcloud.rt.utils.NetworkUtils;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页子项目模块
 */

public class ItemDetailActivity extends BasicActivity {
    public static final String SHARE_ALL = "all";
    public static final String SHARE_PO = "po";
    public static final String SHARE_SITE = "site";
    public static final String SHARE_PRODUCT = "product";
    private SiteOrderPoSearchFragment mPoFragment;
    private SiteFragment2 mSiteFragment;
    private OrderPoBoqFragment mOrderPoBoqFragment;
    private String mProjectName;
    private String mProjectCode;
    private String mCountry;
    private ViewPager mViewPager;
    private Intent wechatServiceIntent;
    /**
     * Holds one flag per share tag plus SHARE_ALL; createContentView fills all four keys before
     * any lookup in setShareBtnEnable.
     */
    private Map<String, Boolean> mShareBtnAbleMap = new HashMap<>();

    @Override
    protected View createContentView() {
        Intent intent = getIntent();
        mProjectName = intent.getStringExtra("projectName");
        mCountry = intent.getStringExtra("country");
        int page_pos = intent.getIntExtra("page_pos", 0);
        mProjectCode = intent.getStringExtra("projectcode");

        setTitle(mProjectName);
        View rootView = View.inflate(this, R.layout.activity_item_detail, null);
        mViewPager = (ViewPager) rootView.findViewById(R.id.vp_item_detail_list);
        // With at most three tabs, a limit of 3 keeps every fragment alive while the user switches
        // tabs.
        mViewPager.setOffscreenPageLimit(3);
        final PagerTabGroup navTab = (PagerTabGroup) rootView.findViewById(R.id.nav_tab);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                navTab.check(position);
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        navTab.setOnTabChangeListener(new PagerTabGroup.OnTabChangeListener() {
            @Override
            public void onTabChange(int selectedPos, View selectedView) {
                mViewPager.setCurrentItem(selectedPos);
                // The position-to-tag mapping depends on the layout: position 1 is the site tab
                // only when shouldShowSiteTab holds, and otherwise it is the product tab.
                switch (selectedPos) {
                    case 0:
                        setShareBtnEnable(SHARE_PO);
                        break;
                    case 1:
                        if (shouldShowSiteTab()) {
                            setShareBtnEnable(SHARE_SITE);
                            StatService.onEvent(ItemDetailActivity.this, "P0180", "站点", true);
                        } else {
                            setShareBtnEnable(SHARE_PRODUCT);
                            StatService.onEvent(ItemDetailActivity.this, "P0184", "产品", true);
                        }
                        break;
                    case 2:
                        setShareBtnEnable(SHARE_PRODUCT);
                        StatService.onEvent(ItemDetailActivity.this, "P0184", "产品", true);
                        break;
                    default:
                        break;
                }
            }
        });

        List<Fragment> fragmentList = new ArrayList<>();

        mPoFragment = new SiteOrderPoSearchFragment();
        fragmentList.add(mPoFragment);
        if (shouldShowSiteTab()) {
            mSiteFragment = new SiteFragment2();
            fragmentList.add(mSiteFragment);
            navTab.setTitleStrs(new String[]{"PO", getString(R.string.site_indecator), getString(R.string.batch_product)});
        } else {
            navTab.setTitleStrs(new String[]{"PO", getString(R.string.batch_product)});
        }
        mOrderPoBoqFragment = new OrderPoBoqFragment();
        fragmentList.add(mOrderPoBoqFragment);

        SimpleFragmentPagerAdapter viewPagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(viewPagerAdapter);

        // A missing or empty country disables sharing on every tab, whatever the per-tab flags
        // say.
        boolean disableAllShare = (mCountry == null || TextUtils.isEmpty(mCountry));
        mShareBtnAbleMap.put(SHARE_ALL, !disableAllShare);
        // Each tab starts with sharing off until setShareBtnEnable(tag, true) is called for it.
        mShareBtnAbleMap.put(SHARE_PO, false);
        mShareBtnAbleMap.put(SHARE_SITE, false);
        mShareBtnAbleMap.put(SHARE_PRODUCT, false);

        // Comes after the map is filled, so any tab change it causes finds every key. The modulo
        // keeps the start position in range: page_pos 2 with only two tabs selects tab 0.
        navTab.check(page_pos % fragmentList.size());
        return rootView;
    }

    /**
     * Stores the flag and then repaints the header from it straight away.
     */
    public void setShareBtnEnable(String showTag, boolean enable) {
        mShareBtnAbleMap.put(showTag, enable);
        setShareBtnEnable(showTag);
    }

    public void setShareBtnEnable(String showTag) {
        // Both lookups unbox Booleans, so the tag must be one of the four keys put in
        // createContentView.
        boolean shouldDisplayShare = mShareBtnAbleMap.get(showTag) && mShareBtnAbleMap.get(SHARE_ALL);
        getHeaderView().setRightBtnImg(shouldDisplayShare ? R.drawable.share : R.drawable.share_gray);
        getHeaderView().setRightBtnEnable(shouldDisplayShare);
    }

    /**
     * The match ignores case, and a null country matches neither code, so it still shows the site
     * tab.
     */
    private boolean shouldShowSiteTab() {
        // cn与BR不显示site
        return !"cn".equalsIgnoreCase(mCountry) && !"BR".equalsIgnoreCase(mCountry);
    }

    @Override
    protected void initDatas() {
        wechatServiceIntent = new Intent(getApplicationContext(), WeChatService.class);
        ContainerBundleUtils.getPluginApplication().startService(wechatServiceIntent);
        initListner();
    }

    private void initListner() {
        getHeaderView().setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network connection it only shows a toast and does not open the share
                // window.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    LogUtils.toast(context, R.string.query_net_error);
                } else {
                    String des = null;
                    String poNo = MainPreferences.getValue("project_item_first_po");
                    String contractNo = MainPreferences.getValue("project_item_first_contract");
                    String title = getResources().getString(R.string.app_name) + ": " + mProjectName + "\n";
                    // Builds the text from the visible page, using the same site-tab rule as
                    // onTabChange. Any position outside 0 to 2 leaves des null.
                    int pos = mViewPager.getCurrentItem();
                    if (pos == 0) {
                        des = getResources().getString(R.string.po_no) + poNo + "\n" + getResources().getString(R.string.order_po_info_contractno) + contractNo + "\n";
                    } else if (1 == pos) {
                        if (shouldShowSiteTab()) {
                            String site = MainPreferences.getValue("project_item_first_site");
                            String stuats = MainPreferences.getValue("project_item_first_site_stuats");
                            des = getResources().getString(R.string.order_dusite_code) + ": " + site + "\n" + getResources().getString(R.string.site_status) + ": " + stuats;
                        } else {
                            String name = MainPreferences.getValue("project_item_product_name");
                            String manu = MainPreferences.getValue("project_item_product_manu");
                            String ship = MainPreferences.getValue("project_item_product_ship");
                            String arrvie = MainPreferences.getValue("project_item_product_arrvie");
                            des = getResources().getString(R.string.product_info) + "\n" + name + "\n" + getResources().getString(R.string.order) + ": " + manu + " " + getResources().getString(R.string.ship) + ": " + ship + " " + getResources().getString(R.string.arrive) + ": " + arrvie;
                        }
                    } else if (2 == pos) {
                        String name = MainPreferences.getValue("project_item_product_name");
                        String manu = MainPreferences.getValue("project_item_product_manu");
                        String ship = MainPreferences.getValue("project_item_product_ship");
                        String arrvie = MainPreferences.getValue("project_item_product_arrvie");
                        des = getResources().getString(R.string.product_info) + "\n" + name + "\n" + getResources().getString(R.string.order) + ": " + manu + " " + getResources().getString(R.string.ship) + ": " + ship + " " + getResources().getString(R.string.arrive) + ": " + arrvie;
                    }
                    String titleUrl = getShareUrl(pos);
                    PopupWindowUtils.getInstance(ItemDetailActivity.this).initSharePopWindow("zh", titleUrl, title, des, "", R.drawable.icon_app, ItemDetailActivity.this);
                    PopupWindowUtils.getInstance(ItemDetailActivity.this).showShareWindom(null, getHeaderView());
                    StatService.onEvent(ItemDetailActivity.this, "P0283", "点 \"分享\"按钮，进行分享", true);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ContainerBundleUtils.getPluginApplication().stopService(wechatServiceIntent);
    }

    @NonNull
    private String getShareUrl(int pos) {
        Map<String, String> map = new HashMap<>();
        map.put("projectNo", mProjectCode);
        map.put("countryNo", mCountry);
        map.put("page_pos", pos + "");
        map.put("date_type", "pro_detail");
        map.put("projectName", mProjectName);
        return ConfigUtils.getShareUrl(map);
    }
}
