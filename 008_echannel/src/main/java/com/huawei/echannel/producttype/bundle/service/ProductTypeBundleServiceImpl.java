/*
 * A bus service whose startPluginActivity opens ProductSearchActivity in this package, already in
 * name-search mode with an empty product name.
 */
package com.huawei.echannel.producttype.bundle.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;

/**
 * EchannelProductTypeBundle 的服务：打开产品搜索界面
 */
public class ProductTypeBundleServiceImpl extends BaseServiceProvider
{
    public Context mContext;
    
    public ProductTypeBundleServiceImpl(Context context)
    {
        mContext = context;
    }
    
    public void startPluginActivity(Context context, Intent mIntent)
    {
        Intent intent = new Intent();
        intent.setClassName("com.huawei.echannel.producttype", "com.huawei.echannel.producttype.ui.ProductSearchActivity");
        // 与产品类型界面的搜索按钮一样：直接进入按名称搜索
        intent.putExtra("isSearch", true);
        intent.putExtra("productName", "");
        // Starting an activity from a context that is not an Activity requires a new task, so the
        // flag is added only in that case.
        if (!(context instanceof Activity))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
