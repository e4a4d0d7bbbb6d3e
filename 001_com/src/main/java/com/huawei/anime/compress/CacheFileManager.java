package com.huawei.anime.compress;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.echannel.utils.Utils;

import io.lanmelix.anime.logger.Logger2;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Batches that could not be posted wait in files (GZIP + Base64 text, one batch each) in the app's
 * files folder until the next upload to the gateway.
 */
public class CacheFileManager {
    private static final String CACHE_DIR = "anime_cache";
    private static final String CACHE_EXTENSION = ".cache";

    private static final AtomicBoolean uploading = new AtomicBoolean(false);
    private static int sequence = 0;

    public static synchronized void writeCacheFile2(Context context, String content) {
        FileOutputStream out = null;
        try {
            File dir = new File(context.getFilesDir(), CACHE_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // The padded sequence keeps name order the writing order within one millisecond.
            File file = new File(dir, String.format(Locale.US, "%d_%06d%s", System.currentTimeMillis(), sequence++, CACHE_EXTENSION));
            out = new FileOutputStream(file);
            out.write(GzipBase64.compressToBase64(content).getBytes("UTF-8"));
        } catch (Exception e) {
            Logger2.error("ANIME", "CacheFileManager.writeCacheFile2(), " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Uploads the waiting files on a background thread, oldest first, with the stored author key;
     * each one the gateway takes is deleted. The first refusal stops the round and keeps the rest.
     * Nothing starts while a round is under way or no file waits.
     */
    public static void scheduleUpload(final Context context) {
        if (listCacheFiles(context).length == 0 || !uploading.compareAndSet(false, true)) {
            return;
        }
        HttpRequester.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    upload(context);
                } finally {
                    uploading.set(false);
                }
            }
        });
    }

    private static void upload(Context context) {
        String authorKey = context.getSharedPreferences("Anime", Context.MODE_PRIVATE).getString("authorKey", "");
        if (TextUtils.isEmpty(authorKey)) {
            Logger2.error("ANIME", "CacheFileManager.upload(), authorKey = null!!!");
            return;
        }
        String url = EnvConfig.getSecondaryUrl(context);
        for (File file : listCacheFiles(context)) {
            Map<Object, Object> form = new LinkedHashMap<Object, Object>();
            form.put("packagename", context.getPackageName());
            form.put("apmkey", authorKey);
            form.put("filename", file.getName());
            form.put("data", readText(file));
            JSONObject reply = HttpRequester.post(url, form);
            if (!HttpRequester.isSuccess(reply)) {
                Logger2.error("ANIME", "CacheFileManager.upload(), " + file.getName() + " not taken: " + reply);
                return;
            }
            file.delete();
        }
    }

    private static File[] listCacheFiles(Context context) {
        File[] files = new File(context.getFilesDir(), CACHE_DIR).listFiles();
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    private static String readText(File file) {
        try {
            return Utils.inputStream2String(new FileInputStream(file));
        } catch (Exception e) {
            Logger2.error("ANIME", "CacheFileManager.readText(), " + e);
            return "";
        }
    }
}
