/*
 * Holds one fulfilment batch of a contract as plain string fields, with a getter and a setter for
 * each field and a static emptiness check per field. Setters store values unchanged. Several
 * date-style getters return the stored text after CommonUtil.getTime, and getApd after
 * CommonUtil.getTimes, so the value read back can differ from the value written. Each static
 * compareX method reads its field through the matching getter, so for those fields the emptiness
 * test sees the converted text. toString reads the fields directly and shows the raw stored
 * values.
 */
package com.huawei.echannel.orderquery.modle;

import com.huawei.echannel.orderquery.utils.CommonUtil;
import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;

public class PerformanceStatusInfo extends BaseResponse implements Serializable {
    /**
     * Fixed version id for Java serialization; keeping it lets earlier serialized instances be
     * read after compatible field changes, while changing it makes such reads fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1496431944958086264L;

    /**
     * Stored and returned unchanged; compareContractId is the matching emptiness check.
     */
    private String contractId;// 合同号
    
    private String hwContractNO;// 华为外部合同号
    
    private String batchNo;// 履行批次号
    
    private String batchStatus;// 履行状态代码
    
    private String batcStatusName;// 履行状态描述
    
    private String batcStatusNameCN;// 履行状态中文描述
    
    private String batcStatusNameEN;// 履行状态英文描述
    
    /**
     * Written raw by setSingDate but read back through CommonUtil.getTime, so getter output and
     * toString output can differ for the same object.
     */
    private String singDate;// 验收接受时间
    
    private String transModeName;// 运输方式名称
    
    private String tranModeNameCN;// 运输方式名称中文
    
    private String tranModeNameEN;// 运输方式名称英文
    
    /**
     * Despite holding a time, this field has no conversion in its getter, unlike singDate or
     * submitDate.
     */
    private String invoiceTime;// 开票时间
    
    private String batchLastUpdateDate;// 流水最新更新时间
    
    private String factShipmentTime; // 实际发运时间
    
    /**
     * Has no existing description; its getter and setter pass it through untouched, and toString
     * prints it as stored.
     */
    private String raisingTime;
    
    private String logisticsInfo; // 物流信息
    
    private String orderCreationDate; // 订单创建日期
    
    /**
     * Backs the overridden rowIdx accessors below, so reads through a supertype reference reach
     * this field.
     */
    private String rowIdx;// 行号
    
    private String shipmentBatchGather; // 发运批次信息汇总
    
    private String etaTime; // 履行预计计划到达时间
    
    private String w3Account; // 华为W3账号
    
    private String w3Fullname; // 华为W3姓名
    
    private String w3MobileCode; // 华为W3手机号
    
    private String shipmentBatch;// 发货批次
    
    private String deliveryCity; // 交货城市
    
    private String publishDate; // 客户系统合同生效时间
    
    private String submitDate; // 云网提交系统时间
    
    private String omDownloadDate; // 中心下载订单中心完成时间
    
    private String stockUpTime; // 海外备货时间
    
    /**
     * The only field read through CommonUtil.getTimes instead of CommonUtil.getTime.
     */
    private String apd; // 预计发货日期
    
    private String asdDate; // 实际发货日期
    
    private String ataDate; // 实际到仓时间
    
    private String shipmentTime; // 出口运输_计划/预计出发时间
    
    private String whetherDelivery; // 是否到货
    
    private String podSingDate; // 代表处确认签收时间
    
    private String shipToAddress; // 交货地址
    
    private String epd; // 预计交货时间
    
    private String acceptDate; // 验收时间
    
    private String softwareBatch;// 软件发货批次
    
    /**
     * Has no existing description; treated like the other batch fields, with a plain getter,
     * setter and emptiness check.
     */
    private String chargeBatch;
    
    public String getW3Fullname() {
        return w3Fullname;
    }

    public void setW3Fullname(String w3Fullname) {
        this.w3Fullname = w3Fullname;
    }
    
    public String getW3MobileCode() {
        return w3MobileCode;
    }

    public void setW3MobileCode(String w3MobileCode) {
        this.w3MobileCode = w3MobileCode;
    }
    
    public String getW3Account() {
        return w3Account;
    }

    public void setW3Account(String w3Account) {
        this.w3Account = w3Account;
    }

    public String getAcceptDate() {
        // Converts on every read: the stored acceptDate goes through CommonUtil.getTime each time
        // the getter is called, and compareAcceptDate tests that result.
        return CommonUtil.getTime(acceptDate);
    }

    public void setAcceptDate(String acceptDate) {
        this.acceptDate = acceptDate;
    }

    public String getEpd() {
        // Same read-time conversion as getAcceptDate; setEpd keeps the raw string, so the stored
        // form is whatever the caller supplied.
        return CommonUtil.getTime(epd);
    }

    public void setEpd(String epd) {
        this.epd = epd;
    }

    public String getShipToAddress() {
        return shipToAddress;
    }

    public void setShipToAddress(String shipToAddress) {
        this.shipToAddress = shipToAddress;
    }

    public String getPodSingDate() {
        // Returns the CommonUtil.getTime form of podSingDate, which is also what
        // comparePodSingDate checks for emptiness.
        return CommonUtil.getTime(podSingDate);
    }

    public void setPodSingDate(String podSingDate) {
        this.podSingDate = podSingDate;
    }

    public String getContractId() {
        return contractId;
    }
    
    public void setContractId(String contractId) {
        this.contractId = contractId;
    }
    
    public String getHwContractNO() {
        // Plain accessor; the value is returned exactly as setHwContractNO stored it.
        return hwContractNO;
    }

    public void setHwContractNO(String hwContractNO) {
        this.hwContractNO = hwContractNO;
    }
    
    public String getBatchNo() {
        return batchNo;
    }
    
    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }
    
    public String getBatchStatus() {
        return batchStatus;
    }
    
    public void setBatchStatus(String batchStatus) {
        this.batchStatus = batchStatus;
    }

    public String getBatcStatusName() {
        return batcStatusName;
    }
    
    public void setBatcStatusName(String batcStatusName) {
        this.batcStatusName = batcStatusName;
    }

    public String getBatcStatusNameCN() {
        return batcStatusNameCN;
    }

    public void setBatcStatusNameCN(String batcStatusNameCN) {
        this.batcStatusNameCN = batcStatusNameCN;
    }

    public String getBatcStatusNameEN() {
        return batcStatusNameEN;
    }

    public void setBatcStatusNameEN(String batcStatusNameEN) {
        this.batcStatusNameEN = batcStatusNameEN;
    }

    public String getSubmitDate() {
        // Read through CommonUtil.getTime, so two objects holding different raw submitDate text
        // can return the same converted string, or the reverse, depending on that helper.
        return CommonUtil.getTime(submitDate);
    }

    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }

    public String getAsdDate() {
        // The asdDate field is converted on read, not on write, so toString still shows the
        // original text.
        return CommonUtil.getTime(asdDate);
    }

    public void setAsdDate(String asdDate) {
        this.asdDate = asdDate;
    }

    public String getSingDate() {
        // Conversion happens here rather than in setSingDate, so re-setting a value read from this
        // getter stores already-converted text.
        return CommonUtil.getTime(singDate);
    }
    
    public void setSingDate(String singDate) {
        this.singDate = singDate;
    }

    public String getTransModeName() {
        return transModeName;
    }
    
    public void setTransModeName(String transModeName) {
        this.transModeName = transModeName;
    }

    public String getTranModeNameCN() {
        return tranModeNameCN;
    }

    public void setTranModeNameCN(String tranModeNameCN) {
        this.tranModeNameCN = tranModeNameCN;
    }

    public String getTranModeNameEN() {
        return tranModeNameEN;
    }

    public void setTranModeNameEN(String tranModeNameEN) {
        this.tranModeNameEN = tranModeNameEN;
    }

    public String getInvoiceTime() {
        // Returned as stored, with no CommonUtil conversion, so its format is whatever
        // setInvoiceTime received.
        return invoiceTime;
    }
    
    public void setInvoiceTime(String invoiceTime) {
        this.invoiceTime = invoiceTime;
    }

    public String getBatchLastUpdateDate() {
        // Also returned raw, although it holds a date like submitDate, which is converted.
        return batchLastUpdateDate;
    }
    
    public void setBatchLastUpdateDate(String batchLastUpdateDate) {
        this.batchLastUpdateDate = batchLastUpdateDate;
    }

    public String getStockUpTime() {
        // The stock-up time is converted with CommonUtil.getTime on each read; compareStockUpTime
        // depends on this converted value.
        return CommonUtil.getTime(stockUpTime);
    }

    public void setStockUpTime(String stockUpTime) {
        this.stockUpTime = stockUpTime;
    }

    public String getApd() {
        // Calls CommonUtil.getTimes, not getTime, so apd's returned form follows that helper
        // rather than the one used by epd or asdDate.
        return CommonUtil.getTimes(apd);
    }

    public void setApd(String apd) {
        this.apd = apd;
    }

    public String getShipmentTime() {
        // Converted on read with CommonUtil.getTime, while factShipmentTime, another shipment
        // time, is returned raw.
        return CommonUtil.getTime(shipmentTime);
    }
    
    public void setShipmentTime(String shipmentTime) {
        this.shipmentTime = shipmentTime;
    }

    public String getFactShipmentTime() {
        // Raw accessor; no time conversion is applied here.
        return factShipmentTime;
    }

    public void setFactShipmentTime(String factShipmentTime) {
        this.factShipmentTime = factShipmentTime;
    }

    public String getRaisingTime() {
        return raisingTime;
    }

    public void setRaisingTime(String raisingTime) {
        this.raisingTime = raisingTime;
    }

    public String getLogisticsInfo() {
        return logisticsInfo;
    }

    public void setLogisticsInfo(String logisticsInfo) {
        this.logisticsInfo = logisticsInfo;
    }

    public String getPublishDate() {
        // publishDate passes through CommonUtil.getTime before it is returned.
        return CommonUtil.getTime(publishDate);
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getOmDownloadDate() {
        // omDownloadDate passes through CommonUtil.getTime before it is returned.
        return CommonUtil.getTime(omDownloadDate);
    }

    public void setOmDownloadDate(String omDownloadDate) {
        this.omDownloadDate = omDownloadDate;
    }

    public String getOrderCreationDate() {
        // Returned unchanged even though it is a date; compareOrderCreationDate therefore checks
        // the raw text.
        return orderCreationDate;
    }

    public void setOrderCreationDate(String orderCreationDate) {
        this.orderCreationDate = orderCreationDate;
    }

    public String getWhetherDelivery() {
        return whetherDelivery;
    }

    public void setWhetherDelivery(String whetherDelivery) {
        this.whetherDelivery = whetherDelivery;
    }

    public String getAtaDate() {
        // ataDate is converted by CommonUtil.getTime here; the stored field keeps the setter's
        // input.
        return CommonUtil.getTime(ataDate);
    }

    public void setAtaDate(String ataDate) {
        this.ataDate = ataDate;
    }

    public String getDeliveryCity() {
        return deliveryCity;
    }

    public void setDeliveryCity(String deliveryCity) {
        this.deliveryCity = deliveryCity;
    }

    /**
     * Overrides an accessor declared in a supertype, so callers holding a BaseResponse reference
     * get this class's rowIdx field.
     */
    @Override
    public String getRowIdx() {
        return rowIdx;
    }
    
    /**
     * Paired override of the setter, so writes through the supertype land in this class's rowIdx
     * and stay consistent with getRowIdx.
     */
    @Override
    public void setRowIdx(String rowIdx) {
        this.rowIdx = rowIdx;
    }
    
    public String getShipmentBatch() {
        return shipmentBatch;
    }

    public void setShipmentBatch(String shipmentBatch) {
        this.shipmentBatch = shipmentBatch;
    }

    public String getShipmentBatchGather() {
        return shipmentBatchGather;
    }

    public void setShipmentBatchGather(String shipmentBatchGather) {
        this.shipmentBatchGather = shipmentBatchGather;
    }

    public String getSoftwareBatch() {
        return softwareBatch;
    }

    public void setSoftwareBatch(String softwareBatch) {
        this.softwareBatch = softwareBatch;
    }
    
    public String getChargeBatch() {
        return chargeBatch;
    }

    public void setChargeBatch(String chargeBatch) {
        this.chargeBatch = chargeBatch;
    }
    
    public String getEtaTime() {
        // Returned raw, while the similar-sounding epd and shipmentTime go through
        // CommonUtil.getTime.
        return etaTime;
    }

    public void setEtaTime(String etaTime) {
        this.etaTime = etaTime;
    }

    /**
     * Builds the text from the fields directly, not the getters, so date fields print unconverted
     * and each null prints inside quotes, for example contractId='null'. A new field shows up here
     * only if it is added to this chain by hand.
     */
    @Override
    public String toString() {
        return "PerformanceStatusInfo{" +
                   "contractId='" + contractId + '\'' +
                   ", hwContractNO='" + hwContractNO + '\'' +
                   ", batchNo='" + batchNo + '\'' +
                   ", batchStatus='" + batchStatus + '\'' +
                   ", batcStatusName='" + batcStatusName + '\'' +
                   ", batcStatusNameCN='" + batcStatusNameCN + '\'' +
                   ", batcStatusNameEN='" + batcStatusNameEN + '\'' +
                   ", singDate='" + singDate + '\'' +
                   ", transModeName='" + transModeName + '\'' +
                   ", tranModeNameCN='" + tranModeNameCN + '\'' +
                   ", tranModeNameEN='" + tranModeNameEN + '\'' +
                   ", invoiceTime='" + invoiceTime + '\'' +
                   ", batchLastUpdateDate='" + batchLastUpdateDate + '\'' +
                   ", factShipmentTime='" + factShipmentTime + '\'' +
                   ", raisingTime='" + raisingTime + '\'' +
                   ", logisticsInfo='" + logisticsInfo + '\'' +
                   ", orderCreationDate='" + orderCreationDate + '\'' +
                   ", rowIdx='" + rowIdx + '\'' +
                   ", shipmentBatchGather='" + shipmentBatchGather + '\'' +
                   ", etaTime='" + etaTime + '\'' +
                   ", w3Account='" + w3Account + '\'' +
                   ", w3Fullname='" + w3Fullname + '\'' +
                   ", w3MobileCode='" + w3MobileCode + '\'' +
                   ", shipmentBatch='" + shipmentBatch + '\'' +
                   ", deliveryCity='" + deliveryCity + '\'' +
                   ", publishDate='" + publishDate + '\'' +
                   ", submitDate='" + submitDate + '\'' +
                   ", omDownloadDate='" + omDownloadDate + '\'' +
                   ", stockUpTime='" + stockUpTime + '\'' +
                   ", apd='" + apd + '\'' +
                   ", asdDate='" + asdDate + '\'' +
                   ", ataDate='" + ataDate + '\'' +
                   ", shipmentTime='" + shipmentTime + '\'' +
                   ", whetherDelivery='" + whetherDelivery + '\'' +
                   ", podSingDate='" + podSingDate + '\'' +
                   ", shipToAddress='" + shipToAddress + '\'' +
                   ", epd='" + epd + '\'' +
                   ", acceptDate='" + acceptDate + '\'' +
                   ", softwareBatch='" + softwareBatch + '\'' +
                   ", chargeBatch='" + chargeBatch + '\'' +
                   '}';
    }
    
    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareContractId(PerformanceStatusInfo info) {
        // The null test comes first, and the || short-circuits, so getContractId is never called
        // on a null info; for example, a null info returns true without touching any field.
        return info == null || EtextUtils.isEmpty(info.getContractId());
    }
    
    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareHwContractNO(PerformanceStatusInfo info) {
        // Reads through the plain getter, so the test sees exactly what setHwContractNO stored.
        return info == null || EtextUtils.isEmpty(info.getHwContractNO());
    }
    
    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareBatchNo(PerformanceStatusInfo info) {
        // Same short-circuit pattern; a non-null info with batchNo "B1" reaches
        // EtextUtils.isEmpty("B1").
        return info == null || EtextUtils.isEmpty(info.getBatchNo());
    }
    
    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareBatchStatus(PerformanceStatusInfo info) {
        // Checks the status code field, not its name fields, which have their own checks below.
        return info == null || EtextUtils.isEmpty(info.getBatchStatus());
    }
    
    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareBatcStatusName(PerformanceStatusInfo info) {
        // Tests only the general name; the CN and EN variants are checked separately and may be
        // empty independently.
        return info == null || EtextUtils.isEmpty(info.getBatcStatusName());
    }
    
    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareBatcStatusNameCN(PerformanceStatusInfo info) {
        // Independent of compareBatcStatusName and compareBatcStatusNameEN; one may be empty while
        // the others are filled.
        return info == null || EtextUtils.isEmpty(info.getBatcStatusNameCN());
    }
    
    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareBatcStatusNameEN(PerformanceStatusInfo info) {
        // Checks the English status name only.
        return info == null || EtextUtils.isEmpty(info.getBatcStatusNameEN());
    }
    
    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareSingDate(PerformanceStatusInfo info) {
        // Because the check goes through getSingDate, it tests the CommonUtil.getTime result, not
        // the raw singDate field.
        return info == null || EtextUtils.isEmpty(info.getSingDate());
    }
    
    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareTransModeName(PerformanceStatusInfo info) {
        // Tests the general transport-mode name; the CN and EN variants have separate checks.
        return info == null || EtextUtils.isEmpty(info.getTransModeName());
    }
    
    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareTranModeNameCN(PerformanceStatusInfo info) {
        // Checks the Chinese transport-mode name only.
        return info == null || EtextUtils.isEmpty(info.getTranModeNameCN());
    }
    
    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareTranModeNameEN(PerformanceStatusInfo info) {
        // Checks the English transport-mode name only.
        return info == null || EtextUtils.isEmpty(info.getTranModeNameEN());
    }
    
    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareInvoiceTime(PerformanceStatusInfo info) {
        // invoiceTime has no conversion in its getter, so this checks the stored text directly.
        return info == null || EtextUtils.isEmpty(info.getInvoiceTime());
    }
    
    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareBatchLastUpdateDate(PerformanceStatusInfo info) {
        // Checks the raw batchLastUpdateDate, since its getter does no conversion.
        return info == null || EtextUtils.isEmpty(info.getBatchLastUpdateDate());
    }
    
    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareFactShipmentTime(PerformanceStatusInfo info) {
        // Raw check, because getFactShipmentTime returns the field unchanged.
        return info == null || EtextUtils.isEmpty(info.getFactShipmentTime());
    }
    
    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareRaisingTime(PerformanceStatusInfo info) {
        // Raw check on raisingTime through its pass-through getter.
        return info == null || EtextUtils.isEmpty(info.getRaisingTime());
    }

    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareLogisticsInfo(PerformanceStatusInfo info) {
        // Checks logisticsInfo as stored.
        return info == null || EtextUtils.isEmpty(info.getLogisticsInfo());
    }
    
    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareOrderCreationDate(PerformanceStatusInfo info) {
        // Checks the raw creation date, since its getter does no conversion.
        return info == null || EtextUtils.isEmpty(info.getOrderCreationDate());
    }
    
    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareRowIdx(PerformanceStatusInfo info) {
        // Goes through the overridden getRowIdx, so it checks this class's rowIdx field.
        return info == null || EtextUtils.isEmpty(info.getRowIdx());
    }

    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareShipmentBatchGather(PerformanceStatusInfo info) {
        // Checks the gathered shipment-batch text as stored.
        return info == null || EtextUtils.isEmpty(info.getShipmentBatchGather());
    }
    
    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareEtaTime(PerformanceStatusInfo info) {
        // etaTime is returned raw, so this is a direct check on the stored value.
        return info == null || EtextUtils.isEmpty(info.getEtaTime());
    }
    
    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareW3Account(PerformanceStatusInfo info) {
        // Checks w3Account as stored.
        return info == null || EtextUtils.isEmpty(info.getW3Account());
    }
    
    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareW3Fullname(PerformanceStatusInfo info) {
        // Checks w3Fullname as stored.
        return info == null || EtextUtils.isEmpty(info.getW3Fullname());
    }
    
    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareW3MobileCode(PerformanceStatusInfo info) {
        // Checks w3MobileCode as stored.
        return info == null || EtextUtils.isEmpty(info.getW3MobileCode());
    }
    
    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareShipmentBatch(PerformanceStatusInfo info) {
        // Checks shipmentBatch; shipmentBatchGather has its own check above.
        return info == null || EtextUtils.isEmpty(info.getShipmentBatch());
    }

    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareDeliveryCity(PerformanceStatusInfo info) {
        // Checks deliveryCity as stored.
        return info == null || EtextUtils.isEmpty(info.getDeliveryCity());
    }
    
    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean comparePublishDate(PerformanceStatusInfo info) {
        // Tests the converted publishDate returned by getPublishDate.
        return info == null || EtextUtils.isEmpty(info.getPublishDate());
    }

    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareSubmitDate(PerformanceStatusInfo info) {
        // Tests the converted submitDate returned by getSubmitDate.
        return info == null || EtextUtils.isEmpty(info.getSubmitDate());
    }
    
    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareOmDownloadDate(PerformanceStatusInfo info) {
        // Tests the converted omDownloadDate returned by getOmDownloadDate.
        return info == null || EtextUtils.isEmpty(info.getOmDownloadDate());
    }

    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareStockUpTime(PerformanceStatusInfo info) {
        // Tests the converted stock-up time, so the result depends on what CommonUtil.getTime
        // returns for the stored text.
        return info == null || EtextUtils.isEmpty(info.getStockUpTime());
    }
    
    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareApd(PerformanceStatusInfo info) {
        // Tests the CommonUtil.getTimes result, the only check that depends on that helper.
        return info == null || EtextUtils.isEmpty(info.getApd());
    }

    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareAsdDate(PerformanceStatusInfo info) {
        // Tests the converted asdDate returned by getAsdDate.
        return info == null || EtextUtils.isEmpty(info.getAsdDate());
    }
    
    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareAtaDate(PerformanceStatusInfo info) {
        // Tests the converted ataDate returned by getAtaDate.
        return info == null || EtextUtils.isEmpty(info.getAtaDate());
    }
    
    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareShipmentTime(PerformanceStatusInfo info) {
        // Tests the converted shipmentTime returned by getShipmentTime.
        return info == null || EtextUtils.isEmpty(info.getShipmentTime());
    }

    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareWhetherDelivery(PerformanceStatusInfo info) {
        // Checks whetherDelivery only for emptiness, not for any particular value.
        return info == null || EtextUtils.isEmpty(info.getWhetherDelivery());
    }
    
    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean comparePodSingDate(PerformanceStatusInfo info) {
        // Tests the converted podSingDate returned by getPodSingDate.
        return info == null || EtextUtils.isEmpty(info.getPodSingDate());
    }
    
    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareShipToAddress(PerformanceStatusInfo info) {
        // Checks shipToAddress as stored.
        return info == null || EtextUtils.isEmpty(info.getShipToAddress());
    }
    
    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareEpd(PerformanceStatusInfo info) {
        // Tests the converted epd returned by getEpd.
        return info == null || EtextUtils.isEmpty(info.getEpd());
    }
    
    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareAcceptDate(PerformanceStatusInfo info) {
        // Tests the converted acceptDate returned by getAcceptDate.
        return info == null || EtextUtils.isEmpty(info.getAcceptDate());
    }

    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareSoftwareBatch(PerformanceStatusInfo info) {
        // Checks softwareBatch; shipmentBatch has its own separate check.
        return info == null || EtextUtils.isEmpty(info.getSoftwareBatch());
    }
    
    /**
     * 　判断合同的业务属性是否为空
     * @param info 履行状态信息
     * @return 对象或属性为空时返回true
     */
    public static boolean compareChargeBatch(PerformanceStatusInfo info) {
        // Checks chargeBatch as stored; the last of the per-field emptiness checks.
        return info == null || EtextUtils.isEmpty(info.getChargeBatch());
    }
}
