/*
 * Copies every file at the root of the plug-in's assets into the container application's file
 * directory, overwriting files of the same name, and adds a fixed prefix to shipment IDs that lack
 * it.
 */
package com.huawei.echannel.logisticsvisibity.utils;

import android.app.Activity;
import android.content.res.AssetManager;

import com.huawei.echannel.utils.ContainerBundleUtils;
import com.huawei.echannel.utils.log.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 插件的小工具
 */
public class AppUtils
{
    private static final String TAG = "AppUtils";
    
    private AppUtils()
    {
    }
    
    /** 把assets根目录的文件（地图页面和图标）复制到插件容器的文件目录，页面从那里加载 */
    public static void copyFilesFromAssets(Activity activity)
    {
        AssetManager assets = activity.getAssets();
        try
        {
            for (String name : assets.list(""))
            {
                // Skips any listed name that contains a path separator, so only root-level names
                // are copied.
                if (name.contains(File.separator))
                {
                    continue; // 子目录里的文件
                }
                File out = ContainerBundleUtils.getPluginApplication().getFileStreamPath(name);
                InputStream in;
                try
                {
                    in = assets.open(name);
                }
                catch (IOException e)
                {
                    // open fails for names that are folders, which are skipped rather than ending
                    // the loop.
                    continue; // 子目录
                }
                OutputStream os;
                try
                {
                    os = new FileOutputStream(out);
                }
                catch (IOException e)
                {
                    // The input is closed before the error leaves so it is not left open; from
                    // here on any IOException reaches the outer catch, which logs it, and the
                    // remaining files are not copied.
                    in.close();
                    throw e;
                }
                try
                {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1)
                    {
                        os.write(buffer, 0, n);
                    }
                }
                finally
                {
                    in.close();
                    os.close();
                }
            }
        }
        catch (IOException e)
        {
            LogUtils.logError(TAG, e);
        }
    }
    
    /** HTM系统的货运单号带 "HTM." 前缀 */
    public static String getHTMShipmentID(String shipmentId)
    {
        // Example: SH20002 becomes HTM.SH20002, while HTM.SH20002 and null come back unchanged.
        if (shipmentId == null || shipmentId.startsWith("HTM."))
        {
            return shipmentId;
        }
        return "HTM." + shipmentId;
    }
}
