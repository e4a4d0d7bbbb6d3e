/*
 * Hosts the order list in the centre frame and a filter fragment in a right-hand drawer, picking
 * the filter variant by whether the login is in China. The drawer stays locked closed except while
 * opened through openDrawer, so users cannot swipe it in. closeDrawer locks it again. The back key
 * closes an open drawer before it leaves the screen.
 */
package com.huawei.echannel.orderquery.ui.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.huawei.echannel.orderquery.R;
import com.huawei.echannel.orderquery.ui.fragment.EcBaseOrderListFragment;
import com.huawei.echannel.orderquery.ui.fragment.FiltrateFragment;
import com.huawei.echannel.orderquery.ui.fragment.FiltrateHwenFragment;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.ui.BasicActivity;

/**
 * 订单查询主界面：中间是订单列表，右侧抽屉是筛选（国内 FiltrateFragment，海外 FiltrateHwenFragment）
 */
public class MainActivity extends BasicActivity {

    private DrawerLayout drawerLayout;

    @Override
    protected boolean needAddHeader() {
        return false;
    }

    @Override
    protected View createContentView() {
        View view = View.inflate(this, R.layout.activity_query_menu, null);
        drawerLayout = (DrawerLayout) view.findViewById(R.id.activity_drawer_layout);
        // Locked closed from the start, so a swipe from the edge does nothing.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        return view;
    }

    @Override
    protected void initDatas() {
        // Both fragments are placed in a single transaction.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.center_frame, new EcBaseOrderListFragment())
                .replace(R.id.right_frame, AppPreferences.isLoginInChina() ? new FiltrateFragment() : new FiltrateHwenFragment())
                .commit();
    }

    /** 打开右侧的筛选 */
    public void openDrawer() {
        // Unlocking while open lets the user also swipe the drawer shut.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
        drawerLayout.openDrawer(Gravity.RIGHT);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.RIGHT);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
    }

    public boolean isDrawerOpen() {
        return drawerLayout.isDrawerOpen(Gravity.RIGHT);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the drawer and only leaves the activity when the drawer is already
        // closed.
        if (isDrawerOpen()) {
            closeDrawer();
        } else {
            super.onBackPressed();
        }
    }
}
