// Stand-in for the backend servers: the EDM document store the container's EDMBundle uploads to and downloads from (data/edm.json).
package com.huawei.echannel.server.routes;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.echannel.server.Json;
import com.huawei.echannel.server.Reply;
import com.huawei.echannel.server.Request;
import com.huawei.echannel.server.Routes;
import com.huawei.echannel.server.StandInServer;

import java.util.Base64;

/**
 * <ul>
 * <li>POST edm/upload?docType=&amp;docName= with the file bytes as body: the document is stored, reply
 * {"docId": …}; an empty body gives 400;</li>
 * <li>GET edm/download?docId=&amp;docVersion=&amp;docLib=: the bytes, the name in Content-Disposition; an unknown
 * docId or version gives 404.</li>
 * </ul>
 * Both are refused (401) without a signed-in user.
 */
public class EdmRoutes implements Routes {
    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.route("edm/upload", this::upload);
        server.route("edm/download", this::download);
    }

    private JsonObject docs() {
        return server.data("edm").getAsJsonObject("docs");
    }

    private Reply upload(Request r) {
        if (server.currentUser(r) == null) {
            return Reply.error(401, "请使用w3账号登录");
        }
        if (r.raw.length == 0) {
            return Reply.error(400, "empty document");
        }
        String docId;
        int n = docs().size();
        do {
            docId = String.format("EDOC-%04d", ++n);
        } while (docs().has(docId));
        JsonObject doc = new JsonObject();
        doc.addProperty("name", r.first("docName").isEmpty() ? docId : r.first("docName"));
        doc.addProperty("type", r.first("docType"));
        doc.addProperty("version", "V1");
        doc.addProperty("content", Base64.getEncoder().encodeToString(r.raw));
        docs().add(docId, doc);
        JsonObject out = new JsonObject();
        out.addProperty("docId", docId);
        return Reply.json(out);
    }

    private Reply download(Request r) {
        if (server.currentUser(r) == null) {
            return Reply.error(401, "请使用w3账号登录");
        }
        String docId = r.first("docId");
        String version = r.first("docVersion");
        JsonElement e = docs().get(docId);
        if (e == null || !e.isJsonObject()
                || !(version.isEmpty() || version.equalsIgnoreCase(Json.str(e.getAsJsonObject(), "version")))) {
            return Reply.error(404, "no document " + docId + " " + version);
        }
        JsonObject doc = e.getAsJsonObject();
        Reply reply = new Reply(200, "application/octet-stream", Base64.getDecoder().decode(Json.str(doc, "content")));
        reply.headers.put("Content-Disposition", "attachment; filename=\"" + Json.str(doc, "name") + "\"");
        return reply;
    }
}
