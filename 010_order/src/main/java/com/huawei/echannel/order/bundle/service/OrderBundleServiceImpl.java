/*
 * Bus service through which other plug-ins reach the order plug-in. startPluginActivity opens the
 * order MainActivity and copies over the caller's extras. sendUnReadMessage rebroadcasts the
 * caller's extras as MainActivity.ACTION_COUNT_MESSAGE inside this package, which the running main
 * screen shows as a badge count.
 */
package com.huawei.echannel.order.bundle.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.echannel.order.MainActivity;
import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;

/**
 * EchannelOrderBundle 的服务：打开订单主界面；把未读消息的通知转给正在运行的主界面
 */
public class OrderBundleServiceImpl extends BaseServiceProvider
{
    public Context mContext;
    
    public OrderBundleServiceImpl(Context context)
    {
        mContext = context;
    }
    
    public void startPluginActivity(Context context, Intent mIntent)
    {
        Intent intent = new Intent();
        intent.setClassName("com.huawei.echannel.order", "com.huawei.echannel.order.MainActivity");
        // A null intent, as the login route sends, opens the screen without extras.
        if (mIntent != null && mIntent.getExtras() != null)
        {
            intent.putExtras(mIntent.getExtras());
        }
        // Starting an activity from a non-Activity context such as the Application needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws.
        if (!(context instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
    
    public void sendUnReadMessage(Context context, Intent mIntent)
    {
        Intent intent = new Intent(MainActivity.ACTION_COUNT_MESSAGE);
        if (mIntent != null && mIntent.getExtras() != null)
        {
            intent.putExtras(mIntent.getExtras());
        }
        // Setting the package keeps the broadcast within this app's own receivers.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
