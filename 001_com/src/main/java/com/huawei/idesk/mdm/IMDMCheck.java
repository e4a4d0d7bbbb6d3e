package com.huawei.idesk.mdm;

import android.content.Context;

/**
 * Obtained through IDeskService.iDeskMDMCheck(); the meaning of each checkMDM result code is set
 * by the implementation.
 */
public interface IMDMCheck {
	/**
	 * 是否已手机Root
	 * @return true: 已root; false: 未root
	 */
	boolean isDeviceRoot();
	/**
	 * 检查应用
	 * @param context
	 * @param packageName
	 * @param versionName
	 * @return 检查结果码
	 */
	int checkMDM(Context context, String packageName, String versionName);
}
