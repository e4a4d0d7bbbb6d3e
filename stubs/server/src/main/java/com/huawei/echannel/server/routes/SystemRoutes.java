// Stand-in for the backend servers: the lepus system routes - settings, messages, locations, mail, appraisals (data/system.json).
package com.huawei.echannel.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.huawei.echannel.server.Fault;
import com.huawei.echannel.server.Json;
import com.huawei.echannel.server.LepusCall;
import com.huawei.echannel.server.Routes;
import com.huawei.echannel.server.StandInServer;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/** Per-user notice settings and subscriptions, pushed messages, regions / offices / countries, mail and appraisals. */
public class SystemRoutes implements Routes {
    /** autoupdateInterestOrderReseller sends the indexes of the switches that are on. */
    private static final String[] SWITCHES = {"closesAllNotices", "nightAainstHarassment", "autointerestatus", "noticeOrder"};

    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.data("system");
        server.lepus("queryAutoInterestStatus", c -> {
            JsonArray a = new JsonArray();
            a.add(settings(login(c)).deepCopy());
            return a;
        });
        server.lepus("autoupdateInterestOrderReseller", this::updateSettings);
        server.lepus("queryConditionRenewal", this::conditions);
        server.lepus("upInsertConditionRenewal", this::updateConditions);
        server.lepus("queryNewsPush", this::messages);
        server.lepus("sendMail", c -> {
            String text = c.list.isEmpty() ? c.arg("content") : c.item(0);
            if (text.trim().isEmpty()) {
                throw new Fault("empty mail");
            }
            JsonObject mail = new JsonObject();
            mail.addProperty("from", login(c));
            mail.addProperty("text", text);
            Json.arr(system(), "mails").add(mail);
            return new JsonPrimitive(true);
        });
        server.lepus("findRegion", c -> places(Json.objects(Json.arr(system(), "regions")), c, "region"));
        server.lepus("findOfRepOffice", this::offices);
        server.lepus("findOffice", this::offices);
        server.lepus("findCountry", this::countries);
        server.lepus("findOverseaCountry", this::countries);
        server.lepus("addAppraise", this::addAppraise);
        server.lepus("findAppraise", this::findAppraise);
        server.lepus("findComment", this::findAppraise);
        server.lepus("findAppraiseList", this::appraiseList);
        server.lepus("findAppraiseList ", this::appraiseList);
    }

    private JsonObject system() {
        return server.data("system");
    }

    private String login(LepusCall c) {
        JsonObject u = server.currentUser(c.request);
        if (u == null) {
            throw new Fault("请使用w3账号登录");
        }
        return Json.str(u, "loginName");
    }

    private JsonObject settings(String login) {
        JsonObject all = Json.obj(system(), "settings");
        if (!all.has(login)) {
            all.add(login, Json.obj(system(), "defaultSettings").deepCopy());
            system().add("settings", all);
        }
        return all.getAsJsonObject(login);
    }

    /** autoupdateInterestOrderReseller ["0,2"]: the listed switches on, the others off; true. */
    private JsonElement updateSettings(LepusCall c) {
        JsonObject s = settings(login(c));
        String on = c.list.isEmpty() ? c.arg("status") : c.item(0);
        boolean[] set = new boolean[SWITCHES.length];
        for (String part : on.split(",")) {
            if (part.trim().isEmpty()) {
                continue;
            }
            int i = Json.intOf(part, -1);
            if (i < 0 || i >= SWITCHES.length) {
                throw new Fault("unknown switch " + part);
            }
            set[i] = true;
        }
        for (int i = 0; i < SWITCHES.length; i++) {
            s.addProperty(SWITCHES[i], set[i] ? "Y" : "N");
        }
        return new JsonPrimitive(true);
    }

    /** queryConditionRenewal: the caller's subscribed message types [{itemCode, itemsName, open}]. */
    private JsonElement conditions(LepusCall c) {
        JsonArray out = new JsonArray();
        JsonObject names = Json.obj(system(), "conditionNames");
        for (JsonElement code : Json.arr(Json.obj(system(), "conditions"), login(c))) {
            JsonObject t = new JsonObject();
            t.addProperty("itemCode", code.getAsString());
            t.addProperty("itemsName", Json.str(names, code.getAsString()));
            t.addProperty("open", true);
            out.add(t);
        }
        return out;
    }

    /** upInsertConditionRenewal {type:"10,20,", equipmentnumber}: replaces the caller's subscriptions; true. */
    private JsonElement updateConditions(LepusCall c) {
        JsonObject names = Json.obj(system(), "conditionNames");
        JsonArray codes = new JsonArray();
        for (String code : c.arg("type").split(",")) {
            String t = code.trim();
            if (t.isEmpty()) {
                continue;
            }
            if (!names.has(t)) {
                throw new Fault("unknown message type " + t);
            }
            codes.add(t);
        }
        JsonObject all = Json.obj(system(), "conditions");
        all.add(login(c), codes);
        system().add("conditions", all);
        return new JsonPrimitive(true);
    }

    /**
     * queryNewsPush {equipmentnumber}: the caller's messages not yet delivered to that device [MessageInfo],
     * lastTimes as yyyy-MM-dd'T'HH:mm:ss.SSSZ; what is delivered is kept per device in "delivered".
     */
    private JsonElement messages(LepusCall c) {
        String login = login(c);
        JsonObject delivered = Json.obj(system(), "delivered");
        JsonArray sent = Json.arr(delivered, c.arg("equipmentnumber"));
        delivered.add(c.arg("equipmentnumber"), sent);
        system().add("delivered", delivered);
        JsonArray out = new JsonArray();
        List<JsonObject> all = Json.objects(Json.arr(system(), "messages"));
        for (int i = 0; i < all.size(); i++) {
            JsonObject m = all.get(i);
            if (login.equalsIgnoreCase(Json.str(m, "user")) && !sent.contains(new JsonPrimitive(i))) {
                sent.add(i);
                JsonObject r = Json.without(m, "user");
                r.addProperty("userName", login);
                r.addProperty("batchStatusName", Json.lang(m, "batchStatusName", c.zh()));
                LocalDate day = Json.date(Json.str(m, "lastTimes"));
                if (day != null) {
                    r.addProperty("lastTimes", day.atTime(10, 0).atOffset(ZoneOffset.ofHours(8))
                            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ")));
                }
                out.add(r);
            }
        }
        return out;
    }

    private JsonArray places(List<JsonObject> items, LepusCall c, String kind) {
        JsonArray out = new JsonArray();
        int row = 1;
        for (JsonObject p : items) {
            JsonObject r = new JsonObject();
            String name = c.zh() ? Json.str(p, "value") : Json.str(p, "valueEN");
            r.addProperty("key", Json.str(p, "key"));
            r.addProperty("value", name);
            r.addProperty("rowIdx", row++);
            if ("region".equals(kind)) {
                r.addProperty("region", name);
                r.addProperty("region_id", Json.str(p, "key"));
            } else if ("office".equals(kind)) {
                r.addProperty("regOffice", name);
                r.addProperty("region_id", Json.str(p, "region"));
            } else {
                r.addProperty("country", name);
            }
            out.add(r);
        }
        return out;
    }

    /** findOfRepOffice / findOffice {regionId | regOfficeId}: the offices of the region. */
    private JsonElement offices(LepusCall c) {
        String region = c.arg("regionId").isEmpty() ? c.arg("regOfficeId") : c.arg("regionId");
        if (Json.find(Json.arr(system(), "regions"), "key", region) == null) {
            throw new Fault("no region " + region);
        }
        List<JsonObject> hits = new ArrayList<JsonObject>();
        for (JsonObject o : Json.objects(Json.arr(system(), "offices"))) {
            if (region.equalsIgnoreCase(Json.str(o, "region"))) {
                hits.add(o);
            }
        }
        return places(hits, c, "office");
    }

    /** findCountry / findOverseaCountry {regOfficeId}: the countries of an office, or of a region's offices. */
    private JsonElement countries(LepusCall c) {
        String key = c.arg("regOfficeId").isEmpty() ? c.arg("regionId") : c.arg("regOfficeId");
        List<String> codes = new ArrayList<String>();
        for (JsonObject o : Json.objects(Json.arr(system(), "offices"))) {
            if (key.isEmpty() || key.equalsIgnoreCase(Json.str(o, "key")) || key.equalsIgnoreCase(Json.str(o, "region"))) {
                for (JsonElement code : Json.arr(o, "countries")) {
                    if (!codes.contains(code.getAsString())) {
                        codes.add(code.getAsString());
                    }
                }
            }
        }
        if (codes.isEmpty()) {
            throw new Fault("no office or region " + key);
        }
        List<JsonObject> hits = new ArrayList<JsonObject>();
        for (String code : codes) {
            hits.add(Json.find(Json.arr(system(), "countries"), "key", code));
        }
        return places(hits, c, "country");
    }

    private String contract(LepusCall c) {
        String no = c.arg("hwContractNO").isEmpty() ? c.arg("hwContractNo") : c.arg("hwContractNO");
        if (no.isEmpty()) {
            throw new Fault("hwContractNo missing");
        }
        JsonObject order = Json.find(Json.arr(server.data("orders"), "orders"), "hwContractNO", no);
        if (order == null) {
            throw new Fault("no order " + no);
        }
        return Json.str(order, "hwContractNO");
    }

    /** addAppraise {hwContractNO, fraction*, appraise, appraiseType, …}: the caller's appraisal of the order, replaced; true. */
    private JsonElement addAppraise(LepusCall c) {
        String no = contract(c);
        String login = login(c);
        JsonObject a = new JsonObject();
        a.addProperty("hwContractNO", no);
        a.addProperty("w3Account", login);
        for (String f : new String[] {"fractionOrder", "fractionStockup", "fractionTransport", "fractionShip"}) {
            int v = Json.intOf(c.arg(f), -1);
            if (v < 0 || v > 5) {
                throw new Fault(f + " must be 0..5");
            }
            a.addProperty(f, v);
        }
        for (String f : new String[] {"appraise", "appraiseType", "hwContractName", "customerName"}) {
            a.addProperty(f, c.arg(f));
        }
        a.addProperty("creationDate", LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy")));
        JsonArray all = Json.arr(system(), "appraisals");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject old = all.get(i).getAsJsonObject();
            if (no.equals(Json.str(old, "hwContractNO")) && login.equalsIgnoreCase(Json.str(old, "w3Account"))) {
                all.remove(i);
            }
        }
        all.add(a);
        return new JsonPrimitive(true);
    }

    private List<JsonObject> appraisals(String no) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject a : Json.objects(Json.arr(system(), "appraisals"))) {
            if (no.equals(Json.str(a, "hwContractNO"))) {
                out.add(a);
            }
        }
        return out;
    }

    /** findAppraise {hwContractNo}: the order's appraisal (the caller's first), EvaluateBean; {} when none. */
    private JsonElement findAppraise(LepusCall c) {
        String no = contract(c);
        String login = login(c);
        JsonObject found = null;
        for (JsonObject a : appraisals(no)) {
            if (found == null || login.equalsIgnoreCase(Json.str(a, "w3Account"))) {
                found = a;
            }
        }
        if (found == null) {
            return new JsonObject();
        }
        JsonObject r = found.deepCopy();
        r.addProperty("rowIdx", 1);
        return r;
    }

    /** findAppraiseList {hwContractNo, curPage, pageSize}: {"result":[appraisal]}. */
    private JsonElement appraiseList(LepusCall c) {
        return OrderRoutes.pageOf(appraisals(contract(c)), c);
    }
}
