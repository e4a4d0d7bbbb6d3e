/*
 * Callback that passes a leave status code back as a string.
 */
package com.huawei.echannel.ui.inter;

/**
 * 请假状态
 */
public interface LeaveStatusListener {
	void getCode(String code);
}
