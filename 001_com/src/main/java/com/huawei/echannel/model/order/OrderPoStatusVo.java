/*
 * Holds one PO status bucket for an account and product line: the status code and name, how many
 * POs fall in it, and when it was last updated. The count is text, so callers must parse it before
 * doing arithmetic. The last-update Date reference is stored and returned without copying, so
 * outside changes to it show through.
 */
package com.huawei.echannel.model.order;

import java.util.Date;

/**
 * @项目  获取每种状态的个数及信息
 */

public class OrderPoStatusVo    extends IsupplyBaseEntityVO{

	private static final long serialVersionUID = 1L;

	private String postatuscode;//po状态代码
	
	private String postatusname;//po状态名称
	
	private String count;//数量

	private Date lastUpdateDate;//最后更新时间
	
	private String account;//用户登陆名
	
	private String category;//产品线信息
	

	public String getPostatuscode() {
		return postatuscode;
	}

	public void setPostatuscode(String postatuscode) {
		this.postatuscode = postatuscode;
	}

	public String getPostatusname() {
		return postatusname;
	}

	public void setPostatusname(String postatusname) {
		this.postatusname = postatusname;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public Date getLastUpdateDate() {
		return lastUpdateDate;
	}

	public void setLastUpdateDate(Date lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}
	
}
