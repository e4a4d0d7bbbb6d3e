/*
 * Response to the order BOQ query, carrying two lists on top of the common return code and
 * message. One list holds product rows as OrderBoqProductVo, and the other holds BOQ rows as
 * OrderBoqVo.
 */
package com.huawei.echannel.model.response;

import com.huawei.echannel.model.order.OrderBoqProductVo;
import com.huawei.echannel.model.order.OrderBoqVo;

import java.util.List;

public class OrderBoqResponseVo extends IsupplyBaseResponseVo{
	private static final long serialVersionUID = 1L;
	private List<OrderBoqProductVo> productlist;
	private List<OrderBoqVo> resultlist;
	public List<OrderBoqProductVo> getProductlist() {
		return productlist;
	}
	public void setProductlist(List<OrderBoqProductVo> productlist) {
		this.productlist = productlist;
	}
	public List<OrderBoqVo> getResultlist() {
		return resultlist;
	}
	public void setResultlist(List<OrderBoqVo> resultlist) {
		this.resultlist = resultlist;
	}
	
	
}
