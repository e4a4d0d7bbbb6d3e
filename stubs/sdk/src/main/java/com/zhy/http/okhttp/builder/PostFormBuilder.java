// Stands in for okhttputils' PostFormBuilder: collects url, headers, fields and files of a form POST.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder {

    private String url;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private final List<String[]> fileNames = new ArrayList<String[]>();
    private final List<File> files = new ArrayList<File>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addHeader(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /** Adds a file part under the form field name, sent with the given file name. */
    public PostFormBuilder addFile(String name, String fileName, File file) {
        fileNames.add(new String[] {name, fileName});
        files.add(file);
        return this;
    }

    /**
     * Builds the request: multipart/form-data with one part per added file (typed by its file
     * name), an empty form without files.
     */
    public RequestCall build() {
        RequestBody body;
        if (files.isEmpty()) {
            body = new FormBody.Builder().build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < files.size(); i++) {
                String[] names = fileNames.get(i);
                String type = URLConnection.guessContentTypeFromName(names[1]);
                MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                multipart.addFormDataPart(names[0], names[1], RequestBody.create(mediaType, files.get(i)));
            }
            body = multipart.build();
        }
        Request request = new Request.Builder().url(url).headers(Headers.of(headers)).post(body).build();
        return new RequestCall(request);
    }
}
