// Stand-in for the backend servers: one HTTP reply.
package com.huawei.echannel.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** Status, content type and body of a reply. */
public class Reply {
    public final int status;
    public final String contentType;
    public final byte[] body;
    /** Extra reply headers, e.g. the session cookie. */
    public final Map<String, String> headers = new LinkedHashMap<String, String>();

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(JsonElement body) {
        return json(200, body);
    }

    public static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json;charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static Reply text(int status, String text) {
        return new Reply(status, "text/plain;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    /** The gateway envelope {"status":"0","result":result}. */
    public static Reply gateway(JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "0");
        o.add("result", result);
        return json(o);
    }

    /** A route that does not exist or a call the server refuses: {"status":"1","errorMsg":…}. */
    public static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "1");
        o.addProperty("errorMsg", message);
        return json(status, o);
    }
}
