// Stands in for okhttputils' OkHttpUtils: request builders over one shared okhttp3 client.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    private static OkHttpClient client;

    /** A builder for a form POST (multipart when files are added). */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** The client every request goes through. */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
