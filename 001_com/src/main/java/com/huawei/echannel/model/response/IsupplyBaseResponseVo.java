/*
 * Base class for service replies: it holds the return code and message and derives the success and
 * has-data flags from the code alone.
 */
package com.huawei.echannel.model.response;

import com.huawei.echannel.model.order.IsupplyBaseVo;

public class IsupplyBaseResponseVo extends IsupplyBaseVo {

	/**
	 * service请求返回公共类
     */
	private static final long serialVersionUID = 3414670446314853870L;

	private String returncode;
	
	private String returnmessage;

	/**
	 * 获取返回码
	 * @return
	 */
	public String getReturnCode() {
		return returncode;
	}

	/**
	 * 设置返回码
	 */
	public void setReturnCode(String returnCode) {
		this.returncode = returnCode;
	}

	/**
	 * 获取返回信息内容
	 * @return
	 */
	public String getReturnMessage() {
		return returnmessage;
	}

	/**
	 * 设置返回信息内容
	 */
	public void setReturnMessage(String returnMessage) {
		this.returnmessage = returnMessage;
	}

	/**
	 * 返回是否成功(返回码不为"0")
	 * @return
	 */
	public boolean isSuccess() {
		boolean result = false;
		// Any code other than the exact string "0" counts as success, including null; for example
		// "100" and "200" both give true.
		if (!"0".equals(returncode)) {
			result = true;
		}
		return result;

	}

	/**
	 * 返回是否有数据
	 * @return
	 */
	public boolean hasData() {
		boolean result = false;
		// Only the exact code "100" means data is present, so hasData being true implies
		// isSuccess, but not the reverse.
		if ("100".equals(returncode)) {
			result = true;
		}
		return result;
	}

}
