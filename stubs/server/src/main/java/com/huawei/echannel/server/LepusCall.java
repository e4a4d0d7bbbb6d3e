// Stand-in for the backend servers: one call in the lepus msg envelope.
package com.huawei.echannel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * msg={"head":{"serviceName","serviceMethod","lang"},"body":{"params":["{…}","{\"curPage\":1,…}"]}}.
 * Each params entry that is a JSON object text is merged into args; the others are kept in order
 * in list (the list form of the body, e.g. ["HW001","true"]).
 */
public class LepusCall {
    public final StandInServer server;
    public final Request request;
    public final String method;
    public final String lang;
    public final JsonObject args = new JsonObject();
    public final List<String> list = new ArrayList<String>();

    LepusCall(StandInServer server, Request request, JsonObject msg) {
        this.server = server;
        this.request = request;
        JsonObject head = Json.obj(msg, "head");
        method = Json.str(head, "serviceMethod");
        lang = Json.str(head, "lang");
        JsonObject body = Json.obj(msg, "body");
        JsonArray params = body.has("params") && body.get("params").isJsonArray()
                ? body.getAsJsonArray("params") : new JsonArray();
        for (JsonElement p : params) {
            if (p.isJsonObject()) {
                merge(p.getAsJsonObject());
                continue;
            }
            String text = p.isJsonNull() ? "" : p.getAsString();
            JsonElement parsed = null;
            if (text.trim().startsWith("{")) {
                try {
                    parsed = JsonParser.parseString(text);
                } catch (RuntimeException e) {
                    parsed = null;
                }
            }
            if (parsed != null && parsed.isJsonObject()) {
                merge(parsed.getAsJsonObject());
            } else {
                list.add(text);
            }
        }
        // bodies without "params" carry their keys directly
        for (String k : body.keySet()) {
            if (!"params".equals(k) && !args.has(k)) {
                args.add(k, body.get(k));
            }
        }
    }

    private void merge(JsonObject o) {
        for (String k : o.keySet()) {
            args.add(k, o.get(k));
        }
    }

    /** The argument as text, "" when missing or null. */
    public String arg(String name) {
        return Json.str(args, name);
    }

    /** The list-form argument at index, "" when missing. */
    public String item(int index) {
        return index < list.size() ? list.get(index) : "";
    }

    public int curPage() {
        return Json.intOf(arg("curPage"), 1);
    }

    public int pageSize() {
        return Json.intOf(arg("pageSize"), 10);
    }

    public boolean zh() {
        return lang == null || lang.isEmpty() || lang.toLowerCase().startsWith("zh");
    }
}
