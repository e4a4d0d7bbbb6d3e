/*
 * Loads images by URL through three layers: an in-memory LruCache keyed by the MD5 of the URL, a
 * file of that MD5 name under cacheDirPath on external storage, and an HTTP download on a new
 * thread. loadDrawable answers synchronously from the first two layers. Otherwise it starts the
 * download, and the result reaches the caller's ImageCallback through a Handler. A download is
 * decoded only when isSaveIcon is set and external storage is mounted, because the bytes are first
 * written to the cache file. Failures in loadImageFromUrl notify the optional error listener and
 * remove the partial file.
 */
package com.huawei.echannel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.LruCache;

import com.huawei.echannel.utils.log.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 〈下载图片的异步加载器〉
 */
public class AsyncImageLoader {

    /**
     * Keys are MD5 strings of image URLs, and sizes are counted in kilobytes so that they match
     * the limit set in the constructor.
     */
    private LruCache<String, Drawable> imageCache;
    /**
     * 加载错误-监听
     */
    private onLoadErrorListener mOnLoadErrorListener;

    /**
     * Each cached image is stored in this directory under its MD5 key as the file name, with no
     * extension.
     */
    private String cacheDirPath = XPFilePathUtils.PATH_XPA_EN_RES + "btac/pic/";

    public AsyncImageLoader() {
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // One eighth of the heap limit, in KB; for example, a 256 MB heap gives 262144 KB, so the
        // cache holds up to 32768 KB of bitmaps.
        int cacheSize = maxMemory / 8;
        imageCache = new LruCache<String, Drawable>(cacheSize) {

            @Override
            protected int sizeOf(String key, Drawable drawable) {
                // Every value put into the cache must be a BitmapDrawable, or this cast throws;
                // the loader's code paths only store BitmapDrawables.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                Bitmap bitMap = bitmapDrawable.getBitmap();
                if (bitMap != null && !bitMap.isRecycled()) {
                    // A 1000x1000 ARGB_8888 bitmap has 4000 row bytes, so 4000 * 1000 / 1024 gives
                    // 3906 KB; a missing or recycled bitmap counts as 0.
                    return (bitMap.getRowBytes() * bitMap.getHeight()) / 1024;
                } else {
                    return 0;
                }
            }

        };
    }

    public static boolean isExistSdcard() {
        boolean flag = false;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    private static boolean createSDCardDir(String cacheDirPath) {
        // Returns false only when storage is not mounted; the outcome of mkdirs is not reported.
        boolean bl = true;
        //外部存储已挂载时才创建目录
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File path = new File(cacheDirPath);
            //判断文件夹是否存在,如果不存在则创建文件夹
            if (!path.exists()) {
                path.mkdirs();
            }
        } else {
            bl = false;
        }
        return bl;
    }

    /**
     * Returns the image at once on a memory or disk hit. Otherwise it returns null and later calls
     * callback.imageLoaded with the downloaded drawable, or with null if the download failed,
     * passing the MD5 key to identify the request.
     */
    public Drawable loadDrawable(final String imageUrl, final Context context,
                                 final boolean isSaveIcon,
                                 final ImageCallback callback, final int maxNumOfPixels) {
        // An empty, blank or "null" URL returns null without ever calling the callback.
        if (isEmpty(imageUrl)) {
            return null;
        }
        final String md5Url = Md5Util.md5(imageUrl);
        if (imageCache.get(md5Url) != null) {
            return imageCache.get(md5Url);
        } else {
            // A disk hit is returned directly and is not added to the memory cache here.
            Drawable drawable = checkExistSdcard(context, maxNumOfPixels, md5Url);
            if (drawable != null) {
                return drawable;
            } else {
                // Handler() binds to the calling thread's Looper, so this method must be called
                // from a thread that has one, usually the UI thread; the callback then runs on
                // that thread.
                final Handler handler = new Handler() {
                    public void handleMessage(Message message) {
                        callback.imageLoaded((Drawable) message.obj, md5Url);
                    }
                };
                if (imageCache.get(md5Url) == null) {
                    new Thread() {
                        public void run() {
                            Drawable drawable = loadImageFromUrl(imageUrl, md5Url, context, isSaveIcon,
                                    maxNumOfPixels);
                            // Only successful downloads are cached, so a failed URL is fetched
                            // again on the next call.
                            if (null != md5Url && null != drawable) {
                                imageCache.put(md5Url, drawable);
                            }
                            handler.sendMessage(handler.obtainMessage(0, drawable));
                        }
                    }.start();
                }
            }
        }
        return null;
    }

    /**
     * 判断一个对象是否为空
     *
     * @param object 对象
     * @return 是否为空
     */
    @SuppressWarnings("rawtypes")
    public static boolean isEmpty(final Object object) {
        // Covers three cases: null is empty; a String is empty when it trims to "" or equals
        // exactly "null" (so " null " is not empty); a List is empty when it has no elements. Any
        // other object counts as non-empty.
        boolean boo = true;
        if (object != null) {
            if (object instanceof String) {
                if (!"".equals(((String) object).trim()) && !"null".equals((String) object)) {
                    boo = false;
                }
            } else {
                boo = object instanceof List && ((List) object).isEmpty();
            }
        }
        return boo;
    }

    /**
     * 检查本地Sdcard上是否有图片
     *
     * @param context
     * @param maxNumOfPixels
     * @param md5Url
     * @return
     */
    private Drawable checkExistSdcard(Context context, int maxNumOfPixels, String md5Url) {

        Drawable drawable = null;
        if (isExistSdcard()) {
            // The file name is the MD5 key, matching the name that saveGifBitmap writes.
            File file = new File(cacheDirPath + md5Url);
            if (!file.exists()) {
                return null;
            }
            Bitmap bitmap;
            DecodeBitmapUtil bitmapUtil = new DecodeBitmapUtil();
            // Zero means decode with no pixel limit; any other value is passed on as the limit.
            if (maxNumOfPixels == 0) {
                bitmap = bitmapUtil.decodeBitmap(file.getAbsolutePath());
            } else {
                bitmap = bitmapUtil.decodeBitmap(file.getAbsolutePath(), maxNumOfPixels);
            }
            drawable = new BitmapDrawable(bitmap);
        }
        return drawable;
    }

    public Drawable loadDrawable(final String imageUrl, final Context context,
                                 final boolean isSaveIcon,
                                 final ImageCallback callback) {
        return loadDrawable(imageUrl, context, isSaveIcon, callback, 0);
    }

    private boolean isContainsChinese(String sWords) {
        boolean blicher = false;
        // Matches any character in the CJK ideograph range U+4E00 to U+9FA5.
        String regEx = "[\u4e00-\u9fa5]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(sWords);
        blicher = matcher.find();
        return blicher;
    }

    protected Drawable loadImageFromUrl(final String imageUrl, final String savePhotoName,
                                        Context context, final boolean isSaveIcon,
                                        final int maxNumOfPixels) {
        Drawable drawable = null;
        try {
            if (isEmpty(imageUrl)) {
                return null;
            }
            URL temUrl = null;
            String urlTemp = imageUrl;
            if (isContainsChinese(urlTemp)) {
                // Only URLs that contain such characters are re-encoded; all others are opened
                // exactly as given.
                urlTemp = getEncodeUrl(urlTemp);
            }
            temUrl = new URL(urlTemp);
            HttpURLConnection httpcon = (HttpURLConnection) temUrl.openConnection();
            httpcon.setRequestProperty("User-Agent", "ITUNES U9510E ANDROID");
            // Asking for uncompressed transfer keeps Content-Length equal to the byte count that
            // copyStream compares against.
            httpcon.setRequestProperty("Accept-Encoding", "identity");
            // 30 seconds, applied to connecting only; no read timeout is set.
            int timeoutConnection = 30000;
            httpcon.setConnectTimeout(timeoutConnection);
            httpcon.connect();
            // Returns null without reading the body when isSaveIcon is false or storage is not
            // mounted.
            drawable = saveGifBitmap(savePhotoName, context, isSaveIcon, httpcon, maxNumOfPixels);
            httpcon.disconnect();
        } catch (Exception e) {
            // The partially written cache file is deleted so that checkExistSdcard never decodes a
            // truncated image.
            isOnError();
            File file = new File(cacheDirPath + savePhotoName);
            if (file.exists()) {
                file.delete();
            }
            e.printStackTrace();
        }
        return drawable;
    }

    private String getEncodeUrl(String urlTemp) {
        String encodeUrl = "";
        if (urlTemp.contains("=")) {
            String[] sUri = urlTemp.split("\\=");
            String sFooter = sUri[sUri.length - 1];
            for (int i = 0; i < sUri.length - 1; i++) {
                encodeUrl += sUri[i] + "=";
            }
            encodeUrl = encodeUrl + URLEncoder.encode(sFooter);
            // URLEncoder turns spaces into "+", so they are rewritten as "%20"; a literal "+" was
            // already encoded as "%2B" and is unaffected.
            encodeUrl = encodeUrl.replaceAll("\\+", "%20");
            return encodeUrl;
        } else {
            String[] sUri = urlTemp.split("/");
            String sFooter = sUri[sUri.length - 1];
            for (int i = 0; i < sUri.length - 1; i++) {
                encodeUrl += sUri[i] + "/";
            }
            encodeUrl = encodeUrl + URLEncoder.encode(sFooter);
            encodeUrl = encodeUrl.replaceAll("\\+", "%20");
            return encodeUrl;
        }
    }

    /**
     * 这个方法分段把流中的数据读入读写
     *
     * @param httpContentLength
     * @param in
     * @param out
     * @return
     * @throws IOException
     */
    public static boolean copyStream(int httpContentLength, InputStream in, OutputStream out) throws IOException {
        // Returns true only when the total number of bytes read equals httpContentLength. Any
        // exception during the copy leaves the result false.
        boolean bComplete = false;
        BufferedInputStream bin = new BufferedInputStream(in);
        BufferedOutputStream bout = new BufferedOutputStream(out);
        try {
            byte[] buf = new byte[1024];
            int len = 0;
            int tmp = 0;
            while ((len = bin.read(buf)) > 0) {
                tmp += len;
                bout.write(buf, 0, len);
            }
            // For example, a Content-Length of 5120 with 4096 bytes received gives false, and the
            // caller then deletes the file.
            if (tmp == httpContentLength) {
                bComplete = true;
            } else {
                bComplete = false;
            }
        } catch (Exception e) {
        } finally {
            // Both the caller's streams and their buffered wrappers are flushed and closed here,
            // so callers must not reuse in or out afterwards.
            try {
                bout.flush();
            } catch (Exception e) {
            }
            try {
                out.flush();
            } catch (Exception e) {
            }
            try {
                bin.close();
            } catch (Exception e) {
            }
            try {
                in.close();
            } catch (Exception e) {
            }
            try {
                bout.close();
            } catch (Exception e) {
            }
            try {
                out.close();
            } catch (Exception e) {
            }
        }
        return bComplete;
    }

    /**
     * 保存Icon到本地
     *
     * @param savePhotoName
     * @param context
     * @param isSaveIcon
     * @param httpcon
     * @param maxNumOfPixels
     * @return
     * @throws Exception
     */
    private Drawable saveGifBitmap(final String savePhotoName, Context context,
                                   final boolean isSaveIcon,
                                   HttpURLConnection httpcon,
                                   final int maxNumOfPixels) throws Exception {
        Drawable drawable = null;
        File file = null;
        // A connection opened with isSaveIcon false is never read, so the caller only gets null
        // back.
        if (isSaveIcon) {
            if (isExistSdcard()) {
                try {
                    createSDCardDir(cacheDirPath);
                    file = new File(cacheDirPath + savePhotoName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A length of -1 means the server gave no Content-Length, so completeness cannot
                // be checked. That branch decodes the stream directly and re-saves it as PNG.
                if (httpcon
                        .getContentLength() == (-1)) {
                    return getDrawable(httpcon, file);
                } else {
                    drawable = getDrawable(httpcon,
                            maxNumOfPixels, file);
                    if (drawable == null) {
                        return null;
                    } else {
                        return drawable;
                    }
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Decodes the response body in memory, then writes the bitmap to file as PNG. Returns the
     * decoded drawable even if saving fails after decoding.
     */
    private Drawable getDrawable(HttpURLConnection httpcon, File file) {
        InputStream is = null;
        FileOutputStream fs = null;
        BufferedOutputStream bs = null;
        Drawable drawable = null;
        int flag = 0;
        try {
            // The body runs at most once: it stops with break when the stream cannot be decoded,
            // or sets flag after compressing.
            while (flag == 0) {
                is = httpcon.getInputStream();
                drawable = Drawable.createFromStream(is, "src");
                BitmapDrawable bd = (BitmapDrawable) drawable;
                if (bd == null) {
                    break;
                }
                Bitmap bm = bd.getBitmap();
                fs = new FileOutputStream(file);
                bs = new BufferedOutputStream(fs);
                // PNG is lossless, so the quality value of 100 has no effect.
                bm.compress(Bitmap.CompressFormat.PNG, 100, bs);
                flag = 1;
            }
        } catch (java.lang.OutOfMemoryError error) {
            // Catching OutOfMemoryError keeps a large image from ending the download thread; the
            // method then returns whatever drawable was decoded before the error, or null.
            LogUtils.logError(AsyncImageLoader.class.getSimpleName(), error.toString());
        } catch (Exception e) {
            LogUtils.logError(AsyncImageLoader.class.getSimpleName(), e.toString());
        } finally {
            if (null != bs) {
                try {
                    bs.flush();
                } catch (Exception e) {
                }
            }
            if (null != fs) {
                try {
                    fs.flush();
                } catch (Exception e) {
                }
            }
            if (null != bs) {
                try {
                    bs.close();
                } catch (Exception e) {
                }
            }
            if (null != fs) {
                try {
                    fs.close();
                } catch (Exception e) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
        return drawable;
    }

    /**
     * Copies the raw bytes to file and decodes them only if the copy matched Content-Length;
     * incomplete files are deleted and null is returned.
     */
    private Drawable getDrawable(HttpURLConnection httpcon, int maxNumOfPixels, File file) {
        InputStream is = null;
        FileOutputStream fs = null;
        boolean bComplete = false;
        try {
            is = httpcon.getInputStream();
            fs = new FileOutputStream(file);
            // copyStream closes is and fs itself; the closes below are a second attempt with their
            // exceptions ignored.
            bComplete = copyStream(httpcon.getContentLength(), is, fs);
        } catch (Exception e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
            if (fs != null) {
                try {
                    fs.close();
                } catch (Exception e) {
                }
            }
        }
        if (bComplete) {
            Bitmap bitmap;
            DecodeBitmapUtil bitmapUtil = new DecodeBitmapUtil();
            if (maxNumOfPixels == 0) {
                bitmap = bitmapUtil.decodeBitmap(file.getAbsolutePath());
            } else {
                bitmap = bitmapUtil.decodeBitmap(file.getAbsolutePath(), maxNumOfPixels);
            }
            return new BitmapDrawable(bitmap);
        } else {
            if (file.exists()) {
                file.delete();
            }
            return null;
        }
    }

    public void clearCache() {
        // The cache is emptied only when it holds entries; the cache itself stays in place.
        if (null == imageCache || imageCache.size() == 0) {
            return;
        }
        if (imageCache.size() > 0) {
            imageCache.evictAll();
        }
    }

    /**
     * 设置加载错误监听
     */
    public void setOnLoadErrorListener(onLoadErrorListener mListener) {
        // Passing null removes the listener.
        this.mOnLoadErrorListener = mListener;
    }

    /**
     * 加载错误回调
     */
    private void isOnError() {
        // When reached through loadDrawable, this runs on the download thread, not on the
        // Handler's thread.
        if (mOnLoadErrorListener != null) {
            mOnLoadErrorListener.onError();
        }
    }
}
