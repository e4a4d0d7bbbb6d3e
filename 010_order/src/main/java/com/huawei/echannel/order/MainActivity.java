/*
 * Main screen of the order plugin: a two-page ViewPager with a bottom bar whose two areas switch
 * pages. The second fragment and the icon set depend on the China-login flag, which is read once
 * when the view is built. The broadcast receiver, a fragment lifecycle callback and onResume each
 * ask the home fragment to refresh its message count. Leaving with the back key takes two presses
 * within two seconds.
 */
package com.huawei.echannel.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.echannel.order.ui.fragment.HomeFragment;
import com.huawei.echannel.order.ui.fragment.MeFragment;
import com.huawei.echannel.order.ui.fragment.MeHwenFragment;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.EpUserInfo;
import com.huawei.echannel.utils.ui.BasicActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单插件的主界面：首页和我的两个页签，"我的"在中国登录时用 MeFragment，海外用 MeHwenFragment
 */
public class MainActivity extends BasicActivity implements ViewPager.OnPageChangeListener, View.OnClickListener
{
    /** 有新消息时的广播，附带 "count" 时也刷新在线讨论的数量 */
    public static final String ACTION_COUNT_MESSAGE = "com.huawei.echannel.count_message";
    
    /**
     * Page order is fixed, with index 0 for home and 1 for the other page. Both onClick and
     * onPageSelected rely on it.
     */
    private final List<Fragment> fragmentList = new ArrayList<Fragment>();
    
    private HomeFragment homeFragment;
    
    private ViewPager vpMain;
    
    private ImageView ivBottomLeft;
    
    private ImageView ivBottomRight;
    
    private TextView tvLeft;
    
    private TextView tvRight;
    
    /**
     * Read only in createContentView. It picks both the fragment and the icons, so a later change
     * to the stored region shows only after the activity is recreated.
     */
    private boolean isLoginChina;
    
    /**
     * Time of the last back press in milliseconds. It starts at 0, so the first press never exits.
     */
    private long firstTime;
    
    /**
     * Registered in initListener and unregistered in onDestroy. It uses homeFragment, which
     * createContentView sets.
     */
    private BroadcastReceiver countReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            homeFragment.setMessageCount();
            if (intent.hasExtra("count"))
            {
                homeFragment.upData(intent.getIntExtra("count", 0));
            }
        }
    };
    
    @Override
    protected View createContentView()
    {
        View view = View.inflate(this, R.layout.activity_main1, null);
        ivBottomLeft = (ImageView)view.findViewById(R.id.iv_home_bottom_first);
        ivBottomRight = (ImageView)view.findViewById(R.id.iv_home_bottom_me);
        tvLeft = (TextView)view.findViewById(R.id.tv_home_bottom_line_left);
        tvRight = (TextView)view.findViewById(R.id.tv_home_bottom_line_right);
        vpMain = (ViewPager)view.findViewById(R.id.vp_main);
        isLoginChina = AppPreferences.isLoginInChina();
        homeFragment = new HomeFragment();
        fragmentList.add(homeFragment);
        fragmentList.add(isLoginChina ? new MeFragment() : new MeHwenFragment());
        vpMain.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager())
        {
            @Override
            public Fragment getItem(int position)
            {
                return fragmentList.get(position);
            }
            
            @Override
            public int getCount()
            {
                return fragmentList.size();
            }
        });
        // With a limit of 1 and only two pages, both fragments are kept once they have been
        // created.
        vpMain.setOffscreenPageLimit(1);
        vpMain.setCurrentItem(0);
        // This activity's page listener is added only in initListener, so onPageSelected is called
        // directly to set the bar for page 0.
        onPageSelected(0);
        return view;
    }
    
    @Override
    protected boolean needAddHeader()
    {
        return false;
    }
    
    @Override
    protected void initListener()
    {
        findViewById(R.id.ll_home_bottom_left).setOnClickListener(this);
        findViewById(R.id.ll_home_bottom_right).setOnClickListener(this);
        vpMain.addOnPageChangeListener(this);
        registerReceiver(countReceiver, new IntentFilter(ACTION_COUNT_MESSAGE));
        // 首页的入口是在它的视图建好时才有的，那时再查一次未读数
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks()
        {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState)
            {
                // Compared by identity, so only the home fragment instance created in
                // createContentView triggers the count refresh.
                if (f == homeFragment)
                {
                    homeFragment.setMessageCount();
                }
            }
        }, false);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // Reparses the stored user-info JSON on every resume, so the home page shows whatever is
        // stored at that moment.
        homeFragment.setMessageCount();
        homeFragment.setUserIndividualInfo(JsonUtils.parseJson2Object(AppPreferences.getEpUserInfoStr(), EpUserInfo.class));
    }
    
    @Override
    protected void onDestroy()
    {
        // Unregistered before super.onDestroy, which pairs it with the registration in
        // initListener.
        unregisterReceiver(countReceiver);
        super.onDestroy();
    }
    
    @Override
    public void onClick(View v)
    {
        // Any clicked view other than the right area selects page 0.
        vpMain.setCurrentItem(v.getId() == R.id.ll_home_bottom_right ? 1 : 0);
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }
    
    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
    
    /**
     * 选中的页签文字变蓝，图标按国内/海外两套显示
     */
    @Override
    public void onPageSelected(int position)
    {
        // The selected page's label takes ec_02a8f2 and the other takes ec_787878. For example,
        // position 1 gives tvLeft ec_787878 and tvRight ec_02a8f2.
        tvLeft.setTextColor(getResources().getColor(position == 0 ? R.color.ec_02a8f2 : R.color.ec_787878));
        tvRight.setTextColor(getResources().getColor(position == 1 ? R.color.ec_02a8f2 : R.color.ec_787878));
        if (isLoginChina)
        {
            ivBottomLeft.setBackgroundResource(position == 0 ? R.drawable.home_bottom_fist_check : R.drawable.home_bottom_fist);
            ivBottomRight.setBackgroundResource(position == 1 ? R.drawable.home_bottom_me_check : R.drawable.home_bottom_me);
        }
        else
        {
            ivBottomLeft.setBackgroundResource(position == 0 ? R.drawable.home_bottom_fist_check_out
                : R.drawable.home_bottom_fist_out);
            ivBottomRight.setBackgroundResource(position == 1 ? R.drawable.home_bottom_me_check_out
                : R.drawable.home_bottom_me_out);
        }
    }
    
    /**
     * 两秒内按两次返回键才退出
     */
    @Override
    public void onBackPressed()
    {
        // Example: a press at t=10000 stores firstTime. A second press at t=11500 sees 12000 >
        // 11500 and exits, while one at t=12500 only shows the toast. firstTime is updated on
        // every press, so each toast starts a new two-second window.
        if (firstTime + 2000 > System.currentTimeMillis())
        {
            super.onBackPressed();
        }
        else
        {
            LogUtils.toast(this, R.string.text_press_again_to_exit);
        }
        firstTime = System.currentTimeMillis();
    }
}
