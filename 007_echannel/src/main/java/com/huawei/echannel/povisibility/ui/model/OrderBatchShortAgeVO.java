/*
 * A serializable record of a shortage line in an order batch: work order number, item code, device
 * and general descriptions, shipment batch, a secondary ship date, shortage and supply quantities,
 * a return message and a pocount. It also carries the contract number, account and last-update
 * Date. All these values are plain Strings except the Date, and nothing here parses them. Static
 * methods test most fields for emptiness through EtextUtils.isEmpty. toString prints fixed labels
 * and only three real values.
 */
package com.huawei.echannel.povisibility.ui.model;

import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;
import java.util.Date;

public class OrderBatchShortAgeVO implements Serializable {
    /**
     * Unlike the sibling records, which use 1L, this class has its own explicit value. Serialized
     * instances stay readable only while it is unchanged.
     */
    private static final long serialVersionUID = 2690779320760735822L;

    public static boolean description(OrderBatchShortAgeVO info) {
        // Reads the field directly from info, so a null info throws NullPointerException; the same
        // holds for every static check below.
        return EtextUtils.isEmpty(info.description);
    }

    /**
     * 校验pocount
     *
     * @param info
     * @return
     */
    public static boolean pocount(OrderBatchShortAgeVO info) {
        return EtextUtils.isEmpty(info.pocount);
    }

    /**
     * 校验当前合同号
     *
     * @param info
     * @return
     */
    public static boolean contractNO(OrderBatchShortAgeVO info) {
        return EtextUtils.isEmpty(info.contractNO);
    }

    /**
     * 校验当前记录账号
     *
     * @param info
     * @return
     */
    public static boolean account(OrderBatchShortAgeVO info) {
        return EtextUtils.isEmpty(info.account);
    }

    /**
     * 校验数据最近更新时间
     *
     * @param info
     * @return
     */
    public static boolean lastUpdateDate(OrderBatchShortAgeVO info) {
        // Hands a Date, not a String, to EtextUtils.isEmpty; it compiles only because the utility
        // accepts this argument.
        return EtextUtils.isEmpty(info.lastUpdateDate);
    }

    /**
     * 校验设备描述
     *
     * @param info
     * @return
     */
    public static boolean cfg_instance_name(OrderBatchShortAgeVO info) {
        return EtextUtils.isEmpty(info.cfg_instance_name);
    }

    /**
     * 校验交付物料
     *
     * @param info
     * @return
     */
    public static boolean item_code(OrderBatchShortAgeVO info) {
        return EtextUtils.isEmpty(info.item_code);
    }

    /**
     * 校验返回消息
     *
     * @param info
     * @return
     */
    public static boolean returnmessage(OrderBatchShortAgeVO info) {
        return EtextUtils.isEmpty(info.returnmessage);
    }

    /**
     * 校验发货批次
     *
     * @param info
     * @return
     */
    public static boolean shipment_batch(OrderBatchShortAgeVO info) {
        return EtextUtils.isEmpty(info.shipment_batch);
    }

    /**
     * 校验采购订单号
     *
     * @param info
     * @return
     */
    public static boolean wo_number(OrderBatchShortAgeVO info) {
        return EtextUtils.isEmpty(info.wo_number);
    }

    /**
     * 校验次要发货日期
     *
     * @param info
     * @return
     */
    public static boolean ship_date_second(OrderBatchShortAgeVO info) {
        return EtextUtils.isEmpty(info.ship_date_second);
    }

    /**
     * 校验缺货数量
     *
     * @param info
     * @return
     */
    public static boolean short_qty(OrderBatchShortAgeVO info) {
        // short_qty is text, so this checks only that text. It does not test a numeric quantity,
        // and a value such as "0" is judged by EtextUtils.isEmpty as a string.
        return EtextUtils.isEmpty(info.short_qty);
    }

    /**
     * Has a getter and setter but, unlike most fields, no static emptiness check.
     */
    private String ship_supply_qty;

    public String getShip_supply_qty() {
        return ship_supply_qty;
    }

    public void setShip_supply_qty(String ship_supply_qty) {
        this.ship_supply_qty = ship_supply_qty;
    }

    // 记录最近更新时间
    private Date lastUpdateDate;

    // 当前合同号
    private String contractNO;

    // 当前记录账号
    private String account;

    /**
     * Held as a String and never converted, so callers must parse it themselves if they need a
     * number.
     */
    private String pocount;

    // 采购订单号
    private String wo_number;

    // 次要发货日期
    private String ship_date_second;

    // 缺货数量
    private String short_qty;

    // 发货批次
    private String shipment_batch;

    // 返回消息
    private String returnmessage;

    // 项产品号
    private String item_code;

    /**
     * The item_code accessors sit among the field declarations. Field order in source has no
     * effect on behavior.
     */
    public String getItem_code() {
        return item_code;
    }

    public void setItem_code(String item_code) {
        this.item_code = item_code;
    }

    // 设备描述
    private String cfg_instance_name;

    // 描述
    private String description;

    /**
     * 获取最近更新时间
     *
     * @return lastUpdateDate
     */
    public Date getLastUpdateDate() {
        // Returns the stored mutable Date, not a copy, so changes a caller makes to it alter this
        // record.
        return lastUpdateDate;
    }

    public String getContractNO() {
        return contractNO;
    }

    /**
     * 获取当前记录账号
     *
     * @return account
     */
    public String getAccount() {
        return account;
    }

    /**
     * 设置当前记录账号
     *
     * @param account
     */
    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * 获取pocount
     *
     * @return pocount
     */
    public String getPocount() {
        return pocount;
    }

    /**
     * 设置当前合同号
     *
     * @param contractNO
     */
    public void setContractNO(String contractNO) {
        this.contractNO = contractNO;
    }

    /**
     * 设置pocount
     *
     * @param pocount
     */
    public void setPocount(String pocount) {
        this.pocount = pocount;
    }

    /**
     * 获取采购订单号
     *
     * @return wo_number
     */
    public String getWo_number() {
        return wo_number;
    }

    /**
     * 设置最近更新时间
     *
     * @param lastUpdateDate
     */
    public void setLastUpdateDate(Date lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    /**
     * 设置采购订单号
     *
     * @param wo_number
     */
    public void setWo_number(String wo_number) {
        this.wo_number = wo_number;
    }

    /**
     * 获取次要发货日期
     *
     * @return ship_date_second
     */
    public String getShip_date_second() {
        return ship_date_second;
    }

    /**
     * 设置次要发货日期
     *
     * @param ship_date_second
     */
    public void setShip_date_second(String ship_date_second) {
        this.ship_date_second = ship_date_second;
    }

    /**
     * 获取缺货数量
     *
     * @return short_qty
     */
    public String getShort_qty() {
        return short_qty;
    }

    /**
     * 设置缺货数量
     *
     * @param short_qty
     */
    public void setShort_qty(String short_qty) {
        this.short_qty = short_qty;
    }

    /**
     * 获取发货批号
     *
     * @return shipment_batch
     */
    public String getShipment_batch() {
        return shipment_batch;
    }

    /**
     * 设置发货批号
     *
     * @param shipment_batch
     */
    public void setShipment_batch(String shipment_batch) {
        this.shipment_batch = shipment_batch;
    }

    /**
     * 获取返回信息
     *
     * @return returnmessage
     */
    public String getReturnmessage() {
        return returnmessage;
    }

    /**
     * 设置返回信息
     *
     * @param returnmessage
     */
    public void setReturnmessage(String returnmessage) {
        this.returnmessage = returnmessage;
    }

    /**
     * 获取设备描述
     *
     * @return cfg_instance_name
     */
    public String getCfg_instance_name() {
        return cfg_instance_name;
    }

    /**
     * 设置设备描述
     *
     * @param cfg_instance_name
     */
    public void setCfg_instance_name(String cfg_instance_name) {
        this.cfg_instance_name = cfg_instance_name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        // The labels shoritem, shortdes, shortcount, shortplandate and equipmentname are printed
        // with no values. Only lastUpdateDate, account and contractNO carry data, so none of the
        // shortage fields appear in the output.
        return "OrderBatchShortAgeVO [shoritem=,"
                + " shortdes=, shortcount=, shortplandate=, "
                + "equipmentname=, lastUpdateDate=" + lastUpdateDate + ", account=" + account
                + ", contractNO=" + contractNO + "]";
    }
}
