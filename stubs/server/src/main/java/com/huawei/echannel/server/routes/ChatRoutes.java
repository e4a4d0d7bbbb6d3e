// Stand-in for the backend servers: the chat log servlets (data/chat.json).
package com.huawei.echannel.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.huawei.echannel.server.Json;
import com.huawei.echannel.server.Reply;
import com.huawei.echannel.server.Request;
import com.huawei.echannel.server.Routes;
import com.huawei.echannel.server.StandInServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Chat logs between the signed-in user and fromName: rest/chat/chatlogs and rest/chat/history
 * ({"items":[ChatLogInfo]}) and the gateway's services/userInfo/getUserChatInfoServer
 * ({"result":{"items":[…]}}), newest first, before (isAfter=false) or after logTime, paged by
 * currPage / pageSize.
 */
public class ChatRoutes implements Routes {
    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.data("chat");
        server.route("rest/chat/chatlogs", r -> Reply.json(items(r)));
        server.route("rest/chat/history", r -> Reply.json(items(r)));
        server.route("services/userInfo/getUserChatInfoServer", r -> Reply.gateway(items(r)));
    }

    private JsonObject items(Request r) {
        JsonObject u = server.currentUser(r);
        String me = Json.str(u, "loginName");
        String other = r.first("fromName");
        String logTime = r.first("logTime");
        if (logTime.matches("\\d{9,}")) { // a millisecond timestamp
            logTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(logTime)));
        }
        boolean after = "true".equalsIgnoreCase(r.first("isAfter"));
        List<JsonObject> hits = new ArrayList<JsonObject>();
        for (JsonObject m : Json.objects(Json.arr(server.data("chat"), "logs"))) {
            String from = Json.str(m, "fromName");
            String to = Json.str(m, "toName");
            boolean mine = me.equalsIgnoreCase(from) || me.equalsIgnoreCase(to);
            boolean withOther = other.isEmpty() || other.equalsIgnoreCase(from) || other.equalsIgnoreCase(to);
            String time = Json.str(m, "creationDate");
            boolean inTime = logTime.isEmpty() || (after ? time.compareTo(logTime) > 0 : time.compareTo(logTime) < 0);
            if (u != null && mine && withOther && inTime) {
                JsonObject item = m.deepCopy();
                item.addProperty("messageId", Json.str(m, "id"));
                item.addProperty("fromjid", from);
                item.addProperty("versionStamp", time);
                item.addProperty("creationDate", String.valueOf(java.sql.Timestamp.valueOf(time).getTime())); // milliseconds, as the apps read it
                if ("1".equals(r.first("needProperty"))) {
                    item.addProperty("property", "[{\"oderId\":\"" + Json.str(m, "orderId") + "\"}]");
                }
                hits.add(item);
            }
        }
        Collections.sort(hits, (a, b) -> Json.str(b, "creationDate").compareTo(Json.str(a, "creationDate")));
        JsonArray page = Json.page(hits, Json.intOf(r.first("currPage", "curPage"), 1), Json.intOf(r.first("pageSize"), 30));
        JsonObject out = new JsonObject();
        out.add("items", page);
        out.addProperty("total", hits.size());
        return out;
    }
}
