package com.huawei.idesk.mdm.manage;

/**
 * Registered through IMDMManager.setReportCallback or setQueryCallback.
 */
public interface IMDMManageCallback{
	/**
	 * 开始时掉用
	 */
	public void onStart();
	/**
	 * 成功时调用
	 * @param responseResult 应答数据
	 */
	public void onSuccess(IReponseResult responseResult);
	/**
	 * 失败时调用 
	 * @param ex 包含异常信息
	 */
	public void onFail(Exception ex);
}
