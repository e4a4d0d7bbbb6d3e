/*
 * Supplies an AsyncTaskExecInterface through PlatformSupportManager, giving it
 * DefaultAsyncTaskExecInterface as the default instance.
 */
package com.huawei.mjet.barcode.common.executor;

import com.huawei.mjet.barcode.common.PlatformSupportManager;

public final class AsyncTaskExecManager extends
		PlatformSupportManager<AsyncTaskExecInterface> {
	public AsyncTaskExecManager() {
		super(AsyncTaskExecInterface.class,
				new DefaultAsyncTaskExecInterface());
	}
}
