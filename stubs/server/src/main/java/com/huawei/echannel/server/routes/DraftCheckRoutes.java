// Stand-in for the backend servers: the draft review board servlet (data/draftcheck.json, drafts from data/drafts.json).
package com.huawei.echannel.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.echannel.server.Json;
import com.huawei.echannel.server.Reply;
import com.huawei.echannel.server.Request;
import com.huawei.echannel.server.Routes;
import com.huawei.echannel.server.StandInServer;

/**
 * services/prm/quote/profile/findProfile4Visi/&lt;draft&gt; (draftID or draftNO): the review round and the
 * approval round of the draft, {"reviewRoundList":[{"reviewTaskList":[{reviewRole,result,status}]}],
 * "approvalRoundList":[{"approvalTaskList":[{approvalRole,result}]}]}. The roles come from the data
 * file; a role's result follows the draft's state (1 draft: no rounds, 2 under review: reviews
 * pending, 3 approved / 4 contracted: reviews passed and approvals agreed). An unknown draft is 404.
 */
public class DraftCheckRoutes implements Routes {
    private static final String NAME = "services/prm/quote/profile/findProfile4Visi";

    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.data("draftcheck");
        server.route(NAME, this::board);
    }

    private Reply board(Request r) {
        String id = "";
        for (String f : r.flags) {
            if (f.startsWith(NAME + "/")) {
                id = f.substring(NAME.length() + 1);
            }
        }
        if (r.path.contains(NAME + "/")) {
            id = r.path.substring(r.path.indexOf(NAME + "/") + NAME.length() + 1);
        }
        JsonObject draft = null;
        for (JsonObject d : Json.objects(Json.arr(server.data("drafts"), "drafts"))) {
            if (id.equals(Json.str(d, "draftID")) || id.equals(Json.str(d, "draftNO"))) {
                draft = d;
            }
        }
        if (draft == null) {
            return Reply.error(404, "no draft " + id);
        }
        int state = Json.intOf(Json.str(draft, "draftState"), 1);
        JsonObject data = server.data("draftcheck");
        JsonObject out = new JsonObject();
        JsonArray reviews = new JsonArray();
        JsonArray approvals = new JsonArray();
        if (state >= 2) {
            for (JsonObject role : Json.objects(Json.arr(data, "reviewRoles"))) {
                JsonObject t = new JsonObject();
                t.addProperty("reviewRole", Json.str(role, "name"));
                t.addProperty("result", state >= 3 ? Json.str(data, "passed") : Json.str(data, "pending"));
                t.addProperty("status", state >= 3 ? "closed" : "open");
                reviews.add(t);
            }
        }
        if (state >= 3) {
            for (JsonObject role : Json.objects(Json.arr(data, "approvalRoles"))) {
                JsonObject t = new JsonObject();
                t.addProperty("approvalRole", Json.str(role, "name"));
                t.addProperty("result", Json.str(data, "agreed"));
                approvals.add(t);
            }
        }
        out.add("reviewRoundList", round("reviewTaskList", reviews));
        out.add("approvalRoundList", round("approvalTaskList", approvals));
        return Reply.json(out);
    }

    private static JsonArray round(String name, JsonArray tasks) {
        JsonArray rounds = new JsonArray();
        if (tasks.size() > 0) {
            JsonObject round = new JsonObject();
            round.add(name, tasks);
            rounds.add(round);
        }
        return rounds;
    }
}
