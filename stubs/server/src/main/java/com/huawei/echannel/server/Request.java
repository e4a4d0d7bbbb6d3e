// Stand-in for the backend servers: one parsed HTTP request.
package com.huawei.echannel.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Method, path, query and body of a request. Query tokens without "=" (the app puts route names
 * like "services/lepusrest/business/execute" there) are kept as flags; a "?" inside the query
 * counts as "&amp;". Parameters come from the query, a form body and the top level of a JSON body.
 */
public class Request {
    public final String method;
    public final String path;
    public final String body;
    /** The body's bytes as sent (an upload's content). */
    public final byte[] raw;
    public final Map<String, String> headers;
    public final Map<String, String> params = new LinkedHashMap<String, String>();
    public final List<String> flags = new ArrayList<String>();
    /** The JSON body when the body is JSON, else null. */
    public final JsonElement json;

    public Request(String method, String path, String rawQuery, Map<String, String> headers, String body) {
        this(method, path, rawQuery, headers, (body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
    }

    public Request(String method, String path, String rawQuery, Map<String, String> headers, byte[] raw) {
        this.method = method;
        this.path = path == null ? "" : path;
        this.headers = headers;
        this.raw = raw;
        this.body = new String(raw, StandardCharsets.UTF_8);
        if (rawQuery != null) {
            parsePairs(rawQuery.replace('?', '&'), true);
        }
        JsonElement parsed = null;
        String trimmed = this.body.trim();
        if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
            try {
                parsed = JsonParser.parseString(trimmed);
            } catch (RuntimeException e) {
                parsed = null;
            }
        }
        json = parsed;
        if (json != null && json.isJsonObject()) {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                params.put(e.getKey(), v.isJsonNull() ? null
                        : v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else if (json == null && !trimmed.isEmpty()) {
            parsePairs(trimmed, false);
        }
    }

    private void parsePairs(String text, boolean keepFlags) {
        for (String part : text.split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            if (eq < 0) {
                if (keepFlags) {
                    flags.add(decode(part));
                }
            } else {
                params.put(decode(part.substring(0, eq)), decode(part.substring(eq + 1)));
            }
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    public String param(String name) {
        return params.get(name);
    }

    /** The first non-empty parameter among the names, or "". */
    public String first(String... names) {
        for (String n : names) {
            String v = params.get(n);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    public String header(String name) {
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        return null;
    }

    /** The JSON body as an object, or an empty object. */
    public JsonObject jsonObject() {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    /** True when the request came through the MCloud gateway ("…/services/…" in the path). */
    public boolean viaGateway() {
        return path.contains("/services/");
    }
}
