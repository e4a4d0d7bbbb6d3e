/*
 * Hosts the order list and its filter panel inside a SlidingMenu. initviews puts a list fragment
 * in the center frame and a filter fragment in the right frame, choosing the Hwen pair when
 * AppPreferences.isLoginInChina() is false. setinitListener then connects the list's onScreen
 * callback to showRight, which resets the filter view before sliding the panel open. A
 * locale-change receiver, registered in onCreate and removed in onDestroy, restarts the activity.
 * dispatchTouchEvent blocks touches while the list is refreshing.
 */
package com.huawei.echannel.ui.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.echannel.R;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.ui.activity.BasicActivity;
import com.huawei.echannel.ui.fragment.BasicFragment;
import com.huawei.echannel.ui.fragment.order.FiltrateFragment;
import com.huawei.echannel.ui.fragment.order.FiltrateHwenFragment;
import com.huawei.echannel.ui.fragment.order.OrderListFragment;
import com.huawei.echannel.ui.fragment.order.OrderListHwenFragment;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.ui.widget.SlidingMenu;
import com.huawei.it.hwa.android.mobstat.StatService;

/**
 * 订单主界面
 * 
 */
public class OrderMainActivity extends BasicActivity {

    /**
     * Holds the center and right panels. showRight and hasClickRight both delegate to it.
     */
    private SlidingMenu mSlidingMenu;

    /**
     * 订单列表
     * 
     */
    private BasicFragment viewPageFragment;

    /**
     * 筛选
     * 
     */
    private Fragment rightFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_menu);
        // setinitListener has to run after initviews because it casts viewPageFragment, which
        // initviews creates. Both test isLoginInChina(), so they pick the same fragment type as
        // long as that flag has not changed between the calls.
        initviews();
        setinitListener();
        registerReceiver();
    }

    @Override
    protected void initHeadView(HeadView headView) {
        super.initHeadView(headView);
        // The whole header bar is hidden on this screen.
        headView.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this, "OrderListPage", true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "OrderListPage", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call made in onCreate.
        unregisterReceiver(receiver);
    }

    /**
     * @Description:初始化界面
     */
    private void initviews() {
        mSlidingMenu = (SlidingMenu) findViewById(R.id.activity_slidingMenu);
        mSlidingMenu.setRightView(getLayoutInflater().inflate(R.layout.frame_right, null));
        mSlidingMenu.setCenterView(getLayoutInflater().inflate(R.layout.frame_center, null));

        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        // When the login is outside China, the Hwen fragments are used and a StatService event is
        // logged each time this screen is built. The China login uses the plain fragments and logs
        // no event.
        if (!AppPreferences.isLoginInChina()) {
            rightFragment = new FiltrateHwenFragment();
            viewPageFragment = new OrderListHwenFragment();
            StatService.onEvent(context, "EnterPrise Business_order tracking", "EnterPrise Business_order tracking",
                    true);
        } else {
            rightFragment = new FiltrateFragment();
            viewPageFragment = new OrderListFragment();
        }
        // replace leaves only the fragment from this transaction in each frame. commit schedules
        // the change, so setinitListener works on the fragment objects directly rather than
        // looking them up.
        transaction.replace(R.id.center_frame, viewPageFragment);
        transaction.replace(R.id.right_frame, rightFragment);
        transaction.commit();
    }

    /**
     * @Description:事件监听
     */
    private void setinitListener() {
        if (!AppPreferences.isLoginInChina()) {
            ((OrderListHwenFragment) viewPageFragment)
                    .setMyPageChangeListener(new OrderListHwenFragment.MyScreenListener() {

                        @Override
                        public void onScreen() {
                            showRight();
                        }

                    });
        } else {
            ((OrderListFragment) viewPageFragment).setMyPageChangeListener(new OrderListFragment.MyScreenListener() {

                @Override
                public void onScreen() {
                    showRight();
                }

            });
        }

    }

    public boolean hasClickRight() {
        return mSlidingMenu.hasClickRight();
    }

    public void showRight() {
        // Either filter type gets resetView before the panel slides in, but only the Hwen type
        // also logs a StatService event. A null rightFragment skips the reset and the panel still
        // opens.
        if (rightFragment != null && rightFragment instanceof FiltrateFragment) {
            ((FiltrateFragment) rightFragment).resetView();
        } else if (rightFragment != null && rightFragment instanceof FiltrateHwenFragment) {
            ((FiltrateHwenFragment) rightFragment).resetView();
            StatService.onEvent(context, "EnterPrise Business_order tracking_Filtering Condtions",
                    "EnterPrise Business_order tracking_Filtering Condtions", true);
        }
        mSlidingMenu.showRightView();
    }

    private void registerReceiver() {
        IntentFilter netIntent = new IntentFilter();
        netIntent.addAction(Intent.ACTION_LOCALE_CHANGED);
        registerReceiver(receiver, netIntent);
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A locale change starts a fresh OrderMainActivity and finishes this one, so the
            // layouts and fragments are rebuilt with the new locale's resources.
            if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                Intent resetIntent = new Intent(OrderMainActivity.this, OrderMainActivity.class);
                startActivity(resetIntent);
                finish();

            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // While either list fragment reports isRefreshing(), every touch is consumed here and
        // reaches no view. Nothing can be tapped or scrolled until the refresh ends.
        if (viewPageFragment != null && viewPageFragment instanceof OrderListFragment) {
            OrderListFragment fragment = (OrderListFragment) viewPageFragment;
            if (fragment.isRefreshing()) {
                return true;
            }
        }
        if (viewPageFragment != null && viewPageFragment instanceof OrderListHwenFragment) {
            OrderListHwenFragment fragment = (OrderListHwenFragment) viewPageFragment;
            if (fragment.isRefreshing()) {
                return true;
            }
        }

        return super.dispatchTouchEvent(ev);
    }
}
