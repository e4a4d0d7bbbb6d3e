package com.huawei.idesk.mdm.manage;

/**
 * Report and query each keep their own request info and callback. Instances come from
 * IDeskService.iDeskMDMManager(context).
 */
public interface IMDMManager {
	/**
	 * 设置请求地址
	 * @param webServiceUrl
	 */
	void setWebServiceUrl(String webServiceUrl);
	/**
	 * 设置上报请求数据
	 * @param requestData
	 */
	void setReportRequestInfo(IRequestInfo requestData);
	/**
	 * 设置上报完成事件
	 * @param callback
	 */
	void setReportCallback(IMDMManageCallback callback);
	/**
	 * 上报MDM信息
	 * @param message
	 * @return 结果码
	 */
	int mdmReport(String message);
	/**
	 * 设置查询请求数据
	 * @param requestData
	 */
	void setQueryRequestInfo(IRequestInfo requestData);
	/**
	 * 设置查询完成事件
	 * @param callback
	 */
	void setQueryCallback(IMDMManageCallback callback);
	/**
	 * 查询MDM信息
	 * @param message
	 * @return 结果码
	 */
	int mdmQuery(String message);
}
