/*
 * Holds the state of one batch returned by a multi-batch query: its number, status and transport
 * mode, the previous and after stage info and dates, the current owner, the error and shortage
 * values, topseq and batchcount, the category fields and the date1 to date3 values, with only
 * lastUpdateDate typed as Date. Accessors store and return values unchanged. toString covers
 * eighteen of the twenty-two fields.
 */
package com.huawei.echannel.model.order;

import java.util.Date;

/**
 * 多批次requery每个批次VO
 */
public class OrderBatchVo extends IsupplyBaseEntityVO
{

    private static final long serialVersionUID = 7672444561951967553L;
    /**
     * 批次号
     */
    private String batchno;
    /**
     * 批次状态
     */
    private String batchstatus;
    private String transportmode;
    /**
     * Each info and date pair is two separate strings; nothing here keeps a stage's info and date
     * in step.
     */
    private String previousstageinfo;
    private String previousstagedate;
    private String afterstageinfo;
    private String afterstagedate;
    /**
     * Owner name and owner account are set separately, so one can be updated without the other.
     */
    private String currentowner;
    private String currentowneraccount;
    private String errorstate;
    private String errorinfo;
    /**
     * isshortage is a String, not a boolean, so any text, including null, is stored as given and
     * callers must compare it as text.
     */
    private String isshortage;
    /**
     * topseq is text, so comparing it as a string puts "10" before "9".
     */
    private String topseq;
    private String account;
    private Date lastUpdateDate;
    /**
     * Spelled contractno, giving accessors getContractno and setContractno rather than the
     * ContractNO form used in sibling VOs.
     */
    private String contractno;
    /**
     * batchcount is text and is never parsed here.
     */
    private String batchcount;
    private String category;
    private String caname;
    /**
     * date1 to date3 are plain strings and, like caname, are left out of toString.
     */
    private String date1;
    private String date2;
    private String date3;
    

    
    
    public String getBatchno() {
		return batchno;
	}
	public void setBatchno(String batchno) {
		this.batchno = batchno;
	}
	public String getBatchstatus() {
		return batchstatus;
	}
	public void setBatchstatus(String batchstatus) {
		this.batchstatus = batchstatus;
	}
	public String getTransportmode() {
		return transportmode;
	}
	public void setTransportmode(String transportmode) {
		this.transportmode = transportmode;
	}
	public String getPreviousstageinfo() {
		return previousstageinfo;
	}
	public void setPreviousstageinfo(String previousstageinfo) {
		this.previousstageinfo = previousstageinfo;
	}
	public String getPreviousstagedate() {
		return previousstagedate;
	}
	public void setPreviousstagedate(String previousstagedate) {
		this.previousstagedate = previousstagedate;
	}
	public String getAfterstageinfo() {
		return afterstageinfo;
	}
	public void setAfterstageinfo(String afterstageinfo) {
		this.afterstageinfo = afterstageinfo;
	}
	public String getAfterstagedate() {
		return afterstagedate;
	}
	public void setAfterstagedate(String afterstagedate) {
		this.afterstagedate = afterstagedate;
	}
	public String getCurrentowner() {
		return currentowner;
	}
	public void setCurrentowner(String currentowner) {
		this.currentowner = currentowner;
	}
	public String getCurrentowneraccount() {
		return currentowneraccount;
	}
	public void setCurrentowneraccount(String currentowneraccount) {
		this.currentowneraccount = currentowneraccount;
	}
	public String getErrorstate() {
		return errorstate;
	}
	public void setErrorstate(String errorstate) {
		this.errorstate = errorstate;
	}
	public String getErrorinfo() {
		return errorinfo;
	}
	public void setErrorinfo(String errorinfo) {
		this.errorinfo = errorinfo;
	}
	public String getIsshortage() {
		return isshortage;
	}
	public void setIsshortage(String isshortage) {
		this.isshortage = isshortage;
	}
	public String getTopseq() {
		return topseq;
	}
	public void setTopseq(String topseq) {
		this.topseq = topseq;
	}
	
	public String getAccount() {
		return account;
	}
	public void setAccount(String account) {
		this.account = account;
	}
	public Date getLastUpdateDate() {
		return lastUpdateDate;
	}
	public void setLastUpdateDate(Date lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}
	public String getContractno() {
		return contractno;
	}
	public void setContractno(String contractno) {
		this.contractno = contractno;
	}
	public String getBatchcount() {
		return batchcount;
	}
	public void setBatchcount(String batchcount) {
		this.batchcount = batchcount;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	/**
	 * Prints eighteen fields, with category before contractno and batchcount; caname and date1 to
	 * date3 are omitted, so two batches differing only in those fields print the same.
	 */
	@Override
	public String toString() {
		return "OrderBatchVo [batchno=" + batchno + ", batchstatus="
				+ batchstatus + ", transportmode=" + transportmode
				+ ", previousstageinfo=" + previousstageinfo
				+ ", previousstagedate=" + previousstagedate
				+ ", afterstageinfo=" + afterstageinfo + ", afterstagedate="
				+ afterstagedate + ", currentowner=" + currentowner
				+ ", currentowneraccount=" + currentowneraccount
				+ ", errorstate=" + errorstate + ", errorinfo=" + errorinfo
				+ ", isshortage=" + isshortage + ", topseq=" + topseq
				+ ", account=" + account + ", lastUpdateDate=" + lastUpdateDate
				+ ", category=" + category + ", contractno=" + contractno
				+ ", batchcount=" + batchcount + "]";
	}
	public String getCaname() {
		return caname;
	}
	public void setCaname(String caname) {
		this.caname = caname;
	}
	public String getDate1() {
		return date1;
	}
	public void setDate1(String date1) {
		this.date1 = date1;
	}
	public String getDate2() {
		return date2;
	}
	public void setDate2(String date2) {
		this.date2 = date2;
	}
	public String getDate3() {
		return date3;
	}
	public void setDate3(String date3) {
		this.date3 = date3;
	}
    
}
