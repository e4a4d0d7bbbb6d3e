// Stand-in for the backend servers: the APM gateway the app's performance monitor reports to (data/apm.json).
package com.huawei.echannel.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.huawei.echannel.server.Json;
import com.huawei.echannel.server.Reply;
import com.huawei.echannel.server.Request;
import com.huawei.echannel.server.Routes;
import com.huawei.echannel.server.StandInServer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.UUID;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;

/**
 * The APM gateway, form POSTs under APMMobileMonitor. Replies are {"status":"0","result":…} or
 * {"status":"1","errorMsg":…}.
 * <ul>
 * <li>services/mobile/secret {packagename, secret}: secret is the package name, RSA (PKCS#1) with
 * the public key of the app's certificate, Base64; the answer is the package's author key
 * {"authorKey"}, issued on the first call and kept ("keys"). Anything else: 401
 * "AuthorizationFailed".</li>
 * <li>services/mobilemonitor/monitor {packagename}: the monitor config "monitor"
 * ({"option":{COLLECT_ENABLED, PARSE_ENABLED, FILTER_ENABLED, LOG_OUTPUT_ENABLED},
 * "filter":{Http, Page}}).</li>
 * <li>services/datareport/mobile {packagename, apmkey, data} and servlet/uploadMobile {packagename,
 * apmkey, filename, data}: data is a JSON array of records, GZIP, Base64. Kept under "reports" and
 * "uploads" as {packagename, (filename,) records}; the answer is the number of records. A wrong
 * apmkey: 401 "AuthorizationFailed"; unreadable data: 400.</li>
 * </ul>
 */
public class ApmRoutes implements Routes {
    private static final String AUTHORIZATION_FAILED = "AuthorizationFailed";
    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.data("apm");
        server.route("APMMobileMonitor/services/mobile/secret", this::secret);
        server.route("APMMobileMonitor/services/mobilemonitor/monitor", this::monitor);
        server.route("APMMobileMonitor/services/datareport/mobile", r -> keep(r, "reports"));
        server.route("APMMobileMonitor/servlet/uploadMobile", r -> keep(r, "uploads"));
    }

    private Reply secret(Request r) {
        JsonObject apm = server.data("apm");
        String pkg = r.first("packagename");
        String told;
        try {
            byte[] key = Base64.getDecoder().decode(Json.str(apm, "privateKey"));
            PrivateKey privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(key));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            told = new String(cipher.doFinal(Base64.getMimeDecoder().decode(r.first("secret"))), StandardCharsets.UTF_8);
        } catch (Exception e) {
            told = null;
        }
        if (pkg.isEmpty() || !pkg.equals(told)) {
            return Reply.error(401, AUTHORIZATION_FAILED);
        }
        JsonObject keys = Json.obj(apm, "keys");
        if (Json.str(keys, pkg).isEmpty()) {
            keys.addProperty(pkg, UUID.randomUUID().toString());
            apm.add("keys", keys);
        }
        JsonObject out = new JsonObject();
        out.addProperty("authorKey", Json.str(keys, pkg));
        return Reply.gateway(out);
    }

    private Reply monitor(Request r) {
        return Reply.gateway(Json.obj(server.data("apm"), "monitor"));
    }

    private Reply keep(Request r, String list) {
        JsonObject apm = server.data("apm");
        String pkg = r.first("packagename");
        String issued = Json.str(Json.obj(apm, "keys"), pkg);
        if (issued.isEmpty() || !issued.equals(r.first("apmkey"))) {
            return Reply.error(401, AUTHORIZATION_FAILED);
        }
        JsonArray records;
        try {
            records = JsonParser.parseString(gunzip(r.first("data"))).getAsJsonArray();
        } catch (Exception e) {
            return Reply.error(400, "data is not a GZIP + Base64 JSON array");
        }
        JsonObject batch = new JsonObject();
        batch.addProperty("packagename", pkg);
        if (r.param("filename") != null) {
            batch.addProperty("filename", r.param("filename"));
        }
        batch.add("records", records);
        JsonArray kept = Json.arr(apm, list);
        kept.add(batch);
        apm.add(list, kept);
        return Reply.gateway(new JsonPrimitive(records.size()));
    }

    private static String gunzip(String base64) throws Exception {
        InputStream in = new GZIPInputStream(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
        return new String(StandInServer.readBody(in), StandardCharsets.UTF_8);
    }
}
