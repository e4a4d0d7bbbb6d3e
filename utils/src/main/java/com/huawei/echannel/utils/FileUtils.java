/*
 * Checks external storage state and free space, and copies or deletes files and folder trees
 * recursively. A copy stops at the first failure and leaves a partial destination behind. A delete
 * ignores the results for the children and reports only whether the top item was removed.
 */
package com.huawei.echannel.utils;

import android.os.Environment;
import android.os.StatFs;

import com.huawei.echannel.utils.log.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件与存储卡工具。
 */
public final class FileUtils {

    /** 写文件前要求存储卡至少剩余的空间 */
    private static final long MIN_FREE_BYTES = 10L * 1024 * 1024;

    private FileUtils() {
    }

    /** 存储卡是否已挂载可写 */
    public static boolean existsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSDCardAvailable() {
        return existsSdcard();
    }

    /**
     * True when the external storage has at least 10 MB free.
     */
    public static boolean isDiskAvailable() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // 10 MB here is 10,485,760 bytes.
            return stat.getAvailableBytes() >= MIN_FREE_BYTES;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /**
     * Copies src (a file or a folder with its contents) to dest; returns false on the first
     * failure.
     */
    public static boolean copyFolder(File src, File dest) {
        if (src == null || !src.exists()) {
            return false;
        }
        if (src.isDirectory()) {
            // An existing destination folder is reused: same-named files in it are overwritten and
            // other files are left alone.
            if (!dest.exists() && !dest.mkdirs()) {
                return false;
            }
            File[] children = src.listFiles();
            // listFiles gives null on an I/O error, and the folder is then treated as empty and
            // reported as copied.
            if (children != null) {
                for (File child : children) {
                    if (!copyFolder(child, new File(dest, child.getName()))) {
                        return false;
                    }
                }
            }
            return true;
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            // Opening the output truncates an existing destination file.
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            LogUtils.logWarn("FileUtils", e);
            return false;
        } finally {
            // Both streams are closed even when opening the output failed; closeQuietly skips the
            // null one.
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static boolean deleteFolder(File file) {
        // Returns false both for a missing path and for a failed delete.
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // A child that cannot be deleted leaves its folder non-empty, so the folder's own
                // delete then returns false.
                deleteFolder(child);
            }
        }
        return file.delete();
    }
}
