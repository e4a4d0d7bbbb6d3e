// Stand-in for the backend servers: the logistics visibility services (data/logistics.json).
package com.huawei.echannel.server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.huawei.echannel.server.Fault;
import com.huawei.echannel.server.Json;
import com.huawei.echannel.server.Reply;
import com.huawei.echannel.server.Request;
import com.huawei.echannel.server.Routes;
import com.huawei.echannel.server.ScmCall;
import com.huawei.echannel.server.StandInServer;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * PO logistics search (getPoStatusApp), carrier receipts of ASNs (getNextscmService: header and
 * box downloads, receipt upload), GPS tracks (getDevLocList, htmFindGpsServer, warehouse and
 * destination points, findIocGroup), the HTM booking, detail, schedule, event, driver, POD and
 * evaluation services, P/L lines (packInfoService), barcode tracing (getBarcode: a query number,
 * then the boxes) and the user's receiving addresses. Every call needs a signed-in user; channel
 * users see their customers' POs and ASNs only.
 */
public class LogisticsRoutes implements Routes {
    private static final String HANA = "hana.order.visibilty.app/";

    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.scm("hana.po.rest.app/getPoStatusApp", this::poStatus);
        server.scm(HANA + "getWarehouseLocation", this::warehouse);
        server.scm(HANA + "getModified", this::modifiedEta);
        server.scm(HANA + "getHtmUserAddress", this::addresses);
        server.scm(HANA + "findShipmentUnitIocLaLgByTender", this::destination);
        server.route("services/express/getNextscmService", this::nextScm);
        server.route("services/express/getDevLocList", this::devLocList);
        server.route("services/express/getBarcode", this::barcode);
        server.route("services/htm/htmFindGpsServer", this::gpsDetails);
        server.route("services/htm/htmServer", this::htm);
        server.route("services/htm/htmAppointmentServerV02", r -> shipmentsOf(r, false));
        server.route("services/htm/htmPOdetailedInfoServer", r -> shipmentsOf(r, true));
        server.route("services/htm/htmPOsendscheduleInfoServer", this::schedule);
        server.route("services/htm/htmFindIocGroupServer", this::iocGroup);
        server.route("services/europeExpress/packInfoService", this::packInfo);
    }

    private JsonObject data() {
        return server.data("logistics");
    }

    private List<JsonObject> list(String key) {
        return Json.objects(Json.arr(data(), key));
    }

    private JsonObject user(Request r) {
        JsonObject u = server.currentUser(r);
        if (u == null) {
            throw new Fault("请使用w3账号登录");
        }
        return u;
    }

    /** A channel user's customer codes; empty for an inner (W3) user, who sees every customer. */
    private static List<String> customers(JsonObject u) {
        List<String> codes = new ArrayList<String>();
        if (UserRoutes.isChannel(u)) {
            for (JsonObject c : Json.objects(Json.arr(u, "customerCodes"))) {
                codes.add(Json.str(c, "customerCode"));
            }
        }
        return codes;
    }

    /** {"result": value} */
    private static Reply result(JsonElement value) {
        JsonObject o = new JsonObject();
        o.add("result", value);
        return Reply.json(o);
    }

    private static Reply refused(Fault f) {
        return Reply.error(403, f.getMessage());
    }

    /** The "param" field, sent as JSON text or as an object. */
    private static JsonObject param(Request r) {
        return Json.obj(r.jsonObject(), "param");
    }

    // ---- PO logistics search ----

    /**
     * P_QUERY_TYPE 1 / 4: POs due within the next / last 7 days; 2: a search by PO number,
     * project or delivery address, narrowed by contract, P/L and shipment, P_SEARCH_TYPE 1 for
     * POs still due, 2 for past ones. P_COUNTRY_CODE ALL or one country; pages of P_PAGE_NUM.
     */
    private JsonElement poStatus(ScmCall c) {
        JsonObject u = user(c.request);
        List<String> codes = customers(u);
        String type = c.get("P_QUERY_TYPE");
        String country = c.get("P_COUNTRY_CODE");
        LocalDate today = LocalDate.now();
        List<JsonObject> hits = new ArrayList<JsonObject>();
        int shipped = 0;
        int signed = 0;
        for (JsonObject po : list("pos")) {
            if (!codes.isEmpty() && !codes.contains(Json.str(po, "khm"))) {
                continue;
            }
            if (!country.isEmpty() && !"ALL".equalsIgnoreCase(country) && !Json.oneOf(po, "country_code", country)) {
                continue;
            }
            LocalDate eta = Json.date(Json.str(po, "eta"));
            boolean due = eta != null && !eta.isBefore(today);
            if ("1".equals(type) || "4".equals(type)) {
                boolean next = "1".equals(type);
                if (eta == null || (next ? eta.isBefore(today) || eta.isAfter(today.plusDays(7))
                        : eta.isAfter(today) || eta.isBefore(today.minusDays(7)))) {
                    continue;
                }
            } else {
                if (!Json.fuzzy(po, c.get("P_PO_NUMBER"), "po_number")
                        || !Json.fuzzy(po, c.get("P_PROJECT_NAME"), "project_name")
                        || !Json.fuzzy(po, c.get("P_DELIVERY_ADDRESS"), "delivery_address")
                        || !Json.fuzzy(po, c.get("P_CONTRACT_NUMBER"), "contract_number")
                        || !Json.fuzzy(po, c.get("P_PL_NUMBER"), "pl")
                        || !Json.fuzzy(po, c.get("P_SHIPMENT_ID"), "shipments")) {
                    continue;
                }
                String search = c.get("P_SEARCH_TYPE");
                if ("1".equals(search) && !due || "2".equals(search) && due) {
                    continue;
                }
            }
            hits.add(po);
            shipped += "Shipped".equals(Json.str(po, "POperformInfo")) ? 1 : 0;
            signed += "Signed".equals(Json.str(po, "POperformInfo")) ? 1 : 0;
        }
        JsonArray page = Json.page(hits, c.intOf(1, "P_PAGE_CUR"), c.intOf(10, "P_PAGE_NUM"));
        for (JsonElement e : page) {
            JsonObject po = e.getAsJsonObject();
            po.addProperty("X_RETURN_TOTAL", String.valueOf(hits.size()));
            po.remove("shipments");
        }
        JsonObject sum = new JsonObject();
        sum.addProperty("X_RETURN_TOTAL", String.valueOf(hits.size()));
        sum.addProperty("SHIPPED_TOTAL", String.valueOf(shipped));
        sum.addProperty("SIGNED_TOTAL", String.valueOf(signed));
        JsonObject out = new JsonObject();
        out.add("BO", page);
        out.add("sumData", sum);
        return out;
    }

    // ---- carrier receipts ----

    private Reply nextScm(Request r) {
        try {
            JsonObject u = user(r);
            String method = r.first("methodName");
            if ("asnHeaderDownload".equals(method)) {
                return result(nested("result", asnHeaders(r, u)));
            } else if ("asnLinesDownload".equals(method)) {
                return result(nested("result", asnLines(r.first("p_asn_no"))));
            } else if ("asnLinesUpload".equals(method)) {
                return result(nested(null, upload(r, u)));
            }
            return Reply.error(404, "unknown methodName " + method);
        } catch (Fault f) {
            return refused(f);
        }
    }

    /** {message:{map:{item:{value:{message:{map:{item: rows, or {value:{resultKey: rows}}}}}}}}}} */
    private static JsonObject nested(String resultKey, JsonArray rows) {
        JsonElement item = rows;
        if (resultKey != null) {
            JsonObject value = new JsonObject();
            value.add(resultKey, rows);
            JsonObject inner = new JsonObject();
            inner.add("value", value);
            item = inner;
        }
        JsonObject value = new JsonObject();
        value.add("message", message(item));
        JsonObject outer = new JsonObject();
        outer.add("value", value);
        JsonObject top = new JsonObject();
        top.add("message", message(outer));
        return top;
    }

    private static JsonObject message(JsonElement item) {
        JsonObject map = new JsonObject();
        map.add("item", item);
        JsonObject message = new JsonObject();
        message.add("map", map);
        return message;
    }

    /** The user's ASNs, by customer codes, ASN number, ETA range and destinations. */
    private JsonArray asnHeaders(Request r, JsonObject u) {
        List<String> codes = new ArrayList<String>(Arrays.asList(r.first("p_customer_code").split(",")));
        codes.removeIf(String::isEmpty);
        List<String> own = customers(u);
        String destinations = r.first("destination_location_id");
        JsonArray rows = new JsonArray();
        for (JsonObject asn : list("asns")) {
            String code = Json.str(asn, "customer_code");
            if (!own.isEmpty() && !own.contains(code) || !codes.isEmpty() && !codes.contains(code)) {
                continue;
            }
            if (!Json.fuzzy(asn, r.first("p_asn_no"), "asn_no") || !Json.within(asn, "eta", r.first("p_from_date"), r.first("p_to_date"))) {
                continue;
            }
            if (!destinations.isEmpty() && !Arrays.asList(destinations.split(",")).contains(Json.str(asn, "destination"))) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("asn_no", Json.str(asn, "asn_no"));
            row.addProperty("box_qty", String.valueOf(Json.arr(asn, "boxes").size()));
            row.addProperty("rcv_box_qty", String.valueOf(Json.arr(asn, "received").size()));
            row.addProperty("asn_status", Json.arr(asn, "boxes").size() == Json.arr(asn, "received").size() ? "1" : "0");
            rows.add(row);
        }
        return rows;
    }

    private JsonArray asnLines(String asnNos) {
        List<String> wanted = Arrays.asList(asnNos.split(","));
        JsonArray rows = new JsonArray();
        for (JsonObject asn : list("asns")) {
            if (!wanted.contains(Json.str(asn, "asn_no"))) {
                continue;
            }
            JsonArray received = Json.arr(asn, "received");
            for (JsonElement box : Json.arr(asn, "boxes")) {
                JsonObject row = new JsonObject();
                row.addProperty("asn_no", Json.str(asn, "asn_no"));
                row.addProperty("box_name", box.getAsString());
                row.addProperty("box_rcv_qty", received.contains(box) ? "1" : "0");
                rows.add(row);
            }
        }
        return rows;
    }

    /** param {box0: "{ASNNo, BoxName, ...}", ...}: marks each box received; an unknown box refuses all. */
    private JsonArray upload(Request r, JsonObject u) {
        JsonObject boxes = Json.obj(r.jsonObject(), "param");
        String status = "SUCCESS";
        String message = "";
        List<JsonObject[]> marks = new ArrayList<JsonObject[]>();
        for (String key : boxes.keySet()) {
            JsonObject box = Json.obj(boxes, key);
            JsonObject asn = Json.find(Json.arr(data(), "asns"), "asn_no", Json.str(box, "ASNNo"));
            if (asn == null || !Json.arr(asn, "boxes").contains(new JsonPrimitive(Json.str(box, "BoxName")))) {
                status = "ERROR";
                message = "box " + Json.str(box, "BoxName") + " is not in ASN " + Json.str(box, "ASNNo");
                break;
            }
            marks.add(new JsonObject[] {asn, box});
        }
        if (marks.isEmpty() && "SUCCESS".equals(status)) {
            status = "ERROR";
            message = "no box to confirm";
        }
        if ("SUCCESS".equals(status)) {
            for (JsonObject[] m : marks) {
                JsonArray received = Json.arr(m[0], "received");
                JsonPrimitive name = new JsonPrimitive(Json.str(m[1], "BoxName"));
                if (!received.contains(name)) {
                    received.add(name);
                }
                m[0].add("received", received);
                m[0].addProperty("receivedBy", Json.str(u, "loginName"));
                m[0].addProperty("receivedAt", Json.str(m[1], "LatitudeLast") + "&" + Json.str(m[1], "LongitudeLast"));
            }
            message = marks.size() + " boxes received";
        }
        JsonArray items = new JsonArray();
        items.add(keyValue("x_status", status));
        items.add(keyValue("x_message", message));
        return items;
    }

    private static JsonObject keyValue(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("value", value);
        return o;
    }

    private JsonElement addresses(ScmCall c) {
        user(c.request);
        return Json.array(list("addresses"));
    }

    // ---- tracks and maps ----

    /** GPS points of a DN, else of a P/L, else of a shipment, oldest first. */
    private Reply devLocList(Request r) {
        try {
            user(r);
            String dn = r.first("dn");
            String pl = r.first("pl");
            String shipment = r.first("shipmentID");
            JsonArray points = new JsonArray();
            for (JsonObject p : list("gps")) {
                boolean match = !dn.isEmpty() ? dn.equalsIgnoreCase(Json.str(p, "dn"))
                        : !pl.isEmpty() ? pl.equalsIgnoreCase(Json.str(p, "pl"))
                        : !shipment.isEmpty() && Json.str(p, "shipmentID").endsWith(shipment);
                if (match) {
                    points.add(p.deepCopy());
                }
            }
            return result(points);
        } catch (Fault f) {
            return refused(f);
        }
    }

    private JsonElement warehouse(ScmCall c) {
        user(c.request);
        JsonObject w = Json.find(Json.arr(data(), "warehouses"), "pl", c.get("P_PL_PACKNO"));
        JsonObject bo = w == null ? new JsonObject() : w.deepCopy();
        bo.addProperty("X_RETURN_TOTAL", w == null ? "0" : "1");
        JsonArray a = new JsonArray();
        a.add(bo);
        return a;
    }

    /** A shipment by its id (with or without "HTM."), or the shipment of an ASN. */
    private JsonObject shipment(String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        JsonObject asn = Json.find(Json.arr(data(), "asns"), "asn_no", id);
        String shipmentId = asn != null ? Json.str(asn, "shipment") : id.startsWith("HTM.") ? id : "HTM." + id;
        return Json.find(Json.arr(data(), "shipments"), "SHIPMENTID", shipmentId);
    }

    /** result[0] is the destination of the shipment's last route point. */
    private JsonElement destination(ScmCall c) {
        user(c.request);
        JsonObject s = shipment(c.get("P_SHIPMENT_ID"));
        JsonArray route = s == null ? new JsonArray() : Json.arr(s, "route");
        if (route.size() == 0) {
            throw new Fault("no destination for " + c.get("P_SHIPMENT_ID"));
        }
        JsonArray last = route.get(route.size() - 1).getAsJsonArray();
        JsonObject o = new JsonObject();
        o.addProperty("destinationLongitude", last.get(0).getAsString());
        o.addProperty("destinationLatitude", last.get(1).getAsString());
        return o;
    }

    private Reply gpsDetails(Request r) {
        try {
            user(r);
            JsonObject s = shipment(r.first("shipmentId"));
            JsonArray out = new JsonArray();
            if (s != null && s.has("transportTaskId")) {
                JsonObject d = new JsonObject();
                d.addProperty("transportTaskId", Json.str(s, "transportTaskId"));
                d.addProperty("gpsType", Json.str(s, "gpsType"));
                d.addProperty("eta", Json.str(s, "ETA") + "T18:00:00");
                d.addProperty("currentLongitude", Json.arr(s, "current").get(0).getAsString());
                d.addProperty("currentLatitude", Json.arr(s, "current").get(1).getAsString());
                JsonObject circle = new JsonObject();
                circle.add("circleCenter", Json.arr(s, "destination").deepCopy());
                JsonObject dest = new JsonObject();
                dest.add("coordinatesCircle", circle);
                d.add("destinationCoordinate", dest);
                out.add(d);
            }
            return result(out);
        } catch (Fault f) {
            return refused(f);
        }
    }

    private Reply iocGroup(Request r) {
        try {
            user(r);
            JsonObject s = shipment(Json.str(param(r), "shipmentid"));
            JsonArray out = new JsonArray();
            for (JsonElement point : s == null ? new JsonArray() : Json.arr(s, "route")) {
                JsonObject location = new JsonObject();
                location.add("coordinates", point.deepCopy());
                JsonObject o = new JsonObject();
                o.add("location", location);
                out.add(o);
            }
            return result(out);
        } catch (Fault f) {
            return refused(f);
        }
    }

    // ---- HTM bookings ----

    /** The PO's shipments (with their state under info), or the one shipment asked for. */
    private Reply shipmentsOf(Request r, boolean one) {
        try {
            user(r);
            JsonObject p = param(r);
            String po = Json.str(p, "PO");
            JsonObject wanted = one ? shipment(Json.str(p, "shipmentid")) : null;
            JsonArray out = new JsonArray();
            for (JsonObject s : list("shipments")) {
                if (!po.equalsIgnoreCase(Json.str(s, "PO")) || one && s != wanted
                        || !Json.fuzzy(s, Json.str(p, "ADDRESS"), "DELIVERYADDRESS")) {
                    continue;
                }
                JsonObject row = Json.without(s, "events", "route", "driver", "pod", "current", "destination");
                JsonObject info = new JsonObject();
                info.addProperty("SHIPMENTID", Json.str(s, "SHIPMENTID"));
                info.addProperty("BATCHSTATE", Json.str(s, "BATCHSTATE"));
                info.addProperty("ETA", Json.str(s, "ETA"));
                info.addProperty("ATA_CHAR", Json.str(s, "ataChar"));
                info.addProperty("TIME_ZONE_GID", Json.str(s, "timeZone"));
                row.add("info", info);
                out.add(row);
            }
            return result(out);
        } catch (Fault f) {
            return refused(f);
        }
    }

    private Reply schedule(Request r) {
        try {
            user(r);
            JsonObject s = shipment(Json.str(param(r), "shipmentid"));
            JsonArray out = new JsonArray();
            if (s != null) {
                JsonObject o = new JsonObject();
                o.addProperty("TOTAL_EQUIPMENT_USED", Json.str(s, "equipment"));
                out.add(o);
            }
            return result(out);
        } catch (Fault f) {
            return refused(f);
        }
    }

    /** ETAs changed since booking of the shipments in P_SHIPMENT_ID. */
    private JsonElement modifiedEta(ScmCall c) {
        user(c.request);
        JsonArray out = new JsonArray();
        for (String id : c.get("P_SHIPMENT_ID").split(",")) {
            JsonObject s = shipment(id.trim());
            if (s != null && s.has("modifiedEta")) {
                JsonObject o = new JsonObject();
                o.addProperty("SHIPMENT_ID", Json.str(s, "SHIPMENTID"));
                o.addProperty("MODIFIED_ETA", Json.str(s, "modifiedEta"));
                out.add(o);
            }
        }
        return out;
    }

    /** methodName Query_Driver, findPOsendeventsInfo, findPodInfo, addShipmentEvaluation. */
    private Reply htm(Request r) {
        try {
            JsonObject u = user(r);
            JsonObject p = param(r);
            String method = r.first("methodName");
            if ("Query_Driver".equals(method)) {
                JsonArray out = new JsonArray();
                for (JsonObject s : list("shipments")) {
                    if (Json.str(s, "transportTaskId").equals(Json.str(p, "transport_task_id"))) {
                        out.add(Json.obj(s, "driver").deepCopy());
                    }
                }
                return result(out);
            } else if ("findPOsendeventsInfo".equals(method)) {
                JsonObject s = shipment(Json.str(p, "shipmentid"));
                JsonArray out = new JsonArray();
                if (s != null && Json.str(s, "PO").equalsIgnoreCase(Json.str(p, "PO"))) {
                    for (JsonObject e : Json.objects(Json.arr(s, "events"))) {
                        JsonObject event = e.deepCopy();
                        event.addProperty("SHIPMENTID", Json.str(s, "SHIPMENTID"));
                        out.add(event);
                    }
                }
                return result(out);
            } else if ("findPodInfo".equals(method)) {
                JsonArray bo = new JsonArray();
                for (JsonObject s : list("shipments")) {
                    if (s.has("pod") && Json.str(s, "PO").equalsIgnoreCase(Json.str(p, "PO"))) {
                        JsonObject pod = Json.obj(s, "pod").deepCopy();
                        pod.addProperty("shipment_id", Json.str(s, "SHIPMENTID").replace("HTM.", ""));
                        bo.add(pod);
                    }
                }
                JsonObject o = new JsonObject();
                o.add("BO", bo);
                return result(o);
            } else if ("addShipmentEvaluation".equals(method)) {
                int score = Json.intOf(Json.str(p, "score"), 0);
                if (shipment(Json.str(p, "shipmentid")) == null || score < 1 || score > 5) {
                    return Reply.error(400, "no such shipment or score out of 1..5");
                }
                JsonObject e = p.deepCopy();
                e.addProperty("user", Json.str(u, "loginName"));
                JsonArray all = Json.arr(data(), "evaluations");
                all.add(e);
                data().add("evaluations", all);
                return result(new JsonPrimitive("SUCCESS"));
            }
            return Reply.error(404, "unknown methodName " + method);
        } catch (Fault f) {
            return refused(f);
        }
    }

    /** querySn: the lines of a P/L (by packno) or of a shipment set of a contract (CSC_CHN). */
    private Reply packInfo(Request r) {
        try {
            user(r);
            JsonObject p = param(r);
            JsonArray out = new JsonArray();
            for (JsonObject pl : list("pls")) {
                boolean match = !Json.str(p, "packno").isEmpty() ? Json.str(p, "packno").equalsIgnoreCase(Json.str(pl, "packno"))
                        : Json.str(p, "contractno").equalsIgnoreCase(Json.str(pl, "contractno"))
                        && Json.str(p, "ship_orderno").equalsIgnoreCase(Json.str(pl, "ship_orderno"));
                if (!match) {
                    continue;
                }
                JsonObject head = Json.without(pl, "lines");
                for (JsonObject line : Json.objects(Json.arr(pl, "lines"))) {
                    JsonObject row = head.deepCopy();
                    for (String k : line.keySet()) {
                        row.add(k, line.get(k));
                    }
                    out.add(row);
                }
            }
            return result(out);
        } catch (Fault f) {
            return refused(f);
        }
    }

    // ---- barcode tracing ----

    /** InputBarcode gives a query number (UUID) for a known barcode; GetResult with it gives the boxes. */
    private Reply barcode(Request r) {
        try {
            user(r);
            String code = r.first("barCode").trim();
            JsonObject out = new JsonObject();
            out.addProperty("status", "0");
            List<JsonObject> boxes = new ArrayList<JsonObject>();
            for (JsonObject b : list("barcodes")) {
                if (Json.str(b, "BARCODE").equalsIgnoreCase(code)) {
                    JsonObject box = Json.without(b, "BARCODE");
                    box.addProperty("MESSAGE", "SUCCESS");
                    boxes.add(box);
                }
            }
            JsonArray queries = Json.arr(data(), "barcodeQueries");
            if ("InputBarcode".equals(r.first("type"))) {
                JsonObject q = new JsonObject();
                q.addProperty("UUID", boxes.isEmpty() ? "" : UUID.randomUUID().toString());
                q.addProperty("MESSAGE", boxes.isEmpty() ? "Barcode " + code + " not found" : "SUCCESS");
                if (!boxes.isEmpty()) {
                    JsonObject saved = new JsonObject();
                    saved.addProperty("uuid", Json.str(q, "UUID"));
                    saved.addProperty("barcode", code);
                    queries.add(saved);
                    data().add("barcodeQueries", queries);
                }
                out.add("result", q);
            } else {
                JsonObject q = Json.find(queries, "uuid", r.first("uuId"));
                if (q == null || !Json.str(q, "barcode").equalsIgnoreCase(code)) {
                    return Reply.error(400, "unknown query " + r.first("uuId"));
                }
                out.add("result", Json.array(boxes));
            }
            return Reply.json(out);
        } catch (Fault f) {
            return refused(f);
        }
    }
}
