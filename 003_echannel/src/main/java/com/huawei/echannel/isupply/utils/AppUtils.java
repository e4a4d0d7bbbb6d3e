package com.huawei.echannel.isupply.utils;

import android.content.Context;

import com.huawei.echannel.utils.ContainerBundleUtils;
import com.huawei.echannel.utils.IOUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Cache and asset helpers of the plug-in.
 */
public final class AppUtils
{
    private static final String TAG = "AppUtils";

    /** The privacy pages PrivacyActivity and PrivacyBtnActivity show from the files directory. */
    private static final String[] PRIVACY_PAGES = {"pricacy_cn.html", "pricacy_en.html"};

    private AppUtils()
    {
    }

    /**
     * Copies the privacy pages from the plug-in's assets into the plug-in application's files
     * directory (getFileStreamPath), overwriting older copies.
     */
    public static void copyFilesFromAssets(Context context)
    {
        Context target = ContainerBundleUtils.getPluginApplication();
        for (String page : PRIVACY_PAGES)
        {
            InputStream in = null;
            OutputStream out = null;
            try
            {
                in = context.getAssets().open(page);
                out = target.openFileOutput(page, Context.MODE_PRIVATE);
                byte[] buffer = new byte[4096];
                int length;
                while ((length = in.read(buffer)) != -1)
                {
                    out.write(buffer, 0, length);
                }
            }
            catch (IOException e)
            {
                LogUtils.logError(TAG, e);
            }
            finally
            {
                IOUtils.closeQuietly(in);
                IOUtils.closeQuietly(out);
            }
        }
    }

    /** Drops the image loader's memory and disc caches. */
    public static void clearCache(Context context)
    {
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiscCache();
    }
}
