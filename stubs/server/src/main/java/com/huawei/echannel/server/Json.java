// Stand-in for the backend servers: JSON helpers and the data file loader.
package com.huawei.echannel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Small JSON helpers the route families share. */
public final class Json {
    private Json() {
    }

    /** Loads src/main/resources/data/&lt;family&gt;.json from the class path. */
    public static JsonObject load(String family) {
        String name = "/data/" + family + ".json";
        InputStream in = Json.class.getResourceAsStream(name);
        if (in == null) {
            throw new IllegalStateException("no data file " + name);
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("can't read " + name, e);
        }
    }

    public static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e != null && e.isJsonPrimitive()) {
            try {
                e = JsonParser.parseString(e.getAsString());
            } catch (RuntimeException ex) {
                return new JsonObject();
            }
        }
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The field as text, "" when missing or null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static int intOf(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** The objects of an array. */
    public static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : a) {
            if (e.isJsonObject()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The first object whose field equals value (ignoring case), or null. */
    public static JsonObject find(JsonArray a, String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonObject o : objects(a)) {
            if (value.equalsIgnoreCase(str(o, field))) {
                return o;
            }
        }
        return null;
    }

    /** Page curPage (from 1) of size pageSize; a page past the end is empty. */
    public static JsonArray page(List<JsonObject> items, int curPage, int pageSize) {
        JsonArray out = new JsonArray();
        if (pageSize <= 0) {
            pageSize = 10;
        }
        int from = Math.max(0, (Math.max(curPage, 1) - 1) * pageSize);
        for (int i = from; i < items.size() && i < from + pageSize; i++) {
            out.add(items.get(i).deepCopy());
        }
        return out;
    }

    /** True when text is empty or one of the fields contains it (ignoring case). */
    public static boolean fuzzy(JsonObject o, String text, String... fields) {
        if (text == null || text.trim().isEmpty()) {
            return true;
        }
        String t = text.trim().toLowerCase();
        for (String f : fields) {
            if (str(o, f).toLowerCase().contains(t)) {
                return true;
            }
        }
        return false;
    }

    /** True when wanted is empty or the field is one of its comma-separated values. */
    public static boolean oneOf(JsonObject o, String field, String wanted) {
        if (wanted == null || wanted.trim().isEmpty()) {
            return true;
        }
        String v = str(o, field);
        for (String w : wanted.split(",")) {
            if (!w.trim().isEmpty() && w.trim().equalsIgnoreCase(v)) {
                return true;
            }
        }
        return false;
    }

    /** A copy of o without the named fields. */
    public static JsonObject without(JsonObject o, String... fields) {
        JsonObject c = o.deepCopy();
        for (String f : fields) {
            c.remove(f);
        }
        return c;
    }

    public static JsonArray array(List<JsonObject> items) {
        JsonArray out = new JsonArray();
        for (JsonObject o : items) {
            out.add(o.deepCopy());
        }
        return out;
    }
}
