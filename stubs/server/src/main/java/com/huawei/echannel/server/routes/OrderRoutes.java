// Stand-in for the backend servers: the lepus order routes (data/orders.json).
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

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Orders with their batches, logistics, materials, owed materials and finance. A channel account
 * sees the orders of its customer codes, an inner account with the order permission sees all;
 * follows are kept per user in the order's "followers".
 */
public class OrderRoutes implements Routes {
    private static final String[] SCALARS = {"hwContractNO", "contractId", "customerCode", "customerName", "customerPONo",
        "quoteNo", "poStatus", "submitDate", "signDate", "publishDate", "acceptDate", "etaTime",
        "podSignDate", "country", "w3Account", "contractCoordinator", "reserveContractCoordinator", "signAmount",
        "netAmount", "currency", "productLineId", "productLineNameCN", "productLineNameEN", "invoiceStatusNameCN",
        "invoiceStatusNameEN", "paymentStatusNameCN", "paymentStatusNameEN", "exceptionCode", "exceptionDesc",
        "resellerContactName", "resllerContactPhone"};

    private StandInServer server;

    @Override
    public void register(StandInServer server) {
        this.server = server;
        server.data("orders");
        server.lepus("findOrderListSimple", this::list);
        server.lepus("findOrderDetail", this::detail);
        server.lepus("findOverseaOrderDetail", this::detail);
        server.lepus("upsertInterestOrder", this::follow);
        server.lepus("findDispatchPerformanceStatus", this::performance);
        server.lepus("findOrderLogisticsDetail", this::logistics);
        server.lepus("queryResellerOwesMaterial", this::owing);
        server.lepus("findMaterielsDetail", this::materials);
        server.lepus("findOrderFinanceStatus", this::finance);
    }

    private JsonObject orders() {
        return server.data("orders");
    }

    /** The orders the calling user may see. */
    List<JsonObject> visible(LepusCall c) {
        JsonObject u = server.currentUser(c.request);
        if (u == null) {
            throw new Fault("请使用w3账号登录");
        }
        List<JsonObject> out = new ArrayList<JsonObject>();
        boolean channel = UserRoutes.isChannel(u);
        if (!channel && !(u.has("orderPermission") && u.get("orderPermission").getAsBoolean())) {
            throw new Fault("no order permission for " + Json.str(u, "loginName"));
        }
        for (JsonObject o : Json.objects(Json.arr(orders(), "orders"))) {
            if (!channel || Json.find(Json.arr(u, "customerCodes"), "customerCode", Json.str(o, "customerCode")) != null) {
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject order(LepusCall c, String no) {
        if (no.isEmpty()) {
            throw new Fault("hwContractNo missing");
        }
        for (JsonObject o : visible(c)) {
            if (no.equalsIgnoreCase(Json.str(o, "hwContractNO"))) {
                return o;
            }
        }
        throw new Fault("no order " + no);
    }

    private String contractNo(LepusCall c) {
        String no = c.arg("hwContractNo");
        if (no.isEmpty()) {
            no = c.arg("hwContractNO");
        }
        return no.isEmpty() ? c.item(0) : no;
    }

    private String login(LepusCall c) {
        return Json.str(server.currentUser(c.request), "loginName");
    }

    private boolean followed(JsonObject o, String login) {
        return Json.arr(o, "followers").contains(new JsonPrimitive(login));
    }

    private String statusName(String table, String code, boolean zh) {
        JsonArray names = Json.arr(Json.obj(orders(), table), code);
        return names.size() == 2 ? names.get(zh ? 0 : 1).getAsString() : code;
    }

    private JsonObject summary(JsonObject o, boolean zh, String login) {
        JsonObject s = new JsonObject();
        String no = Json.str(o, "hwContractNO");
        String name = zh ? Json.str(o, "contractName") : Json.str(o, "contractNameEN");
        s.addProperty("agreementNumber", no);
        s.addProperty("hwContractNO", no);
        s.addProperty("contractId", Json.str(o, "contractId"));
        s.addProperty("name", name);
        s.addProperty("contractName", name);
        for (String f : new String[] {"customerName", "customerCode", "customerPONo", "poStatus", "submitDate",
            "signDate", "etaTime", "country", "exceptionCode", "exceptionDesc", "w3Account", "contractCoordinator",
            "reserveContractCoordinator"}) {
            s.addProperty(f, Json.str(o, f));
        }
        s.addProperty("poStatusName", statusName("statusNames", Json.str(o, "poStatus"), zh));
        s.addProperty("productLineName", Json.lang(o, "productLineName", zh));
        s.addProperty("interest", followed(o, login) ? "Y" : "N");
        s.addProperty("creationDate", appraisedOn(no, login));
        return s;
    }

    /** creationDate as the apps read it: the date the caller appraised the order (system.json), empty when not yet. */
    private String appraisedOn(String no, String login) {
        for (JsonObject a : Json.objects(Json.arr(server.data("system"), "appraisals"))) {
            if (no.equals(Json.str(a, "hwContractNO")) && login.equalsIgnoreCase(Json.str(a, "w3Account"))) {
                return Json.str(a, "creationDate");
            }
        }
        return "";
    }

    /**
     * findOrderListSimple: filters ("evaluate": the signed orders, status 90, the caller hasn't appraised), newest
     * first, one page: {"result":[OrderInfo],"totalCount","curPage","pageSize"}.
     */
    private JsonElement list(LepusCall c) {
        String login = login(c);
        List<JsonObject> hits = new ArrayList<JsonObject>();
        for (JsonObject o : visible(c)) {
            if (!Json.fuzzy(o, c.arg("fuzzyCondition"), "hwContractNO", "contractName", "contractNameEN", "customerName", "customerPONo")
                    || !Json.oneOf(o, "poStatus", c.arg("poStatus"))
                    || !Json.within(o, "submitDate", c.arg("submitDateFrom"), c.arg("submitDateTo"))
                    || ("true".equalsIgnoreCase(c.arg("exception")) && "0".equals(Json.str(o, "exceptionCode")))
                    || ("true".equalsIgnoreCase(c.arg("interest")) && !followed(o, login))
                    || ("true".equalsIgnoreCase(c.arg("evaluate")) && (!"90".equals(Json.str(o, "poStatus"))
                        || !appraisedOn(Json.str(o, "hwContractNO"), login).isEmpty()))
                    || ("true".equalsIgnoreCase(c.arg("myOrder")) && !UserRoutes.isChannel(server.currentUser(c.request))
                        && !login.equalsIgnoreCase(Json.str(o, "w3Account")))
                    || !Json.oneOf(o, "regionId", c.arg("regionId"))
                    || !Json.oneOf(o, "countryId", c.arg("countryId"))
                    || !Json.oneOf(o, "regOfficeId", c.arg("regOfficeId"))) {
                continue;
            }
            hits.add(summary(o, c.zh(), login));
        }
        Collections.sort(hits, (a, b) -> {
            int cmp = String.valueOf(Json.date(Json.str(b, "submitDate"))).compareTo(String.valueOf(Json.date(Json.str(a, "submitDate"))));
            return cmp != 0 ? cmp : Json.str(a, "hwContractNO").compareTo(Json.str(b, "hwContractNO"));
        });
        return pageOf(hits, c);
    }

    static JsonObject pageOf(List<JsonObject> hits, LepusCall c) {
        JsonObject out = new JsonObject();
        out.add("result", Json.page(hits, c.curPage(), c.pageSize()));
        out.addProperty("totalCount", hits.size());
        out.addProperty("curPage", c.curPage());
        out.addProperty("pageSize", c.pageSize());
        return out;
    }

    /** findOrderDetail / findOverseaOrderDetail {hwContractNo}: [OrderDetailInfo] with the batches in detailList. */
    private JsonElement detail(LepusCall c) {
        JsonObject o = order(c, contractNo(c));
        boolean zh = c.zh();
        JsonObject d = summary(o, zh, login(c));
        for (String f : SCALARS) {
            d.addProperty(f, Json.str(o, f));
        }
        d.addProperty("podSignDate", podSignDate(Json.str(o, "podSignDate")));
        String status = statusName("statusNames", Json.str(o, "poStatus"), zh);
        d.addProperty("poStatusName", status);
        d.addProperty("poStatusText", status);
        d.addProperty("poStatusNameCN", statusName("statusNames", Json.str(o, "poStatus"), true));
        d.addProperty("poStatusNameEN", statusName("statusNames", Json.str(o, "poStatus"), false));
        d.addProperty("singDate", Json.str(o, "signDate"));
        d.addProperty("invoiceStatusName", Json.lang(o, "invoiceStatusName", zh));
        d.addProperty("invoiceStatusNameEn", Json.str(o, "invoiceStatusNameEN"));
        d.addProperty("paymentStatusName", Json.lang(o, "paymentStatusName", zh));
        int arrived = 0;
        boolean short_ = false;
        JsonArray details = new JsonArray();
        for (JsonObject b : Json.objects(Json.arr(o, "batches"))) {
            if ("40".equals(Json.str(b, "batchStatus"))) {
                arrived++;
            }
            short_ |= Json.arr(b, "owing").size() > 0;
            JsonObject bd = new JsonObject();
            bd.addProperty("hwContractNO", Json.str(o, "hwContractNO"));
            bd.addProperty("contractId", Json.str(o, "contractId"));
            bd.addProperty("shortFlag", Json.arr(b, "owing").size() > 0 ? "Y" : "N");
            bd.addProperty("batchNo", Json.str(b, "batchNo"));
            bd.addProperty("shipmentBatchNO", Json.str(b, "shipmentBatch"));
            bd.addProperty("batchStatus", Json.str(b, "batchStatus"));
            bd.addProperty("batchStatusName", statusName("batchStatusNames", Json.str(b, "batchStatus"), zh));
            bd.addProperty("etaTime", Json.str(b, "etaTime"));
            bd.addProperty("signDate", Json.str(b, "singDate"));
            details.add(bd);
            d.addProperty("batchNo", Json.str(b, "batchNo"));
            d.addProperty("batchStatus", Json.str(b, "batchStatus"));
            d.addProperty("batchStatusName", statusName("batchStatusNames", Json.str(b, "batchStatus"), zh));
            d.addProperty("shipmentBatchNO", Json.str(b, "shipmentBatch"));
        }
        d.addProperty("arrivalBatchesCount", String.valueOf(arrived));
        d.addProperty("completedShipment", Json.str(o, "submitDate"));
        d.addProperty("shortFlag", short_ ? "Y" : "N");
        d.add("detailList", details);
        JsonArray out = new JsonArray();
        out.add(d);
        return out;
    }

    /**
     * podSignDate as the apps' evaluate window parses it, yyyy-MM-dd with the time of day (midnight when the data
     * gives none); text that is no date stays as it is.
     */
    private static String podSignDate(String s) {
        LocalDate day = Json.date(s);
        int time = s.trim().indexOf(' ');
        return day == null ? s : day + (time < 0 ? " 00:00:00" : s.trim().substring(time));
    }

    /** upsertInterestOrder [hwContractNo, "true"|"false"]: follows or unfollows for the caller; true. */
    private JsonElement follow(LepusCall c) {
        JsonObject o = order(c, contractNo(c));
        String flag = c.list.size() > 1 ? c.item(1) : c.arg("interest");
        boolean on = "true".equalsIgnoreCase(flag) || "Y".equalsIgnoreCase(flag);
        JsonArray followers = Json.arr(o, "followers");
        JsonPrimitive me = new JsonPrimitive(login(c));
        followers.remove(me);
        if (on) {
            followers.add(me);
        }
        o.add("followers", followers);
        return new JsonPrimitive(true);
    }

    private List<JsonObject> batches(LepusCall c, JsonObject o) {
        String batchNo = c.arg("batchNo");
        String shipment = c.arg("shipmentBatch");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject b : Json.objects(Json.arr(o, "batches"))) {
            if ((batchNo.isEmpty() || batchNo.equals(Json.str(b, "batchNo")))
                    && (shipment.isEmpty() || shipment.equalsIgnoreCase(Json.str(b, "shipmentBatch")))) {
                out.add(b);
            }
        }
        return out;
    }

    /** findDispatchPerformanceStatus {hwContractNo[, batchNo | shipmentBatch]}: [PerformanceStatusInfo]. */
    private JsonElement performance(LepusCall c) {
        JsonObject o = order(c, contractNo(c));
        boolean zh = c.zh();
        JsonArray out = new JsonArray();
        int row = 1;
        for (JsonObject b : batches(c, o)) {
            JsonObject p = new JsonObject();
            for (String f : new String[] {"contractId", "hwContractNO", "w3Account", "publishDate", "submitDate", "acceptDate"}) {
                p.addProperty(f, Json.str(o, f));
            }
            for (String f : new String[] {"batchNo", "batchStatus", "singDate", "invoiceTime", "factShipmentTime", "etaTime",
                "shipmentBatch", "deliveryCity", "asdDate", "ataDate", "podSingDate", "shipToAddress", "epd", "apd"}) {
                p.addProperty(f, Json.str(b, f));
            }
            String status = Json.str(b, "batchStatus");
            p.addProperty("batcStatusName", statusName("batchStatusNames", status, zh));
            p.addProperty("batcStatusNameCN", statusName("batchStatusNames", status, true));
            p.addProperty("batcStatusNameEN", statusName("batchStatusNames", status, false));
            p.addProperty("transModeName", Json.lang(b, "transMode", zh));
            p.addProperty("tranModeNameCN", Json.str(b, "transModeCN"));
            p.addProperty("tranModeNameEN", Json.str(b, "transModeEN"));
            p.addProperty("shipmentTime", Json.str(b, "factShipmentTime"));
            p.addProperty("shipmentBatchGather", Json.str(b, "fulfillmentSet"));
            p.addProperty("orderCreationDate", Json.str(o, "creationDate"));
            p.addProperty("omDownloadDate", Json.str(o, "publishDate"));
            p.addProperty("whetherDelivery", "40".equals(status) || "30".equals(status) ? "Y" : "N");
            p.addProperty("rowIdx", String.valueOf(row++));
            out.add(p);
        }
        return out;
    }

    /** findOrderLogisticsDetail {hwContractNo, shipmentBatch, fulfillmentSet}: LogisticsInfo of that batch. */
    private JsonElement logistics(LepusCall c) {
        JsonObject o = order(c, contractNo(c));
        List<JsonObject> bs = batches(c, o);
        String set = c.arg("fulfillmentSet");
        for (JsonObject b : bs) {
            if (!set.isEmpty() && !set.equalsIgnoreCase(Json.str(b, "fulfillmentSet"))) {
                continue;
            }
            JsonObject l = Json.obj(b, "logistics");
            JsonObject info = new JsonObject();
            info.addProperty("contractName", c.zh() ? Json.str(o, "contractName") : Json.str(o, "contractNameEN"));
            info.addProperty("hwContractNO", Json.str(o, "hwContractNO"));
            info.addProperty("country", Json.str(o, "country"));
            for (String f : new String[] {"shipmentBatch", "batchNo", "deliveryCity", "fulfillmentSet"}) {
                info.addProperty(f, Json.str(b, f));
            }
            info.addProperty("eta", Json.str(b, "etaTime"));
            info.addProperty("detailDeliveryAddress", Json.str(b, "shipToAddress"));
            info.addProperty("transMode", Json.lang(b, "transMode", c.zh()));
            info.addProperty("batchUpdateDate", Json.str(b, "factShipmentTime"));
            for (String f : new String[] {"logisticsCompany", "billNo", "linkPhone", "podUploadDate", "linkManCN", "linkManEN"}) {
                info.addProperty(f, Json.str(l, f));
            }
            info.addProperty("linkMan", Json.lang(l, "linkMan", c.zh()));
            JsonArray tracking = new JsonArray();
            for (JsonElement e : Json.arr(l, "tracking")) {
                JsonArray t = e.getAsJsonArray();
                JsonObject ev = new JsonObject();
                ev.addProperty("eventDate", t.get(0).getAsString());
                ev.addProperty("eventLocationGID", t.get(1).getAsString());
                ev.addProperty("eventDescRiptionCN", t.get(2).getAsString());
                ev.addProperty("eventDescRiptionEN", t.get(3).getAsString());
                ev.addProperty("eventDescRiption", t.get(c.zh() ? 2 : 3).getAsString());
                tracking.add(ev);
            }
            info.add("trackingVOs", tracking);
            return info;
        }
        throw new Fault("no shipment batch " + c.arg("shipmentBatch") + " in " + Json.str(o, "hwContractNO"));
    }

    /** queryResellerOwesMaterial {hwContractNo[, batchNo], curPage, pageSize}: {"result":[OwingMaterialInfo]}. */
    private JsonElement owing(LepusCall c) {
        JsonObject o = order(c, contractNo(c));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject b : batches(c, o)) {
            for (JsonObject m : Json.objects(Json.arr(b, "owing"))) {
                JsonObject r = m.deepCopy();
                r.addProperty("batchNo", Json.str(b, "batchNo"));
                rows.add(r);
            }
        }
        return pageOf(rows, c);
    }

    /** findMaterielsDetail {hwContractNo, batchNo, shipmentBatch, curPage, pageSize}: {"result":[OrderCargoDetailInfoVo]}. */
    private JsonElement materials(LepusCall c) {
        JsonObject o = order(c, contractNo(c));
        List<JsonObject> rows = new ArrayList<JsonObject>();
        int row = 1;
        for (JsonObject b : batches(c, o)) {
            for (JsonObject m : Json.objects(Json.arr(b, "materials"))) {
                JsonObject r = m.deepCopy();
                r.addProperty("hwContractNo", Json.str(o, "hwContractNO"));
                r.addProperty("batchNo", Json.str(b, "batchNo"));
                r.addProperty("shipmentBatch", Json.str(b, "shipmentBatch"));
                r.addProperty("distinctCount", Json.str(m, "amount"));
                r.addProperty("rowIdx", String.valueOf(row++));
                rows.add(r);
            }
        }
        return pageOf(rows, c);
    }

    /**
     * findOrderFinanceStatus {hwContractNo}: [FinanceInfo], one row per invoice (one without invoice fields when
     * there is none), each with the order's totals: amount, billed / paid so far and what is left.
     */
    private JsonElement finance(LepusCall c) {
        JsonObject o = order(c, contractNo(c));
        BigDecimal amount = new BigDecimal(Json.str(o, "signAmount"));
        BigDecimal billed = BigDecimal.ZERO;
        BigDecimal paid = BigDecimal.ZERO;
        List<JsonObject> invoices = Json.objects(Json.arr(o, "finance"));
        for (JsonObject f : invoices) {
            billed = billed.add(new BigDecimal(Json.str(f, "invoiceAmount")));
            paid = paid.add(new BigDecimal(Json.str(f, "paymentAmount")));
        }
        if (invoices.isEmpty()) {
            invoices.add(new JsonObject());
        }
        JsonArray out = new JsonArray();
        for (JsonObject f : invoices) {
            JsonObject r = f.deepCopy();
            r.addProperty("amount", amount.toPlainString());
            r.addProperty("actualBilledAmount", billed.toPlainString());
            r.addProperty("payablesAmount", billed.toPlainString());
            r.addProperty("actualPaidAmount", paid.toPlainString());
            r.addProperty("unpaidAmount", amount.subtract(paid).toPlainString());
            r.addProperty("unBilledAmount", amount.subtract(billed).toPlainString());
            r.addProperty("pendingBillingAmount", amount.subtract(billed).toPlainString());
            r.addProperty("invoiceStausName", Json.lang(o, "invoiceStatusName", c.zh()));
            r.addProperty("paymentStausName", Json.lang(o, "paymentStatusName", c.zh()));
            r.addProperty("hwContractNO", Json.str(o, "hwContractNO"));
            r.addProperty("currency", Json.str(o, "currency"));
            r.addProperty("invoiceStatusName", Json.lang(o, "invoiceStatusName", c.zh()));
            r.addProperty("paymentStatusName", Json.lang(o, "paymentStatusName", c.zh()));
            out.add(r);
        }
        return out;
    }
}
