/*
 * Closes streams while ignoring close errors, and writes text as UTF-8 into a file, creating the
 * folder when needed.
 */
package com.huawei.echannel.utils;

import com.huawei.echannel.utils.log.LogUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * 流关闭与文本写文件。
 */
public final class IOUtils {

    private IOUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // 关闭失败不影响调用方
            }
        }
    }

    /**
     * Writes text (UTF-8) to dir/fileName, creating the folder; append adds to an existing file.
     */
    public static boolean outputFiles(String dir, String fileName, String text, boolean append) {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            return false;
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(new File(folder, fileName), append), "UTF-8");
            writer.write(text);
            // Closing inside the try lets a flush or close failure return false; the second close
            // in finally then does nothing.
            writer.close();
            return true;
        } catch (IOException e) {
            LogUtils.logWarn("IOUtils", e);
            return false;
        } finally {
            closeQuietly(writer);
        }
    }
}
