/*
 * Holds one material line of a shipment batch, with amount, count and dates kept as strings;
 * unlike the other classes here, it does not extend BaseResponse. Two kinds of static checks sit
 * beside plain accessors. Ten methods return EtextUtils.isEmpty on a raw field and require a
 * non-null instance, while four compare methods return true when either the instance or the field
 * is null. The compare methods test only for null, so they count an empty string as present, while
 * the other checks pass it to EtextUtils.isEmpty. toString lists all thirteen fields.
 */
package com.huawei.echannel.orderquery.modle;

import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;

/**
 * 签收履行
 *
 */
public class OrderCargoDetailInfoVo implements Serializable {

	/**
	 * Fixed serialization id; changing it makes previously serialized instances unreadable by this
	 * class.
	 */
	private static final long serialVersionUID = -3889288888838297738L;
	/**
	 * 合同号
	 */
	private String hwContractNo;
	/**
	 * 批次号
	 */
	private String batchNo;
	/**
	 * 发货批次
	 */
	private String shipmentBatch;
	/**
	 * 物料代码
	 */
	private String materielCode;
	/**
	 * 物料类型
	 */
	private String materielType;
	/**
	 * 物料描述
	 */
	private String materielDesc;
	/**
	 * 金额
	 */
	private String amount;
	/**
	 * 设备编号数目
	 */
	private String distinctCount;
	/**
	 * 创建日期
	 */
	private String creationDate;
	/**
	 * 最后更新日期
	 */
	private String lastUpdateDate;
	/**
	 * 序号
	 */
	private String rowIdx;
	/**
	 * 创建人
	 */
	private String creationUserCN;

	/**
	 * 更新人
	 */
	private String lastUpdateUserCN;

	/**
	 * Reads the field on the argument, so a null instance throws NullPointerException; rowIdx,
	 * creationUserCN and lastUpdateUserCN have no such check.
	 */
	public static boolean hwContractNo(OrderCargoDetailInfoVo cargoVo) {
		return EtextUtils.isEmpty(cargoVo.hwContractNo);
	}

	public static boolean materielCode(OrderCargoDetailInfoVo cargoVo) {
		return EtextUtils.isEmpty(cargoVo.materielCode);
	}

	public static boolean distinctCount(OrderCargoDetailInfoVo cargoVo) {
		return EtextUtils.isEmpty(cargoVo.distinctCount);
	}

	public static boolean materielType(OrderCargoDetailInfoVo cargoVo) {
		return EtextUtils.isEmpty(cargoVo.materielType);
	}

	public static boolean batchNo(OrderCargoDetailInfoVo cargoVo) {
		return EtextUtils.isEmpty(cargoVo.batchNo);
	}

	public static boolean shipmentBatch(OrderCargoDetailInfoVo cargoVo) {
		return EtextUtils.isEmpty(cargoVo.shipmentBatch);
	}

	public static boolean materielDesc(OrderCargoDetailInfoVo cargoVo) {
		return EtextUtils.isEmpty(cargoVo.materielDesc);
	}

	/**
	 * amount is also tested by compareAmount, which instead returns true for a null instance and
	 * returns false for "", where this method passes "" to EtextUtils.isEmpty.
	 */
	public static boolean amount(OrderCargoDetailInfoVo cargoVo) {
		return EtextUtils.isEmpty(cargoVo.amount);
	}

	public static boolean creationDate(OrderCargoDetailInfoVo cargoVo) {
		return EtextUtils.isEmpty(cargoVo.creationDate);
	}

	public static boolean lastUpdateDate(OrderCargoDetailInfoVo cargoVo) {
		return EtextUtils.isEmpty(cargoVo.lastUpdateDate);
	}

	public String getHwContractNo() {
		return hwContractNo;
	}

	public String getBatchNo() {
		return batchNo;
	}

	public void setHwContractNo(String hwContractNo) {
		this.hwContractNo = hwContractNo;
	}

	public String getShipmentBatch() {
		return shipmentBatch;
	}

	public void setShipmentBatch(String shipmentBatch) {
		this.shipmentBatch = shipmentBatch;
	}

	public void setBatchNo(String batchNo) {
		this.batchNo = batchNo;
	}

	public void setMaterielCode(String materielCode) {
		this.materielCode = materielCode;
	}

	public String getMaterielType() {
		return materielType;
	}

	public String getMaterielCode() {
		return materielCode;
	}

	public String getMaterielDesc() {
		return materielDesc;
	}

	public void setMaterielType(String materielType) {
		this.materielType = materielType;
	}

	public void setMaterielDesc(String materielDesc) {
		this.materielDesc = materielDesc;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDistinctCount() {
		return distinctCount;
	}

	public String getAmount() {
		return amount;
	}

	public String getCreationDate() {
		return creationDate;
	}

	public void setDistinctCount(String distinctCount) {
		this.distinctCount = distinctCount;
	}

	public String getLastUpdateDate() {
		return lastUpdateDate;
	}

	public void setCreationDate(String creationDate) {
		this.creationDate = creationDate;
	}

	public String getRowIdx() {
		return rowIdx;
	}

	public void setLastUpdateDate(String lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public void setRowIdx(String rowIdx) {
		this.rowIdx = rowIdx;
	}

	public void setCreationUserCN(String creationUserCN) {
		this.creationUserCN = creationUserCN;
	}

	public String getLastUpdateUserCN() {
		return lastUpdateUserCN;
	}

	public String getCreationUserCN() {
		return creationUserCN;
	}

	@Override
	public String toString() {
		// Builds the text by plain concatenation, so null fields appear as "null".
		return "OrderStageVo [hwContractNo=" + hwContractNo + ", batchNo=" + batchNo + ", shipmentBatch="
				+ shipmentBatch + ", materielCode=" + materielCode + ", materielType=" + materielType
				+ ", materielDesc=" + materielDesc + ", amount=" + amount + "distinctCount=" + distinctCount
				+ ", creationDate=" + creationDate + ", lastUpdateDate=" + lastUpdateDate + "rowIdx=" + rowIdx
				+ ", creationUserCN=" + creationUserCN + ", lastUpdateUserCN=" + lastUpdateUserCN + "]";
	}

	/**
	 * Returns true for a null instance or a null amount and false otherwise; an amount of "" or
	 * "0" gives false, since only null is tested.
	 */
	public static boolean compareAmount(OrderCargoDetailInfoVo orderCargoDetailInfoVo) {
		if (orderCargoDetailInfoVo == null) {
			return true;
		}
		if (orderCargoDetailInfoVo.amount == null) {
			return true;
		}
		return false;
	}

	public void setLastUpdateUserCN(String lastUpdateUserCN) {
		this.lastUpdateUserCN = lastUpdateUserCN;
	}

	/**
	 * Applies the compareAmount rule to distinctCount: a null instance or a null count gives true.
	 */
	public static boolean compareDistinctCount(OrderCargoDetailInfoVo orderCargoDetailInfoVo) {
		if (orderCargoDetailInfoVo == null) {
			return true;
		}
		if (orderCargoDetailInfoVo.distinctCount == null) {
			return true;
		}
		return false;
	}

	/**
	 * Applies the same null-only rule to creationDate; any non-null text, however it is formatted,
	 * gives false.
	 */
	public static boolean compareCreationDate(OrderCargoDetailInfoVo orderCargoDetailInfoVo) {
		if (orderCargoDetailInfoVo == null) {
			return true;
		}
		if (orderCargoDetailInfoVo.creationDate == null) {
			return true;
		}
		return false;
	}

	/**
	 * Applies the same null-only rule to lastUpdateDate, so all four compare methods accept a
	 * possibly null instance without a separate null check.
	 */
	public static boolean compareLastUpdateDate(OrderCargoDetailInfoVo orderCargoDetailInfoVo) {
		if (orderCargoDetailInfoVo == null) {
			return true;
		}
		if (orderCargoDetailInfoVo.lastUpdateDate == null) {
			return true;
		}
		return false;
	}

}
