/*
 * Delivery note detail screen with two tabs, status and logistics, each served by its own
 * OrderDNStatusFragment. Each fragment receives its index under the "posistion" key together with
 * the dnno and mrno read in prepareData. Swiping the pager checks the matching tab, and tapping a
 * tab moves the pager. The title shows the delivery note number, and the first tab is checked at
 * the end of setup.
 */
package com.huawei.echannel.provisibility.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.huawei.echannel.provisibility.R;
import com.huawei.echannel.provisibility.ui.fragment.OrderDNStatusFragment;
import com.huawei.echannel.utils.adapter.SimpleFragmentPagerAdapter;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.echannel.utils.widget.PagerTabGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 发货单的状态与物流详情
 *
 */

public class OrderDNStatusDetailActivity extends BasicActivity {


    private ViewPager order_dn_detail_vp;

    private String dnno = "";
    private String mrno = "";

    @Override
    protected void prepareData() {
        super.prepareData();
        // getStringExtra replaces the "" defaults with whatever the intent carries, including null
        // when an extra is absent.
        dnno = getIntent().getStringExtra("dnno");
        mrno = getIntent().getStringExtra("mrno");
    }

    @Override
    protected View createContentView() {
        View rootView = View.inflate(this, R.layout.order_dn_status_detail, null);
        order_dn_detail_vp = (ViewPager) rootView.findViewById(R.id.order_dn_detail_vp);
        List<Fragment> fragments = new ArrayList<>();
        // The loop count matches the two tab titles set below, so page i lines up with tab i.
        for (int i = 0; i < 2; i++) {
            OrderDNStatusFragment fragment = new OrderDNStatusFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("posistion", i);
            bundle.putString("dnno", dnno);
            bundle.putString("mrno", mrno);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        SimpleFragmentPagerAdapter simpleFragmentPagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        order_dn_detail_vp.setAdapter(simpleFragmentPagerAdapter);
        final PagerTabGroup navTab = (PagerTabGroup) rootView.findViewById(R.id.nav_tab);
        navTab.setTitleStrs(new String[]{getString(R.string.order_dn_detail_status), getString(R.string.order_dn_detail_logistics)});
        order_dn_detail_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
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
                order_dn_detail_vp.setCurrentItem(selectedPos);
            }
        });


        StringBuilder titleStr = new StringBuilder(getString(R.string.order_delivery_number));
        titleStr.append(": ").append(dnno);
        setTitle(titleStr.toString());
        // Runs after both listeners are attached, so the pager and the tab group start on page 0
        // together.
        navTab.check(0);
        return rootView;
    }


}
