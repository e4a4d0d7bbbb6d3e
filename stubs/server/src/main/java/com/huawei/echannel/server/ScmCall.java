// Stand-in for the backend servers: one call in the postMap / SCM form.
package com.huawei.echannel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Form or JSON body {xml, dataType, module, methodName}; xml is
 * [{"BO":[{…}],"INFO":[{…}]}] or a bare [{…}]. bo is the first BO object (or the bare first
 * object), info the first INFO object.
 */
public class ScmCall {
    public final StandInServer server;
    public final Request request;
    public final String methodName;
    public final String module;
    public final JsonObject bo;
    public final JsonObject info;

    ScmCall(StandInServer server, Request request) {
        this.server = server;
        this.request = request;
        methodName = request.first("methodName");
        module = request.first("module");
        JsonObject b = new JsonObject();
        JsonObject i = new JsonObject();
        JsonElement xml = null;
        JsonElement raw = request.jsonObject().get("xml");
        try {
            if (raw != null && !raw.isJsonPrimitive()) {
                xml = raw;
            } else if (request.param("xml") != null) {
                xml = JsonParser.parseString(request.param("xml"));
            }
        } catch (RuntimeException e) {
            xml = null;
        }
        if (xml != null && xml.isJsonArray() && xml.getAsJsonArray().size() > 0) {
            xml = xml.getAsJsonArray().get(0);
        }
        if (xml != null && xml.isJsonObject()) {
            JsonObject top = xml.getAsJsonObject();
            if (top.has("BO") || top.has("INFO")) {
                b = firstObject(top.get("BO"));
                i = firstObject(top.get("INFO"));
            } else {
                b = top;
            }
        }
        // calls that send their fields beside xml (BO / INFO objects, plain keys)
        JsonObject body = request.jsonObject();
        if (b.size() == 0 && body.has("BO")) {
            b = firstObject(body.get("BO"));
        }
        if (i.size() == 0 && body.has("INFO")) {
            i = firstObject(body.get("INFO"));
        }
        bo = b;
        info = i;
    }

    private static JsonObject firstObject(JsonElement e) {
        if (e == null) {
            return new JsonObject();
        }
        if (e.isJsonPrimitive()) {
            try {
                e = JsonParser.parseString(e.getAsString());
            } catch (RuntimeException ex) {
                return new JsonObject();
            }
        }
        if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            return a.size() > 0 ? firstObject(a.get(0)) : new JsonObject();
        }
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The first non-empty BO field among the names (any case), else a plain request parameter, else "". */
    public String get(String... names) {
        for (String n : names) {
            for (String k : bo.keySet()) {
                if (k.equalsIgnoreCase(n)) {
                    String v = Json.str(bo, k);
                    if (!v.isEmpty()) {
                        return v;
                    }
                }
            }
        }
        return request.first(names);
    }

    /** A page number or size from the first name present, else def. */
    public int intOf(int def, String... names) {
        return Json.intOf(get(names), def);
    }
}
