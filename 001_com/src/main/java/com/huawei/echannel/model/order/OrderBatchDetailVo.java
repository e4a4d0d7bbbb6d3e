/*
 * Combines the history entries and the product lines of one batch detail into one object; each
 * list is the caller's own list, null until set.
 */
package com.huawei.echannel.model.order;

import java.util.List;

/**
 * 批次下的订单详情batchDetail接口返回VO
 */
public class OrderBatchDetailVo extends IsupplyBaseEntityVO
{
	private static final long serialVersionUID = 1L;
		
	private List<OrderBatchDetailHistoryVo> historylist;
	private List<OrderBatchDetailProductVo> productlist;
	
	public List<OrderBatchDetailHistoryVo> getHistorylist() {
		return historylist;
	}
	public void setHistorylist(List<OrderBatchDetailHistoryVo> historylist) {
		this.historylist = historylist;
	}
	public List<OrderBatchDetailProductVo> getProductlist() {
		return productlist;
	}
	public void setProductlist(List<OrderBatchDetailProductVo> productlist) {
		this.productlist = productlist;
	}
	/**
	 * Each list prints through its elements' own toString, e.g.
	 * historylist=[OrderBatchDetailHistoryVo [stagecode=...]].
	 */
	@Override
	public String toString() {
		return "OrderBatchDetailVo [historylist=" + historylist
				+ ", productlist=" + productlist + "]";
	}
	
	
	
	
}
