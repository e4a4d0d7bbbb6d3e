// Stand-in for the backend servers: the PO visibility plug-in's SCM routes (data/pos.json POs, data/povisibility.json).
package com.huawei.echannel.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.huawei.echannel.server.Fault;
import com.google.gson.JsonParser;
import com.huawei.echannel.server.Json;
import com.huawei.echannel.server.Reply;
import com.huawei.echannel.server.Request;
import com.huawei.echannel.server.ScmCall;
import com.huawei.echannel.server.StandInServer;
import com.huawei.echannel.server.Routes;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The calls of the PO visibility plug-in in the postMap / SCM form, answered from the POs, projects
 * and batches of data/pos.json (shared with the PO routes, so follows agree) and from
 * data/povisibility.json (customers, project follows, evaluations). A channel account sees the
 * POs of its customer codes, an inner account with a supply-chain country sees all; country "ALL#" is no filter. Calls by
 * module where the PO routes answer the same method name for another screen version.
 */
public class PoVisibilityRoutes implements Routes {
    /**
     * Answers the PO visibility plug-in's SCM method calls and one express-tracking GET route from
     * the "pos" and "povisibility" data sets, so register must run first to set the server that
     * every handler reads. Each list starts from visible(), which throws for a non-channel account
     * without a supply-chain country, limits channel accounts to POs whose khm is among their
     * customer codes, and sorts by sign_date, newest first. Several handlers rebuild the call as a
     * module-less SCM request, send it through server.scmReply to the handler under a bare method
     * name, then add plug-in fields to the first reply row. Follow, star, evaluation and mail
     * calls write their results back into the JSON data that later calls read.
     */
    private static final String APP = "hana.order.visibilty.app/";

    private static final String REST = "hana.po.rest.app/";

    /** PO status code of pos.json → the status names the plug-in shows. */
    private static final String[] STATUS = {"", "PO processing", "Manufacture", "In transit", "Completed arrival",
        "Completed delivery"};

    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.data("povisibility");
        server.scm("getPoVisibility", c -> poRows(c, new JsonObject()));
        server.scm("poFulfillOverviewDetailsUpdate", this::overviewPos);
        server.scm("poFulfillOverviewUpdate", this::overview);
        server.scm("projectFulfillOverviewUpdate", c -> fulfilment(c, true));
        server.scm("productFulfillOverviewUpdate", c -> fulfilment(c, false));
        server.scm("projectLists", this::projects);
        server.scm("attentionProject", this::followProject);
        server.scm(APP + "addorcancelpotomyfollows", this::followPo);
        server.scm(APP + "getpobasicinfo", this::basic);
        server.scm("getPoVisibilityBasicinfo", this::brazilBasic);
        server.scm(REST + "getpobatchplan", this::batchPlan);
        server.scm("getPoInformation", this::products);
        server.scm("getpobatchdetail", this::chinaBatch);
        server.scm("getbatchdetailinfov02", c -> forward(c, "getbatchdetailinfo", new JsonObject()));
        server.scm(REST + "getshortageinfo", this::shortage);
        server.scm("getShipErrorMsgShow", c -> forward(c, "geterrorinfobybatch", new JsonObject()));
        server.scm("gettransitdetailinfoTwo2", this::transit);
        server.route("services/express/getExpressHtmServer", this::express);
        server.scm("setEvalValues", this::evaluate);
        server.scm("getEvalValues", this::evaluations);
        server.scm("getKHMCode2", this::customers);
        server.scm("setKHMFollow", this::starCustomer);
        server.scm("overviewAnalysisDetailsUpdate", this::reportRows);
        server.scm("overviewAnalysisDetailsSendMail", this::reportMail);
    }

    private JsonObject data() {
        return server.data("povisibility");
    }

    private JsonObject user(ScmCall c) {
        JsonObject u = server.userFor(c.request, c.get("P_W3_ACCOUNT", "P_USERACCOUNT", "useraccount", "w3_acount"));
        if (u == null) {
            throw new Fault("请使用w3账号登录");
        }
        return u;
    }

    private String login(ScmCall c) {
        return Json.str(user(c), "loginName");
    }

    private static JsonArray one(JsonObject bo) {
        JsonArray a = new JsonArray();
        a.add(bo);
        return a;
    }

    private static JsonObject ok() {
        JsonObject bo = new JsonObject();
        bo.addProperty("returncode", "100");
        bo.addProperty("X_RETURN_STATUS", "SUCCESS");
        bo.addProperty("X_RETURN_MSG", "SUCCESS");
        return bo;
    }

    /** A list reply; no rows gives one row with X_RETURN_TOTAL 0, as the screens test. */
    private static JsonArray rows(List<JsonObject> all, int page, int size) {
        JsonArray out = Json.page(all, page, size);
        for (JsonElement e : out) {
            e.getAsJsonObject().addProperty("X_RETURN_TOTAL", String.valueOf(all.size()));
        }
        if (out.size() == 0) {
            JsonObject empty = new JsonObject();
            empty.addProperty("X_RETURN_TOTAL", "0");
            empty.addProperty("X_RETURN_STATUS", "SUCCESS");
            out.add(empty);
        }
        return out;
    }

    // ---- POs ----

    /** The POs the user may see, narrowed by customer code (P_KHM / P_CUSTOMER_NUM) and country. */
    private List<JsonObject> visible(ScmCall c) {
        JsonObject u = user(c);
        boolean channel = UserRoutes.isChannel(u);
        if (!channel && Json.str(u, "scmCountry").isEmpty()) {
            throw new Fault("no supply-chain permission for " + Json.str(u, "loginName"));
        }
        String khm = c.get("P_CUSTOMER_NUM", "P_KHM");
        String country = c.get("P_COUNTRY_CODE", "P_COUNTRY");
        if (country.toUpperCase().startsWith("ALL")) {
            country = "";
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject po : Json.objects(Json.arr(server.data("pos"), "pos"))) {
            if (channel && Json.find(Json.arr(u, "customerCodes"), "customerCode", Json.str(po, "khm")) == null) {
                continue;
            }
            if (Json.oneOf(po, "khm", khm) && Json.oneOf(po, "country_number", country)) {
                out.add(po);
            }
        }
        Collections.sort(out, (a, b) -> Json.str(b, "sign_date").compareTo(Json.str(a, "sign_date")));
        return out;
    }

    private JsonObject project(String code) {
        return Json.find(Json.arr(server.data("pos"), "projects"), "projectcode", code);
    }

    private boolean followed(JsonObject po, String login) {
        return Json.arr(po, "followers").contains(new JsonPrimitive(login));
    }

    /** Visible POs matching PO/contract text, status codes, sign date range and the follow flag. */
    private List<JsonObject> pos(ScmCall c, String text, String status, String from, String to) {
        boolean onlyFollowed = "Y".equalsIgnoreCase(c.get("P_FOLLOW_FLAG"));
        String login = login(c);
        List<JsonObject> hits = new ArrayList<JsonObject>();
        for (JsonObject po : visible(c)) {
            JsonObject p = project(Json.str(po, "project_number"));
            if ((Json.fuzzy(po, text, "po_number", "contract_number")
                    || Json.fuzzy(p == null ? new JsonObject() : p, text, "projectname"))
                    && Json.oneOf(po, "status_code", status)
                    && Json.within(po, "sign_date", from, to)
                    && (!onlyFollowed || followed(po, login))) {
                hits.add(po);
            }
        }
        return hits;
    }

    /** Overview slice (1 not delivered, 2 on the way, 3 estimated, 4 arrived) → PO status codes. */
    private static String sliceStatus(String slice) {
        switch (slice) {
            case "1":
                return "1,2";
            case "2":
            case "3":
                return "3";
            case "4":
                return "4,5";
            default:
                return slice;
        }
    }

    /** poFulfillOverviewDetailsUpdate: the PO list of one overview slice, signed since the range's start. */
    private JsonElement overviewPos(ScmCall c) {
        JsonObject changes = new JsonObject();
        changes.addProperty("P_POSTATUS", sliceStatus(c.get("P_PO_STATUS")));
        changes.addProperty("P_DATE", c.get("P_BEGIN_DATE"));
        return poRows(c, changes);
    }

    /** The PO routes' search rows, each also telling whether the user follows it (is_po_follow). */
    private JsonElement poRows(ScmCall c, JsonObject changes) {
        JsonElement rows = forward(c, "getPoVisibilityApp", changes);
        for (JsonObject r : Json.objects(rows.getAsJsonArray())) {
            if (r.has("follow_flag")) {
                r.addProperty("is_po_follow", Json.str(r, "follow_flag"));
            }
        }
        return rows;
    }

    /**
     * Answers the call as the PO routes answer methodName (the same reply shape), with changes
     * put into the call's BO.
     */
    private JsonElement forward(ScmCall c, String methodName, JsonObject changes) {
        JsonObject bo = c.bo.deepCopy();
        for (String k : changes.keySet()) {
            bo.add(k, changes.get(k));
        }
        JsonObject top = new JsonObject();
        top.add("BO", one(bo));
        top.add("INFO", one(c.info));
        JsonArray xml = new JsonArray();
        xml.add(top);
        JsonObject body = new JsonObject();
        body.addProperty("xml", xml.toString());
        body.addProperty("dataType", "json");
        // no module: the call goes to the handler registered under the bare method name
        body.addProperty("methodName", methodName);
        Reply reply = server.scmReply(new Request("POST", "/scm", null, c.request.headers, body.toString()));
        JsonArray result = JsonParser.parseString(new String(reply.body, StandardCharsets.UTF_8)).getAsJsonArray();
        JsonObject first = result.get(0).getAsJsonObject();
        return first.size() == 1 && first.has("BO") ? first.get("BO") : first;
    }

    /** poFulfillOverviewUpdate: PO counts by state, on-time arrival rate and mean days from signing to arrival. */
    private JsonElement overview(ScmCall c) {
        int[] count = new int[4];
        int batches = 0;
        int onTime = 0;
        long days = 0;
        int arrived = 0;
        for (JsonObject po : pos(c, "", "", c.get("P_BEGIN_DATE"), c.get("P_END_DATE"))) {
            int status = Json.intOf(Json.str(po, "status_code"), 1);
            count[status <= 2 ? 0 : status == 3 ? 1 : 3]++;
            if (status == 3) {
                count[2]++;
            }
            for (JsonObject b : Json.objects(Json.arr(po, "batches"))) {
                batches++;
                LocalDate due = Json.date(Json.str(b, "date3"));
                LocalDate at = Json.date(Json.str(b, "afterstagedate"));
                if ("Arrived".equals(Json.str(b, "afterstageinfo")) && at != null) {
                    onTime += due == null || !at.isAfter(due) ? 1 : 0;
                    LocalDate signed = Json.date(Json.str(po, "sign_date"));
                    days += signed == null ? 0 : ChronoUnit.DAYS.between(signed, at);
                    arrived++;
                }
            }
        }
        JsonObject bo = ok();
        bo.addProperty("non_delivery_po_cnt", count[0]);
        bo.addProperty("onway_po_cnt", count[1]);
        bo.addProperty("estimate_po_cnt", count[2]);
        bo.addProperty("arrived_po_cnt", count[3]);
        bo.addProperty("shipment_batch_total_cnt", batches);
        bo.addProperty("on_time_delivery_cnt", onTime);
        bo.addProperty("estimate_po_ratio", batches == 0 ? 0 : Math.round(onTime * 1000f / Math.max(arrived, 1)) / 10f);
        bo.addProperty("arrived_cycle", arrived == 0 ? 0 : (int) (days / arrived));
        return one(bo);
    }

    /** project/productFulfillOverviewUpdate: instance counts per project or product (now and before the range). */
    private JsonElement fulfilment(ScmCall c, boolean byProject) {
        Map<String, JsonObject> groups = new LinkedHashMap<String, JsonObject>();
        LocalDate from = Json.date(c.get("P_BEGIN_DATE"));
        for (JsonObject po : visible(c)) {
            LocalDate signed = Json.date(Json.str(po, "sign_date"));
            boolean history = from != null && signed != null && signed.isBefore(from);
            for (JsonObject boq : Json.objects(Json.arr(po, "boqs"))) {
                for (JsonObject p : Json.objects(Json.arr(boq, "products"))) {
                    String key = byProject ? Json.str(po, "project_number") : Json.str(p, "productname");
                    JsonObject g = groups.get(key);
                    if (g == null) {
                        g = new JsonObject();
                        if (byProject) {
                            g.addProperty("project_code", key);
                            g.addProperty("project_name", Json.str(project(key), "projectname"));
                        } else {
                            g.addProperty("product_code", key);
                            g.addProperty("product_name", key);
                        }
                        for (String f : new String[] {"instance_total_qty", "instance_production_qty", "instance_shipped_qty",
                            "instance_arrived_qty", "his_instance_total_qty", "his_instance_production_qty",
                            "his_instance_shipped_qty", "his_instance_arrived_qty"}) {
                            g.addProperty(f, 0);
                        }
                        groups.put(key, g);
                    }
                    String prefix = history ? "his_instance_" : "instance_";
                    add(g, prefix + "total_qty", Json.intOf(Json.str(p, "totalqty"), 0));
                    for (JsonElement e : Json.arr(p, "stages")) {
                        String stage = e.getAsJsonArray().get(0).getAsString();
                        int n = Json.intOf(e.getAsJsonArray().get(1).getAsString(), 0);
                        add(g, prefix + ("PRODUCED".equals(stage) ? "production_qty" : "SHIPPED".equals(stage) ? "shipped_qty"
                            : "arrived_qty"), n);
                    }
                }
            }
        }
        List<JsonObject> out = new ArrayList<JsonObject>(groups.values());
        JsonArray page = Json.page(out, c.intOf(1, "P_PAGE_CUR"), c.intOf(10, "P_PAGE_NUM"));
        if (page.size() == 0) {
            page.add(new JsonObject());
        }
        return page;
    }

    private static void add(JsonObject o, String field, int n) {
        o.addProperty(field, o.get(field).getAsInt() + n);
    }

    /** addorcancelpotomyfollows: no contract with P_OPERATE "D" cancels all the user's follows, else as the PO routes. */
    private JsonElement followPo(ScmCall c) {
        if (!c.get("P_CONTRACT_NUMBER", "contractno").isEmpty() || !"D".equalsIgnoreCase(c.get("P_OPERATE"))) {
            return forward(c, "addorcancelpotomyfollows", new JsonObject());
        }
        JsonPrimitive me = new JsonPrimitive(login(c));
        for (JsonObject po : visible(c)) {
            JsonArray followers = Json.arr(po, "followers");
            followers.remove(me);
            po.add("followers", followers);
        }
        return one(ok());
    }

    // ---- projects ----

    private boolean followsProject(String code, String login) {
        return Json.arr(Json.obj(data(), "projectFollowers"), code).contains(new JsonPrimitive(login));
    }

    /** projectLists: the projects of the visible POs, optionally only followed ones or matching a name. */
    private JsonElement projects(ScmCall c) {
        String login = login(c);
        boolean onlyFollowed = "Y".equalsIgnoreCase(c.get("P_FOLLOW_FLAG", "P_ATT_FLAG"));
        String text = c.get("P_PROJECT_NAME", "P_SEARCH_KEY", "P_POORCON_NUMBER");
        List<JsonObject> out = new ArrayList<JsonObject>();
        List<String> seen = new ArrayList<String>();
        for (JsonObject po : visible(c)) {
            String code = Json.str(po, "project_number");
            JsonObject p = project(code);
            if (p == null || seen.contains(code) || (onlyFollowed && !followsProject(code, login))
                    || !(Json.fuzzy(p, text, "projectname", "projectcode"))) {
                continue;
            }
            seen.add(code);
            JsonObject r = Json.obj(Json.obj(data(), "projectPeople"), code).deepCopy();
            r.addProperty("project_number", code);
            r.addProperty("project_name", Json.str(p, "projectname"));
            r.addProperty("country", Json.str(p, "country"));
            r.addProperty("follow_flag", followsProject(code, login) ? "Y" : "N");
            r.addProperty("X_RETURN_STATUS", "SUCCESS");
            out.add(r);
        }
        return rows(out, c.intOf(1, "P_PAGE_CUR"), c.intOf(10, "P_PAGE_NUM"));
    }

    /** attentionProject {P_PROJECT_NUMBER, P_ATT_FLAG Y follow / N unfollow; no project with "A" unfollows all}. */
    private JsonElement followProject(ScmCall c) {
        String code = c.get("P_PROJECT_NUMBER");
        JsonPrimitive me = new JsonPrimitive(login(c));
        if (code.isEmpty() && "A".equalsIgnoreCase(c.get("P_ATT_FLAG"))) {
            for (Map.Entry<String, JsonElement> e : Json.obj(data(), "projectFollowers").entrySet()) {
                e.getValue().getAsJsonArray().remove(me);
            }
            JsonObject bo = ok();
            bo.addProperty("proc_return_status", "SUCCESS");
            return one(bo);
        }
        if (project(code) == null) {
            throw new Fault("no project " + code);
        }
        JsonObject followers = Json.obj(data(), "projectFollowers");
        JsonArray list = Json.arr(followers, code);
        list.remove(me);
        if ("Y".equalsIgnoreCase(c.get("P_ATT_FLAG"))) {
            list.add(me);
        }
        followers.add(code, list);
        data().add("projectFollowers", followers);
        JsonObject bo = ok();
        bo.addProperty("proc_return_status", "SUCCESS");
        return one(bo);
    }

    // ---- one PO ----

    private JsonObject po(ScmCall c) {
        JsonObject po = known(c);
        if (po == null) {
            throw new Fault("no PO " + c.get("contractno", "P_CONTRACT_NUMBER", "contract_number", "hwContractNO"));
        }
        return po;
    }

    /** The user's PO named by contract or PO number, or null. */
    private JsonObject known(ScmCall c) {
        String no = c.get("contractno", "P_CONTRACT_NUMBER", "contract_number", "hwContractNO");
        for (JsonObject po : visible(c)) {
            if (no.equalsIgnoreCase(Json.str(po, "contract_number")) || no.equalsIgnoreCase(Json.str(po, "po_number"))) {
                return po;
            }
        }
        return null;
    }

    private JsonObject batch(ScmCall c, JsonObject po) {
        String no = c.get("batchno", "P_SHIPMENT_BATCH", "shipmentbatch");
        for (JsonObject b : Json.objects(Json.arr(po, "batches"))) {
            if (no.isEmpty() || no.equals(Json.str(b, "batchno"))) {
                return b;
            }
        }
        throw new Fault("no batch " + no + " in " + Json.str(po, "contract_number"));
    }

    /** getpobasicinfo: the PO routes' header and stages with the plug-in's status names. */
    private JsonElement basic(ScmCall c) {
        JsonObject po = po(c);
        JsonElement reply = forward(c, "getpobasicinfo", new JsonObject());
        JsonObject bo = reply.getAsJsonArray().get(0).getAsJsonObject();
        if ("100".equals(Json.str(bo, "returncode"))) {
            bo.addProperty("postatus", STATUS[Json.intOf(Json.str(po, "status_code"), 0) % STATUS.length]);
            bo.addProperty("contract_admin_code", Json.str(po, "ca_name"));
        }
        return reply;
    }

    /** getPoVisibilityBasicinfo: the Brazil header with stage dates. */
    private JsonElement brazilBasic(ScmCall c) {
        JsonObject po = po(c);
        JsonObject bo = ok();
        bo.addProperty("contractno", Json.str(po, "contract_number"));
        bo.addProperty("contractName", Json.str(po, "contract_name"));
        bo.addProperty("postatus", STATUS[Json.intOf(Json.str(po, "status_code"), 0) % STATUS.length]);
        bo.addProperty("projectname", Json.str(project(Json.str(po, "project_number")), "projectname"));
        bo.addProperty("customergroup", Json.str(po, "customergroup"));
        bo.addProperty("country", Json.str(po, "country_number"));
        bo.addProperty("contract_admin_code", Json.str(po, "ca_name"));
        for (JsonElement e : Json.arr(po, "stages")) {
            JsonArray s = e.getAsJsonArray();
            String field = "SIGNED".equals(s.get(0).getAsString()) ? "register_date" : "PRODUCED".equals(s.get(0).getAsString())
                ? "production" : "SHIPPED".equals(s.get(0).getAsString()) ? "shipping" : "arrived";
            bo.addProperty(field, s.get(3).getAsString());
        }
        return one(bo);
    }

    /** A batch as the batch tab row (OrderBatchResponseVo). */
    private JsonObject batchRow(JsonObject po, JsonObject b, int seq, int count, String login, boolean withAddresses) {
        JsonObject r = new JsonObject();
        r.addProperty("shipment_batch", Json.str(b, "batchno"));
        r.addProperty("topseq", String.valueOf(seq));
        r.addProperty("batchcount", String.valueOf(count));
        r.addProperty("fufillment", PoRoutes.fulfilment(b));
        r.addProperty("country", Json.str(po, "country_number"));
        r.addProperty("ca", Json.str(b, "currentowneraccount"));
        r.addProperty("caname", Json.str(b, "caname"));
        r.addProperty("currentowner", Json.str(b, "currentowner"));
        r.addProperty("shortage_flag", Json.str(b, "isshortage"));
        r.addProperty("error_flag", Json.str(b, "errorstate"));
        r.addProperty("error_message", Json.str(b, "errorinfo"));
        r.addProperty("transportmode", Json.str(b, "transportmode"));
        for (String d : new String[] {"date1", "date2", "date3"}) {
            r.addProperty(d, Json.str(b, d));
        }
        r.addProperty("esd", Json.str(b, "date2"));
        r.addProperty("eta", Json.str(b, "date3"));
        r.addProperty("asd", Json.str(b, "previousstagedate"));
        r.addProperty("is_attention", Json.arr(b, "followers").contains(new JsonPrimitive(login)) ? "Y" : "N");
        // instance_info: name^CE^qty joined by &CE&; with addresses each address leads its products ($CE$), joined by @CE@
        StringBuilder products = new StringBuilder();
        for (JsonElement p : Json.arr(b, "products")) {
            products.append(products.length() > 0 ? "&CE&" : "").append(p.getAsJsonArray().get(0).getAsString()).append("^CE^")
                .append(p.getAsJsonArray().get(1).getAsString());
        }
        StringBuilder info = new StringBuilder(withAddresses ? "" : products.toString());
        JsonArray addresses = Json.arr(Json.obj(b, "transit"), "addresses");
        for (int i = 0; withAddresses && i < addresses.size(); i++) {
            info.append(i > 0 ? "@CE@" : "").append(addresses.get(i).getAsJsonArray().get(0).getAsString()).append("$CE$")
                .append(products);
        }
        JsonArray proList = new JsonArray();
        for (JsonElement p : Json.arr(b, "products")) {
            JsonObject pr = new JsonObject();
            pr.addProperty("productname", p.getAsJsonArray().get(0).getAsString());
            pr.addProperty("productcount", p.getAsJsonArray().get(1).getAsString());
            proList.add(pr);
        }
        r.addProperty("instance_info", info.toString());
        r.add("proList", proList);
        r.addProperty("returncode", "100");
        return r;
    }

    /**
     * getpobatchplan {contractno, category "0" all / 1 not shipped / 2 shipped / 3 arrived, batchno, pageno, pagesize};
     * an unknown PO has no batches.
     */
    private JsonElement batchPlan(ScmCall c) {
        JsonObject po = known(c);
        String category = c.get("category");
        String batchno = c.get("batchno");
        List<JsonObject> all = Json.objects(Json.arr(po, "batches"));
        List<JsonObject> out = new ArrayList<JsonObject>();
        int seq = 1;
        for (JsonObject b : all) {
            int status = Json.intOf(Json.str(b, "batchstatus"), 1);
            int cat = status >= 4 ? 3 : status == 3 ? 2 : 1;
            if ((category.isEmpty() || "0".equals(category) || String.valueOf(cat).equals(category))
                    && (batchno.isEmpty() || Json.str(b, "batchno").contains(batchno))) {
                out.add(batchRow(po, b, seq, 0, login(c), false));
            }
            seq++;
        }
        for (JsonObject r : out) {
            r.addProperty("batchcount", String.valueOf(out.size()));
        }
        JsonArray page = Json.page(out, c.intOf(1, "pageno"), c.intOf(10, "pagesize"));
        if (page.size() == 0) {
            JsonObject empty = new JsonObject();
            empty.addProperty("batchcount", "0");
            page.add(empty);
        }
        return page;
    }

    /** getPoInformation {P_CONTRACT_NUMBER, P_EQUIPMENT, paging}: the BOQ products with their stage counts. */
    private JsonElement products(ScmCall c) {
        JsonObject po = po(c);
        String equipment = c.get("P_EQUIPMENT");
        List<JsonObject> out = new ArrayList<JsonObject>();
        int seq = 1;
        for (JsonObject boq : Json.objects(Json.arr(po, "boqs"))) {
            for (JsonObject p : Json.objects(Json.arr(boq, "products"))) {
                if (!Json.fuzzy(p, equipment, "productname", "productdes")) {
                    continue;
                }
                JsonObject r = Json.without(p, "stages");
                r.addProperty("boqno", Json.str(boq, "boqno"));
                r.addProperty("contract_number", Json.str(po, "contract_number"));
                r.addProperty("equipment", Json.str(p, "productname"));
                r.addProperty("qty", Json.str(p, "totalqty"));
                r.addProperty("country", Json.str(po, "country_number"));
                r.addProperty("topreq", String.valueOf(seq++));
                for (JsonElement e : Json.arr(p, "stages")) {
                    String stage = e.getAsJsonArray().get(0).getAsString();
                    String n = e.getAsJsonArray().get(1).getAsString();
                    r.addProperty("PRODUCED".equals(stage) ? "man_order" : "SHIPPED".equals(stage) ? "ship_order" : "arrval_order", n);
                }
                r.addProperty("X_RETURN_STATUS", "SUCCESS");
                out.add(r);
            }
        }
        JsonArray page = Json.page(out, c.intOf(1, "P_PAGE_CUR"), c.intOf(10, "P_PAGE_NUM"));
        for (JsonElement e : page) {
            e.getAsJsonObject().addProperty("X_RETURN_TOTAL", String.valueOf(out.size()));
        }
        return page;
    }

    /** getpobatchdetail {contractno, shipmentbatch}: the China batch row with its addresses and products. */
    private JsonElement chinaBatch(ScmCall c) {
        JsonObject po = po(c);
        JsonObject b = batch(c, po);
        List<JsonObject> all = Json.objects(Json.arr(po, "batches"));
        return one(batchRow(po, b, all.indexOf(b) + 1, all.size(), login(c), true));
    }

    /** getshortageinfo {contractno, batchno, pageno, pagesize}: the short items (OrderBatchShortAgeVO). */
    private JsonElement shortage(ScmCall c) {
        JsonObject po = po(c);
        JsonObject b = batch(c, po);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject s : Json.objects(Json.arr(b, "shortage"))) {
            JsonObject r = new JsonObject();
            r.addProperty("cfg_instance_name", Json.str(s, "equipmentname"));
            r.addProperty("item_code", Json.str(s, "shoritem"));
            r.addProperty("description", Json.str(s, "shortdes"));
            r.addProperty("short_qty", Json.str(s, "shortcount"));
            r.addProperty("ship_date_second", Json.str(s, "shortplandate"));
            r.addProperty("shipment_batch", Json.str(b, "batchno"));
            r.addProperty("pocount", String.valueOf(Json.arr(b, "shortage").size()));
            out.add(r);
        }
        return Json.page(out, c.intOf(1, "pageno"), c.intOf(10, "pagesize"));
    }

    /** gettransitdetailinfoTwo2: the PO routes' transit reply with the batch's shipment ids (its packing lists), map flag and package count. */
    private JsonElement transit(ScmCall c) {
        JsonElement reply = forward(c, "gettransitdetailinfo", new JsonObject());
        JsonObject bo = reply.getAsJsonArray().get(0).getAsJsonObject();
        if ("100".equals(Json.str(bo, "returncode"))) {
            bo.addProperty("shipmentidlist", Json.str(bo, "packinglist"));
            // "S": the route has tracked stages, so its first row offers the map
            bo.addProperty("hide_flag", Json.arr(bo, "resultlist").size() > 0 ? "S" : "N");
            bo.addProperty("pkgcount", String.valueOf(Json.arr(batch(c, po(c)), "products").size()));
        }
        return reply;
    }

    /** GET services/express/getExpressHtmServer?shipmentID=: the shipment's dates and places, {"result":{…}}. */
    private Reply express(Request r) {
        String id = r.first("shipmentID");
        for (JsonObject po : Json.objects(Json.arr(server.data("pos"), "pos"))) {
            for (JsonObject b : Json.objects(Json.arr(po, "batches"))) {
                JsonObject t = Json.obj(b, "transit");
                if (id.isEmpty() || !id.equals(Json.str(t, "packinglist"))) {
                    continue;
                }
                boolean arrived = "Arrived".equals(Json.str(b, "afterstageinfo"));
                JsonArray addresses = Json.arr(t, "addresses");
                JsonObject result = new JsonObject();
                result.addProperty("SHIPMENT_GID", id);
                result.addProperty("ASD", Json.str(b, "date2"));
                result.addProperty("ASD_LOC", Json.str(t, "ordersource"));
                result.addProperty("RDC_ATD", Json.str(b, "date2"));
                result.addProperty("RDC_ATD_LOC", Json.str(t, "ordersource"));
                result.addProperty("RDC_ATA", arrived ? Json.str(b, "afterstagedate") : "");
                result.addProperty("DELIVERY_ADDRESS", addresses.size() > 0 ? addresses.get(0).getAsJsonArray().get(0).getAsString() : "");
                result.addProperty("DELIVERY_RECEVIER", Json.str(t, "consignee"));
                result.addProperty("DELIVERY_METHOD", Json.str(b, "transportmode"));
                result.addProperty("POD_SIGN_DATE", arrived ? Json.str(b, "afterstagedate") : "");
                JsonObject out = new JsonObject();
                out.add("result", result);
                return Reply.json(out);
            }
        }
        return Reply.error(404, "no shipment " + id);
    }

    // ---- evaluations ----

    /** setEvalValues {P_EVAL_KEYS {PO_NO, CONTRACT_NO}, P_EVAL_VALUES {EVAL_SCORE1..5}, P_EVAL_COMMENT}. */
    private JsonElement evaluate(ScmCall c) {
        JsonObject keys = Json.obj(c.bo, "P_EVAL_KEYS");
        JsonObject values = Json.obj(c.bo, "P_EVAL_VALUES");
        String contract = Json.str(keys, "CONTRACT_NO");
        JsonObject po = null;
        for (JsonObject p : visible(c)) {
            if (contract.equalsIgnoreCase(Json.str(p, "contract_number"))) {
                po = p;
            }
        }
        if (po == null) {
            throw new Fault("no PO " + contract);
        }
        JsonArray scores = new JsonArray();
        for (int i = 1; i <= 5; i++) {
            int s = Json.intOf(Json.str(values, "EVAL_SCORE" + i).replaceAll("\\..*", ""), -1);
            if (s < 0 || s > 5) {
                throw new Fault("score " + i + " out of range");
            }
            scores.add(s);
        }
        JsonObject e = new JsonObject();
        e.addProperty("contract_number", Json.str(po, "contract_number"));
        e.addProperty("po_number", Json.str(po, "po_number"));
        e.addProperty("user", login(c));
        e.addProperty("user_name", Json.str(user(c), "userName").isEmpty() ? login(c) : Json.str(user(c), "userName"));
        e.add("scores", scores);
        e.addProperty("comment", c.get("P_EVAL_COMMENT"));
        e.addProperty("date", LocalDate.now().format(DateTimeFormatter.ISO_LOCAL_DATE));
        JsonArray all = Json.arr(data(), "evaluations");
        all.add(e);
        data().add("evaluations", all);
        return one(ok());
    }

    /**
     * getEvalValues {P_QUERY_TEXT {PO_NO, CONTRACT_NO} or {CC_CA search text}, paging}: one BO
     * whose eval_values text holds EVAL_GOOD, EVAL_BAD and EVALS (per PO, with its evaluations in PO_EVAL).
     */
    private JsonElement evaluations(ScmCall c) {
        JsonObject query = Json.obj(c.bo, "P_QUERY_TEXT");
        String text = Json.str(query, "CC_CA");
        Map<String, JsonObject> byPo = new LinkedHashMap<String, JsonObject>();
        int good = 0;
        int bad = 0;
        List<JsonObject> visible = visible(c);
        for (JsonObject e : Json.objects(Json.arr(data(), "evaluations"))) {
            JsonObject po = null;
            for (JsonObject p : visible) {
                if (Json.str(p, "contract_number").equals(Json.str(e, "contract_number"))) {
                    po = p;
                }
            }
            if (po == null || !Json.fuzzy(po, text, "po_number", "contract_number", "customergroup", "ca_name", "cc_name")
                    || !Json.oneOf(po, "contract_number", Json.str(query, "CONTRACT_NO"))
                    || !Json.oneOf(po, "po_number", Json.str(query, "PO_NO"))) {
                continue;
            }
            JsonArray scores = Json.arr(e, "scores");
            int sum = 0;
            for (JsonElement s : scores) {
                sum += s.getAsInt();
            }
            float avg = scores.size() == 0 ? 0 : sum / (float) scores.size();
            if (avg >= 3) {
                good++;
            } else {
                bad++;
            }
            JsonObject group = byPo.get(Json.str(po, "contract_number"));
            if (group == null) {
                group = new JsonObject();
                group.addProperty("PO_NO", Json.str(po, "po_number"));
                group.addProperty("CONTRACT_NO", Json.str(po, "contract_number"));
                group.addProperty("CUST_NAME", Json.str(po, "customergroup"));
                group.addProperty("PROJCT_NAME", Json.str(project(Json.str(po, "project_number")), "projectname"));
                group.add("PO_EVAL", new JsonArray());
                byPo.put(Json.str(po, "contract_number"), group);
            }
            JsonObject one = new JsonObject();
            one.addProperty("USER_NAME", Json.str(e, "user_name"));
            one.addProperty("EVAL_COMMENT", Json.str(e, "comment"));
            for (int i = 0; i < scores.size(); i++) {
                one.addProperty("EVAL_SCORE" + (i + 1), String.valueOf(scores.get(i).getAsInt()));
            }
            group.getAsJsonArray("PO_EVAL").add(one);
        }
        JsonArray evals = new JsonArray();
        for (JsonObject group : byPo.values()) {
            float total = 0;
            int n = 0;
            for (JsonElement one : group.getAsJsonArray("PO_EVAL")) {
                for (int i = 1; i <= 5; i++) {
                    total += Json.intOf(Json.str(one.getAsJsonObject(), "EVAL_SCORE" + i), 0);
                    n++;
                }
            }
            String avg = String.format("%.1f", n == 0 ? 0 : total / n);
            group.addProperty("PO_AVG_EVAL", avg);
            group.addProperty("CONTRACT_AVG_EVAL", avg);
            group.addProperty("PO_EVAL", group.getAsJsonArray("PO_EVAL").toString());
            evals.add(group);
        }
        List<JsonObject> all = Json.objects(evals);
        JsonObject values = new JsonObject();
        values.addProperty("EVAL_GOOD", String.valueOf(good));
        values.addProperty("EVAL_BAD", String.valueOf(bad));
        values.addProperty("EVALS", Json.page(all, c.intOf(1, "P_PAGE_CUR"), c.intOf(10, "P_PAGE_NUM")).toString());
        JsonObject bo = ok();
        bo.addProperty("eval_values", values.toString());
        return one(bo);
    }

    // ---- overview settings: customers ----

    /** getKHMCode2 {P_KHM name or code text, P_COUNTRY, paging}: the customers of the visible POs, starred ("2") first. */
    private JsonElement customers(ScmCall c) {
        String login = login(c);
        String text = c.get("P_KHM");
        List<String> codes = new ArrayList<String>();
        for (JsonObject po : visible(c)) {
            codes.add(Json.str(po, "khm"));
        }
        List<JsonObject> starred = new ArrayList<JsonObject>();
        List<JsonObject> others = new ArrayList<JsonObject>();
        for (JsonObject k : Json.objects(Json.arr(data(), "customers"))) {
            if (!codes.contains(Json.str(k, "khm")) || !Json.fuzzy(k, text, "khm", "khmc")) {
                continue;
            }
            JsonObject r = new JsonObject();
            r.addProperty("khm", Json.str(k, "khm"));
            r.addProperty("khmc", Json.str(k, "khmc"));
            boolean star = Json.arr(k, "stars").contains(new JsonPrimitive(login));
            r.addProperty("star_falg", star ? "2" : "1");
            r.addProperty("X_RETURN_STATUS", "SUCCESS");
            (star ? starred : others).add(r);
        }
        starred.addAll(others);
        return rows(starred, c.intOf(1, "P_PAGE_CUR"), c.intOf(10, "P_PAGE_NUM"));
    }

    /** setKHMFollow {P_FOLLOW_KEY customer code, P_OPERATE A star / C unstar}. */
    private JsonElement starCustomer(ScmCall c) {
        String code = c.get("P_FOLLOW_KEY", "P_KHM");
        JsonObject k = Json.find(Json.arr(data(), "customers"), "khm", code);
        if (k == null) {
            throw new Fault("no customer " + code);
        }
        JsonArray stars = Json.arr(k, "stars");
        JsonPrimitive me = new JsonPrimitive(login(c));
        String op = c.get("P_OPERATE");
        if (!"A".equalsIgnoreCase(op) && !"C".equalsIgnoreCase(op)) {
            throw new Fault("unknown operation " + op);
        }
        boolean star = "A".equalsIgnoreCase(op);
        stars.remove(me);
        if (star) {
            stars.add(me);
        }
        k.add("stars", stars);
        JsonObject bo = new JsonObject();
        bo.addProperty("X_RETURN_STATUS", "SUCCESS");
        bo.addProperty("X_RETURN_MSG", star ? "Y" : "N");
        return one(bo);
    }

    // ---- report ----

    /** The report rows: one per batch product of the POs signed in the range. */
    private List<JsonObject> report(ScmCall c) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject po : pos(c, "", "", c.get("P_BEGIN_DATE"), c.get("P_END_DATE"))) {
            String project = Json.str(project(Json.str(po, "project_number")), "projectname");
            for (JsonObject b : Json.objects(Json.arr(po, "batches"))) {
                int status = Json.intOf(Json.str(b, "batchstatus"), 1);
                for (JsonElement p : Json.arr(b, "products")) {
                    String qty = p.getAsJsonArray().get(1).getAsString();
                    JsonObject r = new JsonObject();
                    r.addProperty("project_name", project);
                    r.addProperty("project_code", Json.str(po, "project_number"));
                    r.addProperty("po_number", Json.str(po, "po_number"));
                    r.addProperty("customer_code", Json.str(po, "khm"));
                    r.addProperty("contract_number", Json.str(po, "contract_number"));
                    r.addProperty("po_status_meaning", STATUS[Json.intOf(Json.str(po, "status_code"), 0) % STATUS.length]);
                    r.addProperty("product_name", p.getAsJsonArray().get(0).getAsString());
                    r.addProperty("product_code", p.getAsJsonArray().get(0).getAsString());
                    r.addProperty("shipment_batch", Json.str(b, "batchno"));
                    r.addProperty("instance_total_qty", qty);
                    r.addProperty("instance_production_qty", status <= 2 ? qty : "0");
                    r.addProperty("instance_onway_qty", status == 3 ? qty : "0");
                    r.addProperty("instance_arrived_qty", status >= 4 ? qty : "0");
                    r.addProperty("onway_volume", "");
                    r.addProperty("ship_date", Json.str(b, "date2"));
                    r.addProperty("estimate_arrived_date", Json.str(b, "date3"));
                    r.addProperty("pl_no", Json.str(Json.obj(b, "transit"), "packinglist"));
                    r.addProperty("exception_reasons", Json.str(b, "errorinfo"));
                    r.addProperty("ship_employees", Json.str(b, "currentowner"));
                    out.add(r);
                }
            }
        }
        return out;
    }

    /** overviewAnalysisDetailsUpdate: a page of report rows; the first result carries isShowEmail. */
    private JsonElement reportRows(ScmCall c) {
        JsonObject first = new JsonObject();
        first.add("BO", Json.page(report(c), c.intOf(1, "P_PAGE_CUR"), c.intOf(20, "P_PAGE_NUM")));
        first.addProperty("isShowEmail", "1");
        return first;
    }

    /** overviewAnalysisDetailsSendMail: mails the report (kept in sentMails) to the email_address asked for. */
    private JsonElement reportMail(ScmCall c) {
        JsonObject mail = new JsonObject();
        mail.addProperty("to", c.get("email_address"));
        mail.addProperty("rows", report(c).size());
        JsonArray sent = Json.arr(data(), "sentMails");
        sent.add(mail);
        data().add("sentMails", sent);
        JsonObject bo = ok();
        bo.addProperty("proc_return_status", "SUCCESS");
        return one(bo);
    }
}
