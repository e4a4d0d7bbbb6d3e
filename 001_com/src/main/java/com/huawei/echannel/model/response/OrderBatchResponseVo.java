/*
 * Response to the order batch query, adding a batch count and a list of OrderBatchVo rows to the
 * common return code and message.
 */
package com.huawei.echannel.model.response;

import com.huawei.echannel.model.order.OrderBatchVo;

import java.util.List;

public class OrderBatchResponseVo extends IsupplyBaseResponseVo{

	/**
	 * 查询得到接口返回的数据
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The count is kept as a string, not a number.
	 */
	private String batchcount;
	
	private List<OrderBatchVo> resultlist;

	public String getBatchcount() {
		return batchcount;
	}

	public void setBatchcount(String batchcount) {
		this.batchcount = batchcount;
	}

	public List<OrderBatchVo> getResultlist() {
		return resultlist;
	}

	public void setResultlist(List<OrderBatchVo> resultlist) {
		this.resultlist = resultlist;
	}

	@Override
	public String toString() {
		// Only this class's fields are printed; the inherited code and message are left out.
		return "OrderBatchResponseVo [batchcount=" + batchcount + ", resultlist=" + resultlist + "]";
	}
	
}
