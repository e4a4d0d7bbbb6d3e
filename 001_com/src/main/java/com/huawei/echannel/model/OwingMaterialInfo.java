package com.huawei.echannel.model;

import com.huawei.echannel.common.CommonUtil;

import java.io.Serializable;

/**
 * 欠料返货data
 * 
 */
public class OwingMaterialInfo extends BaseResponse implements Serializable
{
	
	/**
	 * uid
	 */
	private static final long serialVersionUID = 1104558797209462576L;
	
	/**
	 * 批次号
	 */
	private String batchNo;
	
	/**
	 * 欠料品名
	 */
	private String materialName;
	
	/**
	 * 欠料商品编码
	 */
	private String owesMaterialCode;
	
	/**
	 * 欠料商品描述
	 */
	private String owesMaterialDesc;
	
	/**
	 * 数量
	 */
	private String owesMaterialCount;
	
	/**
	 * 欠料商品时间
	 */
	private String owesMaterialAsdDate;
	
	/**
	 * 补发物料ASD时间
	 */
	private String reissueMaterialAsdDate;
	
	/**
	 * 发货日期
	 */
	private String dispatchMaterialDate;
	
	/**
	 * 返回备品地址
	 */
	private String materialAddress;
	
	/**
	 * @return the batchNo
	 */
	public String getBatchNo()
	{
		return batchNo;
	}

	/**
	 * @param batchNo the batchNo to set
	 */
	public void setBatchNo(String batchNo)
	{
		this.batchNo = batchNo;
	}

	/**
	 * @return the materialName
	 */
	public String getMaterialName()
	{
		return materialName;
	}

	/**
	 * @param materialName the materialName to set
	 */
	public void setMaterialName(String materialName)
	{
		this.materialName = materialName;
	}

	/**
	 * @return the owesMaterialCode
	 */
	public String getOwesMaterialCode()
	{
		return owesMaterialCode;
	}

	/**
	 * @param owesMaterialCode the owesMaterialCode to set
	 */
	public void setOwesMaterialCode(String owesMaterialCode)
	{
		this.owesMaterialCode = owesMaterialCode;
	}

	/**
	 * @return the owesMaterialDesc
	 */
	public String getOwesMaterialDesc()
	{
		return owesMaterialDesc;
	}

	/**
	 * @param owesMaterialDesc the owesMaterialDesc to set
	 */
	public void setOwesMaterialDesc(String owesMaterialDesc)
	{
		this.owesMaterialDesc = owesMaterialDesc;
	}

	/**
	 * @return the owesMaterialCount
	 */
	public String getOwesMaterialCount()
	{
		return owesMaterialCount;
	}

	/**
	 * @param owesMaterialCount the owesMaterialCount to set
	 */
	public void setOwesMaterialCount(String owesMaterialCount)
	{
		// The count stays as text, so callers must parse it themselves before doing any arithmetic
		// or comparison.
		this.owesMaterialCount = owesMaterialCount;
	}

	/**
	 * @return the owesMaterialAsdDate
	 */
	public String getOwesMaterialAsdDate()
	{
		// The field keeps the text exactly as it was set, but this getter returns it through
		// CommonUtil.getTime. Passing the result back into the setter may therefore store a
		// different string than the original.
		return CommonUtil.getTime(owesMaterialAsdDate);
	}

	/**
	 * @param owesMaterialAsdDate the owesMaterialAsdDate to set
	 */
	public void setOwesMaterialAsdDate(String owesMaterialAsdDate)
	{
		// The value is stored unconverted here; the conversion runs on every read, not on write.
		this.owesMaterialAsdDate = owesMaterialAsdDate;
	}

	/**
	 * @return the reissueMaterialAsdDate
	 */
	public String getReissueMaterialAsdDate()
	{
		// This date goes through CommonUtil.getTime like the owed-material date, so both ASD dates
		// are read the same way.
		return CommonUtil.getTime(reissueMaterialAsdDate);
	}

	/**
	 * @param reissueMaterialAsdDate the reissueMaterialAsdDate to set
	 */
	public void setReissueMaterialAsdDate(String reissueMaterialAsdDate)
	{
		this.reissueMaterialAsdDate = reissueMaterialAsdDate;
	}

	/**
	 * @return the dispatchMaterialDate
	 */
	public String getDispatchMaterialDate()
	{
		// The dispatch date is also converted on read, while the batch number, names, count and
		// address getters return their fields as stored.
		return CommonUtil.getTime(dispatchMaterialDate);
	}

	/**
	 * @param dispatchMaterialDate the dispatchMaterialDate to set
	 */
	public void setDispatchMaterialDate(String dispatchMaterialDate)
	{
		this.dispatchMaterialDate = dispatchMaterialDate;
	}

	/**
	 * @return the materialAddress
	 */
	public String getMaterialAddress()
	{
		return materialAddress;
	}

	/**
	 * @param materialAddress the materialAddress to set
	 */
	public void setMaterialAddress(String materialAddress)
	{
		this.materialAddress = materialAddress;
	}
	
	
}
