/*
 * App switcher whose radio group starts on the order app. Confirming with the supply app selected
 * stores login route 8194 in the shared MainPreferences, then asks the supply plug-in over the bus
 * to open its screen. Once that call reports back, every tracked activity is finished. Confirming
 * with the order app selected only closes this screen.
 */
package com.huawei.echannel.order.ui.fragment;

import android.view.View;
import android.widget.RadioGroup;

import com.huawei.echannel.midl.ISupplyBundleService;
import com.huawei.echannel.order.R;
import com.huawei.echannel.utils.ActivityMgr;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;

/**
 * 切换应用：选择供应链应用后记住登录入口 8194 并打开它，保留订单应用时只关闭本页
 */
public class SwitchApp extends BasicActivity
{
    private RadioGroup mRg;
    
    @Override
    protected View createContentView()
    {
        View rootView = View.inflate(this, R.layout.activity_switch_app, null);
        mRg = (RadioGroup)rootView.findViewById(R.id.rg_isupply_me_switch_app);
        mRg.check(R.id.rb_isupply_me_switch_order);
        rootView.findViewById(R.id.bt_activity_switch_app_sure).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mRg.getCheckedRadioButtonId() == R.id.rb_isupply_me_switch_isupply)
                {
                    switchToISupply();
                }
                else
                {
                    finish();
                }
            }
        });
        setTitle(R.string.isupply_me_swich_app);
        return rootView;
    }
    
    private void switchToISupply()
    {
        // Written before the start call, so the value is already stored when the supply plug-in
        // opens.
        MainPreferences.put("loginWhichAuto", 8194);
        ISupplyBundleService.Proxy.asInterface().startPluginActivityAsync(new Callback<Void>()
        {
            @Override
            public void callResult(boolean isSuccess, Void result)
            {
                // Runs for both outcomes of the start call.
                ActivityMgr.getInstance().finishAllActivity();
            }
        }, this, null);
    }
}
