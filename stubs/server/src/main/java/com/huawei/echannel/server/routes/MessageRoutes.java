// Stand-in for the backend servers: the supply-side PO messages of the message plug-in.
package com.huawei.echannel.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.echannel.server.Fault;
import com.huawei.echannel.server.Json;
import com.huawei.echannel.server.Routes;
import com.huawei.echannel.server.ScmCall;
import com.huawei.echannel.server.StandInServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Supply-side PO messages (data/messages.json "poMessages"): msgLoad hands out the signed-in
 * user's messages that were not marked loaded yet, msgMarkLoaded marks them (per user, in
 * "loaded"); geterroredpolist lists the POs (data/pos.json) of an abnormal-PO message
 * ("erroredPos" by its errored number) with the caller's follow state.
 */
public class MessageRoutes implements Routes {
    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.scm("msgLoad", this::load);
        server.scm("msgMarkLoaded", this::markLoaded);
        server.scm("geterroredpolist", this::erroredPos);
    }

    private JsonObject messages() {
        return server.data("messages");
    }

    private String login(ScmCall c) {
        JsonObject u = server.userFor(c.request, c.get("P_W3_ACCOUNT", "useraccount"));
        if (u == null) {
            throw new Fault("请使用w3账号登录");
        }
        return Json.str(u, "loginName");
    }

    private JsonArray loaded(String login) {
        JsonObject all = Json.obj(messages(), "loaded");
        JsonArray ids = Json.arr(all, login);
        all.add(login, ids);
        messages().add("loaded", all);
        return ids;
    }

    /** msgLoad {P_W3_ACCOUNT, P_LOAD_ROWS, P_LANG CN|EN, P_MSG_TYPE ("" all)}: newest first. */
    private JsonElement load(ScmCall c) {
        String login = login(c);
        boolean zh = "CN".equalsIgnoreCase(c.get("P_LANG"));
        String type = c.get("P_MSG_TYPE");
        JsonArray done = loaded(login);
        List<JsonObject> hits = new ArrayList<JsonObject>();
        for (JsonObject m : Json.objects(Json.arr(messages(), "poMessages"))) {
            if (login.equalsIgnoreCase(Json.str(m, "w3_account")) && !done.contains(m.get("msg_id"))
                    && (type.isEmpty() || type.equals(Json.str(m, "msg_type")))) {
                hits.add(m);
            }
        }
        Collections.sort(hits, (a, b) -> Json.str(b, "last_update_date").compareTo(Json.str(a, "last_update_date")));
        JsonArray rows = new JsonArray();
        for (JsonObject m : hits.subList(0, Math.min(hits.size(), c.intOf(10, "P_LOAD_ROWS")))) {
            JsonObject r = new JsonObject();
            r.add("msg_id", m.get("msg_id"));
            r.add("msg_type", m.get("msg_type"));
            r.addProperty("msg_title", Json.arr(m, "title").get(zh ? 0 : 1).getAsString());
            r.addProperty("msg_body", Json.arr(m, "body").get(zh ? 0 : 1).getAsString());
            r.addProperty("last_update_date", Json.str(m, "last_update_date"));
            r.addProperty("json", Json.obj(m, "json").toString());
            rows.add(r);
        }
        return rows;
    }

    /** msgMarkLoaded {P_W3_ACCOUNT, P_MSG_IDS "5,7,9"}: the user's messages with these ids are not loaded again. */
    private JsonElement markLoaded(ScmCall c) {
        String login = login(c);
        JsonArray done = loaded(login);
        for (String id : c.get("P_MSG_IDS").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            JsonObject m = null;
            for (JsonObject o : Json.objects(Json.arr(messages(), "poMessages"))) {
                if (id.trim().equals(Json.str(o, "msg_id")) && login.equalsIgnoreCase(Json.str(o, "w3_account"))) {
                    m = o;
                }
            }
            if (m == null) {
                throw new Fault("no message " + id.trim());
            }
            if (!done.contains(m.get("msg_id"))) {
                done.add(m.get("msg_id"));
            }
        }
        JsonObject bo = new JsonObject();
        bo.addProperty("X_RETURN_STATUS", "SUCCESS");
        JsonArray out = new JsonArray();
        out.add(bo);
        return out;
    }

    /** geterroredpolist {useraccount, erroredno, pageno, pagesize}: one BO {resultlist:[PO]}. */
    private JsonElement erroredPos(ScmCall c) {
        String login = login(c);
        JsonObject pos = server.data("pos");
        JsonObject names = Json.obj(pos, "statusNames");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement no : Json.arr(Json.obj(messages(), "erroredPos"), c.get("erroredno"))) {
            JsonObject po = Json.find(Json.arr(pos, "pos"), "po_number", no.getAsString());
            if (po == null) {
                continue;
            }
            JsonObject project = Json.find(Json.arr(pos, "projects"), "projectcode", Json.str(po, "project_number"));
            JsonObject r = new JsonObject();
            r.addProperty("pono", Json.str(po, "po_number"));
            r.addProperty("contractno", Json.str(po, "contract_number"));
            r.addProperty("projectname", project == null ? "" : Json.str(project, "projectname"));
            JsonArray status = Json.arr(names, Json.str(po, "status_code"));
            r.addProperty("postatus", status.size() == 0 ? "" : status.get(1).getAsString());
            r.addProperty("signdate", Json.str(po, "sign_date"));
            boolean followed = false;
            for (JsonElement f : Json.arr(po, "followers")) {
                followed |= login.equalsIgnoreCase(f.getAsString());
            }
            r.addProperty("isfollowed", followed ? "Y" : "N");
            rows.add(r);
        }
        JsonObject bo = new JsonObject();
        bo.addProperty("returncode", "100");
        bo.add("resultlist", Json.page(rows, c.intOf(1, "pageno"), c.intOf(10, "pagesize")));
        JsonArray out = new JsonArray();
        out.add(bo);
        return out;
    }
}
