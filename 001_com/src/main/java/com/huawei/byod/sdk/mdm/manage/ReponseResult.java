/*
 * Holds the fields of a decoded MDM reply and fills them from its JSON text. getReponseResult
 * parses the text into a new instance and keeps the raw text so toString returns it. Fields are
 * read in a fixed order, and reading stops at the first missing or bad one. Package size falls
 * back to 4096 when absent, non-numeric or not positive.
 */
package com.huawei.byod.sdk.mdm.manage;

import com.huawei.idesk.mdm.manage.IReponseResult;

import org.json.JSONObject;

public class ReponseResult implements IReponseResult {

	private static final String LOG_TAG = "ReponseResult";
	private int resultCode;
	private String resultDesc;
	private String action;
	private String msgcode;
	private String updateUrl;
	private double packageSize;
	private String clientVersion;
	private String apendData;
	private String regFlag;
	private String appGroup;
	private String packageName = "";
	private String reponseStr;
	private String cnexplain;
	private String enexplain;
	public int getResultCode() {
		return resultCode;
	}
	/**
	 * Also parses the text into resultCode; non-numeric text throws NumberFormatException after
	 * msgcode is already stored.
	 */
	public void setMsgcode(String strData) {
		this.msgcode = strData;
		this.resultCode = Integer.parseInt(strData);
	}
	public String getMsgcode() {
		return this.msgcode;
	}
	public void setUpdateUrl(String strData) {
		this.updateUrl = strData;
	}
	public String getUpdateUrl() {
		return this.updateUrl;
	}
	public void setPackageSize(double strData) {
		this.packageSize = strData;
	}
	public double getPackageSize() {
		return this.packageSize;
	}
	public void setResultDesc(String strData) {
		this.resultDesc = strData;
	}
	public String getResultDesc() {
		return this.resultDesc;
	}
	public void setClientVersion(String strData) {
		this.clientVersion = strData;
	}
	public String getClientVersion() {
		return this.clientVersion;
	}
	public void setAction(String strData) {
		this.action = strData;
	}
	public String getAction() {
		return this.action;
	}
	public void setApendData(String strData) {
		this.apendData = strData;
	}
	public String getApendData() {
		return this.apendData;
	}
	public void setRegFlag(String strData) {
		this.regFlag = strData;
	}
	public String getRegFlag() {
		return this.regFlag;
	}
	public void setAppGroup(String strData) {
		this.appGroup = strData;
	}
	public String getAppGroup() {
		return this.appGroup;
	}
	/**
	 * Returns the raw reply text, which is null unless getReponseResult ran on this instance or
	 * created it.
	 */
	public String toString()
	{
		return reponseStr;
	}
	/**
	 * @return the packageName
	 */
	public String getPackageName() {
		return packageName;
	}
	/**
	 * @param packageName the packageName to set
	 */
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	/**
	 * @return the cnexplain
	 */
	public String getCnexplain() {
		return cnexplain;
	}
	/**
	 * @param cnexplain the cnexplain to set
	 */
	public void setCnexplain(String cnexplain) {
		this.cnexplain = cnexplain;
	}
	/**
	 * @return the enexplain
	 */
	public String getEnexplain() {
		return enexplain;
	}
	/**
	 * @param enexplain the enexplain to set
	 */
	public void setEnexplain(String enexplain) {
		this.enexplain = enexplain;
	}
	/**
	 * Stores the text on both this object and the returned one; text that is not a JSON object
	 * throws from the constructor below and reaches the caller.
	 */
	public ReponseResult getReponseResult(String strResult) throws Exception
	{
		this.reponseStr = strResult;
		ReponseResult result = new ReponseResult();
		result.reponseStr = strResult;
		JSONObject jsonObject = new JSONObject(strResult);
		// Stays 0 if reading stops before packageSize, which the check below turns into 4096.
		String packSizeStr = "0";
		//字段读取失败时，"cnexplain"、"enexplain"置为空串
		try	{
			result.setMsgcode(jsonObject.getString("msgCode"));
			result.setAction(jsonObject.getString("action"));
			result.setClientVersion(jsonObject.getString("clientVersion"));
			result.setResultDesc(jsonObject.getString("resultDesc"));
			result.setUpdateUrl(jsonObject.getString("updateUrl"));
			packSizeStr = jsonObject.getString("packageSize");
			result.setApendData(jsonObject.getString("data"));
			result.setPackageName(jsonObject.getString("packageName"));
			result.setCnexplain(jsonObject.getString("cnexplain"));
			result.setEnexplain(jsonObject.getString("enexplain"));
		}
		catch(Exception e)	{
			e.printStackTrace();
			result.setCnexplain("");
			result.setEnexplain("");
		}
		if(packSizeStr != null)
		{
			// Example: packageSize 2.5 gives 2.5, abc keeps 4096 after the swallowed
			// NumberFormatException, and 0 or -1 are replaced by 4096.
			double size = 4096;
			try{
				size = Double.valueOf(packSizeStr);
			}
			catch(NumberFormatException e)
			{
			}
			if(size <= 0) size = 4096;
			result.setPackageSize(size);
		}
		
		// Reads data again outside the try, so a reply without a data field throws here instead of
		// returning a partial result.
		result.setApendData(jsonObject.getString("data"));
		return result;
	}
}
