// Stand-in for the backend servers: the order appraisal routes of the order query plug-in (data/orderquery.json).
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
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Appraisals of orders kept in data/system.json "appraisals". Listed after SystemRoutes, these
 * handlers take over addAppraise and findAppraiseList: an appraisal carries whichever ratings the
 * form has (fractionOrder/Ship of the host's form, fractionTimely/Packing/Integral of the plug-in's),
 * each 0..5; the list tells each appraiser's role (typs Distributor / Reseller from the appraiser's
 * user type) and company (entityName).
 */
public class OrderQueryRoutes implements Routes {

    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.data("orderquery");
        server.lepus("addAppraise", this::addAppraise);
        server.lepus("findAppraiseList", this::appraiseList);
        server.lepus("findAppraiseList ", this::appraiseList);
    }

    private JsonObject user(LepusCall c) {
        JsonObject u = server.currentUser(c.request);
        if (u == null) {
            throw new Fault("请使用w3账号登录");
        }
        return u;
    }

    private static String contract(LepusCall c) {
        String no = c.arg("hwContractNo").isEmpty() ? c.arg("hwContractNO") : c.arg("hwContractNo");
        if (no.isEmpty()) {
            throw new Fault("hwContractNo missing");
        }
        return no;
    }

    private JsonElement addAppraise(LepusCall c) {
        String no = contract(c);
        String login = Json.str(user(c), "loginName");
        JsonObject a = new JsonObject();
        a.addProperty("hwContractNO", no);
        a.addProperty("w3Account", login);
        for (Map.Entry<String, JsonElement> e : c.args.entrySet()) {
            if (!e.getKey().startsWith("fraction")) {
                continue;
            }
            double v;
            try {
                v = Double.parseDouble(c.arg(e.getKey()));
            } catch (NumberFormatException ex) {
                v = -1;
            }
            if (v < 0 || v > 5) {
                throw new Fault(e.getKey() + " must be 0..5");
            }
            a.addProperty(e.getKey(), v == Math.rint(v) ? (Number) (int) v : (Number) v);
        }
        if (a.size() == 2) {
            throw new Fault("no rating given");
        }
        for (String f : new String[] {"appraise", "appraiseType", "hwContractName", "customerName", "customerPONO"}) {
            a.addProperty(f, c.arg(f));
        }
        a.addProperty("creationDate", LocalDate.now().format(DateTimeFormatter.ofPattern("MM/dd/yyyy")));
        JsonArray all = Json.arr(server.data("system"), "appraisals");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject old = all.get(i).getAsJsonObject();
            if (no.equals(Json.str(old, "hwContractNO")) && login.equalsIgnoreCase(Json.str(old, "w3Account"))) {
                all.remove(i);
            }
        }
        all.add(a);
        server.data("system").add("appraisals", all);
        return new JsonPrimitive(true);
    }

    /** findAppraiseList {hwContractNo, curPage, pageSize}: {"result":[appraisal + typs, entityName]}. */
    private JsonElement appraiseList(LepusCall c) {
        user(c);
        String no = contract(c);
        JsonObject types = Json.obj(server.data("orderquery"), "appraiserTypes");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject a : Json.objects(Json.arr(server.data("system"), "appraisals"))) {
            if (!no.equals(Json.str(a, "hwContractNO"))) {
                continue;
            }
            JsonObject r = a.deepCopy();
            JsonObject appraiser = server.user(Json.str(a, "w3Account"));
            if (appraiser != null) {
                r.addProperty("typs", Json.str(types, Json.str(appraiser, "userType")));
                JsonArray codes = Json.arr(appraiser, "customerCodes");
                r.addProperty("entityName", codes.size() > 0
                        ? Json.str(codes.get(0).getAsJsonObject(), "customerName") : Json.str(appraiser, "loginName"));
            }
            rows.add(r);
        }
        return OrderRoutes.pageOf(rows, c);
    }
}
