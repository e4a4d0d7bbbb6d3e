// Stand-in for the backend servers: the lepus draft routes (data/drafts.json).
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

import java.util.ArrayList;
import java.util.List;

/** Drafts (quotes before the contract) of the caller's customer codes; inner accounts see all. Follows per user. */
public class DraftRoutes implements Routes {
    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.data("drafts");
        server.lepus("findDraftList", this::list);
        server.lepus("findDraftDetail", this::detail);
        server.lepus("findDraftLog", this::log);
        server.lepus("upsertInterestDraft", this::follow);
    }

    private JsonObject user(LepusCall c) {
        JsonObject u = server.currentUser(c.request);
        if (u == null) {
            throw new Fault("请使用w3账号登录");
        }
        return u;
    }

    private List<JsonObject> visible(LepusCall c) {
        JsonObject u = user(c);
        boolean channel = UserRoutes.isChannel(u);
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject d : Json.objects(Json.arr(server.data("drafts"), "drafts"))) {
            if (!channel || Json.find(Json.arr(u, "customerCodes"), "customerCode", Json.str(d, "customerCode")) != null) {
                out.add(d);
            }
        }
        return out;
    }

    private JsonObject draft(LepusCall c) {
        String no = c.arg("draftNO").isEmpty() ? c.arg("draftNo") : c.arg("draftNO");
        if (no.isEmpty()) {
            no = c.arg("draftID").isEmpty() ? c.item(0) : c.arg("draftID");
        }
        for (JsonObject d : visible(c)) {
            if (no.equalsIgnoreCase(Json.str(d, "draftNO")) || no.equalsIgnoreCase(Json.str(d, "draftID"))) {
                return d;
            }
        }
        throw new Fault("no draft " + no);
    }

    private String stateName(String code, boolean zh) {
        JsonArray names = Json.arr(Json.obj(server.data("drafts"), "stateNames"), code);
        return names.size() == 2 ? names.get(zh ? 0 : 1).getAsString() : code;
    }

    private boolean followed(JsonObject d, String login) {
        return Json.arr(d, "followers").contains(new JsonPrimitive(login));
    }

    /** findDraftList {fuzzyCondition, interest, curPage, pageSize}: {"result":[DraftInfo]}. */
    private JsonElement list(LepusCall c) {
        String login = Json.str(user(c), "loginName");
        List<JsonObject> hits = new ArrayList<JsonObject>();
        for (JsonObject d : visible(c)) {
            if (!Json.fuzzy(d, c.arg("fuzzyCondition"), "draftNO", "projectName", "hwContractNO", "finallyClient")
                    || ("true".equalsIgnoreCase(c.arg("interest")) && !followed(d, login))
                    || !Json.oneOf(d, "draftState", c.arg("draftState"))) {
                continue;
            }
            JsonObject r = new JsonObject();
            for (String f : new String[] {"projectName", "draftNO", "draftID", "submitDate", "draftState", "distinctCount",
                "hwContractNO", "syndicDate"}) {
                r.addProperty(f, Json.str(d, f));
            }
            r.addProperty("creationDate", Json.str(d, "createDate"));
            r.addProperty("draftStateName", stateName(Json.str(d, "draftState"), c.zh()));
            r.addProperty("interest", followed(d, login) ? "Y" : "N");
            r.addProperty("creationUserCN", Json.str(d, "createBy"));
            r.addProperty("rowIdx", String.valueOf(hits.size() + 1));
            hits.add(r);
        }
        return OrderRoutes.pageOf(hits, c);
    }

    /** findDraftDetail {draftNO}: DraftDetailInfo. */
    private JsonElement detail(LepusCall c) {
        JsonObject d = draft(c);
        JsonObject r = Json.without(d, "followers", "log", "customerCode", "distinctCount", "draftID");
        r.addProperty("creationDate", Json.str(d, "createDate"));
        r.addProperty("creationUserCN", Json.str(d, "createBy"));
        r.addProperty("rowIdx", "1");
        return r;
    }

    /** findDraftLog [draftNO]: the state changes [DraftHistoryLogInfo]. */
    private JsonElement log(LepusCall c) {
        JsonObject d = draft(c);
        JsonArray out = new JsonArray();
        int row = 1;
        for (JsonElement e : Json.arr(d, "log")) {
            JsonArray l = e.getAsJsonArray();
            JsonObject r = new JsonObject();
            r.addProperty("draftState", stateName(l.get(0).getAsString(), c.zh()));
            r.addProperty("draftLogDate", l.get(1).getAsString());
            r.addProperty("creationDate", l.get(1).getAsString());
            r.addProperty("creationUserCN", l.get(2).getAsString());
            r.addProperty("rowIdx", String.valueOf(row++));
            out.add(r);
        }
        return out;
    }

    /** upsertInterestDraft [draftNO, "true"|"false"]: follows or unfollows for the caller; true. */
    private JsonElement follow(LepusCall c) {
        JsonObject d = draft(c);
        String flag = c.list.size() > 1 ? c.item(1) : c.arg("interest");
        boolean on = "true".equalsIgnoreCase(flag) || "Y".equalsIgnoreCase(flag);
        JsonArray followers = Json.arr(d, "followers");
        JsonPrimitive me = new JsonPrimitive(Json.str(user(c), "loginName"));
        followers.remove(me);
        if (on) {
            followers.add(me);
        }
        d.add("followers", followers);
        return new JsonPrimitive(true);
    }
}
