/*
 * Screen with two pages in a ViewPager, recent discussions at index 0 and all orders at index 1,
 * switched by two buttons above it. The title bar's right button opens the discussion search
 * screen. createContentView builds the views and adapter and marks the first tab. initListener
 * uses the buttons and pager that createContentView assigned, so it needs that method to have run
 * first. It links button clicks to page changes and page changes back to the button state. Since a
 * click only changes the page, the highlight is updated only through onPageSelected, which keeps
 * swipes and clicks in step.
 */
package com.huawei.echannel.message.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.huawei.echannel.message.R;
import com.huawei.echannel.message.ui.fragment.DiscussAllOrderFragment;
import com.huawei.echannel.message.ui.fragment.DiscussLatelyFragment;
import com.huawei.echannel.utils.adapter.SimpleFragmentPagerAdapter;
import com.huawei.echannel.utils.ui.BasicActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线讨论：两页，最近讨论和全部订单，顶部两个按钮切换；标题栏右侧打开讨论搜索
 */
public class DiscussListActivity extends BasicActivity {

    private Button btLeft;

    private Button btRight;

    private ViewPager viewPager;

    @Override
    protected View createContentView() {
        setTitle(R.string.title_online_list);
        getHeaderView().setRightBtnImg(R.drawable.search_submit_icon);
        getHeaderView().setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DiscussListActivity.this, DiscussOnLineSearchActivity.class));
            }
        });
        View view = View.inflate(this, R.layout.activity_discuss, null);
        btLeft = (Button) view.findViewById(R.id.bt_discuss_left);
        btRight = (Button) view.findViewById(R.id.bt_discuss_right);
        viewPager = (ViewPager) view.findViewById(R.id.fm_discuss_vp);
        List<Fragment> pages = new ArrayList<Fragment>();
        pages.add(new DiscussLatelyFragment());
        pages.add(new DiscussAllOrderFragment());
        viewPager.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager(), pages));
        // The initial page is not reported through onPageSelected, so the first tab is marked
        // directly here.
        selectTab(0);
        return view;
    }

    @Override
    protected void initListener() {
        btLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only moves the pager; the highlight then follows from onPageSelected.
                viewPager.setCurrentItem(0);
            }
        });
        btRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(1);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
    }

    private void selectTab(int position) {
        btLeft.setSelected(position == 0);
        btRight.setSelected(position == 1);
        // The selected tab gets one colour and the other tab the second; any position other than 0
        // or 1 leaves both tabs unselected.
        btLeft.setTextColor(getResources().getColor(position == 0 ? R.color.ec_ms_02a8f2 : R.color.ec_ms_787878));
        btRight.setTextColor(getResources().getColor(position == 1 ? R.color.ec_ms_02a8f2 : R.color.ec_ms_787878));
    }
}
