/*
 * ImageView that loads a picture by URL, from a cache or else by HTTP download. setImageSrcUrl or
 * setBackgroundUrl records whether the result goes to the image source or the background, then
 * bitmapDisplayer looks the URL up in MPCache on a new thread and posts to refreshHandler. A hit
 * is shown, or given to the OnloadImageListener if one is set; a miss downloads into the cache
 * file named from the URL's hash. downloadSuccess decodes that file, stores the bitmap in the file
 * and memory caches, and posts to handler, which repeats the lookup. Headers from
 * addRequestProperty go on every download request.
 */
package com.huawei.mjet.widget.imageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.huawei.mjet.core.cache.ImageFileCache;
import com.huawei.mjet.core.cache.ImageMemoryCache;
import com.huawei.mjet.core.cache.MPCache;
import com.huawei.mjet.request.download.IDownloadListener;
import com.huawei.mjet.request.download.IDownloadManager;
import com.huawei.mjet.request.download.MPDownloadManager;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.download.normal.IRunnableFactory;
import com.huawei.mjet.request.download.normal.thread.MPDownloadRunnable;
import com.huawei.mjet.request.download.thread.AbsDownloadRunnable;
import com.huawei.mjet.request.error.IHttpErrorHandler;
import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.utility.BitmapUtils;
import com.huawei.mjet.utility.FileUtils;
import com.huawei.mjet.utility.LogTools;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * MPWebImageView继承于ImageView,增加了bitmap本地缓存
 */

public class MPWebImageView extends ImageView implements IDownloadListener {
    /**
     * Message codes for refreshHandler: show a cached bitmap, hand it to the load listener, or
     * start a download.
     */
    private static final int LOAD_CACHE = 1;
    private static final int LOAD_CACHE_CALLBACK = 2;
    private static final int LOAD_WEB = 3;
    private final String TAG = this.getClass().getSimpleName();
    private final int IMAGE_SRC = 1;
    private final int IMAGE_BACKGROUND = 2;
    /**
     * Message code for handler; it equals LOAD_CACHE but goes to a different Handler, so the two
     * codes never mix.
     */
    private final int FALG_REFRESH_VIEW = 1;
    /**
     * Values for cacheType, read only by saveCache: CACHE_ONCE deletes the downloaded file after
     * its bitmap is saved to MPCache, while CACHE_LONGTIME keeps it.
     */
    public static final int CACHE_LONGTIME = 0;
    public static final int CACHE_ONCE = 1;
    /**
     * Holds IMAGE_SRC or IMAGE_BACKGROUND and is overwritten by each setImageSrcUrl or
     * setBackgroundUrl call, so a load still pending is shown in whichever mode was set last.
     */
    private int IMAGE_MODEL = IMAGE_SRC;
    protected Context mContext;
    protected int cacheType = CACHE_LONGTIME;

    // onloadImageListener
    private OnloadImageListener loadCallbackListener = null;
    // onDownloadImageListener
    private onDownloadImageListener downloadListener = null;
    /**
     * Assigned by initDownloadManager, which downloadBitmapFromHttp calls before every download.
     */
    protected IDownloadManager downloadManager;
    private ImageMemoryCache memoryCache;
    private ImageFileCache fileCache;
    /**
     * Request headers for downloads, keyed by header name; adding a name again replaces its
     * earlier value.
     */
    private HashMap<String, String> hashMap = new HashMap<String, String>();
    public void addRequestProperty(String key, String value) {
        hashMap.put(key, value);
    }

    /**
     * Handler built without a Looper, so it runs on the thread that constructed the view, since
     * field initializers run inside the constructor. The URL arrives in obj and any cached bitmap
     * in the "bitmap" Bundle entry.
     */
    @SuppressLint("HandlerLeak")
    private Handler refreshHandler = new Handler() {
        public void handleMessage(Message msg) {
            String curUrl = String.valueOf(msg.obj);
            if (TextUtils.isEmpty(curUrl)) {
                return;
            }
            // For LOAD_WEB no bundle entry was attached, so this is null and only the URL is used.
            Bitmap bitmap = (Bitmap) msg.getData().getParcelable("bitmap");
            switch (msg.what) {
                case LOAD_WEB:
                    // The download is started from this handler's thread, not from the lookup
                    // thread.
                    downloadBitmapFromHttp(curUrl);
                    break;
                case LOAD_CACHE:
                    // Checked again because the bitmap may have been recycled between the
                    // background lookup and this message.
                    if (checkBitmapNotRecycled(bitmap))
                        display(curUrl, bitmap);
                    break;
                case LOAD_CACHE_CALLBACK:
                    if (checkBitmapNotRecycled(bitmap)) {
                        // getDisplayImageView always returns this view, so the check always
                        // passes; on this path the listener gets the bitmap in place of display,
                        // and the view itself is not updated.
                        MPWebImageView imageView = getDisplayImageView(curUrl);
                        if (imageView != null) {
                            loadCallbackListener.loadImage(imageView, bitmap,
                                    curUrl);// 下载完
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 刷新View.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        // Runs after a download succeeds; calling bitmapDisplayer sends the URL back through the
        // same cache lookup and display path as a first request.
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case FALG_REFRESH_VIEW:// 如果是刷新view的信息
                    if (msg.obj instanceof String) {
                        String notifyCacheKey = (String) msg.obj;
                        LogTools.d(TAG,
                                "<Method : handleMessage> do refresh view url is "
                                        + notifyCacheKey);
                        bitmapDisplayer(notifyCacheKey);

                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 初始化
     */
    private void init(Context context) {
        // Called by every constructor; the file cache comes from ImageFileCache.getInstance, while
        // each view creates its own ImageMemoryCache.
        this.mContext = context;
        this.fileCache = ImageFileCache.getInstance(context);
        this.memoryCache = new ImageMemoryCache();
    }

    /**
     * 初始化下载manager
     */
    protected void initDownloadManager(Context context) {
        // Reconfigures the manager from MPDownloadManager.getInstance() with one thread, one
        // worker and a factory that builds CustomNormalRunnable, an inner class of this view, so
        // requests carry this view's headers.
        downloadManager = MPDownloadManager.getInstance();
        downloadManager.setContext(context);
        downloadManager.setThreadCount(1);
        downloadManager.setThreadWorkerCount(1);
        downloadManager.setRunnableFactory(new IRunnableFactory() {
            public AbsDownloadRunnable createDownloadRunnable(Context mContext,
                                                              LoadInfo loadInfo,
                                                              IDownloadListener mDownloadListener,
                                                              IHttpErrorHandler errorInterface) {
                return new CustomNormalRunnable(mContext, loadInfo,
                        mDownloadListener, errorInterface);
            }
        });
    }

    /**
     * Download runnable whose HTTP method carries the headers added through addRequestProperty.
     */
    protected class CustomNormalRunnable extends MPDownloadRunnable {

        public CustomNormalRunnable(Context mContext, LoadInfo loadInfo,
                                    IDownloadListener mDownloadListener,
                                    IHttpErrorHandler errorInterface) {
            super(mContext, loadInfo, mDownloadListener, errorInterface);
        }

        @Override
        protected MPHttpMethod getHttpMethod(LoadInfo loadinfo) {
            MPHttpMethod httpMethod = super.getHttpMethod(loadinfo);
            if (hashMap == null) {
                return httpMethod;
            }

            Set<Map.Entry<String, String>> entrySet = hashMap.entrySet();
            Iterator<Map.Entry<String, String>> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                String value = entry.getValue();
                // Pairs with an empty key or value are skipped; for example ("Cookie", "") adds
                // nothing to the request.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    httpMethod.setProperty(key, value);
                }
            }
            return httpMethod;
        }
    }

    /**
     * Receives a cached bitmap in place of automatic display, on refreshHandler's thread.
     */
    public interface OnloadImageListener {

        /**
         * 结果处理
         *
         * @param iv   显示图片的View
         * @param bm   图片Bitmap文件
         * @param path 图片URL
         */
        void loadImage(MPWebImageView iv, Bitmap bm, String path);
    }

    /**
     * Download callbacks forwarded from this view's IDownloadListener methods.
     */
    public interface onDownloadImageListener {
        void downloadProgress(MPWebImageView iv, int progress, long currentSize);

        void downloadSuccess(MPWebImageView iv);

        void downloadFailure(MPWebImageView iv);
    }

    public MPWebImageView(Context context) {
        super(context);
        init(context);
    }

    public MPWebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MPWebImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 设置加载图片的callback监听器
     *
     * @param loadCallbackListener
     */
    public void setLoadImageListener(OnloadImageListener loadCallbackListener) {
        this.loadCallbackListener = loadCallbackListener;
    }

    /**
     * 设置下载Listener
     *
     * @param downloadListener
     */
    public void setDownloadImageListener(onDownloadImageListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Set cache type
     *
     * @param cacheType
     */
    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    /**
     * Load the image without setting a callback listener
     *
     * @param imgUrl
     */
    public void setImageSrcUrl(String imgUrl) {
        // Passing null leaves any listener set earlier in place.
        this.setImageSrcUrl(imgUrl, null);
    }

    public void setBackgroundUrl(String imgUrl) {
        this.setBackgroundUrl(imgUrl, null);
    }


    /**
     * 加下图片信息，通过网络
     *
     * @param imgUrl
     * @param loadCallbackListener
     */
    public void setImageSrcUrl(String imgUrl, OnloadImageListener loadCallbackListener) {
        // A null listener keeps the one already set, so no overload clears it; once set, every
        // later cache hit goes to the listener instead of being displayed.
        LogTools.d(TAG, "<Method : setImageSrcUrl> start loadImage.");
        if (loadCallbackListener != null) {
            this.loadCallbackListener = loadCallbackListener;
        }
        IMAGE_MODEL = IMAGE_SRC;
        bitmapDisplayer(imgUrl);
    }

    public void setBackgroundUrl(String imgUrl, OnloadImageListener loadCallbackListener) {
        LogTools.d(TAG, "<Method : setBackgroundUrl> start loadImage.");
        if (loadCallbackListener != null) {
            this.loadCallbackListener = loadCallbackListener;
        }
        IMAGE_MODEL = IMAGE_BACKGROUND;
        bitmapDisplayer(imgUrl);
    }

    /**
     * An empty or null URL returns at once. Each call starts its own thread with no cancellation,
     * so after two quick calls the message posted last decides what is shown.
     */
    private void bitmapDisplayer(String imgUrl) {

        if (TextUtils.isEmpty(imgUrl)) {
            LogTools.d(TAG, "url is null,and then return....");
            return;
        }
        LogTools.d(TAG, "<Method : bitmapDisplayer> start display bitmap.");

        final String url = imgUrl;
        new Thread() {
            public void run() {
                // get bitmap from cache
                final Bitmap bitmap = getBitmapFromCache(url);

                if (bitmap != null) {
                    // if user need bitmap ... come on... go
                    if (loadCallbackListener != null) {
                        if (checkBitmapNotRecycled(bitmap)) {
                            LogTools.d(TAG,
                                    "<Method : bitmapDisplayer> bitmap in cache. callback user.");
                            sendCacheMessage(LOAD_CACHE_CALLBACK, url, bitmap);
                        }
                    } else {
                        if (checkBitmapNotRecycled(bitmap)) {
                            LogTools.d(TAG,
                                    "<Method : bitmapDisplayer> bitmap in cache. load in cache.");
                            sendCacheMessage(LOAD_CACHE, url, bitmap);
                        }
                    }
                } else {// if bitmap not in cache ,go download
                    LogTools.d(TAG,
                            "<Method : bitmapDisplayer> bitmap not in cache. we has download.");
                    // A miss sends only the URL, with no bitmap bundle.
                    refreshHandler.obtainMessage(LOAD_WEB, url)
                            .sendToTarget();
                }
            }
        }.start();

    }

    /**
     * The URL goes in obj and the bitmap in the Bundle under "bitmap", the key refreshHandler
     * reads back.
     */
    private void sendCacheMessage(int what, String url, Bitmap bm) {
        Message msg = refreshHandler.obtainMessage(what, url);
        Bundle data = new Bundle();
        data.putParcelable("bitmap", bm);
        msg.setData(data);
        msg.sendToTarget();
    }

    private boolean checkBitmapNotRecycled(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Display the bitmap as image source or background according to IMAGE_MODEL
     *
     * @param imgUrl
     * @param bitmap
     */
    private void display(String imgUrl, Bitmap bitmap) {

        // The null check always passes because getDisplayImageView returns this view; a null
        // bitmap leaves the view unchanged, but invalidate still runs.
        ImageView imageView = getDisplayImageView(imgUrl);
        if (imageView != null) {
            switch (IMAGE_MODEL) {
                case IMAGE_SRC:
                    if (bitmap != null)
                        imageView.setImageBitmap(bitmap);
                    break;
                case IMAGE_BACKGROUND:
                    if (bitmap != null)
                        imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
                    break;
                default:
                    break;
            }
        }
        invalidate();
        LogTools.d(TAG, "<Method : display> bitmap display success.");
    }

    /**
     * Returns this view whatever the URL.
     */
    private MPWebImageView getDisplayImageView(String imgUrl) {
        return this;
    }

    /**
     * 从缓存中取出图片
     *
     * @param imgUrl
     * @return
     */
    protected Bitmap getBitmapFromCache(String imgUrl) {
        Bitmap bitmap = null;
        // The key is getUrlHashCode(imgUrl); anything stored under it that is not a Bitmap counts
        // as a miss and gives null.
        Object obj = MPCache.getCache(mContext, getUrlHashCode(imgUrl));
        if (obj instanceof Bitmap) {
            bitmap = (Bitmap) obj;
        }
        LogTools.d(TAG, "<Method : getBitmapFromCache> getBitmapFromCache url = " + imgUrl
                + " bitmap = " + bitmap);
        return bitmap;
    }

    protected void downloadBitmapFromHttp(String imgUrl) {

        // Only http and https URLs are downloaded; any other URL, such as a local path, ends here
        // with nothing shown and no listener called.
        if (!imgUrl.startsWith("http://") && !imgUrl.startsWith("https://")) {
            return;
        }

        if (mContext == null) {
            return;
        }

        assert mContext != null;
        // Reconfigured on every download so that the runnable factory belongs to this view.
        initDownloadManager(mContext);

        LogTools.d(TAG, "<Method : downloadBitmapFromHttp> start download bitmap. save path is "
                + getCacheFilePath(imgUrl));

        // The target file uses the same hashed key that getBitmapFromCache looks up.
        downloadManager.startDownload(imgUrl, "GET", getCacheFilePath(imgUrl),
                this);
    }

    /**
     * Get cache path
     *
     * @param imgUrl
     * @return
     */
    protected String getCacheFilePath(String imgUrl) {
        // Uses the same hashed key as getBitmapFromCache, so a URL's cache entry and its download
        // file share one name.
        return MPCache.getCacheFile(mContext, getUrlHashCode(imgUrl))
                .getAbsolutePath();
    }

    /**
     * get unique UrlHashCode
     *
     * @param imgUrl
     * @return
     */
    private String getUrlHashCode(String imgUrl) {
        // Decimal text of String.hashCode(); for example "abc" gives "96354". Keys may be negative
        // with a leading minus sign, and URLs with equal hash codes share a key.
        return String.valueOf(imgUrl.hashCode());
    }

    /**
     * 下载进度回调
     */
    public void downloadProgress(String url, int totalSize, long currentSize) {

        // The manager's totalSize value is what listeners receive as progress.
        LogTools.d(TAG, "<Method : downloadProgress> download bitmap progress is "
                + totalSize);

        if (downloadListener != null) {
            downloadListener.downloadProgress(this, totalSize, currentSize);
        }
    }

    /**
     * Decodes the downloaded file; when decoding yields null nothing is cached or refreshed, yet
     * downloadListener still gets downloadSuccess.
     */
    public void downloadSuccess(String url) {
        // get bitmap cache path
        Bitmap bitmap = BitmapUtils.decodeBitmap(mContext, new File(
                getCacheFilePath(url)), 32);
        LogTools.d(TAG, "<Method : downloadSuccess> download bitmap success bitmap is "
                + bitmap);
        // refresh view or onloadImageListener callback
        if (bitmap != null) {
            // Both caches are keyed by the URL itself, while MPCache lookups use its hash;
            // refreshView then re-runs bitmapDisplayer for the URL.
            fileCache.saveBitmap(bitmap, url);
            memoryCache.addBitmapToCache(url, bitmap);
            refreshView(url);
        }

        if (downloadListener != null) {
            downloadListener.downloadSuccess(this);
        }

    }

    public void downloadFailure(String url, int errorCode, String errorMsg) {
        LogTools.e(TAG, "<Method : downloadFailure> download failure,url:" + url
                + ",errorCode:" + errorCode + ",errorMsg:" + errorMsg);

        // Removes whatever was written at the URL's cache path.
        FileUtils.deleteFile(getCacheFilePath(url));

        if (downloadListener != null) {
            downloadListener.downloadFailure(this);
        }
    }

    @Override
    public void downloadCanceled(String uuID) {
        // The uuID argument is hashed like a URL, so the file removed is the one at that string's
        // cache path.
        FileUtils.deleteFile(getCacheFilePath(uuID));
    }

    /**
     * 刷新View,通过回调
     *
     * @param notifyCacheKey
     */
    protected void refreshView(String notifyCacheKey) {
        // Posts to handler rather than calling bitmapDisplayer directly; handler is set as soon as
        // the view is constructed.
        if (handler != null) {
            handler.obtainMessage(FALG_REFRESH_VIEW, notifyCacheKey)
                    .sendToTarget();
        }
    }

    /**
     * Save cache
     */
    public void saveCache(String cacheKey, Bitmap bitmap) {

        // Decodes the file at cacheKey's cache path and stores the result in MPCache under the
        // hashed key; BitmapFactory.decodeFile returns null when it cannot decode, and that null
        // is what gets saved. With CACHE_ONCE the file is deleted afterwards.
        if (mContext != null) {
            // get bitmap path
            String cachePath = getCacheFilePath(cacheKey);
            Bitmap newBitmap = BitmapFactory.decodeFile(getCacheFilePath(cacheKey));
            MPCache.saveCache(mContext, getUrlHashCode(cacheKey), newBitmap);

            LogTools.i(TAG, "downloadSuccess saveCache  bitmap = " + newBitmap);
            // cacheType is CACHE_ONCE, after saveCache, delete local file.
            if (cacheType == CACHE_ONCE) {
                FileUtils.deleteFile(cachePath);
            }
        }
    }


}
