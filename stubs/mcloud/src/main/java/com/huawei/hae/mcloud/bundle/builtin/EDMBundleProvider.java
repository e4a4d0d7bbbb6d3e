// Stands in for the MCloud container's EDM document bundle: uploads and downloads against the stand-in server.
package com.huawei.hae.mcloud.bundle.builtin;

import android.content.Context;
import android.os.IBinder;

import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bundle "EDMBundle". The document store is the stand-in server:
 * <ul>
 * <li>upload: {@code POST {host}/edm/upload?docType=&docName=} with the file bytes as body, reply
 * {"docId": …};</li>
 * <li>download: {@code GET {host}/edm/download?docId=&docVersion=&docLib=}, reply the file bytes,
 * its name in Content-Disposition (filename=…), else the docId.</li>
 * </ul>
 * Each call answers through the binder, on the main thread, with
 * {code:"0", message, result:{flag: 0 done / 2 failed, docId | docName, filePath}}. The transfer
 * runs on the calling thread.
 */
public class EDMBundleProvider extends BaseServiceProvider {

    /** params: filePath, docType (tokenUrl is not needed by the stand-in store). */
    public void upload(Context context, Map<?, ?> params, IBinder callback) {
        HashMap<String, Object> result = new HashMap<String, Object>();
        String message = "";
        try {
            File file = new File(String.valueOf(params.get("filePath")));
            byte[] body = StandInHttp.readAll(new FileInputStream(file));
            String url = StandInHttp.host() + "/edm/upload?docType=" + encode(params.get("docType"))
                    + "&docName=" + encode(file.getName());
            StandInHttp.Reply reply = StandInHttp.request("POST", url, null, body, "application/octet-stream");
            String docId = reply.status < 400 ? new JSONObject(reply.text()).optString("docId", "") : "";
            if (docId.length() > 0) {
                result.put("flag", 0);
                result.put("docId", docId);
            } else {
                result.put("flag", 2);
                message = "upload refused: HTTP " + reply.status + " " + reply.text();
            }
        } catch (IOException e) {
            result.put("flag", 2);
            message = e.getMessage();
        } catch (JSONException e) {
            result.put("flag", 2);
            message = "bad reply: " + e.getMessage();
        }
        BinderAnswer.post(callback, answer(message, result));
    }

    /** params: docId, docVersion, docLib, filePath (the folder to save into). */
    public void download(Context context, Map<?, ?> params, IBinder callback) {
        HashMap<String, Object> result = new HashMap<String, Object>();
        String message = "";
        try {
            String docId = String.valueOf(params.get("docId"));
            String url = StandInHttp.host() + "/edm/download?docId=" + encode(docId)
                    + "&docVersion=" + encode(params.get("docVersion") == null ? "V1" : params.get("docVersion"))
                    + "&docLib=" + encode(params.get("docLib") == null ? "" : params.get("docLib"));
            StandInHttp.Reply reply = StandInHttp.request("GET", url, null, null, null);
            if (reply.status >= 400 || reply.body.length == 0) {
                result.put("flag", 2);
                message = "download refused: HTTP " + reply.status;
            } else {
                String name = fileName(reply.headers, docId);
                File dir = new File(String.valueOf(params.get("filePath")));
                dir.mkdirs();
                File target = new File(dir, name);
                FileOutputStream out = new FileOutputStream(target);
                try {
                    out.write(reply.body);
                } finally {
                    out.close();
                }
                result.put("flag", 0);
                result.put("docName", name);
                result.put("filePath", target.getAbsolutePath());
            }
        } catch (IOException e) {
            result.put("flag", 2);
            message = e.getMessage();
        }
        BinderAnswer.post(callback, answer(message, result));
    }

    private static HashMap<String, Object> answer(String message, HashMap<String, Object> result) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("code", "0");
        map.put("message", message == null ? "" : message);
        map.put("result", result);
        return map;
    }

    private static String fileName(Map<String, List<String>> headers, String fallback) {
        for (Map.Entry<String, List<String>> h : headers.entrySet()) {
            if (h.getKey() != null && h.getKey().equalsIgnoreCase("Content-Disposition") && !h.getValue().isEmpty()) {
                String value = h.getValue().get(0);
                int i = value.indexOf("filename=");
                if (i >= 0) {
                    String name = value.substring(i + 9).replace("\"", "").trim();
                    name = new File(name).getName();
                    if (name.length() > 0) {
                        return name;
                    }
                }
            }
        }
        return fallback;
    }

    private static String encode(Object value) throws IOException {
        return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }
}
