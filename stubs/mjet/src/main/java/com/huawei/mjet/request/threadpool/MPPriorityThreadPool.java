// Stands in for the MJet SDK's MPPriorityThreadPool (a pool that runs higher-priority threads first).
package com.huawei.mjet.request.threadpool;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import com.huawei.mjet.request.download.thread.AbsDownloadRunnable;

/**
 * Waiting work is taken by priority: a submitted Thread's or download runnable's getPriority()
 * (any other Runnable counts as Thread.NORM_PRIORITY), highest first, and in submission order among equals.
 */
public class MPPriorityThreadPool extends ThreadPoolExecutor {
	private static final AtomicLong SEQUENCE = new AtomicLong();

	public MPPriorityThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit) {
		super(corePoolSize, Math.max(corePoolSize, maximumPoolSize), keepAliveTime, unit,
				new PriorityBlockingQueue<Runnable>());
	}

	public MPPriorityThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
			RejectedExecutionHandler handler) {
		super(corePoolSize, Math.max(corePoolSize, maximumPoolSize), keepAliveTime, unit,
				new PriorityBlockingQueue<Runnable>(), handler);
	}

	@Override
	public void execute(Runnable command) {
		super.execute(command instanceof PriorityTask ? command : new PriorityTask<Object>(command, null));
	}

	@Override
	protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
		return new PriorityTask<T>(runnable, value);
	}

	@Override
	protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
		return new PriorityTask<T>(callable);
	}

	/** Stops taking work and interrupts what runs. */
	public void destory() {
		shutdownNow();
	}

	private static final class PriorityTask<T> extends FutureTask<T> implements Comparable<PriorityTask<?>> {
		private final int priority;
		private final long sequence = SEQUENCE.getAndIncrement();

		PriorityTask(Runnable runnable, T value) {
			super(runnable, value);
			priority = runnable instanceof Thread ? ((Thread) runnable).getPriority()
					: runnable instanceof AbsDownloadRunnable ? ((AbsDownloadRunnable) runnable).getPriority()
							: Thread.NORM_PRIORITY;
		}

		PriorityTask(Callable<T> callable) {
			super(callable);
			priority = Thread.NORM_PRIORITY;
		}

		@Override
		public int compareTo(PriorityTask<?> other) {
			if (priority != other.priority) {
				return priority > other.priority ? -1 : 1;
			}
			return sequence < other.sequence ? -1 : (sequence == other.sequence ? 0 : 1);
		}
	}
}
