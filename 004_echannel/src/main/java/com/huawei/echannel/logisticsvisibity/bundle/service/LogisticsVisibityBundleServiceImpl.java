/*
 * Exposes the plugin's screens as service methods. Each public method names one activity class and
 * passes it to start. start builds an explicit intent under the plugin's ui.activity package,
 * copies any extras from the caller's intent and launches it with the given context.
 */
package com.huawei.echannel.logisticsvisibity.bundle.service;

import android.content.Context;
import android.content.Intent;

import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;

/**
 * 物流可视插件对外的服务：每个方法打开一个页面，带上调用方Intent里的参数（Intent可为null）
 */
public class LogisticsVisibityBundleServiceImpl extends BaseServiceProvider
{
    private static final String PACKAGE = "com.huawei.echannel.logisticsvisibity";
    
    /**
     * Activity names are appended to this prefix; for example, "POActivity" resolves to
     * com.huawei.echannel.logisticsvisibity.ui.activity.POActivity.
     */
    private static final String ACTIVITY = PACKAGE + ".ui.activity.";
    
    public Context mContext;
    
    /**
     * start does not use the stored context; it launches with the context passed to each call.
     */
    public LogisticsVisibityBundleServiceImpl(Context context)
    {
        mContext = context;
    }
    
    public void startPluginActivity(Context context, Intent intent)
    {
        start(context, intent, "ScanMainActivity");
    }
    
    public void startPoActivity(Context context, Intent intent)
    {
        start(context, intent, "POActivity");
    }
    
    public void startLogisticActivity(Context context, Intent intent)
    {
        start(context, intent, "LogisticActivity");
    }
    
    public void startStriptracActivity(Context context, Intent intent)
    {
        start(context, intent, "StriptracingActivity");
    }
    
    public void startDnLogisticsMapActivity(Context context, Intent intent)
    {
        start(context, intent, "DnLogisticsMapActivity");
    }
    
    public void startDnLogisticsGDMapActivity(Context context, Intent intent)
    {
        start(context, intent, "DnLogisticsGDMapActivity");
    }
    
    public void startPlLogisticsMapActivity(Context context, Intent intent)
    {
        start(context, intent, "PlLogisticsMapActivity");
    }
    
    public void startPlLogisticsGDMapActivity(Context context, Intent intent)
    {
        start(context, intent, "PlLogisticsGDMapActivity");
    }
    
    private void start(Context context, Intent source, String activity)
    {
        Intent intent = new Intent();
        intent.setClassName(PACKAGE, ACTIVITY + activity);
        // Only extras are carried over; the caller's action, data and flags are not copied.
        if (source != null && source.getExtras() != null)
        {
            intent.putExtras(source.getExtras());
        }
        // FLAG_ACTIVITY_NEW_TASK is needed when the given context is not an Activity, such as an
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
