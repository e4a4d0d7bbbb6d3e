// Stand-in for the backend servers: sign-in, user, permission and app-version routes (data/users.json).
package com.huawei.echannel.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.huawei.echannel.server.Fault;
import com.huawei.echannel.server.Json;
import com.huawei.echannel.server.Reply;
import com.huawei.echannel.server.Request;
import com.huawei.echannel.server.Routes;
import com.huawei.echannel.server.ScmCall;
import com.huawei.echannel.server.StandInServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

/** Users of each account type, their sign-in, person and channel info, permissions and countries. */
public class UserRoutes implements Routes {
    private static final String[] CHANNEL_TYPES = {"E_PT", "E_SB", "E_PX", "E_HZ", "E_DL_MM"};
    /** Where a contract's country stands: family, list, contract key, country key. */
    private static final String[][] CONTRACT_COUNTRIES = {
        {"logistics", "contracts", "contract", "country_code"},
        {"logistics", "pos", "contract_number", "country_code"},
        {"pos", "pos", "contract_number", "country_number"},
        {"orders", "orders", "hwContractNO", "countryId"}};

    private StandInServer server;

    @Override
    public void register(final StandInServer server) {
        this.server = server;
        server.data("users");

        server.route("sso/login", this::login);
        server.route("services/appversionInfo/single/orderVisibility", r -> Reply.json(users().get("appVersion").deepCopy()));
        server.route("services/userInfo/getUserInfoServer", this::userInfo);
        server.route("PersonServlet", this::personServlet);
        server.route("services/customer/getCustomerHmallServer", this::hmall);
        server.route("serviceDispatch", this::hmallLegacy);
        server.route("services/customer/getOrRegisterUserInfo", this::register);
        server.route("yellowpage/face", this::face);
        server.route("soainfo", this::token);

        server.lepus("checkPermission", c -> new JsonPrimitive(
                current(c.request).has("orderPermission") && current(c.request).get("orderPermission").getAsBoolean()));
        server.lepus("queryIndividualInfo", c -> individual(current(c.request)));
        server.lepus("queryPicInfo", c -> individual(current(c.request)));
        server.lepus("addPicInfo", c -> {
            String docId = c.item(0).isEmpty() ? c.arg("docId") : c.item(0);
            if (docId.isEmpty()) {
                throw new Fault("docId missing");
            }
            JsonObject u = current(c.request);
            users().getAsJsonObject("pictures").addProperty(Json.str(u, "loginName"), docId);
            if (u.has("individual")) {
                u.getAsJsonObject("individual").addProperty("capAddress", docId);
            }
            return new JsonPrimitive(true);
        });
        server.lepus("updateClientDevice", c -> {
            JsonObject u = current(c.request);
            JsonObject device = new JsonObject();
            device.addProperty("deviceUserId", c.arg("deviceUserId"));
            device.addProperty("deviceChanneId", c.arg("deviceChanneId"));
            device.addProperty("status", c.arg("status"));
            users().getAsJsonObject("devices").add(Json.str(u, "loginName"), device);
            return new JsonPrimitive(true);
        });
        server.lepus("langEnvironment", c -> {
            JsonObject u = current(c.request);
            u.addProperty("lang", c.item(0).isEmpty() ? c.lang : c.item(0));
            return new JsonPrimitive(true);
        });

        server.scm("getBaseInfo", c -> {
            String category = c.get("P_CATEGORY");
            if ("5".equals(category)) {
                current(c.request);
                return contractCountry(c.get("REGION"));
            }
            if ("1".equals(category) || "2".equals(category)) {
                current(c.request);
                return places(server, c);
            }
            if (!category.isEmpty() && !"3".equals(category)) {
                throw new Fault("P_CATEGORY " + category + " is not served");
            }
            JsonObject u = userOrFault(c.request, c.get("P_W3_ACCOUNT"), khmUser(c.get("P_KHM")));
            JsonObject bo = new JsonObject();
            bo.addProperty("country", Json.str(u, "scmCountry"));
            bo.addProperty("w3_account", Json.str(u, "loginName"));
            bo.addProperty("returncode", "100");
            bo.addProperty("X_RETURN_STATUS", "SUCCESS");
            JsonArray a = new JsonArray();
            a.add(bo);
            return a;
        });
        server.scm("setW3AccoutChannel", c -> {
            JsonObject u = userOrFault(c.request, c.get("P_W3_ACCOUNT"));
            JsonObject device = new JsonObject();
            device.addProperty("deviceUserId", c.get("P_BAIDU_USERID"));
            device.addProperty("deviceChanneId", c.get("P_BAIDU_CHANNEL_ID"));
            device.addProperty("deviceType", c.get("P_DEVICE_TYPE"));
            device.addProperty("status", "Y");
            users().getAsJsonObject("devices").add(Json.str(u, "loginName"), device);
            return success();
        });
    }

    /** getBaseInfo category 5 (contract number sent as REGION): [{country_code, X_RETURN_TOTAL}], total "0" when unknown. */
    private JsonArray contractCountry(String contract) {
        String country = "";
        for (String[] where : CONTRACT_COUNTRIES) {
            JsonObject found = Json.find(Json.arr(server.data(where[0]), where[1]), where[2], contract.trim());
            if (found != null && !Json.str(found, where[3]).isEmpty()) {
                country = Json.str(found, where[3]);
                break;
            }
        }
        JsonObject bo = new JsonObject();
        bo.addProperty("country_code", country);
        bo.addProperty("X_RETURN_TOTAL", country.isEmpty() ? "0" : "1");
        bo.addProperty("returncode", "100");
        bo.addProperty("X_RETURN_STATUS", "SUCCESS");
        JsonArray a = new JsonArray();
        a.add(bo);
        return a;
    }

    /**
     * getBaseInfo / getPOBaseInfo P_CATEGORY 1: the regions; 2: the offices of REGION (P_REGION), all
     * when none is sent (data/system.json). Paged by P_PAGE_CUR / P_PAGE_NUM, each row with
     * X_RETURN_TOTAL; nothing found gives one row of total "0".
     */
    static JsonArray places(StandInServer server, ScmCall c) {
        JsonObject system = server.data("system");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        if ("1".equals(c.get("P_CATEGORY"))) {
            for (JsonObject p : Json.objects(Json.arr(system, "regions"))) {
                JsonObject row = new JsonObject();
                row.addProperty("region_id", Json.str(p, "key"));
                row.addProperty("region_code", Json.str(p, "key"));
                row.addProperty("region_name", Json.str(p, "value"));
                row.addProperty("region_english_name", Json.str(p, "valueEN"));
                rows.add(row);
            }
        } else {
            for (JsonObject p : Json.objects(Json.arr(system, "offices"))) {
                if (Json.oneOf(p, "region", c.get("REGION", "P_REGION"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("region_id", Json.str(p, "key"));
                    row.addProperty("bscdm", Json.str(p, "key"));
                    row.addProperty("bscmc", Json.str(p, "valueEN"));
                    row.addProperty("bscmc_chinese_name", Json.str(p, "value"));
                    rows.add(row);
                }
            }
        }
        for (JsonObject row : rows) {
            row.addProperty("X_RETURN_TOTAL", String.valueOf(rows.size()));
        }
        if (rows.isEmpty()) {
            JsonObject none = new JsonObject();
            none.addProperty("X_RETURN_TOTAL", "0");
            rows.add(none);
        }
        return Json.page(rows, c.intOf(1, "P_PAGE_CUR"), c.intOf(20, "P_PAGE_NUM"));
    }

    /** The country codes of the offices of region and office (data/system.json); an empty one is any. */
    static List<String> officeCountries(StandInServer server, String region, String office) {
        List<String> codes = new ArrayList<String>();
        for (JsonObject p : Json.objects(Json.arr(server.data("system"), "offices"))) {
            if (Json.oneOf(p, "region", region) && Json.oneOf(p, "key", office)) {
                for (JsonElement code : Json.arr(p, "countries")) {
                    codes.add(code.getAsString());
                }
            }
        }
        return codes;
    }

    private JsonObject users() {
        return server.data("users");
    }

    /** The signed-in user; a call without one is refused. */
    private JsonObject current(Request r) {
        JsonObject u = server.currentUser(r);
        if (u == null) {
            throw new Fault("请使用w3账号登录");
        }
        return u;
    }

    private JsonObject userOrFault(Request r, String... names) {
        JsonObject u = server.userFor(r, names);
        if (u == null) {
            throw new Fault("unknown user");
        }
        return u;
    }

    /** The login name of the user owning the first of the comma-separated customer codes, or "". */
    private String khmUser(String khm) {
        for (String code : khm.split(",")) {
            for (JsonObject u : Json.objects(Json.arr(users(), "users"))) {
                if (Json.find(Json.arr(u, "customerCodes"), "customerCode", code.trim()) != null) {
                    return Json.str(u, "loginName");
                }
            }
        }
        return "";
    }

    static boolean isChannel(JsonObject u) {
        String t = Json.str(u, "userType");
        for (String c : CHANNEL_TYPES) {
            if (c.equals(t)) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray success() {
        JsonObject bo = new JsonObject();
        bo.addProperty("X_RETURN_STATUS", "SUCCESS");
        bo.addProperty("X_RETURN_MSG", "SUCCESS");
        bo.addProperty("returncode", "100");
        JsonArray a = new JsonArray();
        a.add(bo);
        return a;
    }

    private JsonElement individual(JsonObject u) {
        if (!u.has("individual")) {
            throw new Fault("no channel information for " + Json.str(u, "loginName"));
        }
        return u.getAsJsonObject("individual").deepCopy();
    }

    /** POST sso/login {"name","password"}: code 200 and the user as JSON text, or 401 and the reason. */
    private Reply login(Request r) {
        JsonObject body = r.jsonObject();
        String name = body.has("name") ? Json.str(body, "name") : r.first("name");
        String password = body.has("password") ? Json.str(body, "password") : r.first("password");
        JsonObject out = new JsonObject();
        JsonObject u = server.user(name);
        if (name.trim().isEmpty() || password.isEmpty()) {
            out.addProperty("code", "401");
            out.addProperty("msg", "name and password are required");
        } else if (u == null || !Json.str(u, "loginName").equalsIgnoreCase(name.trim())) {
            out.addProperty("code", "401");
            out.addProperty("msg", "unknown account " + name);
        } else if (!Json.str(u, "password").equals(password)) {
            out.addProperty("code", "401");
            out.addProperty("msg", "wrong password");
        } else {
            JsonObject msg = new JsonObject();
            for (String k : new String[] {"uid", "loginName", "email", "userType", "userNameZH", "userNameEN"}) {
                msg.addProperty(k, Json.str(u, k));
            }
            out.addProperty("code", "200");
            out.addProperty("msg", msg.toString());
            server.signIn(Json.str(u, "loginName"));
            Reply reply = Reply.json(out);
            reply.headers.put("Set-Cookie", StandInServer.SESSION_COOKIE + "=" + Json.str(u, "loginName") + "; Path=/");
            return reply;
        }
        return Reply.json(out);
    }

    /** GET services/userInfo/getUserInfoServer?full=1&amp;lang=&amp;empNo=: the person, imgPath, englishPartName. */
    private Reply userInfo(Request r) {
        String empNo = r.first("empNo");
        JsonObject u = empNo.isEmpty() ? server.currentUser(r) : server.user(empNo);
        if (u == null) {
            u = byEmployeeNumber(empNo);
        }
        JsonObject out = new JsonObject();
        if (u == null || !u.has("person")) {
            out.addProperty("status", "1");
            out.add("result", JsonNull.INSTANCE);
            out.addProperty("errorMsg", "no person " + empNo);
            return Reply.json(out);
        }
        out.addProperty("status", "0");
        out.add("result", u.getAsJsonObject("person").deepCopy());
        out.addProperty("imgPath", Json.str(u, "imgPath"));
        out.addProperty("englishPartName", Json.str(u, "englishPartName"));
        return Reply.json(out);
    }

    private static boolean empNoMatches(JsonObject u, String empNo) {
        return empNo.equalsIgnoreCase(Json.str(Json.obj(u, "person"), "employee_Number"));
    }

    private JsonObject byEmployeeNumber(String empNo) {
        for (JsonObject u : Json.objects(Json.arr(users(), "users"))) {
            if (empNoMatches(u, empNo)) {
                return u;
            }
        }
        return null;
    }

    /**
     * …PersonServlet?empNo=&amp;lang=&amp;full=1: the person (with errorInfo when unknown);
     * method=DOPCMPPHOTO with imageData stores the user's photo: {"result":"success"};
     * method=GETPHOTO with empNo (or url, the person's person_photo_url) and photoSize: the photo.
     */
    private Reply personServlet(Request r) throws IOException {
        if ("DOPCMPPHOTO".equalsIgnoreCase(r.first("method"))) {
            JsonObject u = server.currentUser(r);
            JsonObject out = new JsonObject();
            if (u == null || r.first("imageData").isEmpty()) {
                out.addProperty("result", "fail");
            } else {
                users().getAsJsonObject("pictures").addProperty(Json.str(u, "loginName"), r.first("imageData"));
                out.addProperty("result", "success");
            }
            return Reply.json(out);
        }
        String empNo = r.first("empNo");
        JsonObject u = byEmployeeNumber(empNo);
        if (u == null) {
            u = server.user(empNo);
        }
        if ("GETPHOTO".equalsIgnoreCase(r.first("method"))) {
            JsonObject who = empNo.isEmpty() ? null : u;
            for (JsonObject p : Json.objects(Json.arr(users(), "users"))) {
                String url = Json.str(Json.obj(p, "person"), "person_photo_url");
                if (who == null && !url.isEmpty() && url.equals(r.first("url"))) {
                    who = p;
                }
            }
            return who == null ? Reply.error(404, "no person " + empNo) : photo(who, Json.intOf(r.first("photoSize"), 120));
        }
        if (u == null || !u.has("person")) {
            JsonObject out = new JsonObject();
            out.addProperty("errorInfo", "no person " + empNo);
            return Reply.json(out);
        }
        return Reply.json(u.getAsJsonObject("person").deepCopy());
    }

    /**
     * …&amp;yellowpage/face/&lt;empNo&gt;/120/0/face.jpg: the photo the user uploaded (DOPCMPPHOTO), else a
     * plain square in a colour of its own per user; an unknown person gives 404.
     */
    private Reply face(Request r) throws IOException {
        String empNo = "";
        for (String f : r.flags) {
            int at = f.indexOf("yellowpage/face/");
            if (at >= 0) {
                String[] parts = f.substring(at + "yellowpage/face/".length()).split("/");
                empNo = parts.length > 0 ? parts[0] : "";
            }
        }
        JsonObject u = byEmployeeNumber(empNo);
        if (u == null) {
            u = server.user(empNo);
        }
        if (u == null) {
            return Reply.error(404, "no person " + empNo);
        }
        return photo(u, 120);
    }

    /** The photo the user uploaded (DOPCMPPHOTO), else a plain square of size pixels in a colour of its own per user. */
    private Reply photo(JsonObject u, int size) throws IOException {
        String stored = Json.str(Json.obj(users(), "pictures"), Json.str(u, "loginName"));
        if (!stored.isEmpty()) {
            try {
                return new Reply(200, "image/jpeg", Base64.getMimeDecoder().decode(stored));
            } catch (IllegalArgumentException e) {
                // not Base64: fall back to the plain picture
            }
        }
        int side = Math.max(1, Math.min(size, 480));
        BufferedImage img = new BufferedImage(side, side, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x404040 | (Json.str(u, "loginName").hashCode() & 0x7F7F7F)));
        g.fillRect(0, 0, side, side);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    /** …?service=mchatToken&amp;soainfo: a fresh token for the signed-in user, valid one day: {token, expirydate}. */
    private Reply token(Request r) {
        JsonObject u = server.currentUser(r);
        if (u == null) {
            return Reply.error(401, "请使用w3账号登录");
        }
        JsonObject out = new JsonObject();
        out.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        out.addProperty("expirydate", LocalDateTime.now().plusDays(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        return Reply.json(out);
    }

    private JsonObject customers(JsonObject u, boolean legacy) {
        JsonArray items = new JsonArray();
        if (u != null) {
            for (JsonObject c : Json.objects(Json.arr(u, "customerCodes"))) {
                items.add(c.deepCopy());
            }
        }
        JsonObject bo = new JsonObject();
        bo.addProperty("returnflag", items.size() > 0 ? "success" : "fail");
        bo.addProperty("exceptionCode", items.size() > 0 ? "" : "NO_CUSTOMER");
        bo.addProperty("exceptionMsg", items.size() > 0 ? "" : "no customer for this account");
        bo.add(legacy ? "list" : "items", items);
        JsonArray bos = new JsonArray();
        bos.add(bo);
        JsonObject out = new JsonObject();
        out.add(legacy ? "list" : "BO", bos);
        return out;
    }

    private String boAccount(Request r) {
        JsonObject bo = Json.obj(r.jsonObject(), "BO");
        if (bo.size() == 0 && r.param("BO") != null) {
            try {
                JsonElement e = JsonParser.parseString(r.param("BO"));
                bo = e.isJsonObject() ? e.getAsJsonObject() : bo;
            } catch (RuntimeException e) {
                bo = new JsonObject();
            }
        }
        return Json.str(bo, "userAccount");
    }

    /** services/customer/getCustomerHmallServer {BO:{userAccount},INFO}: {"result":{"BO":[{returnflag,items:[…]}]}}. */
    private Reply hmall(Request r) {
        return Reply.gateway(customers(server.user(boAccount(r)), false));
    }

    /** Legacy hmall serviceDispatch: {"list":[{"returnflag":…,"list":[…]}]}. */
    private Reply hmallLegacy(Request r) {
        return Reply.json(customers(server.user(boAccount(r)), true));
    }

    /** services/customer/getOrRegisterUserInfo xml=[{USERID,UID,type}]: registers a known user, {"result":[{"USERID":…}]}. */
    private Reply register(Request r) {
        JsonObject entry = new JsonObject();
        try {
            JsonElement xml = JsonParser.parseString(r.first("xml"));
            if (xml.isJsonArray() && xml.getAsJsonArray().size() > 0 && xml.getAsJsonArray().get(0).isJsonObject()) {
                entry = xml.getAsJsonArray().get(0).getAsJsonObject();
            }
        } catch (RuntimeException e) {
            entry = new JsonObject();
        }
        JsonObject u = server.user(Json.str(entry, "USERID"));
        JsonArray result = new JsonArray();
        if (u != null) {
            JsonArray registered = users().getAsJsonArray("registered");
            String name = Json.str(u, "loginName");
            if (!registered.contains(new JsonPrimitive(name))) {
                registered.add(name);
            }
            JsonObject row = new JsonObject();
            row.addProperty("USERID", name);
            row.addProperty("UID", Json.str(u, "uid"));
            row.addProperty("type", Json.str(entry, "type").isEmpty() ? Json.str(u, "userType") : Json.str(entry, "type"));
            result.add(row);
        }
        return Reply.gateway(result);
    }
}
