/*
 * Hosts two swipeable pages, a recent discussion list and an all-orders list. Users switch pages
 * by swiping the ViewPager or by tapping two tab buttons whose colors follow the selected page.
 * mlron records the selected page index, so a tap on the tab already shown is ignored and logs no
 * analytics event. The all-orders page is told not to fetch at creation and queries only the first
 * time it is selected; the recent page updates each time it is selected. A receiver registered in
 * onCreate and unregistered in onDestroy restarts the activity when the system locale changes.
 */
package com.huawei.echannel.ui.activity.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.huawei.echannel.R;
import com.huawei.echannel.ui.activity.BasicActivity;
import com.huawei.echannel.ui.fragment.chat.DiscussAllOrderFragment;
import com.huawei.echannel.ui.fragment.chat.DiscussLatelyFragment;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.ArrayList;
import java.util.List;

public class DiscussListActivity extends BasicActivity {

    /**
     * These indices match the order of the fragment list built in initviews: 0 is recent, 1 is all
     * orders.
     */
    private static final int CN_VIEW_TAG_LEFT = 0;

    private static final int CN_VIEW_TAG_RIGHT = 1;

    private Button btLeft, btRigth;

    private ViewPager mViewPager;

    private DiscussLatelyFragment discussLatelyFragment;

    private DiscussAllOrderFragment allOrderFragment;

    private FragmentManager fragmentManager;

    /**
     * Starts at 0, the ViewPager's initial page; onPageSelected keeps it in step after that.
     */
    private int mlron = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss);
        initviews();
        setListeners();
        registerReceiver();
    }

    @Override
    protected void initHeadView(HeadView headView) {
        super.initHeadView(headView);
        headView.setTitleText(R.string.title_online_list);
        headView.setRightFirstButtonImageResource(R.drawable.search_submit_icon);
        headView.setRightFirstButtonClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(DiscussListActivity.this,
                        DiscussOnLineSearchActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initviews() {
        btLeft = (Button) findViewById(R.id.bt_discuss_left);
        btRigth = (Button) findViewById(R.id.bt_discuss_right);
        discussLatelyFragment = new DiscussLatelyFragment();
        allOrderFragment = new DiscussAllOrderFragment();
        // Set before the fragment is handed to the pager; the first fetch for this page happens in
        // onPageSelected instead.
        allOrderFragment.isFindData = false;

        fragmentManager = getSupportFragmentManager();

        mViewPager = (ViewPager) findViewById(R.id.fm_discuss_vp);

        List<Fragment> list = new ArrayList<Fragment>();
        list.add(discussLatelyFragment);
        list.add(allOrderFragment);
        ViewPagerAdapter adapter = new ViewPagerAdapter(fragmentManager, list);
        mViewPager.setAdapter(adapter);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int clickPos) {
                switch(clickPos) {
                    case CN_VIEW_TAG_LEFT:
                        btLeft.setBackgroundResource(R.drawable.order_switch_selected_bg);
                        btLeft.setTextColor(getResources().getColor(R.color.deepskyblue));
                        btRigth.setBackgroundColor(getResources().getColor(
                                R.color.order_indicator_bg));
                        btRigth.setTextColor(getResources().getColor(R.color.settings_text));

                        mlron = CN_VIEW_TAG_LEFT;

                        discussLatelyFragment.updata();
                        break;
                    case CN_VIEW_TAG_RIGHT:
                        // The first selection runs find() and clears the flag, so later swipes
                        // back to this page do not query again.
                        if(allOrderFragment.isFristFind) {
                            allOrderFragment.find();
                            allOrderFragment.isFristFind = false;
                        }
                        btLeft.setBackgroundColor(getResources().getColor(
                                R.color.order_indicator_bg));
                        btLeft.setTextColor(getResources().getColor(R.color.settings_text));

                        btRigth.setBackgroundResource(R.drawable.order_switch_selected_bg);
                        btRigth.setTextColor(getResources().getColor(R.color.deepskyblue));

                        mlron = CN_VIEW_TAG_RIGHT;
                        break;
                    default:
                        break;
                }
            }

        });
    }

    private void setListeners() {
        btLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(mlron != CN_VIEW_TAG_LEFT) {
                    StatService.onEvent(DiscussListActivity.this, "Recent", "Recent", true);
                    // setCurrentItem fires onPageSelected, which restyles both tabs and updates
                    // mlron. This handler therefore only logs the event.
                    mViewPager.setCurrentItem(0);
                }
            }
        });

        btRigth.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if(mlron != CN_VIEW_TAG_RIGHT) {
                    StatService.onEvent(DiscussListActivity.this, "All Orders", "All Orders", true);
                    mViewPager.setCurrentItem(1);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; without it, the registered receiver would leak
        // when the activity is destroyed.
        unregisterReceiver(receiver);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 刷新时屏蔽触摸事件
        if(allOrderFragment != null && allOrderFragment.isRefreshing()) {
            return true;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    /**
     * getItem returns the same instances from the list passed in, so the activity's fields keep
     * pointing at the fragments the pager shows.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        List<Fragment> fragmentList;

        public ViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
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

     BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                // Starts a new instance of this activity and finishes the current one, so the
                // screen is rebuilt with resources for the new locale.
                Intent resetIntent = new Intent(DiscussListActivity.this, DiscussListActivity.class);
                DiscussListActivity.this.startActivity(resetIntent);
                DiscussListActivity.this.finish();
            }
        }
    };

    private void registerReceiver() {
        IntentFilter netIntent = new IntentFilter();
        // Only the locale-change action is registered, so onReceive gets only that broadcast.
        netIntent.addAction(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(receiver, netIntent);
    }
}
