// Stands in for the MCloud container's HTTP layer: base URL from the echannel.host setting, kept cookies.
package com.huawei.hae.mcloud.bundle.builtin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Shared by the built-in bundles: one cookie store (the SSO cookies) and plain HttpURLConnection calls. */
public final class StandInHttp {

    static final CookieManager COOKIES = new CookieManager(null, CookiePolicy.ACCEPT_ALL);

    private StandInHttp() {
    }

    /** Base URL of every backend the container reaches: system property echannel.host. */
    public static String host() {
        String host = System.getProperty("echannel.host", "http://127.0.0.1:18080");
        while (host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }

    /**
     * Every request goes to the host: a relative URL ("services/…") is taken against it, and an
     * absolute one keeps its path and query but is sent to the host (no address the code names
     * is contacted).
     */
    static String absolute(String url) {
        if (url == null) {
            return host();
        }
        int scheme = url.indexOf("://");
        if (scheme > 0) {
            int path = url.indexOf('/', scheme + 3);
            url = path < 0 ? "" : url.substring(path);
        }
        return host() + (url.startsWith("/") || url.isEmpty() ? "" : "/") + url;
    }

    /** One request; the reply body is read whole. Status and body go to the returned Reply. */
    static Reply request(String method, String url, Map<?, ?> headers, byte[] body, String contentType)
            throws IOException {
        URL target = new URL(absolute(url));
        HttpURLConnection conn = (HttpURLConnection) target.openConnection();
        try {
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(60000);
            conn.setRequestMethod(method);
            conn.setInstanceFollowRedirects(true);
            if (headers != null) {
                for (Map.Entry<?, ?> h : headers.entrySet()) {
                    if (h.getKey() != null && h.getValue() != null) {
                        conn.setRequestProperty(String.valueOf(h.getKey()), String.valueOf(h.getValue()));
                    }
                }
            }
            URI uri = toUri(target);
            List<String> cookies = COOKIES.get(uri, Collections.<String, List<String>>emptyMap()).get("Cookie");
            if (cookies != null && !cookies.isEmpty()) {
                conn.setRequestProperty("Cookie", join(cookies, "; "));
            }
            if (body != null) {
                conn.setDoOutput(true);
                if (contentType != null && conn.getRequestProperty("Content-Type") == null) {
                    conn.setRequestProperty("Content-Type", contentType);
                }
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = conn.getResponseCode();
            COOKIES.put(uri, conn.getHeaderFields());
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            return new Reply(status, in == null ? new byte[0] : readAll(in), conn.getHeaderFields());
        } finally {
            conn.disconnect();
        }
    }

    static URI toUri(URL url) throws IOException {
        try {
            return url.toURI();
        } catch (Exception e) {
            throw new IOException("bad url " + url, e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    static String join(List<String> parts, String separator) {
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(p);
        }
        return sb.toString();
    }

    /** Status, body and headers of one reply. */
    static final class Reply {
        final int status;
        final byte[] body;
        final Map<String, List<String>> headers;

        Reply(int status, byte[] body, Map<String, List<String>> headers) {
            this.status = status;
            this.body = body;
            this.headers = headers;
        }

        String text() {
            try {
                return new String(body, "UTF-8");
            } catch (java.io.UnsupportedEncodingException e) {
                return new String(body);
            }
        }
    }
}
