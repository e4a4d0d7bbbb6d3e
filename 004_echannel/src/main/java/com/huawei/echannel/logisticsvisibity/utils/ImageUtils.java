/*
 * Starts an asynchronous download through the EDM bundle's bus proxy; results arrive on the given
 * callback, not as a return value.
 */
package com.huawei.echannel.logisticsvisibity.utils;

import android.content.Context;

import com.huawei.echannel.utils.midl.EDMBundle;
import com.huawei.hae.mcloud.rt.mbus.access.IMBusAccessCallback;

import java.util.HashMap;

/**
 * 从EDM文档服务下载图片
 */
public class ImageUtils
{
    private ImageUtils()
    {
    }
    
    /** entity 含 docId、docVersion；下载到 dir，结果交给 callback */
    public static void loadImages(Context context, HashMap<String, Object> entity, String dir,
        IMBusAccessCallback.Stub callback)
    {
        // Writes the target folder into the caller's own map, which is then sent as it is.
        entity.put("filePath", dir);
        EDMBundle.Proxy.asInterface().downloadAsync(null, context, entity, callback);
    }
}
