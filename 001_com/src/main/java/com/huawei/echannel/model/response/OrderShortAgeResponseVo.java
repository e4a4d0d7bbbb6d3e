/*
 * Response to the batch shortage query, holding a list of OrderBatchShortAgeVO rows with a return
 * code and message. It implements Serializable directly instead of extending
 * IsupplyBaseResponseVo. It repeats that class's success and has-data rules on its own code field,
 * and its accessors use the camel-case names getResultList and getReturnCode.
 */
package com.huawei.echannel.model.response;

import com.huawei.echannel.model.order.OrderBatchShortAgeVO;

import java.io.Serializable;
import java.util.List;

public class OrderShortAgeResponseVo implements Serializable{


	private static final long serialVersionUID = 1L;
	

	public OrderShortAgeResponseVo() {
		super();
	}

	private List<OrderBatchShortAgeVO> resultlist;	
	/**
	 * Own code field, read by both isSuccess and hasData below.
	 */
	private String returncode;
	private String returnmessage;
	
	public List<OrderBatchShortAgeVO> getResultList() {
		return resultlist;
	}

	public void setResultList(List<OrderBatchShortAgeVO> resultList) {
		this.resultlist = resultList;
	}

	public String getReturnCode() {
		return returncode;
	}

	public void setReturnCode(String returnCode) {
		this.returncode = returnCode;
	}

	public String getReturnMessage() {
		return returnmessage;
	}

	public void setReturnMessage(String returnMessage) {
		this.returnmessage = returnMessage;
	}

	public boolean isSuccess() {
		boolean result = false;
		// Same rule as the base response: any code but "0" counts as success, including null.
		if (!"0".equals(returncode)) {
			result = true;
		}
		return result;

	}

	public boolean hasData() {
		boolean result = false;
		// Only the exact code "100" means rows are present.
		if ("100".equals(returncode)) {
			result = true;
		}
		return result;
	}

	@Override
	public String toString() {
		// Prints the list, code and message in one line.
		return "OrderShortAgeResponseVo [resultlist=" + resultlist + ", returncode=" + returncode + ", returnmessage=" + returnmessage + "]";
	}

	
}
