/*
 * Helpers for the order plug-in. clearCache empties the app cache directory recursively and clears
 * both ImageLoader caches. getPicUploadUrl builds the portrait upload address, and getJsonPhoto
 * reads the upload's reply.
 */
package com.huawei.echannel.order.util;

import android.content.Context;

import com.huawei.echannel.utils.midl.ToolBundle;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONObject;

import java.io.File;

/**
 * 订单插件的工具方法：清缓存、头像上传的地址和结果
 */
public class AppUtils
{
    /**
     * 删除应用缓存目录下的文件和图片缓存
     */
    public static void clearCache(Context context)
    {
        deleteChildren(context.getCacheDir());
        clearImageCache();
    }
    
    /**
     * Depth-first: each directory's children are deleted before the directory itself, while the
     * top directory passed in is kept. A null argument or a plain file yields no listing and is
     * skipped.
     */
    private static void deleteChildren(File dir)
    {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null)
        {
            for (File file : files)
            {
                deleteChildren(file);
                file.delete();
            }
        }
    }
    
    public static void clearImageCache()
    {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
    }
    
    /**
     * 头像上传地址，调用者在后面加上账号
     */
    public static String getPicUploadUrl()
    {
        // The host comes from the tool bundle over the bus. The address ends in "loginName=", so
        // the caller's login name completes it.
        return ToolBundle.Proxy.asInterface().getHostUrl(false)
            + "/ProxyForText/prmovmanage/services/contract/uploadPicture?loginName=";
    }
    
    /**
     * 上传的回复为 {"result":"success"} 时成功
     */
    public static Boolean getJsonPhoto(String result)
    {
        try
        {
            // Only the exact lower-case "success" counts. A parse error or a missing result field
            // gives false.
            return "success".equals(new JSONObject(result).optString("result"));
        }
        catch (Exception e)
        {
            return false;
        }
    }
}
