// Stands in for the MJet SDK's MPBaseThread (a worker thread that can be cancelled).
package com.huawei.mjet.request.thread;

public class MPBaseThread extends Thread {
	private volatile boolean canceled;

	/** Marks the work as cancelled; the running code checks isCanceled() and stops. */
	public void cancel() {
		canceled = true;
	}

	public boolean isCanceled() {
		return canceled;
	}
}
