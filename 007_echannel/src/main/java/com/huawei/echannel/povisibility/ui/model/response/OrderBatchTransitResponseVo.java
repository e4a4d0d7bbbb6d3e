/*
 * Response model for an in-transit batch query. It inherits the return code, hasData and
 * saySAISaiBi from IsupplyBaseResponseVo and adds shipment text fields, a batch list and a
 * delivery address list. The static helpers form two families: compareX returns EtextUtils.isEmpty
 * of one field, and compareXIsNull returns true when the object or that field is null. The first
 * family reads its argument without a null check, so a possibly null VO needs an IsNull helper or
 * its own check first. Two accessor pairs with different casing share the deliveryAddress field.
 */
package com.huawei.echannel.povisibility.ui.model.response;

import com.huawei.echannel.povisibility.ui.model.OrderBatchTransitVo;
import com.huawei.echannel.povisibility.ui.model.OrderTransitDeliveryAddrVo;
import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 在途订单返回类Vo
 */

public class OrderBatchTransitResponseVo extends IsupplyBaseResponseVo implements Serializable {

    /**
     * Own serialization id, independent of the base class's id; each class in the hierarchy is
     * versioned separately.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 是否显示
     */
    private String hide_flag;
    /**
     * 贸易方式
     */
    private String tradeTerm;
    /**
     * 订单总重量
     */
    private String totalweight;
    /**
     * 订单总数量
     */
    private String pkgcount;
    /**
     * 订单总体积
     */
    private String totalvolume;

    /**
     * 目标经纬度
     */
    private String hub_longitude;
    /**
     * Coordinates are stored as strings, so any numeric use must parse them and cope with null or
     * malformed text.
     */
    private String hub_latitude;
    /**
     * 订单来源
     */
    private String ordersource;
    /**
     * 装箱清单
     */
    private String packinglist;
    /**
     * 收货人姓名
     */
    private String consignee;
    /**
     * 运输模式
     */
    private String transportmode;
    /**
     * 物流承运商
     */
    private String lsp;
    /**
     * hawb has both emptiness and null helpers below; mawb has only plain accessors.
     */
    private String hawb;
    private String mawb;
    /**
     * 报关行
     */
    private String customsentity;
    /**
     * 运输公司
     */
    private String transportowner;
    /**
     * 交货地址
     */
    private String deliveryAddress;
    /**
     * 批次信息
     */
    private List<OrderBatchTransitVo> resultlist;
    /**
     * 发货地址
     */
    private String sourceLocation;
    /**
     * mr, invoiceno and dn are plain text with accessors at the end of the class and no check
     * helpers.
     */
    private String mr;
    private String invoiceno;
    private String dn;

    /**
     * 收货人电话
     */
    private String consigneephone;

    /**
     * 订单列表
     */
    private String shipmentidlist;

    /**
     * 交货地址
     */
    private List<OrderTransitDeliveryAddrVo> deliveryaddresslist;

    public String getHide_flag() {
        return hide_flag;
    }

    public void setHide_flag(String hide_flag) {
        this.hide_flag = hide_flag;
    }

    public String getTradeTerm() {
        return tradeTerm;
    }

    public void setTradeTerm(String tradeTerm) {
        this.tradeTerm = tradeTerm;
    }

    public String getTotalweight() {
        return totalweight;
    }

    public void setTotalweight(String totalweight) {
        this.totalweight = totalweight;
    }


    public String getPkgcount() {
        return pkgcount;
    }

    public void setPkgcount(String pkgcount) {
        this.pkgcount = pkgcount;
    }

    public String getTotalvolume() {
        return totalvolume;
    }


    public String getHub_longitude() {
        return hub_longitude;
    }

    public void setHub_longitude(String hub_longitude) {
        this.hub_longitude = hub_longitude;
    }

    public String getHub_latitude() {
        return hub_latitude;
    }

    public void setHub_latitude(String hub_latitude) {
        this.hub_latitude = hub_latitude;
    }

    public String getSourceLocation() {
        return sourceLocation;
    }

    public void setSourceLocation(String sourceLocation) {
        this.sourceLocation = sourceLocation;
    }

    /**
     * Reads the same field as getDeliveryaddress; either pair of accessors reads and writes
     * deliveryAddress.
     */
    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }


    public void setTotalvolume(String totalvolume) {
        this.totalvolume = totalvolume;
    }

    public String getShipmentidlist() {
        return shipmentidlist;
    }

    public void setShipmentidlist(String shipmentidlist) {
        this.shipmentidlist = shipmentidlist;
    }

    public String getDeliveryaddress() {
        return deliveryAddress;
    }

    /**
     * Writes deliveryAddress too, so whichever of the two setters runs last decides the value.
     */
    public void setDeliveryaddress(String deliveryaddress) {
        this.deliveryAddress = deliveryaddress;
    }

    public String getPackinglist() {
        return packinglist;
    }

    public void setPackinglist(String packinglist) {
        this.packinglist = packinglist;
    }

    public String getOrdersource() {
        return ordersource;
    }

    public void setOrdersource(String ordersource) {
        this.ordersource = ordersource;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getTransportmode() {
        return transportmode;
    }

    public void setTransportmode(String transportmode) {
        this.transportmode = transportmode;
    }

    public String getLsp() {
        return lsp;
    }

    public void setLsp(String lsp) {
        this.lsp = lsp;
    }

    /**
     * Null until set; this list is separate from the single deliveryAddress string.
     */
    public List<OrderTransitDeliveryAddrVo> getDeliveryaddresslist() {
        return deliveryaddresslist;
    }

    public void setDeliveryaddresslist(List<OrderTransitDeliveryAddrVo> deliveryaddresslist) {
        this.deliveryaddresslist = deliveryaddresslist;
    }

    public String getHawb() {
        return hawb;
    }

    public void setHawb(String hawb) {
        this.hawb = hawb;
    }

    public String getMawb() {
        return mawb;
    }

    public void setMawb(String mawb) {
        this.mawb = mawb;
    }

    public String getCustomsentity() {
        return customsentity;
    }

    public void setCustomsentity(String customsentity) {
        this.customsentity = customsentity;
    }

    public String getTransportowner() {
        return transportowner;
    }

    public void setTransportowner(String transportowner) {
        this.transportowner = transportowner;
    }

    /**
     * Returns the stored list reference, or null if setResultlist was never called.
     */
    public List<OrderBatchTransitVo> getResultlist() {
        return resultlist;
    }

    public void setResultlist(List<OrderBatchTransitVo> resultlist) {
        this.resultlist = resultlist;
    }

    /**
     * True when EtextUtils.isEmpty reports transportowner empty; the argument is dereferenced
     * directly, so passing null throws NullPointerException.
     */
    public static boolean compareTransportowner(OrderBatchTransitResponseVo orderBatchTransitResponseVo) {
        return EtextUtils.isEmpty(orderBatchTransitResponseVo.getTransportowner());
    }

    /**
     * Emptiness test for totalweight; like transportowner, consignee and totalvolume, it has no
     * IsNull counterpart.
     */
    public static boolean compareTotalweight(OrderBatchTransitResponseVo orderBatchTransitResponseVo) {
        return EtextUtils.isEmpty(orderBatchTransitResponseVo.getTotalweight());
    }

    /**
     * Tests consignee only; consigneephone has no helper.
     */
    public static boolean compareConsignee(OrderBatchTransitResponseVo orderBatchTransitResponseVo) {
        return EtextUtils.isEmpty(orderBatchTransitResponseVo.getConsignee());
    }

    /**
     * Emptiness test for totalvolume, with the same non-null precondition on the argument.
     */
    public static boolean compareTotalvolume(OrderBatchTransitResponseVo orderBatchTransitResponseVo) {
        return EtextUtils.isEmpty(orderBatchTransitResponseVo.getTotalvolume());
    }

    /**
     * compareCustomsentityIsNull is the variant that tolerates a null VO.
     */
    public static boolean compareCustomsentity(OrderBatchTransitResponseVo orderBatchTransitResponseVo) {
        return EtextUtils.isEmpty(orderBatchTransitResponseVo.getCustomsentity());
    }

    /**
     * Goes through getDeliveryaddress, which reads the same field as getDeliveryAddress.
     */
    public static boolean compareDeliveryaddress(OrderBatchTransitResponseVo orderBatchTransitResponseVo) {
        return EtextUtils.isEmpty(orderBatchTransitResponseVo.getDeliveryaddress());
    }

    /**
     * Emptiness test for hawb; a null argument throws, as with the other compare helpers.
     */
    public static boolean compareHawb(OrderBatchTransitResponseVo orderBatchTransitResponseVo) {
        return EtextUtils.isEmpty(orderBatchTransitResponseVo.getHawb());
    }

    /**
     * Emptiness test for lsp, paired with compareLspIsNull below.
     */
    public static boolean compareLsp(OrderBatchTransitResponseVo orderBatchTransitResponseVo) {
        return EtextUtils.isEmpty(orderBatchTransitResponseVo.getLsp());
    }

    /**
     * Emptiness test for ordersource, paired with compareOrdersourceIsNull.
     */
    public static boolean compareOrdersource(OrderBatchTransitResponseVo orderBatchTransitResponseVo) {
        return EtextUtils.isEmpty(orderBatchTransitResponseVo.getOrdersource());
    }

    /**
     * Emptiness test for transportmode, paired with compareTransportmodeIsNull.
     */
    public static boolean compareTransportmode(OrderBatchTransitResponseVo orderBatchTransitResponseVo) {
        return EtextUtils.isEmpty(orderBatchTransitResponseVo.getTransportmode());
    }

    /**
     * True for a null VO or a null customsentity. It tests only for null, so customsentity = ""
     * returns false here; emptiness is left to compareCustomsentity.
     */
    public static boolean compareCustomsentityIsNull(OrderBatchTransitResponseVo orderBatchTransitResponseVo) {
        return orderBatchTransitResponseVo == null || orderBatchTransitResponseVo.getCustomsentity() == null;
    }

    /**
     * The short-circuit || calls getDeliveryaddress only when the VO is non-null, so a null
     * argument returns true instead of throwing.
     */
    public static boolean compareDeliveryaddressIsNull(OrderBatchTransitResponseVo orderBatchTransitResponseVo) {
        return orderBatchTransitResponseVo == null || orderBatchTransitResponseVo.getDeliveryaddress() == null;
    }

    /**
     * Same null-only test for hawb; "" gives false.
     */
    public static boolean compareHawbIsNull(OrderBatchTransitResponseVo orderBatchTransitResponseVo) {
        return orderBatchTransitResponseVo == null || orderBatchTransitResponseVo.getHawb() == null;
    }

    /**
     * Null-only test for lsp; an empty string is not null, so it gives false.
     */
    public static boolean compareLspIsNull(OrderBatchTransitResponseVo orderBatchTransitResponseVo) {
        return orderBatchTransitResponseVo == null || orderBatchTransitResponseVo.getLsp() == null;
    }

    /**
     * Null-only test for ordersource, with the same short-circuit on a null VO.
     */
    public static boolean compareOrdersourceIsNull(OrderBatchTransitResponseVo orderBatchTransitResponseVo) {
        return orderBatchTransitResponseVo == null || orderBatchTransitResponseVo.getOrdersource() == null;
    }

    /**
     * Null-only test for transportmode; like the others, it never dereferences a null VO.
     */
    public static boolean compareTransportmodeIsNull(OrderBatchTransitResponseVo orderBatchTransitResponseVo) {
        return orderBatchTransitResponseVo == null || orderBatchTransitResponseVo.getTransportmode() == null;
    }

    public String getMr() {
        return mr;
    }

    public void setMr(String mr) {
        this.mr = mr;
    }

    public String getInvoiceno() {
        return invoiceno;
    }

    public void setInvoiceno(String invoiceno) {
        this.invoiceno = invoiceno;
    }

    public String getDn() {
        return dn;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    /**
     * Returns the consignee phone as stored; no format check is made.
     */
    public String getConsigneephone() {
        return consigneephone;
    }


    public void setConsigneephone(String consigneephone) {
        this.consigneephone = consigneephone;
    }
}
