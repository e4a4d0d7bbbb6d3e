// Stand-in for the backend servers: the portrait upload of the order plug-in's Me tab (pictures in data/users.json).
package com.huawei.echannel.server.routes;

import com.google.gson.JsonObject;
import com.huawei.echannel.server.Json;
import com.huawei.echannel.server.Reply;
import com.huawei.echannel.server.Routes;
import com.huawei.echannel.server.StandInServer;

/**
 * services/contract/uploadPicture?loginName=: a multipart body holding the portrait ("picFile") of
 * a known user is kept as that user's picture; {"result":"success"}, else {"result":"fail"}.
 */
public class PortraitRoutes implements Routes {
    @Override
    public void register(final StandInServer server) {
        server.route("services/contract/uploadPicture", r -> {
            JsonObject u = server.user(r.first("loginName"));
            JsonObject out = new JsonObject();
            if (u == null || !r.body.contains("name=\"picFile\"")) {
                out.addProperty("result", "fail");
            } else {
                server.data("users").getAsJsonObject("pictures").addProperty(Json.str(u, "loginName"),
                        "upload:" + r.body.length());
                out.addProperty("result", "success");
            }
            return Reply.json(out);
        });
    }
}
