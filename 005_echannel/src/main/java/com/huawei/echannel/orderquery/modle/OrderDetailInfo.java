/*
 * Holds one order's detail record as a serializable set of string fields, filled through setters
 * and read through getters, with a nested list of further records of the same type. Next to the
 * accessors, a group of static checks each take a record and report whether one chosen field is
 * empty by handing it to EtextUtils.isEmpty, so a caller can test a field without going through
 * its getter. The object keeps no state beyond its own fields and needs no call order. Every
 * instance field starts as null except the flag that defaults to "N".
 */
package com.huawei.echannel.orderquery.modle;

import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Every value, amounts, counts and dates included, is held as a String, so nothing in this class
 * parses, validates or formats. A malformed number or date only surfaces where a caller converts
 * it.
 */
public class OrderDetailInfo implements Serializable {
    
    /**
     * Fixes the version of the serialized form; if it changes, streams written with the old value
     * fail to deserialize with InvalidClassException, while adding or removing fields under the
     * same value is tolerated by Java serialization.
     */
    private static final long serialVersionUID = -5847361097397750214L;
    
    /**
     * Like the other dates below, kept as free text with no layout parsed or enforced, so two
     * records can carry dates written in different layouts.
     */
    private String submitDate;// 订单提交日期
    
    private String publishDate;// 发布日期
    
    private String acceptDate;// 生效日期
    
    private String w3Account;
    
    private String contractName;// 合同描述
    
    private String hwContractNO;// 合同号
    
    private String contractId; // 合同ID
    
    private String quoteNo; // 报价号
    
    private String customerPONo;// 客户PO号
    
    private String batchStatusName;
    
    private String shipmentBatchNO;// 批次号
    
    private String poStatusText;// PO状态
    
    private String poStatusNameCN;// 订单状态(中文)
    
    private String poStatusNameEN;// 订单状态(英文)
    
    /**
     * Kept apart from signDate below although both carry the same note; the static singDate check
     * and the singDate getter and setter touch only this field, so a value stored through one pair
     * is not seen through the other.
     */
    private String singDate;// 签单日期
    
    /**
     * Has a getter and setter but no static emptiness check, and it is the sign date that toString
     * prints.
     */
    private String signDate;// 签单日期
    
    private String creationDate;// 创建日期
    
    private String lastUpdateDate;// 修改日期
    
    private String lastUpdateUserCN;// 修改人ID
    
    /**
     * Separate from shipmentBatchNO: each has its own accessors and static check, and only batchNo
     * appears in toString.
     */
    private String batchNo;
    
    private String batchStatus;// 批次状态
    
    /**
     * Neither coordinator field has a static emptiness check, and only the reserve coordinator is
     * printed by toString.
     */
    private String contractCoordinator;
    
    private String reserveContractCoordinator;
    
    private String customerCode;// 客户编号
    
    private String customerName;// 客户名称（联系人）
    
    /**
     * Raw status, distinct from poStatusText and the poStatusName fields; setting one of them does
     * not update the others.
     */
    private String poStatus;// 订单状态
    
    private String signAmount;// 签单金额
    
    private String lastUpdatedBy;
    
    private String creationUserCN;
    
    private String operatedByName;
    
    /**
     * The only instance field with a non-null initializer, so a record whose setter is never
     * called reports "N" rather than null; calling the setter with null replaces that default.
     */
    private String commerceShipContFlag = "N";// 是否为商流合同
    
    /**
     * Both batch counts are text, so comparing them needs parsing first: compared with
     * String.compareTo, "10" sorts before "9".
     */
    private String arrivalBatchesCount;// 到货批次总数
    
    private String completedShipment;// 完成批次数
    
    /**
     * The unsuffixed invoice and payment names have static checks, while the CN and EN variants
     * have accessors only; the English invoice variant is spelled with the suffix En, and its
     * accessors follow that spelling.
     */
    private String invoiceStatusName;// 发票处理中 已开
    
    private String invoiceStatusNameCN;// 发票处理中 已开(中文)
    
    private String invoiceStatusNameEn;// 发票处理中 已开   (英文)
    
    private String paymentStatusName;// 未到期   已到期未回款  已回款
    
    private String paymentStatusNameCN;// 未到期   已到期未回款  已回款(中文)
    
    private String paymentStatusNameEN;// 未到期   已到期未回款  已回款 (英文)
    
    /**
     * Free text with no default, unlike commerceShipContFlag, and nothing here limits it to
     * particular values.
     */
    private String shortFlag;
    
    /**
     * Amount and interest are unparsed text, so a total such as net plus interest has to be worked
     * out by a caller after conversion.
     */
    private String netAmount;// net金额
    
    private String interest;// 利息
    
    private String currency;// 订单币种
    
    /**
     * Only the unsuffixed name and productLineId have static checks; the CN and EN names carry
     * accessors only.
     */
    private String productLineName;// 所属产品线
    
    private String productLineNameCN;// 所属产品线(中文)
    
    private String productLineNameEN;// 所属产品线(英文)
    
    private String productLineId;
    
    /**
     * createdBy and createdAccount each have a static check, while creationUserCN, a separate
     * creator field, has accessors only.
     */
    private String createdBy;
    
    private String createdAccount;
    
    private String makeupFlag;
    
    private String etaTime;
    
    /**
     * Has accessors only, with no static check and no place in toString.
     */
    private String country;
    
    public String getSubmitDate() {
        return submitDate;
    }
    
    public String getPodSignDate() {
        return podSignDate;
    }
    
    public void setPodSignDate(String podSignDate) {
        this.podSignDate = podSignDate;
    }
    
    /**
     * Declared between methods, which Java allows; having no initializer, its position has no
     * effect on construction.
     */
    private String podSignDate;
    
    /**
     * Returns true exactly when EtextUtils.isEmpty reports the contract name empty and false
     * otherwise, which is the same as returning that call's result. The method shares its name
     * with the field; Java keeps methods and fields in separate namespaces, so
     * detailInfo.contractName reads the field. A null detailInfo throws NullPointerException on
     * the field access.
     */
    public static boolean contractName(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.contractName)) {
            return true;
        }
        return false;
    }
    
    /**
     * Same pattern as contractName; being static in the same class, it reads the private field
     * directly rather than calling the getter.
     */
    public static boolean hwContractNO(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.hwContractNO)) {
            return true;
        }
        return false;
    }
    
    public static boolean contractId(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.contractId)) {
            return true;
        }
        return false;
    }
    
    public static boolean quoteNo(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.quoteNo)) {
            return true;
        }
        return false;
    }
    
    /**
     * Covers shipmentBatchNO only; batchNo has its own check further down.
     */
    public static boolean shipmentBatchNO(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.shipmentBatchNO)) {
            return true;
        }
        return false;
    }
    
    public String getShipmentBatchNO() {
        return shipmentBatchNO;
    }
    
    public void setShipmentBatchNO(String shipmentBatchNO) {
        this.shipmentBatchNO = shipmentBatchNO;
    }
    
    public static boolean customerPONo(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.customerPONo)) {
            return true;
        }
        return false;
    }
    
    public static boolean poStatusText(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.poStatusText)) {
            return true;
        }
        return false;
    }
    
    /**
     * Checks poStatusName, which is declared further down between its getter and setter; the CN
     * and EN variants have no check of their own.
     */
    public static boolean poStatusName(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.poStatusName)) {
            return true;
        }
        return false;
    }
    
    /**
     * The result depends only on what EtextUtils.isEmpty says about the text, with no numeric
     * reading of the amount.
     */
    public static boolean netAmount(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.netAmount)) {
            return true;
        }
        return false;
    }
    
    public static boolean currency(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.currency)) {
            return true;
        }
        return false;
    }
    
    public static boolean productLineName(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.productLineName)) {
            return true;
        }
        return false;
    }
    
    public static boolean productLineId(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.productLineId)) {
            return true;
        }
        return false;
    }
    
    public static boolean interest(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.interest)) {
            return true;
        }
        return false;
    }
    
    public static boolean operatedByName(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.operatedByName)) {
            return true;
        }
        return false;
    }
    
    /**
     * Tests only whether the completed count is present; nothing here compares it with
     * arrivalBatchesCount.
     */
    public static boolean completedShipment(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.completedShipment)) {
            return true;
        }
        return false;
    }
    
    public static boolean invoiceStatusName(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.invoiceStatusName)) {
            return true;
        }
        return false;
    }
    
    public static boolean paymentStatusName(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.paymentStatusName)) {
            return true;
        }
        return false;
    }
    
    public static boolean shortFlag(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.shortFlag)) {
            return true;
        }
        return false;
    }
    
    public static boolean createdAccount(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.createdAccount)) {
            return true;
        }
        return false;
    }
    
    public static boolean createdBy(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.createdBy)) {
            return true;
        }
        return false;
    }
    
    public static boolean creationDate(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.creationDate)) {
            return true;
        }
        return false;
    }
    
    public static boolean lastUpdatedBy(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.lastUpdatedBy)) {
            return true;
        }
        return false;
    }
    
    public static boolean lastUpdateDate(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.lastUpdateDate)) {
            return true;
        }
        return false;
    }
    
    public static boolean arrivalBatchesCount(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.arrivalBatchesCount)) {
            return true;
        }
        return false;
    }
    
    /**
     * Reads a field declared near the end of the class, which Java resolves regardless of
     * declaration position.
     */
    public static boolean resellerContactName(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.resellerContactName)) {
            return true;
        }
        return false;
    }
    
    /**
     * Spelled as the field and its accessors getResllerContactPhone and setResllerContactPhone
     * are; a rename has to cover all of them and every caller together.
     */
    public static boolean resllerContactPhone(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.resllerContactPhone)) {
            return true;
        }
        return false;
    }
    
    public static boolean batchNo(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.batchNo)) {
            return true;
        }
        return false;
    }
    
    public static boolean batchStatus(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.batchStatus)) {
            return true;
        }
        return false;
    }
    
    public static boolean batchStatusName(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.batchStatusName)) {
            return true;
        }
        return false;
    }
    
    public static boolean customerCode(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.customerCode)) {
            return true;
        }
        return false;
    }
    
    public static boolean customerName(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.customerName)) {
            return true;
        }
        return false;
    }
    
    public static boolean poStatus(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.poStatus)) {
            return true;
        }
        return false;
    }
    
    public static boolean signAmount(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.signAmount)) {
            return true;
        }
        return false;
    }
    
    public static boolean w3Account(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.w3Account)) {
            return true;
        }
        return false;
    }
    
    /**
     * etaTime gets a check, while country, declared next to it, gets only a getter and setter.
     */
    public static boolean etaTime(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.etaTime)) {
            return true;
        }
        return false;
    }
    
    public String getCountry() {
        return country;
    }
    
    public void setCountry(String country) {
        this.country = country;
    }
    
    /**
     * Applies no date layout rule, so any text that EtextUtils.isEmpty accepts counts as present.
     */
    public static boolean submitDate(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.submitDate)) {
            return true;
        }
        return false;
    }
    
    public static boolean publishDate(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.publishDate)) {
            return true;
        }
        return false;
    }
    
    public static boolean acceptDate(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.acceptDate)) {
            return true;
        }
        return false;
    }
    
    /**
     * Looks at singDate only, so a value stored through setSignDate has no effect on the result.
     */
    public static boolean singDate(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.singDate)) {
            return true;
        }
        return false;
    }
    
    /**
     * Last of the static checks; like every one of them, it reads a single field and changes
     * nothing on the record.
     */
    public static boolean makeupFlag(OrderDetailInfo detailInfo) {
        
        if (EtextUtils.isEmpty(detailInfo.makeupFlag)) {
            return true;
        }
        return false;
    }
    
    public void setSubmitDate(String submitDate) {
        this.submitDate = submitDate;
    }
    
    public String getCustomerPONo() {
        return customerPONo;
    }
    
    public void setCustomerPONo(String customerPONo) {
        this.customerPONo = customerPONo;
    }
    
    public String getPublishDate() {
        return publishDate;
    }
    
    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }
    
    public String getAcceptDate() {
        return acceptDate;
    }
    
    public void setAcceptDate(String acceptDate) {
        this.acceptDate = acceptDate;
    }
    
    public String getSingDate() {
        return singDate;
    }
    
    public void setSingDate(String singDate) {
        this.singDate = singDate;
    }
    
    public String getMakeupFlag() {
        return makeupFlag;
    }
    
    public void setMakeupFlag(String makeupFlag) {
        this.makeupFlag = makeupFlag;
    }
    
    public String getBatchStatusName() {
        return batchStatusName;
    }
    
    public void setBatchStatusName(String batchStatusName) {
        this.batchStatusName = batchStatusName;
    }
    
    public String getW3Account() {
        return w3Account;
    }
    
    public void setW3Account(String w3Account) {
        this.w3Account = w3Account;
    }
    
    public String getContractName() {
        return contractName;
    }
    
    public void setContractName(String contractName) {
        this.contractName = contractName;
    }
    
    public String getHwContractNO() {
        return hwContractNO;
    }
    
    public void setHwContractNO(String hwContractNO) {
        this.hwContractNO = hwContractNO;
    }
    
    public String getContractId() {
        return contractId;
    }
    
    public void setContractId(String contractId) {
        this.contractId = contractId;
    }
    
    public String getQuoteNo() {
        return quoteNo;
    }
    
    public void setQuoteNo(String quoteNo) {
        this.quoteNo = quoteNo;
    }
    
    public String getPoStatusText() {
        return poStatusText;
    }
    
    public void setPoStatusText(String poStatusText) {
        this.poStatusText = poStatusText;
    }
    
	public String getPoStatusName() {
		return poStatusName;
	}

	/**
	 * Unlike its CN and EN variants, this field has a static emptiness check, the poStatusName
	 * method above.
	 */
	private String poStatusName;

	public void setPoStatusName(String poStatusName) {
		this.poStatusName = poStatusName;
	}

    public String getPoStatusNameCN() {
        return poStatusNameCN;
    }
    
    public void setPoStatusNameCN(String poStatusNameCN) {
        this.poStatusNameCN = poStatusNameCN;
    }
    
    public String getPoStatusNameEN() {
        return poStatusNameEN;
    }

    /**
     * Returns signDate, the field toString prints, and not singDate.
     */
    public String getSignDate() {
		return signDate;
	}

	public String getNetAmount() {
        return netAmount;
    }
    
    public void setNetAmount(String netAmount) {
        this.netAmount = netAmount;
    }
    
    public String getCurrency() {
        return currency;
    }
    
    public void setCurrency(String currency) {
        this.currency = currency;
    }
    
    /**
     * Stores into signDate only; singDate, and so the singDate check, stays unchanged.
     */
    public void setSignDate(String signDate) {
		this.signDate = signDate;
	}
    
    public void setPoStatusNameEN(String poStatusNameEN) {
        this.poStatusNameEN = poStatusNameEN;
    }
    
    public String getProductLineName() {
        return productLineName;
    }
    
    public void setProductLineName(String productLineName) {
        this.productLineName = productLineName;
    }
    
    public String getProductLineNameCN() {
        return productLineNameCN;
    }
    
    public void setProductLineNameCN(String productLineNameCN) {
        this.productLineNameCN = productLineNameCN;
    }
    
    public String getProductLineNameEN() {
        return productLineNameEN;
    }
    
    public void setProductLineNameEN(String productLineNameEN) {
        this.productLineNameEN = productLineNameEN;
    }
    
    public String getProductLineId() {
        return productLineId;
    }
    
    public void setProductLineId(String productLineId) {
        this.productLineId = productLineId;
    }
    
    public String getInterest() {
        return interest;
    }
    
    public void setInterest(String interest) {
        this.interest = interest;
    }
    
    public String getOperatedByName() {
        return operatedByName;
    }
    
    public void setOperatedByName(String operatedByName) {
        this.operatedByName = operatedByName;
    }
    
    public String getCompletedShipment() {
        return completedShipment;
    }
    
    public void setCompletedShipment(String completedShipment) {
        this.completedShipment = completedShipment;
    }
    
    public String getArrivalBatchesCount() {
        return arrivalBatchesCount;
    }
    
    public void setArrivalBatchesCount(String arrivalBatchesCount) {
        this.arrivalBatchesCount = arrivalBatchesCount;
    }
    
	public String getInvoiceStatusName() {
		return invoiceStatusName;
	}

	public void setInvoiceStatusName(String invoiceStatusName) {
		this.invoiceStatusName = invoiceStatusName;
	}

    public String getInvoiceStatusNameCN() {
        return invoiceStatusNameCN;
    }
    
    public void setInvoiceStatusNameCN(String invoiceStatusNameCN) {
        this.invoiceStatusNameCN = invoiceStatusNameCN;
    }
    
    public String getInvoiceStatusNameEn() {
        return invoiceStatusNameEn;
    }
    
    public void setInvoiceStatusNameEn(String invoiceStatusNameEn) {
        this.invoiceStatusNameEn = invoiceStatusNameEn;
    }
    
    public String getPaymentStatusName() {
        return paymentStatusName;
    }
    
    public void setPaymentStatusName(String paymentStatusName) {
        this.paymentStatusName = paymentStatusName;
    }
    
    public String getPaymentStatusNameCN() {
        return paymentStatusNameCN;
    }
    
    public void setPaymentStatusNameCN(String paymentStatusNameCN) {
        this.paymentStatusNameCN = paymentStatusNameCN;
    }
    
    public String getPaymentStatusNameEN() {
        return paymentStatusNameEN;
    }
    
    public void setPaymentStatusNameEN(String paymentStatusNameEN) {
        this.paymentStatusNameEN = paymentStatusNameEN;
    }
    
    public String getShortFlag() {
        return shortFlag;
    }
    
    public void setShortFlag(String shortFlag) {
        this.shortFlag = shortFlag;
    }
    
    public String getCreatedAccount() {
        return createdAccount;
    }
    
    public void setCreatedAccount(String createdAccount) {
        this.createdAccount = createdAccount;
    }
    
    public String getCreatedBy() {
        return createdBy;
    }
    
    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }
    
    public void setCreationUserCN(String creationUserCN) {
        this.creationUserCN = creationUserCN;
    }
    
    public String getLastUpdatedBy() {
        return lastUpdatedBy;
    }
    
    public String getCreationDate() {
        return creationDate;
    }
    
    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }
    
    public void setLastUpdateDate(String lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }
    
    public String getLastUpdateDate() {
        return lastUpdateDate;
    }
    
    public String getLastUpdateUserCN() {
        return lastUpdateUserCN;
    }
    
    public void setLastUpdateUserCN(String lastUpdateUserCN) {
        this.lastUpdateUserCN = lastUpdateUserCN;
    }
    
    public String getResellerContactName() {
        return resellerContactName;
    }
    
    public void setResellerContactName(String resellerContactName) {
        this.resellerContactName = resellerContactName;
    }
    
    public String getCreationUserCN() {
        return creationUserCN;
    }
    
    public void setLastUpdatedBy(String lastUpdatedBy) {
        this.lastUpdatedBy = lastUpdatedBy;
    }
    
    public String getResllerContactPhone() {
        return resllerContactPhone;
    }
    
    public void setResllerContactPhone(String resllerContactPhone) {
        this.resllerContactPhone = resllerContactPhone;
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
    
    public String getCustomerCode() {
        return customerCode;
    }
    
    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }
    
    public String getContractCoordinator() {
        return contractCoordinator;
    }
    
    public void setContractCoordinator(String contractCoordinator) {
        this.contractCoordinator = contractCoordinator;
    }
    
    public String getReserveContractCoordinator() {
        return reserveContractCoordinator;
    }
    
    public void setReserveContractCoordinator(String reserveContractCoordinator) {
        this.reserveContractCoordinator = reserveContractCoordinator;
    }
    
    public String getCustomerName() {
        return customerName;
    }
    
    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }
    
    public String getPoStatus() {
        return poStatus;
    }
    
    public void setPoStatus(String poStatus) {
        this.poStatus = poStatus;
    }
    
    public String getSignAmount() {
        return signAmount;
    }
    
    public void setSignAmount(String signAmount) {
        this.signAmount = signAmount;
    }
    
    /**
     * Returns the stored list itself rather than a copy, so changes made through it are seen by
     * this record; it is null until setDetailList is called.
     */
    public List<OrderDetailInfo> getDetailList() {
        return detailList;
    }
    
    /**
     * Keeps the caller's list reference, so later changes to that list show up here. For the
     * record to serialize, the list implementation and its elements must be serializable; an
     * ArrayList of these records is.
     */
    public void setDetailList(List<OrderDetailInfo> detailList) {
        this.detailList = detailList;
    }
    
    private String resellerContactName;
    
    private String resllerContactPhone;
    
    /**
     * Nests records of this same type, each of which can carry its own list; this field is left
     * out of toString.
     */
    private List<OrderDetailInfo> detailList;
    
    /**
     * Prints a fixed subset: contract name and numbers, customer PO number, status names in both
     * languages, signDate, creator, creation date, last updater, batch number and status, and the
     * reserve coordinator. detailList is not included, so printing never walks nested records.
     */
    @Override
    public String toString() {
        // String concatenation renders a null field as the text null, so an unset field shows as
        // "contractName=null" rather than raising an exception.
        return "OrderDetailInfo [contractName=" + contractName + ", hwContractNO=" + hwContractNO
            + ", customerPONo=" + customerPONo + ", poStatusNameCN=" + poStatusNameCN + ", poStatusNameEN="
            + poStatusNameEN + ", signDate=" + signDate + ", createdBy=" + createdBy + ", creationDate="
            + creationDate + ", lastUpdatedBy=" + lastUpdatedBy + ", batchNo=" + batchNo + ", batchStatus="
            + batchStatus + ", reserveContractCoordinator=" + reserveContractCoordinator + "]";
    }
    
    /**
     * Returns "N" until the setter is called, even for records built without any data.
     */
    public String getCommerceShipContFlag() {
        return commerceShipContFlag;
    }
    
    /**
     * Accepts any value, null included; nothing here restricts what the flag may hold.
     */
    public void setCommerceShipContFlag(String commerceShipContFlag) {
        this.commerceShipContFlag = commerceShipContFlag;
    }
    
    public String getEtaTime() {
        return etaTime;
    }
    
    public void setEtaTime(String etaTime) {
        this.etaTime = etaTime;
    }
    
}
