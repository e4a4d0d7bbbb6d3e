// Stand-in for the backend servers: the supply side's per-user settings in the SCM form (data/settings.json).
package com.huawei.echannel.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.echannel.server.Fault;
import com.huawei.echannel.server.Json;
import com.huawei.echannel.server.Routes;
import com.huawei.echannel.server.ScmCall;
import com.huawei.echannel.server.StandInServer;

import java.util.ArrayList;
import java.util.List;

/**
 * getPOBaseInfo (P_CATEGORY 4: the countries a user may pick; 1, 2 regions and offices),
 * getSetAppCountry (P_QUERY_TYPE 2 reads, 1 sets the user's app country), getUserCfgValues /
 * setUserCfgValues (the user's notice switches by config name).
 */
public class SettingRoutes implements Routes {
    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.data("settings");
        server.scm("getPOBaseInfo", this::countries);
        server.scm("getSetAppCountry", this::appCountry);
        server.scm("getUserCfgValues", this::configs);
        server.scm("setUserCfgValues", this::setConfigs);
    }

    private JsonObject settings() {
        return server.data("settings");
    }

    private String login(ScmCall c) {
        JsonObject u = server.userFor(c.request, c.get("P_W3_ACCOUNT"));
        if (u == null) {
            throw new Fault("请使用w3账号登录");
        }
        return Json.str(u, "loginName");
    }

    private static JsonArray one(JsonObject bo) {
        JsonArray a = new JsonArray();
        a.add(bo);
        return a;
    }

    /**
     * getPOBaseInfo {P_CATEGORY 4, P_REGION, P_BSCMC, P_COUNTRY, P_PAGE_NUM, P_PAGE_CUR}: [{country_code,
     * country_name, country_name_chn}], of the region's / office's countries when one is sent;
     * P_CATEGORY 1 and 2 give the regions and offices.
     */
    private JsonElement countries(ScmCall c) {
        login(c);
        String category = c.get("P_CATEGORY");
        if ("1".equals(category) || "2".equals(category)) {
            return UserRoutes.places(server, c);
        }
        if (!"4".equals(category)) {
            throw new Fault("P_CATEGORY " + category + " is not served");
        }
        String region = c.get("P_REGION");
        String office = c.get("P_BSCMC");
        List<String> codes = UserRoutes.officeCountries(server, region, office);
        List<JsonObject> hits = new ArrayList<JsonObject>();
        for (JsonObject country : Json.objects(Json.arr(settings(), "countries"))) {
            if (Json.oneOf(country, "country_code", c.get("P_COUNTRY"))
                    && (region.isEmpty() && office.isEmpty() || codes.contains(Json.str(country, "country_code")))) {
                hits.add(country);
            }
        }
        return Json.page(hits, c.intOf(1, "P_PAGE_CUR"), c.intOf(20, "P_PAGE_NUM"));
    }

    /** getSetAppCountry {P_QUERY_TYPE 1 set | 2 query, P_COUNTRY}: {X_RETURN_STATUS, X_RETURN_MSG, country, country_name, country_name_chn}. */
    private JsonElement appCountry(ScmCall c) {
        String login = login(c);
        JsonObject chosen = Json.obj(settings(), "appCountry");
        String type = c.get("P_QUERY_TYPE");
        if ("1".equals(type)) {
            String code = c.get("P_COUNTRY");
            if (Json.find(Json.arr(settings(), "countries"), "country_code", code) == null) {
                throw new Fault("no country " + code);
            }
            chosen.addProperty(login, code);
            settings().add("appCountry", chosen);
        } else if (!"2".equals(type)) {
            throw new Fault("unknown P_QUERY_TYPE " + type);
        }
        JsonObject country = Json.find(Json.arr(settings(), "countries"), "country_code", Json.str(chosen, login));
        JsonObject bo = new JsonObject();
        bo.addProperty("X_RETURN_STATUS", "SUCCESS");
        bo.addProperty("X_RETURN_MSG", "SUCCESS");
        bo.addProperty("country", Json.str(country, "country_code"));
        bo.addProperty("country_name", Json.str(country, "country_name"));
        bo.addProperty("country_name_chn", Json.str(country, "country_name_chn"));
        return one(bo);
    }

    private JsonObject userConfigs(String login) {
        JsonObject all = Json.obj(settings(), "configs");
        if (!all.has(login)) {
            all.add(login, Json.obj(settings(), "defaultConfigs").deepCopy());
            settings().add("configs", all);
        }
        return all.getAsJsonObject(login);
    }

    /** getUserCfgValues {P_W3_ACCOUNT, P_CONFIG_NAMES "A,B"}: {X_RETURN_MSG "SUCCESS", X_RETURN_STATUS "100", configs {name: Y|N}}. */
    private JsonElement configs(ScmCall c) {
        JsonObject mine = userConfigs(login(c));
        JsonObject configs = new JsonObject();
        for (String name : c.get("P_CONFIG_NAMES").split(",")) {
            String n = name.trim();
            if (n.isEmpty()) {
                continue;
            }
            if (!mine.has(n)) {
                throw new Fault("unknown config " + n);
            }
            configs.add(n, mine.get(n));
        }
        JsonObject bo = new JsonObject();
        bo.addProperty("X_RETURN_MSG", "SUCCESS");
        bo.addProperty("X_RETURN_STATUS", "100");
        bo.add("configs", configs);
        return one(bo);
    }

    /** setUserCfgValues {P_W3_ACCOUNT, P_CONFIGS "{\"NAME\":\"N\"}"}: stores the values; X_RETURN_STATUS "SUCCESS". */
    private JsonElement setConfigs(ScmCall c) {
        JsonObject mine = userConfigs(login(c));
        JsonElement given;
        try {
            given = JsonParser.parseString(c.get("P_CONFIGS"));
        } catch (RuntimeException e) {
            throw new Fault("P_CONFIGS is not JSON");
        }
        if (!given.isJsonObject() || given.getAsJsonObject().size() == 0) {
            throw new Fault("P_CONFIGS is empty");
        }
        for (String n : given.getAsJsonObject().keySet()) {
            String v = Json.str(given.getAsJsonObject(), n);
            if (!mine.has(n) || !("Y".equals(v) || "N".equals(v))) {
                throw new Fault("bad config " + n + "=" + v);
            }
            mine.addProperty(n, v);
        }
        JsonObject bo = new JsonObject();
        bo.addProperty("X_RETURN_MSG", "SUCCESS");
        bo.addProperty("X_RETURN_STATUS", "SUCCESS");
        return one(bo);
    }
}
