// Stands in for the MCloud container's download bundle: file downloads with progress answers.
package com.huawei.hae.mcloud.bundle.builtin;

import android.content.Context;
import android.os.IBinder;

import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Bundle "DownloadBundle". multiDownload(context, {url, savePath, fileName, isOverwritefiles
 * "1"/"0", …}, binder) fetches the url (sent to the host, see StandInHttp) into savePath/fileName and
 * answers through the binder, on the main thread, with {code, result:{taskid, currentFileSize,
 * fileSize}}: MDD00 while it runs, MDD01 done, MDD02 network failure, MDD03 file exists (not
 * overwritten), MDD04 cancelled (cancelTask with the taskid), MDD07 empty reply, MDD51 the file
 * can't be written. The transfer runs on its own thread; the call returns at once.
 */
public class DownloadBundleProvider extends BaseServiceProvider {

    private static final Set<String> sCancelled = Collections.synchronizedSet(new HashSet<String>());

    public void multiDownload(Context context, final Map<?, ?> params, final IBinder callback) {
        final String taskId = UUID.randomUUID().toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                transfer(taskId, params, callback);
            }
        }, "DownloadBundle-" + taskId).start();
    }

    /** Stops the task at its next block; it answers MDD04 and its partial file is removed. */
    public void cancelTask(String taskId) {
        sCancelled.add(taskId);
    }

    private static void transfer(String taskId, Map<?, ?> params, IBinder callback) {
        File dir = new File(String.valueOf(params.get("savePath")));
        File target = new File(dir, String.valueOf(params.get("fileName")));
        if (target.exists() && !"1".equals(String.valueOf(params.get("isOverwritefiles")))) {
            answer(callback, "MDD03", taskId, target.length(), target.length());
            return;
        }
        HttpURLConnection conn = null;
        long done = 0;
        long size = 0;
        try {
            conn = (HttpURLConnection) new URL(StandInHttp.absolute(String.valueOf(params.get("url")))).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(60000);
            int status = conn.getResponseCode();
            size = conn.getContentLength();
            if (status >= 400) {
                answer(callback, "MDD02", taskId, 0, size);
                return;
            }
            if (size == 0) {
                answer(callback, "MDD07", taskId, 0, 0);
                return;
            }
            if (!dir.isDirectory() && !dir.mkdirs()) {
                answer(callback, "MDD51", taskId, 0, size);
                return;
            }
            InputStream in = conn.getInputStream();
            FileOutputStream out;
            try {
                out = new FileOutputStream(target);
            } catch (IOException e) {
                in.close();
                answer(callback, "MDD51", taskId, 0, size);
                return;
            }
            try {
                byte[] buf = new byte[64 * 1024];
                int n;
                while ((n = in.read(buf)) > 0) {
                    if (sCancelled.remove(taskId)) {
                        out.close();
                        target.delete();
                        answer(callback, "MDD04", taskId, done, size);
                        return;
                    }
                    out.write(buf, 0, n);
                    done += n;
                    answer(callback, "MDD00", taskId, done, size > 0 ? size : done);
                }
            } finally {
                out.close();
                in.close();
            }
            if (done == 0) {
                answer(callback, "MDD07", taskId, 0, 0);
            } else {
                answer(callback, "MDD01", taskId, done, done);
            }
        } catch (IOException e) {
            answer(callback, "MDD02", taskId, done, size);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void answer(IBinder callback, String code, String taskId, long current, long size) {
        HashMap<String, Object> info = new HashMap<String, Object>();
        info.put("taskid", taskId);
        info.put("currentFileSize", Long.valueOf(current));
        info.put("fileSize", Long.valueOf(size));
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("code", code);
        map.put("result", info);
        BinderAnswer.post(callback, map);
    }
}
