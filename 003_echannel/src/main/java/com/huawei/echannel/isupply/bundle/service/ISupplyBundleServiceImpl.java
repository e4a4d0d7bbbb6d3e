/*
 * Implements the launch contract: it builds a new explicit intent for the plugin's main activity
 * and starts it from the caller's context.
 */
package com.huawei.echannel.isupply.bundle.service;

import android.content.Context;
import android.content.Intent;

import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;

public class ISupplyBundleServiceImpl extends BaseServiceProvider implements ISupplyBundleService
{
    public Context mContext;

    public ISupplyBundleServiceImpl(Context context)
    {
        mContext = context;
    }

    @Override
    public void startPluginActivity(Context context, Intent mIntent)
    {
        Intent intent = new Intent();
        // The target is fixed by package and class name, so it is resolved explicitly rather than
        // through intent filters.
        intent.setClassName("com.huawei.echannel.isupply", "com.huawei.echannel.isupply.MainActivity");
        context.startActivity(intent);
    }
}
