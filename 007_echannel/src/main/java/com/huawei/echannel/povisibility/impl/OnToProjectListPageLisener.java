package com.huawei.echannel.povisibility.impl;

/**
 * OnToProjectListPageLisener
 * <p>
 * lisener 
 */
public interface OnToProjectListPageLisener {
	/**
	 * toProjectListPage
	 * 
	 * @param projectName String
	 * @param fromWhere int
	 */
	void toProjectListPage(String projectName, int fromWhere);
}
