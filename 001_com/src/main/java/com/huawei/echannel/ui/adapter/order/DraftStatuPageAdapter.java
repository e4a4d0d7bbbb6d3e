/*
 * Supplies a two-page pager: position 0 is a DraftStatuFragment and every other position is a
 * DraftHistoryFragment.
 */
package com.huawei.echannel.ui.adapter.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.huawei.echannel.ui.fragment.order.DraftHistoryFragment;
import com.huawei.echannel.ui.fragment.order.DraftStatuFragment;

public class DraftStatuPageAdapter extends FragmentPagerAdapter{

	final int DRAFT_PAGE_NUM = 2;
	public DraftStatuPageAdapter(FragmentManager fm) {
		super(fm);
	}
	
	@Override  
    public Fragment getItem(int position) {  
        // FragmentPagerAdapter asks for a page only when no fragment exists yet for that position,
        // so a new instance is created here on each call.
        return position == 0 ? new DraftStatuFragment() : new DraftHistoryFragment();
    }
	@Override  
    public int getCount() {  
        return DRAFT_PAGE_NUM;  
    }  
}
