/*
 * Caches downloaded bitmaps as JPEG files in the app's internal cache directory, one file per URL,
 * named by the URL's hash code plus the .image suffix. getImage decodes a cached file, deletes it
 * if decoding fails, and refreshes its modification time on success. saveBitmap writes only when
 * external storage reports at least 10 MB free. Each construction prunes the directory
 * oldest-first by modification time, so the least recently read or saved files are removed first.
 */
package com.huawei.mjet.core.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.huawei.mjet.utility.BitmapUtils;
import com.huawei.mjet.utility.LogTools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * 负责缓存图片到SD卡
 */
public class ImageFileCache {
    private static final String TAG = ImageFileCache.class.getSimpleName();
    private static ImageFileCache mImageFileCache = null;
    private static final int MB = 1048576; // 1024*1024
    private static final int CACHE_SIZE = 10; // 缓存大小的数值
    private static final int FREE_SD_SPACE_NEEDED_TO_CACHE = CACHE_SIZE; // 判断sd卡上是否有足够空间来缓存图片
    private static final String WHOLESALE_CONV = ".image"; // 缓存文件后缀，便于区分缓存文件
    
    private Context context;

    /**
     * The first caller's context is kept for the life of the shared instance, and later calls
     * ignore their argument.
     */
    public static ImageFileCache getInstance(Context context) {
        if (mImageFileCache == null) {
            mImageFileCache = new ImageFileCache(context);
        }
        return mImageFileCache;
    }
    public ImageFileCache(Context context) {
        this.context = context;
        // 清理文件缓存
        removeCache(getDirectory());
        
    }
    /**
     * 从SD卡缓存文件中获取图片
     *
     * @param url
     * @return
     */
    public Bitmap getImage(final String url) {
        String path = getCacheFilePath(url);
        File file = new File(path);
        if (file.exists()) { // 缓存文件存在
            Bitmap bmp = BitmapUtils.decodeBitmap(context, file, 32);
            if (bmp == null) { // 文件可能已经被破坏了
                file.delete();
            } else {
                // Touching the file marks it as recently used, so the oldest-first pruning in
                // removeCache deletes it later than untouched files.
                updateFileTime(path); // 每次获取缓存的时候，就更新文件的当前时间毫秒数
                return bmp;
            }
        }
        
        return null;
    }

    /**
     * 将下载到的bitmap放到缓存中
     *
     * @param bm
     * @param url
     */
    public void saveBitmap(Bitmap bm, String url) {
        if (bm == null) {
            return;
        }
        // 判断sdcard上的空间
        if (FREE_SD_SPACE_NEEDED_TO_CACHE > freeSpaceOnSd()) { // 空间不足
            return;
        }
        
        String filename = convertUrlToFileName(url);
        String dir = getDirectory();
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
        	//如果文件目录不存在，则创建
            dirFile.mkdirs();
        }
        File file = new File(dir + "/" + filename);
        try {
            // If the file already exists, createNewFile leaves it alone and FileOutputStream
            // truncates it, so saving the same URL again replaces the old image.
            file.createNewFile();
            OutputStream outStream = new FileOutputStream(file);
            try {
                // JPEG at quality 100 gives the largest output, and any transparency is lost
                // because JPEG has no alpha channel.
                bm.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
            } finally {
                outStream.close();
            }
        } catch (FileNotFoundException e) {
            // Failures are only logged, and the caller gets no signal that nothing was cached.
            Log.w("ImageFileCache", "FileNotFoundException");
        } catch (IOException e) {
            Log.w("ImageFileCache", "IOException");
        }
    }

    /**
     * 计算存储目录下的文件大小， 当文件总大小大于规定的CACHE_SIZE或者sdcard剩余空间小于
     * FREE_SD_SPACE_NEEDED_TO_CACHE的规定 那么删除40%最近没有被使用的文件
     *
     * @param dirPath
     */
    private boolean removeCache(String dirPath) {
        File dir = new File(dirPath);
        File[] files = dir.listFiles();
        // listFiles returns null when the directory is missing or unreadable, and then no pruning
        // happens.
        if (files == null) {
            return false;
        }

        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return false;
        }

        int dirSize = 0;
        for (int i = 0; i < files.length; i++) {

            // Only names containing .image count, so other files in the cache directory add
            // nothing to the size.
            if (files[i].getName().contains(WHOLESALE_CONV)) {
                dirSize += files[i].length();
            }
        }

        if (dirSize > CACHE_SIZE * MB || FREE_SD_SPACE_NEEDED_TO_CACHE > freeSpaceOnSd()) {
            // Example: with 20 entries in the directory, removeFactor is (int)(8.0 + 1) = 9. After
            // sorting oldest first, the first 9 entries are visited, but only those whose names
            // contain .image are deleted, so fewer than 9 may go.
            int removeFactor = (int) ((0.4 * files.length) + 1);

            // 按最后修改时间排序，删除最早的后缀名为.image的文件
            Arrays.sort(files, new FileLastModifSort());
            for (int i = 0; i < removeFactor && i < files.length; i++) {

                if (files[i].getName().contains(WHOLESALE_CONV)) {
                    files[i].delete();
                }

            }
        }

        // Returns false when 10 MB or less stays free after pruning. The constructor ignores this
        // result.
        if (freeSpaceOnSd() <= CACHE_SIZE) {
            return false;
        }

        return true;
    }

    /**
     * 修改文件的最后修改时间
     *
     * @param path
     */
    public void updateFileTime(String path) {
        File file = new File(path);
        long newModifiedTime = System.currentTimeMillis();
        file.setLastModified(newModifiedTime);
    }

    /**
     * 计算sdcard上的剩余空间
     *
     * @return
     */
    private int freeSpaceOnSd() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
        
        // Available blocks times block size, in MB, truncated by the int cast. Example: 2,560
        // blocks of 4,096 bytes is 10,485,760 bytes, which gives 10.
        @SuppressWarnings("deprecation")
		double sdFreeMB = ((double) stat.getAvailableBlocks() * (double) stat
                .getBlockSize()) / MB;
        
        return (int) sdFreeMB;
    }

    /**
     * 将url转成文件名
     *
     * @param url
     * @return
     */
    private String convertUrlToFileName(String url) {
        // 以url的hashCode值作为缓存图片的文件名，避免特殊字符
        String hash = String.valueOf(url.hashCode());
        // Two URLs with the same hashCode map to one file, so a later save of one overwrites the
        // other.
        String key =  hash + WHOLESALE_CONV;
        
        LogTools.d(TAG, "(Method:convertUrlToFileName) key is " + key);
       
        return key;
    }

    /**
     * 获得缓存文件的地址
     *
     * @param url
     * @return
     */
    public String getCacheFilePath(String url) {
        String fileName = convertUrlToFileName(url);
        return (getDirectory() + "/" + fileName);
    }

    /**
     * 获取文件存储的目录
     * 
     * @return
     */
    private String getDirectory() {
        return getSDPath();
    }

    /**
     * 获取应用的缓存目录
     * 
     * @return
     */
    private String getSDPath() {
        File saveFileDir = context.getCacheDir();
        if (!saveFileDir.exists()) {
            saveFileDir.mkdirs();
        }
        return saveFileDir.getAbsolutePath();
    }

    /**
     * 根据文件的最后修改时间进行排序 *
     */
    private class FileLastModifSort implements Comparator<File> {
        /**
         * Ascending order by lastModified puts the oldest files at the front of the array that
         * removeCache deletes from.
         */
        public int compare(File lhs, File rhs) {
            if (lhs.lastModified() > rhs.lastModified()) {
                return 1;
            } else if (lhs.lastModified() == rhs.lastModified()) {
                return 0;
            } else {
                return -1;
            }
        }

    }

}
