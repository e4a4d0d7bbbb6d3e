/*
 * Supplies the fragments of the home screen's tabs to a ViewPager, returning them by position from
 * the list given at construction.
 */
package com.huawei.echannel.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页的标签页（首页、我的）
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    /**
     * Keeps the caller's list itself, so the tab count and order follow that list.
     */
    public MainPagerAdapter(List<Fragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
