/*
 * Opens pages owned by other plug-ins by calling their bus service proxies. Each method passes the
 * caller's context and intent through unchanged.
 */
package com.huawei.echannel.message.utils;

import android.content.Context;
import android.content.Intent;

import com.huawei.echannel.midl.OrderQueryBundleService;
import com.huawei.echannel.midl.PoVisibilityBundleService;

/**
 * 通过总线打开其它插件的页面
 */
public final class BundleMidlMethod {

    private BundleMidlMethod() {
    }

    /** 合同详情（中国区） */
    public static void startOrderDetailActivity(Context context, Intent intent) {
        // All three methods call the same way: asInterface() obtains the proxy, and the Async
        // method receives null, the context and the unchanged intent.
        OrderQueryBundleService.Proxy.asInterface().startOrderDetailActivityAsync(null, context, intent);
    }

    /** 合同详情（海外） */
    public static void startHWOrderDetailActivity(Context context, Intent intent) {
        OrderQueryBundleService.Proxy.asInterface().startHWOrderDetailActivityAsync(null, context, intent);
    }

    /** PO详情 */
    public static void startOrderPoDetailActivity(Context context, Intent intent) {
        PoVisibilityBundleService.Proxy.asInterface().startOrderPoDetailActivityAsync(null, context, intent);
    }
}
