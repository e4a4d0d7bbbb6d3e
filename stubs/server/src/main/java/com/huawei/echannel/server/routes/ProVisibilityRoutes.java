// Stand-in for the backend servers: the project visibility routes (projects, sites, DUs, products, DNs; data/provisibility.json).
package com.huawei.echannel.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.echannel.server.Fault;
import com.huawei.echannel.server.Json;
import com.huawei.echannel.server.Reply;
import com.huawei.echannel.server.Request;
import com.huawei.echannel.server.Routes;
import com.huawei.echannel.server.ScmCall;
import com.huawei.echannel.server.StandInServer;

import java.util.ArrayList;
import java.util.List;

/**
 * Projects are those of data/pos.json plus this family's own; a channel account sees the projects
 * of its customer codes, an inner account with a supply-chain country sees all. A site's "dots"
 * give the state of its stages 1..6 (configuration, MOS, applied, shipped, signed, installed):
 * "1" done, "2" partly done, "0" not begun.
 */
public class ProVisibilityRoutes implements Routes {
    private static final String[] NODES = {"CONFIG_PUBLISH", "MOS_PUBLISH", "APPLIED", "SHIPPED", "SIGNED", "VERIFIED"};

    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.data("provisibility");
        server.route("isupplyprojectvisibility", this::projectList);
        server.route("isupplyprojectvisibility/search", this::projectSearch);
        server.scm("getsitefulfillmentcountbystatus", this::siteCounts);
        server.scm("getDuAppDuFulfill", this::siteList);
        server.scm("getsitelistbystatusanddescription", this::siteContracts);
        server.scm("getmrlistbysite", this::mrList);
        server.scm("getdutransitdetailinfo", this::instances);
        server.scm("getDuAppBatchFulfill", this::batches);
        server.scm("getproductinfo", this::products);
        server.scm("getdndetailsbydnno", c -> dn(c, "stages"));
        server.scm("getLogisticsDetailsByDnno2", c -> dn(c, "logistics"));
    }

    private JsonObject data() {
        return server.data("provisibility");
    }

    private JsonObject user(Request r, String... names) {
        JsonObject u = server.userFor(r, names);
        if (u == null) {
            throw new Fault("请使用w3账号登录");
        }
        return u;
    }

    private static JsonObject bo() {
        JsonObject bo = new JsonObject();
        bo.addProperty("returncode", "100");
        bo.addProperty("returnmessage", "");
        return bo;
    }

    /** One BO holding the list, as [{returncode, resultlist}]. */
    private static JsonArray listBo(JsonArray list) {
        JsonObject bo = bo();
        bo.add("resultlist", list);
        JsonArray a = new JsonArray();
        a.add(bo);
        return a;
    }

    private static List<JsonObject> where(JsonArray items, String field, String value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : Json.objects(items)) {
            if (value.equalsIgnoreCase(Json.str(o, field))) {
                out.add(o);
            }
        }
        return out;
    }

    // ---- projects ----

    /** The projects the request's user may see whose name holds text. */
    private List<JsonObject> projects(Request r, String text) {
        JsonObject u = user(r);
        boolean channel = UserRoutes.isChannel(u);
        if (!channel && Json.str(u, "scmCountry").isEmpty()) {
            throw new Fault("no supply-chain permission for " + Json.str(u, "loginName"));
        }
        List<JsonObject> all = Json.objects(Json.arr(server.data("pos"), "projects"));
        all.addAll(Json.objects(Json.arr(data(), "projects")));
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject p : all) {
            if ((!channel || Json.find(Json.arr(u, "customerCodes"), "customerCode", Json.str(p, "khm")) != null)
                    && Json.fuzzy(p, text, "projectname")) {
                JsonObject row = new JsonObject();
                row.addProperty("projectcode", Json.str(p, "projectcode"));
                row.addProperty("projectname", Json.str(p, "projectname"));
                out.add(row);
            }
        }
        return out;
    }

    /** A project list reply: one BO with returncode "100" and the page, or "101" and the reason. */
    private JsonArray projectPage(Request r, String text) {
        try {
            return listBo(Json.page(projects(r, text), Json.intOf(r.param("pageno"), 1), Json.intOf(r.param("pagesize"), 10)));
        } catch (Fault f) {
            JsonArray a = new JsonArray();
            a.add(StandInServer.scmError(f.getMessage()));
            return a;
        }
    }

    /** {pageno, pagesize}: [{"BO":[…]}]. */
    private Reply projectList(Request r) {
        JsonObject first = new JsonObject();
        first.add("BO", projectPage(r, ""));
        JsonArray out = new JsonArray();
        out.add(first);
        return Reply.json(out);
    }

    /** {projectname, pageno, pagesize}: {"resultMsg":"[{\"BO\":[…]}]"}; an empty name finds nothing. */
    private Reply projectSearch(Request r) {
        String name = r.first("projectname");
        JsonObject first = new JsonObject();
        first.add("BO", name.trim().isEmpty() ? listBo(new JsonArray()) : projectPage(r, name));
        JsonArray result = new JsonArray();
        result.add(first);
        JsonObject out = new JsonObject();
        out.addProperty("resultMsg", result.toString());
        return Reply.json(out);
    }

    // ---- sites ----

    private List<JsonObject> sites(ScmCall c) {
        user(c.request, c.get("useraccount"));
        return where(Json.arr(data(), "sites"), "projectcode", c.get("projectcode"));
    }

    /** A site as SiteInfoBean: its stages as sitestatuslist [{descriptioncode, dotstatus}]. */
    private static JsonObject siteRow(JsonObject s) {
        JsonObject row = Json.without(s, "projectcode", "dots", "mrs");
        JsonArray stages = new JsonArray();
        JsonArray dots = Json.arr(s, "dots");
        for (int i = 0; i < dots.size(); i++) {
            JsonObject st = new JsonObject();
            st.addProperty("descriptioncode", String.valueOf(i + 1));
            st.addProperty("dotstatus", dots.get(i).getAsString());
            stages.add(st);
        }
        row.add("sitestatuslist", stages);
        return row;
    }

    private static String dot(JsonObject site, int stage) {
        JsonArray dots = Json.arr(site, "dots");
        return stage < dots.size() ? dots.get(stage).getAsString() : "0";
    }

    /** {useraccount, projectcode}: completed, partial and undone counts of each stage, in that order. */
    private JsonElement siteCounts(ScmCall c) {
        List<JsonObject> sites = sites(c);
        JsonArray states = new JsonArray();
        for (String state : new String[] {"1", "2", "0"}) {
            JsonArray counts = new JsonArray();
            for (int stage = 0; stage < NODES.length; stage++) {
                int n = 0;
                for (JsonObject s : sites) {
                    if (state.equals(dot(s, stage))) {
                        n++;
                    }
                }
                JsonObject count = new JsonObject();
                count.addProperty("descriptioncode", String.valueOf(stage + 1));
                count.addProperty("count", String.valueOf(n));
                counts.add(count);
            }
            JsonObject item = new JsonObject();
            item.add("datalist", counts);
            states.add(item);
        }
        return listBo(states);
    }

    /**
     * {projectcode, sitecode, monitoynode, nodestatus (2 completed, 1 partial, 0 undone), pagesize,
     * pageno}: the sites whose stage monitoynode is in that state ("ALL": every site), and whose
     * code or id holds sitecode.
     */
    private JsonElement siteList(ScmCall c) {
        String node = c.get("monitoynode");
        int stage = -1;
        for (int i = 0; i < NODES.length; i++) {
            if (NODES[i].equalsIgnoreCase(node)) {
                stage = i;
            }
        }
        String wanted = "2".equals(c.get("nodestatus")) ? "1" : "1".equals(c.get("nodestatus")) ? "2" : "0";
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject s : sites(c)) {
            if ((stage < 0 || wanted.equals(dot(s, stage))) && Json.fuzzy(s, c.get("sitecode"), "duorsitecode", "siteid")) {
                rows.add(siteRow(s));
            }
        }
        return listBo(Json.page(rows, c.intOf(1, "pageno"), c.intOf(10, "pagesize")));
    }

    /** {projectcode, sitecode, pagesize, pageno}: the contracts (site entries) of one site code. */
    private JsonElement siteContracts(ScmCall c) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject s : sites(c)) {
            if (c.get("sitecode").equalsIgnoreCase(Json.str(s, "duorsitecode"))) {
                rows.add(siteRow(s));
            }
        }
        return listBo(Json.page(rows, c.intOf(1, "pageno"), c.intOf(20, "pagesize")));
    }

    /** {useraccount, siteid, pagesize, pageno}: the site's MRs with their DNs. */
    private JsonElement mrList(ScmCall c) {
        user(c.request, c.get("useraccount"));
        JsonObject site = Json.find(Json.arr(data(), "sites"), "siteid", c.get("siteid"));
        if (site == null) {
            throw new Fault("no site " + c.get("siteid"));
        }
        return listBo(Json.page(Json.objects(Json.arr(site, "mrs")), c.intOf(1, "pageno"), c.intOf(10, "pagesize")));
    }

    // ---- DU instances and batches ----

    private List<JsonObject> instancesOf(ScmCall c, String du, String contract) {
        user(c.request);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject i : where(Json.arr(data(), "instances"), "duid", du)) {
            if (contract.isEmpty() || contract.equalsIgnoreCase(Json.str(i, "contractno"))) {
                out.add(i);
            }
        }
        return out;
    }

    /** {duid, contractno, projectcode, pagesize, pageno}: the DU's instances. */
    private JsonElement instances(ScmCall c) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject i : instancesOf(c, c.get("duid"), c.get("contractno"))) {
            rows.add(Json.without(i, "duid", "contractno", "batches"));
        }
        return listBo(Json.page(rows, c.intOf(1, "pageno"), c.intOf(10, "pagesize")));
    }

    /**
     * {P_INSTANCE_NAME, P_DU_CODE, P_CONTRACT_NUMBER, P_SHIPMENT_BATCH, P_PAGE_NUM, P_PAGE_CUR}: the
     * instance's batches (one batch when P_SHIPMENT_BATCH is set), each with nodeList [{nodecode,
     * nodestatus, nodedate}].
     */
    private JsonElement batches(ScmCall c) {
        String batchNo = c.get("P_SHIPMENT_BATCH");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject i : instancesOf(c, c.get("P_DU_CODE"), c.get("P_CONTRACT_NUMBER"))) {
            if (!c.get("P_INSTANCE_NAME").equals(Json.str(i, "instancename"))) {
                continue;
            }
            for (JsonObject b : Json.objects(Json.arr(i, "batches"))) {
                if (!batchNo.isEmpty() && !batchNo.equals(Json.str(b, "batchno"))) {
                    continue;
                }
                JsonObject row = Json.without(b, "nodes");
                JsonArray nodes = new JsonArray();
                JsonArray n = Json.arr(b, "nodes");
                for (int k = 0; k < n.size(); k++) {
                    JsonObject node = new JsonObject();
                    node.addProperty("nodecode", String.valueOf(k));
                    node.addProperty("nodestatus", n.get(k).getAsJsonArray().get(0).getAsString());
                    node.addProperty("nodedate", n.get(k).getAsJsonArray().get(1).getAsString());
                    nodes.add(node);
                }
                row.add("nodeList", nodes);
                rows.add(row);
            }
        }
        return listBo(Json.page(rows, c.intOf(1, "P_PAGE_CUR"), c.intOf(10, "P_PAGE_NUM")));
    }

    // ---- products and DNs ----

    /**
     * {projectno, equipment, pagecur, pagesize}: the BO array is the page of products, each with
     * X_RETURN_TOTAL; none gives one row with X_RETURN_TOTAL "0".
     */
    private JsonElement products(ScmCall c) {
        user(c.request);
        List<JsonObject> hits = new ArrayList<JsonObject>();
        for (JsonObject p : where(Json.arr(data(), "products"), "projectno", c.get("projectno"))) {
            if (Json.fuzzy(p, c.get("equipment"), "equipment")) {
                hits.add(Json.without(p, "projectno"));
            }
        }
        JsonArray page = Json.page(hits, c.intOf(1, "pagecur"), c.intOf(10, "pagesize"));
        if (page.size() == 0) {
            page.add(new JsonObject());
        }
        for (JsonElement e : page) {
            e.getAsJsonObject().addProperty("X_RETURN_TOTAL", String.valueOf(hits.size()));
        }
        return page;
    }

    /** {dnno} or {P_DN_NUMBER}: the DN's header and its steps of one kind as resultlist [{status, stagecode, stagedate}]. */
    private JsonElement dn(ScmCall c, String kind) {
        user(c.request, c.get("useraccount"));
        String no = c.get("dnno", "P_DN_NUMBER");
        JsonObject dn = Json.find(Json.arr(data(), "dns"), "dnno", no);
        if (dn == null) {
            throw new Fault("no DN " + no);
        }
        JsonObject bo = bo();
        for (String f : new String[] {"dnno", "mrno", "deliverypurpose", "X_TRANS_MODE", "X_ORDER_SOURCE", "ordersource"}) {
            bo.addProperty(f, Json.str(dn, f));
        }
        JsonArray steps = new JsonArray();
        for (JsonElement e : Json.arr(dn, kind)) {
            JsonArray s = e.getAsJsonArray();
            JsonObject step = new JsonObject();
            step.addProperty("status", s.get(0).getAsString());
            step.addProperty("stagecode", s.get(1).getAsString());
            step.addProperty("stagedate", s.get(2).getAsString());
            steps.add(step);
        }
        bo.add("resultlist", steps);
        JsonArray a = new JsonArray();
        a.add(bo);
        return a;
    }
}
