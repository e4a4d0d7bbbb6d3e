package com.huawei.mjet.barcode.common.executor;

import android.os.AsyncTask;

/**
 * Runs the task with AsyncTask's own execute.
 */
public final class DefaultAsyncTaskExecInterface implements AsyncTaskExecInterface {
	@Override
	public <T> void execute(AsyncTask<T, ?, ?> task, T... args) {
		task.execute(args);
	}
}
