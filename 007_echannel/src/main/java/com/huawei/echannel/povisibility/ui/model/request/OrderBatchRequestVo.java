/*
 * Holds the parameters of a batch query as strings: account, order number, batch number, category,
 * boqno, page number, page size and application instance. Callers fill it through one of two
 * partial constructors or through setters. The static compare* helpers each read one field through
 * its getter and return EtextUtils.isEmpty of that value. Nothing here validates or converts
 * input, so the paging values stay as text.
 */
package com.huawei.echannel.povisibility.ui.model.request;

import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;

/**
 * 查询式样请求
 */
public class OrderBatchRequestVo implements Serializable{
	/**
	 * Fixed serialVersionUID; serialized instances stay readable only while this value is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String w3_acount;//w3账号
	private String contractno;//订单号
	private String batchno;//批次号
	private String category;//品类
	private String boqno;//boqno
	/**
	 * Paging values are kept as strings, so any parsing into numbers happens wherever they are
	 * read.
	 */
	private String pageno;//分页条件-页数
	private String pagesize;//分页条件-单页大小
	private String instancename;//应用实例
	public String getW3_acount() {
		return w3_acount;
	}
	public void setW3_acount(String w3_acount) {
		this.w3_acount = w3_acount;
	}
	/**
	 * This accessor pair is spelled Instandename but reads and writes the instancename field, and
	 * compareInstandename goes through this getter.
	 */
	public String getInstandename() {
		return instancename;
	}
	public void setInstandename(String instandename) {
		this.instancename = instandename;
	}
	public OrderBatchRequestVo() {
		super();
	}
	/**
	 * Constructor for a paged query by order and category; batchno, boqno, account and instance
	 * stay null until set.
	 */
	public OrderBatchRequestVo(String contractno, String category,
			String pageno, String pagesize) {
		super();
		this.contractno = contractno;
		this.category = category;
		this.pageno = pageno;
		this.pagesize = pagesize;
	}
	/**
	 * Constructor that sets no page size, so pagesize, category, boqno, account and instance stay
	 * null until set.
	 */
	public OrderBatchRequestVo(String contractno, String batchno, String pageno) {
		super();
		this.contractno = contractno;
		this.batchno = batchno;
		this.pageno = pageno;
	}
	public String getContractno() {
		return contractno;
	}
	public void setContractno(String contractno) {
		this.contractno = contractno;
	}
	public String getBatchno() {
		return batchno;
	}
	public void setBatchno(String batchno) {
		this.batchno = batchno;
	}
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getPageno() {
		return pageno;
	}
	public void setPageno(String pageno) {
		this.pageno = pageno;
	}
	public String getPagesize() {
		return pagesize;
	}
	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}
	/**
	 * Prints contractno, batchno, category, pageno and pagesize only.
	 */
	@Override
	public String toString() {
		return "OrderBatchRequestVo [contractno=" + contractno + ", batchno="
				+ batchno + ", category=" + category
				+ ", pageno=" + pageno + ", pagesize=" + pagesize + "]";
	}
	public String getBoqno() {
		return boqno;
	}
	public void setBoqno(String boqno) {
		this.boqno = boqno;
	}
	/**
	 * Each compare helper dereferences the request without a check, so passing null throws
	 * NullPointerException before EtextUtils.isEmpty is reached.
	 */
	public static boolean compareBoqno(OrderBatchRequestVo rquestVo){
		return EtextUtils.isEmpty(rquestVo.getBoqno());
	}
	public static boolean compareBatchno(OrderBatchRequestVo rquestVo){
		return EtextUtils.isEmpty(rquestVo.getBatchno());
	}
	public static boolean compareCategory(OrderBatchRequestVo rquestVo){
		return EtextUtils.isEmpty(rquestVo.getCategory());
	}
	public static boolean compareContractno(OrderBatchRequestVo rquestVo){
		return EtextUtils.isEmpty(rquestVo.getContractno());
	}
	public static boolean compareInstandename(OrderBatchRequestVo rquestVo){
		return EtextUtils.isEmpty(rquestVo.getInstandename());
	}
	public static boolean comparePagesize(OrderBatchRequestVo rquestVo){
		return EtextUtils.isEmpty(rquestVo.getPagesize());
	}
	public static boolean compareW3_acount(OrderBatchRequestVo rquestVo){
		return EtextUtils.isEmpty(rquestVo.getW3_acount());
	}
}
