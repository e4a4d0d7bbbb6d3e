/*
 * Shows an image named by a document id in an ImageView, trying three sources in turn: an
 * in-memory LRU cache shared by all instances, a PNG in the app's icon directory, then a download
 * started through ImageUtils.loadImages. display sets the url field before loadBitmapFromNet reads
 * it, and loadBitmapFromNet records the target file that getLoadFilePath reports. The answer
 * reaches EdmDownloadCallback, which renames the fetched file to the target name and posts
 * decoding, display and caching to the app's main handler.
 */
package com.huawei.echannel.logisticsvisibity.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.RemoteException;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.huawei.echannel.logisticsvisibity.LogisticsVisibityApp;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.hae.mcloud.rt.mbus.access.CallbackResults;
import com.huawei.hae.mcloud.rt.mbus.access.IMBusAccessCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class ImageHelper {
    /**
     * File of the most recent network request; null until one starts, so getLoadFilePath returns
     * an empty string before that.
     */
    private File mEDMCaheFile;

    /**
     * Static, so every instance shares one cache; its capacity is counted in kilobytes to match
     * sizeOf.
     */
    private static LruCache<String, Bitmap> mCache;

    private Context mContext;

    public ImageHelper(Context context) {
        mContext = context;

        if (mCache == null) {
            // Example: a 256 MB heap limit gives 262144 KB here and a cache of 32768 KB below.
            int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            // Use 1/8th of the available memory for this memory cache.
            int cacheSize = maxMemory / 8;
            mCache = new LruCache<String, Bitmap>(cacheSize) {
                // A 100 by 100 ARGB_8888 bitmap has 400 row bytes, so it counts as 400 * 100 /
                // 1024 = 39 KB; bitmaps under 1 KB count as zero.
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // The cache size will be measured in kilobytes rather than number of items.
                    return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
                }
            };
        }
    }

    public void display(ImageView iv, String imageUrl) {
        // url belongs to the helper, not to the call. A pending download callback keeps its own
        // view, key and file, so a later display call does not change them.
        // The cache key and local file name are the id plus ".png", while the network request uses
        // the bare id.
        url = imageUrl + ".png";
        // For an id of "12345" the key is "12345.png"; a hit skips both the disk and the network.
        Bitmap bitmap = mCache.get(url);
        // 1. 从缓存中加载图片
        if (bitmap != null) {
            iv.setImageBitmap(bitmap);
        } else {
            // 2. 从本地加载图片
            bitmap = loadBitmapFromLocal(url);
            if (bitmap != null) {
                iv.setImageBitmap(bitmap);
            } else {
                // 3.从网络加载图片
                loadBitmapFromNet(iv, imageUrl);
            }
        }
    }

    private String url;

    public String getLoadFilePath() {
        return mEDMCaheFile != null ? mEDMCaheFile.getAbsolutePath() : "";
    }

    /**
     * @param iv
     *            imageView (加载的图片的控件)
     * @param pathWrapper
     *            图片的地址
     */
    private void loadBitmapFromNet(ImageView iv, final String pathWrapper) {
        HashMap<String, Object> entity = new HashMap<String, Object>();
        entity.put("docVersion", "V1");
        entity.put("docId", pathWrapper);
        entity.put("threadCount", 2);
        if (pathWrapper != null) {
            // Built from the url field, so this relies on display having just set it for the same
            // id.
            mEDMCaheFile = new File(getCacheDir(), url);
            try {
                // Failures to start the request are only printed; the view keeps whatever image it
                // had.
                ImageUtils.loadImages(mContext, entity, getCacheDir() + File.separator,
                        new EdmDownloadCallback(iv, url, mEDMCaheFile));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    private Bitmap loadBitmapFromLocal(String path) {
        Bitmap bitmap = null;
        try {
            File file = new File(getCacheDir(), path);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                // If the file exists but decodes to null, LruCache.put throws NullPointerException
                // for the null value; the catch takes it, null is returned and display falls
                // through to the network.
                mCache.put(path, bitmap);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 返回图片的缓存路径，如果没有则创建一个
     * 
     * @return appSystemDir+"/icon"
     */
    private String getCacheDir() {
        File file = new File(ConfigUtils.getAppSystemDir() + "/icon");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file.getAbsolutePath();
    }

    private class EdmDownloadCallback extends IMBusAccessCallback.Stub {

        private final ImageView mTargetView;

        private final String mTargetKey;

        private final File mTargetFile;

        EdmDownloadCallback(ImageView targetView, String targetKey, File targetFile) {
            mTargetView = targetView;
            mTargetKey = targetKey;
            mTargetFile = targetFile;
        }

        @Override
        public void onResult(CallbackResults callbackResults) throws RemoteException {
            // Only an answer whose first result map has code "0" (any case) and a result map with
            // flag 0 leads anywhere; anything else leaves the view unchanged.
            if (callbackResults != null) {
                Map<String, Object> resultMap = (Map<String, Object>) callbackResults.getResults()[0];
                if (resultMap != null) {
                    String code = (String) resultMap.get("code");
                    String message = (String) resultMap.get("message");

                    HashMap params = (HashMap) resultMap.get("result");
                    int flag = (Integer) params.get("flag");
                    if ("0".equalsIgnoreCase(code) && flag == 0) {
                        String fileName = (String) params.get("docName");
                        // The download lands under the server's docName in the icon directory;
                        // renaming it to the id-plus-.png target lets later display calls find it
                        // through loadBitmapFromLocal.
                        File fileTmp = new File(getCacheDir(), fileName);

                        fileTmp.renameTo(mTargetFile);

                        // 显示主线程
                        LogisticsVisibityApp.mainHander.post(new Runnable() {

                            @Override
                            public void run() {
                                if (mTargetView == null || mTargetFile == null) {
                                    return;
                                }
                                Bitmap bitmap = BitmapFactory.decodeFile(mTargetFile.getPath());
                                if (bitmap != null) {
                                    mTargetView.setImageBitmap(bitmap);
                                    mCache.put(mTargetKey, bitmap);
                                }

                            }
                        });

                    }
                }
            }
        }
    }

}
