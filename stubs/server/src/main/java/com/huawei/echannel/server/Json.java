// Stand-in for the backend servers: JSON helpers and the data file loader.
package com.huawei.echannel.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
            JsonObject o = JsonParser.parseReader(r).getAsJsonObject();
            resolveDates(o);
            return o;
        } catch (IOException e) {
            throw new IllegalStateException("can't read " + name, e);
        }
    }

    private static final Pattern RELATIVE_DATE = Pattern.compile("today([+-]\\d+)?(?:\\|(.+))?");

    /**
     * Data files write dates relative to the day the server starts, so date filters ("last
     * month") keep finding them: "today-12" is 12 days ago as MM/dd/yyyy, "today+3|yyyy-MM-dd"
     * three days ahead in the given pattern.
     */
    private static void resolveDates(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonObject()) {
                resolveDates(v.getAsJsonObject());
            } else if (v.isJsonArray()) {
                JsonArray a = v.getAsJsonArray();
                for (int i = 0; i < a.size(); i++) {
                    JsonElement item = a.get(i);
                    if (item.isJsonObject()) {
                        resolveDates(item.getAsJsonObject());
                    } else if (item.isJsonArray()) {
                        JsonObject wrap = new JsonObject();
                        wrap.add("a", item);
                        resolveDates(wrap);
                    } else if (item.isJsonPrimitive() && item.getAsJsonPrimitive().isString()) {
                        String d = relativeDate(item.getAsString());
                        if (d != null) {
                            a.set(i, new JsonPrimitive(d));
                        }
                    }
                }
            } else if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString()) {
                String d = relativeDate(v.getAsString());
                if (d != null) {
                    e.setValue(new JsonPrimitive(d));
                }
            }
        }
    }

    private static String relativeDate(String s) {
        Matcher m = RELATIVE_DATE.matcher(s);
        if (!m.matches()) {
            return null;
        }
        LocalDate day = LocalDate.now().plusDays(m.group(1) == null ? 0 : Integer.parseInt(m.group(1)));
        return day.format(DateTimeFormatter.ofPattern(m.group(2) == null ? "MM/dd/yyyy" : m.group(2)));
    }

    /** A date in one of the app's patterns (MM/dd/yyyy, yyyy-MM-dd, yyyy/MM/dd, with or without a time), or null. */
    public static LocalDate date(String s) {
        if (s == null || s.trim().length() < 8) {
            return null;
        }
        String t = s.trim();
        String[] patterns = {"MM/dd/yyyy", "yyyy-MM-dd", "yyyy/MM/dd"};
        for (String p : patterns) {
            if (t.length() >= p.length()) {
                try {
                    return LocalDate.parse(t.substring(0, p.length()), DateTimeFormatter.ofPattern(p));
                } catch (RuntimeException e) {
                    // next pattern
                }
            }
        }
        return null;
    }

    /** True when the field's date lies within [from, to]; an empty bound is open, an undated field fails a set bound. */
    public static boolean within(JsonObject o, String field, String from, String to) {
        LocalDate f = date(from);
        LocalDate t = date(to);
        if (f == null && t == null) {
            return true;
        }
        LocalDate d = date(str(o, field));
        return d != null && (f == null || !d.isBefore(f)) && (t == null || !d.isAfter(t));
    }

    /** The text of field+"CN" or field+"EN" by language. */
    public static String lang(JsonObject o, String field, boolean zh) {
        return str(o, field + (zh ? "CN" : "EN"));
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
