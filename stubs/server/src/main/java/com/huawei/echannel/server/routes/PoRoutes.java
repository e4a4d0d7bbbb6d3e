// Stand-in for the backend servers: the supply-side PO routes in the postMap / SCM form (data/pos.json).
package com.huawei.echannel.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * POs with their projects, stages, BOQs and batches. A channel account sees the POs of its
 * customer codes (khm), an inner account with a supply-chain country sees all; follows are kept
 * per user in the PO's "followers". Replies carry returncode "100" (data) as the callers check.
 */
public class PoRoutes implements Routes {
    /** Stage code of pos.json → the stage codes the callers read (1 acceptance … 5 arrival; others processing). */
    private static final Map<String, String> STAGES = new HashMap<String, String>();

    /** Stage code of pos.json → the stage names of a product's chart (its count ordered is "Order"). */
    private static final Map<String, String> PRODUCT_STAGES = new HashMap<String, String>();

    static {
        STAGES.put("SIGNED", "1");
        STAGES.put("PRODUCED", "3");
        STAGES.put("SHIPPED", "4");
        STAGES.put("ARRIVED", "5");
        PRODUCT_STAGES.put("SHIPPED", "Ship");
        PRODUCT_STAGES.put("ARRIVED", "Arrival");
    }

    private StandInServer server;

    /** The stage name of a batch's status code (pos.json batchstatus): Manufacture, Shipment (3) or Arrival (4 on). */
    static String fulfilment(JsonObject b) {
        int status = Json.intOf(Json.str(b, "batchstatus"), 1);
        return status >= 4 ? "Arrival" : status == 3 ? "Shipment" : "Manufacture";
    }

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.data("pos");
        server.scm("getpolistbypostatus", c -> listByProject(c, false));
        server.scm("getpolistbyorderproject", c -> listByProject(c, true));
        server.scm("getOpVisibilityApp", c -> search(c, true));
        server.scm("getPoVisibilityApp", c -> search(c, false));
        server.scm("getpobasicinfo", this::basic);
        server.scm("getpobatchplan", this::batchPlan);
        server.scm("getpoproductsinfo", this::products);
        server.scm("getbatchdetailinfo", this::batchDetail);
        server.scm("geterrorinfobybatch", this::batchErrors);
        server.scm("getshortageinfo", this::shortage);
        server.scm("gettransitdetailinfo", this::transit);
        server.scm("getcontactorinfo", c -> one(contact(c)));
        server.scm("addorcancelpotomyfollows", this::follow);
        server.scm("getPoStatusMessage", this::statusMessages);
        server.route("services/customer/getCustomerOtherIsupplyServer", this::otherIsupply);
    }

    private JsonObject pos() {
        return server.data("pos");
    }

    private JsonObject user(ScmCall c) {
        JsonObject u = server.userFor(c.request, c.get("useraccount", "P_USERACCOUNT", "P_W3_ACCOUNT", "account", "userAccount"));
        if (u == null) {
            throw new Fault("请使用w3账号登录");
        }
        return u;
    }

    /** The POs the user may see, narrowed to the customer codes sent in P_KHM when there are any. */
    private List<JsonObject> visible(ScmCall c) {
        JsonObject u = user(c);
        boolean channel = UserRoutes.isChannel(u);
        if (!channel && Json.str(u, "scmCountry").isEmpty()) {
            throw new Fault("no supply-chain permission for " + Json.str(u, "loginName"));
        }
        String khm = c.get("P_KHM", "khm");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject po : Json.objects(Json.arr(pos(), "pos"))) {
            if (channel && Json.find(Json.arr(u, "customerCodes"), "customerCode", Json.str(po, "khm")) == null) {
                continue;
            }
            if (Json.oneOf(po, "khm", khm)) {
                out.add(po);
            }
        }
        return out;
    }

    private JsonObject po(ScmCall c) {
        String no = c.get("contractno", "P_CONTRACT_NUMBER", "contract_number", "P_PO_NUMBER", "pono");
        if (no.isEmpty()) {
            throw new Fault("contractno missing");
        }
        for (JsonObject po : visible(c)) {
            if (no.equalsIgnoreCase(Json.str(po, "contract_number")) || no.equalsIgnoreCase(Json.str(po, "po_number"))) {
                return po;
            }
        }
        throw new Fault("no PO " + no);
    }

    private JsonObject batch(ScmCall c, JsonObject po) {
        String no = c.get("batchno", "P_SHIPMENT_BATCH", "batchNo");
        for (JsonObject b : Json.objects(Json.arr(po, "batches"))) {
            if (no.isEmpty() || no.equals(Json.str(b, "batchno"))) {
                return b;
            }
        }
        throw new Fault("no batch " + no + " in " + Json.str(po, "contract_number"));
    }

    private static JsonArray one(JsonObject bo) {
        JsonArray a = new JsonArray();
        a.add(bo);
        return a;
    }

    private static JsonObject ok() {
        JsonObject bo = new JsonObject();
        bo.addProperty("returncode", "100");
        bo.addProperty("returnmessage", "");
        return bo;
    }

    private String statusName(String code, boolean zh) {
        JsonArray names = Json.arr(Json.obj(pos(), "statusNames"), code);
        return names.size() == 2 ? names.get(zh ? 0 : 1).getAsString() : code;
    }

    private boolean zh(ScmCall c) {
        String lang = c.get("P_LANG", "lang", "LANG");
        if (lang.isEmpty()) {
            lang = Json.str(c.info, "LANG");
        }
        return lang.isEmpty() || lang.toLowerCase().startsWith("zh");
    }

    private boolean followed(JsonObject po, String login) {
        return Json.arr(po, "followers").contains(new JsonPrimitive(login));
    }

    private JsonObject project(String code) {
        return Json.find(Json.arr(pos(), "projects"), "projectcode", code);
    }

    /** A PO as OrderPoInfoVo. */
    private JsonObject row(JsonObject po, ScmCall c, int total) {
        JsonObject r = new JsonObject();
        for (String f : new String[] {"po_number", "contract_number", "contract_name", "project_number", "khm", "status_code",
            "sign_date", "category", "country_number", "ca_name", "cc_name", "sales_name"}) {
            r.addProperty(f, Json.str(po, f));
        }
        JsonObject project = project(Json.str(po, "project_number"));
        r.addProperty("project_name", Json.str(project, "projectname"));
        r.addProperty("status", statusName(Json.str(po, "status_code"), zh(c)));
        r.addProperty("follow_flag", followed(po, Json.str(user(c), "loginName")) ? "Y" : "N");
        boolean errored = false;
        for (JsonObject b : Json.objects(Json.arr(po, "batches"))) {
            errored |= "Y".equals(Json.str(b, "errorstate"));
        }
        r.addProperty("errorstate", errored ? "Y" : "N");
        r.addProperty("isbatcherrored", errored ? "Y" : "N");
        r.addProperty("evaluate_flag", "5".equals(Json.str(po, "status_code")) ? "Y" : "N");
        r.addProperty("X_RETURN_TOTAL", total);
        r.addProperty("X_RETURN_STATUS", "SUCCESS");
        return r;
    }

    private List<JsonObject> newestFirst(List<JsonObject> list) {
        Collections.sort(list, (a, b) -> Json.str(b, "sign_date").compareTo(Json.str(a, "sign_date")));
        return list;
    }

    /** getpolistbypostatus / getpolistbyorderproject {useraccount, projectcode[, category, postatus], pageno, pagesize}. */
    private JsonElement listByProject(ScmCall c, boolean byCategory) {
        String projectcode = c.get("projectcode");
        List<JsonObject> hits = new ArrayList<JsonObject>();
        for (JsonObject po : visible(c)) {
            if ((projectcode.isEmpty() || projectcode.equalsIgnoreCase(Json.str(po, "project_number")))
                    && (!byCategory || Json.oneOf(po, "category", c.get("category")))
                    && Json.oneOf(po, "status_code", c.get("postatus"))) {
                hits.add(po);
            }
        }
        newestFirst(hits);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject po : hits) {
            rows.add(row(po, c, hits.size()));
        }
        JsonObject bo = ok();
        bo.addProperty("pocount", String.valueOf(hits.size()));
        bo.addProperty("postatus", c.get("postatus"));
        bo.add("resultlist", Json.page(rows, c.intOf(1, "pageno"), c.intOf(10, "pagesize")));
        JsonArray projects = new JsonArray();
        for (JsonObject p : Json.objects(Json.arr(pos(), "projects"))) {
            for (JsonObject po : hits) {
                if (Json.str(p, "projectcode").equals(Json.str(po, "project_number"))) {
                    projects.add(p.deepCopy());
                    break;
                }
            }
        }
        bo.add("projectlist", projects);
        return one(bo);
    }

    /**
     * getOpVisibilityApp / getPoVisibilityApp (PoItemRequest P_* fields): the matching POs, one
     * page; no match gives one row with X_RETURN_TOTAL 0 (a number for the former, text for the latter).
     */
    private JsonElement search(ScmCall c, boolean numericTotal) {
        String poOrContract = c.get("P_POORCON_NUMBER", "P_HTH");
        String poNumber = c.get("P_PO_NUMBER");
        String projectName = c.get("P_PROJECT_NAME");
        String projectNumber = c.get("P_PROJECT_NUMBER");
        String since = c.get("P_DATE");
        boolean onlyFollowed = "Y".equalsIgnoreCase(c.get("P_FOLLOW_FLAG"));
        String login = Json.str(user(c), "loginName");
        List<JsonObject> hits = new ArrayList<JsonObject>();
        for (JsonObject po : visible(c)) {
            JsonObject project = project(Json.str(po, "project_number"));
            if (!Json.fuzzy(po, poOrContract, "po_number", "contract_number")
                    || (!poNumber.isEmpty() && !poNumber.equalsIgnoreCase(Json.str(po, "po_number")))
                    || !Json.fuzzy(project == null ? new JsonObject() : project, projectName, "projectname")
                    || (!projectNumber.isEmpty() && !projectNumber.equalsIgnoreCase(Json.str(po, "project_number")))
                    || !Json.oneOf(po, "status_code", c.get("P_POSTATUS"))
                    || !Json.within(po, "sign_date", since, "")
                    || (onlyFollowed && !followed(po, login))) {
                continue;
            }
            hits.add(po);
        }
        newestFirst(hits);
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject po : hits) {
            JsonObject r = row(po, c, hits.size());
            if (!numericTotal) {
                r.addProperty("X_RETURN_TOTAL", String.valueOf(hits.size()));
            }
            rows.add(r);
        }
        JsonArray page = Json.page(rows, c.intOf(1, "P_PAGE_CUR"), c.intOf(10, "P_PAGE_NUM"));
        if (page.size() == 0) {
            JsonObject empty = new JsonObject();
            if (numericTotal) {
                empty.addProperty("X_RETURN_TOTAL", 0);
            } else {
                empty.addProperty("X_RETURN_TOTAL", "0");
            }
            empty.addProperty("X_RETURN_STATUS", "SUCCESS");
            page.add(empty);
        }
        return page;
    }

    /** getpobasicinfo {contractno}: contractno, postatus, projectname, customergroup and the stages. */
    private JsonElement basic(ScmCall c) {
        JsonObject po = po(c);
        JsonObject bo = ok();
        bo.addProperty("contractno", Json.str(po, "contract_number"));
        bo.addProperty("postatus", statusName(Json.str(po, "status_code"), zh(c)));
        bo.addProperty("projectname", Json.str(project(Json.str(po, "project_number")), "projectname"));
        bo.addProperty("customergroup", Json.str(po, "customergroup"));
        JsonArray stages = new JsonArray();
        int seq = 1;
        for (JsonElement e : Json.arr(po, "stages")) {
            JsonArray s = e.getAsJsonArray();
            JsonObject st = new JsonObject();
            st.addProperty("stagecode", STAGES.getOrDefault(s.get(0).getAsString(), "2"));
            st.addProperty("stagestatus", s.get(1).getAsString());
            st.addProperty("iserrored", s.get(2).getAsString());
            st.addProperty("finisheddate", s.get(3).getAsString());
            st.addProperty("topseq", String.valueOf(seq++));
            JsonArray errors = new JsonArray();
            if ("Y".equals(s.get(2).getAsString())) {
                for (JsonObject b : Json.objects(Json.arr(po, "batches"))) {
                    for (JsonObject err : Json.objects(Json.arr(b, "errors"))) {
                        for (JsonObject info : Json.objects(Json.arr(err, "errorinfolist"))) {
                            JsonObject ei = info.deepCopy();
                            ei.addProperty("boqno", "");
                            errors.add(ei);
                        }
                    }
                }
            }
            st.add("errorinfolist", errors);
            stages.add(st);
        }
        bo.add("resultlist", stages);
        return one(bo);
    }

    /** getpobatchplan {contractno[, batchno, category], pageno, pagesize}: batchcount and the batches, each with its stage name as batchstatus. */
    private JsonElement batchPlan(ScmCall c) {
        JsonObject po = po(c);
        String batchno = c.get("batchno");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        int seq = 1;
        for (JsonObject b : Json.objects(Json.arr(po, "batches"))) {
            if (!batchno.isEmpty() && !batchno.equals(Json.str(b, "batchno"))) {
                continue;
            }
            JsonObject r = Json.without(b, "history", "products", "shortage", "errors", "transit");
            r.addProperty("contractno", Json.str(po, "contract_number"));
            r.addProperty("category", Json.str(po, "category"));
            r.addProperty("batchstatus", fulfilment(b));
            r.addProperty("topseq", String.valueOf(seq++));
            rows.add(r);
        }
        for (JsonObject r : rows) {
            r.addProperty("batchcount", String.valueOf(rows.size()));
        }
        JsonObject bo = ok();
        bo.addProperty("batchcount", String.valueOf(rows.size()));
        bo.add("resultlist", Json.page(rows, c.intOf(1, "pageno"), c.intOf(10, "pagesize")));
        return one(bo);
    }

    /** getpoproductsinfo {contractno[, boqno], pageno, pagesize}: the products of the PO's BOQs (or of the given one), each with its stage names and counts (Order, Ship, Arrival). */
    private JsonElement products(ScmCall c) {
        JsonObject po = po(c);
        String boqno = c.get("boqno");
        List<JsonObject> products = new ArrayList<JsonObject>();
        for (JsonObject boq : Json.objects(Json.arr(po, "boqs"))) {
            if (!boqno.isEmpty() && !boqno.equalsIgnoreCase(Json.str(boq, "boqno"))) {
                continue;
            }
            int seq = 1;
            for (JsonObject p : Json.objects(Json.arr(boq, "products"))) {
                JsonObject r = Json.without(p, "stages");
                r.addProperty("boqno", Json.str(boq, "boqno"));
                r.addProperty("contractNO", Json.str(po, "contract_number"));
                r.addProperty("topreq", String.valueOf(seq++));
                JsonArray stages = new JsonArray();
                JsonObject ordered = new JsonObject();
                ordered.addProperty("stagename", "Order");
                ordered.addProperty("stagecount", Json.str(p, "totalqty"));
                stages.add(ordered);
                for (JsonElement e : Json.arr(p, "stages")) {
                    JsonObject s = new JsonObject();
                    String code = e.getAsJsonArray().get(0).getAsString();
                    s.addProperty("stagename", PRODUCT_STAGES.getOrDefault(code, code));
                    s.addProperty("stagecount", e.getAsJsonArray().get(1).getAsString());
                    stages.add(s);
                }
                r.add("stagelist", stages);
                products.add(r);
            }
        }
        JsonObject bo = ok();
        bo.add("resultlist", Json.page(products, c.intOf(1, "pageno"), c.intOf(10, "pagesize")));
        return one(bo);
    }

    /** getbatchdetailinfo {contractno, batchno}: the batch's stage history and products. */
    private JsonElement batchDetail(ScmCall c) {
        JsonObject po = po(c);
        JsonObject b = batch(c, po);
        JsonObject detail = new JsonObject();
        JsonArray history = new JsonArray();
        for (JsonElement e : Json.arr(b, "history")) {
            JsonArray h = e.getAsJsonArray();
            JsonObject r = new JsonObject();
            r.addProperty("stagecode", h.get(0).getAsString());
            r.addProperty("stagestatus", h.get(1).getAsString());
            r.addProperty("requestdate", h.get(2).getAsString());
            r.addProperty("promisedate", h.get(3).getAsString());
            r.addProperty("achievementdate", h.get(4).getAsString());
            r.addProperty("contractNO", Json.str(po, "contract_number"));
            r.addProperty("batchNO", Json.str(b, "batchno"));
            history.add(r);
        }
        JsonArray products = new JsonArray();
        int seq = 1;
        for (JsonElement e : Json.arr(b, "products")) {
            JsonObject r = new JsonObject();
            r.addProperty("productname", e.getAsJsonArray().get(0).getAsString());
            r.addProperty("productcount", e.getAsJsonArray().get(1).getAsString());
            r.addProperty("topreq", String.valueOf(seq++));
            r.addProperty("contractNO", Json.str(po, "contract_number"));
            r.addProperty("batchNO", Json.str(b, "batchno"));
            products.add(r);
        }
        detail.add("historylist", history);
        detail.add("productlist", products);
        JsonObject bo = ok();
        bo.add("resultlist", one(detail));
        return one(bo);
    }

    /** geterrorinfobybatch {contractno, batchno}: the batch's errors by stage. */
    private JsonElement batchErrors(ScmCall c) {
        JsonObject po = po(c);
        JsonObject b = batch(c, po);
        JsonArray list = new JsonArray();
        for (JsonObject err : Json.objects(Json.arr(b, "errors"))) {
            JsonObject r = err.deepCopy();
            r.addProperty("batchNo", Json.str(b, "batchno"));
            r.addProperty("contractNO", Json.str(po, "contract_number"));
            list.add(r);
        }
        JsonObject bo = ok();
        bo.add("resultlist", list);
        return one(bo);
    }

    /** getshortageinfo {contractno, batchno}: the batch's short items. */
    private JsonElement shortage(ScmCall c) {
        JsonObject po = po(c);
        JsonObject b = batch(c, po);
        JsonArray list = new JsonArray();
        for (JsonObject s : Json.objects(Json.arr(b, "shortage"))) {
            JsonObject r = s.deepCopy();
            r.addProperty("contractNO", Json.str(po, "contract_number"));
            r.addProperty("batchNO", Json.str(b, "batchno"));
            list.add(r);
        }
        JsonObject bo = ok();
        bo.add("resultlist", list);
        return one(bo);
    }

    /** gettransitdetailinfo {contractno, batchno[, deliverycode]}: the batch's transport and its stages. */
    private JsonElement transit(ScmCall c) {
        JsonObject po = po(c);
        JsonObject b = batch(c, po);
        JsonObject t = Json.obj(b, "transit");
        String code = c.get("deliverycode");
        JsonObject bo = ok();
        for (String f : new String[] {"ordersource", "packinglist", "consignee", "lsp", "hawb", "mawb", "customsentity", "transportowner"}) {
            bo.addProperty(f, Json.str(t, f));
        }
        bo.addProperty("transportmode", Json.str(b, "transportmode"));
        JsonArray addresses = new JsonArray();
        boolean known = code.isEmpty();
        for (JsonElement e : Json.arr(t, "addresses")) {
            JsonObject a = new JsonObject();
            a.addProperty("deliveryaddress", e.getAsJsonArray().get(0).getAsString());
            a.addProperty("deliverycode", e.getAsJsonArray().get(1).getAsString());
            known |= code.equals(e.getAsJsonArray().get(1).getAsString());
            addresses.add(a);
        }
        if (!known) {
            throw new Fault("no delivery address " + code);
        }
        bo.add("deliveryaddresslist", addresses);
        JsonArray stages = new JsonArray();
        int seq = 1;
        for (JsonElement e : Json.arr(t, "stages")) {
            JsonArray s = e.getAsJsonArray();
            JsonObject r = new JsonObject();
            r.addProperty("placename", s.get(0).getAsString());
            r.addProperty("stagedate", s.get(1).getAsString());
            r.addProperty("stageinfo", s.get(zh(c) ? 2 : 3).getAsString());
            r.addProperty("stageextrainfo", "");
            r.addProperty("topseq", String.valueOf(seq++));
            stages.add(r);
        }
        bo.add("resultlist", stages);
        return one(bo);
    }

    /** getcontactorinfo {useraccount}: the contact's name, mail and phone; none for an empty or unknown account. */
    private JsonObject contact(ScmCall c) {
        JsonObject u = server.user(c.get("useraccount"));
        JsonObject contact = Json.find(Json.arr(pos(), "contacts"), "useraccount", Json.str(u, "loginName"));
        if (contact == null) {
            throw new Fault("no contact for " + c.get("useraccount"));
        }
        JsonObject bo = ok();
        for (String k : contact.keySet()) {
            bo.add(k, contact.get(k));
        }
        return bo;
    }

    /**
     * addorcancelpotomyfollows: {contractno, action "0" add / "1" cancel, useraccount} or
     * {P_CONTRACT_NUMBER, P_OPERATE "A" / "C", P_W3_ACCOUNT}; the caller's follow changes.
     */
    private JsonElement follow(ScmCall c) {
        JsonObject po = po(c);
        String action = c.get("P_OPERATE", "action");
        boolean add = "A".equalsIgnoreCase(action) || "0".equals(action);
        boolean cancel = "C".equalsIgnoreCase(action) || "D".equalsIgnoreCase(action) || "1".equals(action);
        if (!add && !cancel) {
            throw new Fault("unknown action " + action);
        }
        JsonArray followers = Json.arr(po, "followers");
        JsonPrimitive me = new JsonPrimitive(Json.str(user(c), "loginName"));
        followers.remove(me);
        if (add) {
            followers.add(me);
        }
        po.add("followers", followers);
        JsonObject bo = ok();
        bo.addProperty("X_RETURN_STATUS", "SUCCESS");
        bo.addProperty("X_RETURN_MSG", "SUCCESS");
        bo.addProperty("follow_flag", add ? "Y" : "N");
        return one(bo);
    }

    /**
     * getPoStatusMessage {P_W3_ACCOUNT, P_BATCH_NUMBER ("0" all), P_PAGE_FLAG "S" status, of which
     * "S1" manufacture done, "S2" shipment / customs, "S3" arrival (one tab each), / "E" exceptions,
     * P_PAGE_CUR, P_PAGE_NUM}: the user's PO messages, newest first, with last_update_date {time};
     * none gives one row with X_RETURN_TOTAL 0 (text "0" through the gateway).
     */
    private JsonElement statusMessages(ScmCall c) {
        String login = Json.str(user(c), "loginName");
        String batch = c.get("P_BATCH_NUMBER");
        String flag = c.get("P_PAGE_FLAG");
        List<JsonObject> hits = new ArrayList<JsonObject>();
        for (JsonObject m : Json.objects(Json.arr(pos(), "statusMessages"))) {
            if (login.equalsIgnoreCase(Json.str(m, "w3_account"))
                    && (batch.isEmpty() || "0".equals(batch) || batch.equals(Json.str(m, "batch_number")))
                    && (flag.isEmpty() || Json.str(m, "flag").toUpperCase().startsWith(flag.toUpperCase()))) {
                hits.add(m);
            }
        }
        Collections.sort(hits, (a, b) -> Json.str(b, "msg_time").compareTo(Json.str(a, "msg_time")));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject m : hits) {
            JsonObject r = Json.without(m, "flag");
            JsonObject time = new JsonObject();
            LocalDate day = Json.date(Json.str(m, "msg_time"));
            time.addProperty("time", day == null ? 0L : day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
            r.add("last_update_date", time);
            r.addProperty("X_RETURN_TOTAL", hits.size());
            rows.add(r);
        }
        JsonArray page = Json.page(rows, c.intOf(1, "P_PAGE_CUR"), c.intOf(10, "P_PAGE_NUM"));
        if (page.size() == 0) {
            JsonObject empty = new JsonObject();
            if (c.request.viaGateway()) {
                empty.addProperty("X_RETURN_TOTAL", "0");
            } else {
                empty.addProperty("X_RETURN_TOTAL", 0);
            }
            page.add(empty);
        }
        return page;
    }

    /** services/customer/getCustomerOtherIsupplyServer: SCM call; getcontactorinfo also puts the name at top level. */
    private Reply otherIsupply(Request r) {
        if (!"getcontactorinfo".equals(r.first("methodName"))) {
            return server.scmReply(r);
        }
        Reply reply = server.scmReply(r);
        JsonObject out = JsonParser.parseString(new String(reply.body, StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject bo = out.getAsJsonArray("result").get(0).getAsJsonObject().getAsJsonArray("BO").get(0).getAsJsonObject();
        for (String k : new String[] {"username", "email", "phone"}) {
            out.addProperty(k, Json.str(bo, k));
        }
        return Reply.json(out);
    }
}
