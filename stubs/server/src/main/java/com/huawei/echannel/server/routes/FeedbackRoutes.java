// Stand-in for the backend servers: the supply side's feedback (advice) box in the SCM form (data/feedback.json).
package com.huawei.echannel.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.echannel.server.Fault;
import com.huawei.echannel.server.Json;
import com.huawei.echannel.server.Routes;
import com.huawei.echannel.server.ScmCall;
import com.huawei.echannel.server.StandInServer;

/**
 * queryAdviceDetail (module hana.po.app) {P_W3_ACCOUNT, P_CLICK_FLAG, P_PRODUCT_FLAG, P_ADVICE_CONTENT}:
 * stores the advice of a known user under the next number; empty text or text longer than the
 * box's limit is refused.
 */
public class FeedbackRoutes implements Routes {
    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.data("feedback");
        server.scm("hana.po.app/queryAdviceDetail", this::advice);
    }

    private JsonElement advice(ScmCall c) {
        JsonObject box = server.data("feedback");
        JsonObject u = server.userFor(c.request, c.get("P_W3_ACCOUNT"));
        if (u == null) {
            throw new Fault("请使用w3账号登录");
        }
        String content = c.get("P_ADVICE_CONTENT").trim();
        if (content.isEmpty()) {
            throw new Fault("P_ADVICE_CONTENT is empty");
        }
        int limit = Json.intOf(Json.str(box, "maxLength"), 0);
        if (content.length() > limit) {
            throw new Fault("advice longer than " + limit + " characters");
        }
        JsonArray advices = Json.arr(box, "advices");
        JsonObject advice = new JsonObject();
        advice.addProperty("advice_id", advices.size() + 1);
        advice.addProperty("w3_account", Json.str(u, "loginName"));
        advice.addProperty("product_flag", c.get("P_PRODUCT_FLAG"));
        advice.addProperty("click_flag", c.get("P_CLICK_FLAG"));
        advice.addProperty("content", content);
        advices.add(advice);
        box.add("advices", advices);
        JsonObject bo = new JsonObject();
        bo.addProperty("X_RETURN_STATUS", "SUCCESS");
        bo.addProperty("X_RETURN_MSG", "SUCCESS");
        bo.addProperty("advice_id", advices.size());
        JsonArray one = new JsonArray();
        one.add(bo);
        return one;
    }
}
