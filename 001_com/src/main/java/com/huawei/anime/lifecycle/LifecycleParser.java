/*
 * Receives lifecycle records as a sink, logs each one at once and buffers it in a shared queue.
 * When the queue reaches batchSize, when a crash record arrives, or when onFlush is called, every
 * queued record is drained into one JSON array string. That string goes to send, which either
 * writes it to a cache file or posts it asynchronously with the stored authorKey, and
 * ReportCallback handles the reply. All queue access is synchronized on the queue, and send runs
 * while that lock is held.
 */
package com.huawei.anime.lifecycle;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.anime.compress.ApiConfig;
import com.huawei.anime.compress.CacheFileManager;
import com.huawei.anime.compress.DeviceInfo;
import com.huawei.anime.compress.EnvConfig;
import com.huawei.anime.compress.HttpRequester;

import io.lanmelix.anime.AnimeBootstrap;
import io.lanmelix.anime.logger.Logger2;
import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitorType;
import io.lanmelix.anime.monitor.lifecycle.LifecycleRecordSink;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Hashtable;
import java.util.Map;

public class LifecycleParser implements LifecycleRecordSink {

	Application application;

	/**
	 * Static, so one Gson instance serves every parser instance.
	 */
	private static Gson gson = new Gson();

	private final Deque queue = new ArrayDeque();

	/**
	 * Record count that triggers an automatic send from enqueue.
	 */
	private static int batchSize = 30;

	public LifecycleParser(Application application) {
		this.application = application;
	}

	/**
	 * Logging comes first; enqueue may then send the batch that includes this record.
	 */
	private void dispatch(Object record) {
		reportImmediately(record);

		enqueue(record);

	}

	private void reportImmediately(Object record) {
		String env = EnvConfig.getEnv(application);

		// The full JSON dump and the dump-log file are produced only outside "pro" with debug on;
		// otherwise only toString is logged.
		if ("pro".equals(env) == false && AnimeBootstrap.getInstance().isDebug()) {
			String dumpInfo = gson.toJson(record);

			Logger2.debug("ANIME", dumpInfo);

			AnimeUtils.writeDumpLog(application, dumpInfo);
		} else {
			Logger2.debug("ANIME", record.toString());
		}
	}

	@Override
	public void onRecord(Object record) {
		dispatch(record);
	}

	@Override
	public void onFlush(boolean request) {
		flush(request);
	}

	/* 直接请求，或缓存到文件中 */
	private void send(String content, boolean request) {
		// Content is cached when the network type is unknown (null) or "2G", when there is no
		// connectivity, or whenever request is true, as the log text explains.
		if (ApiConfig.networkType == null //
			|| "2G".equals(ApiConfig.networkType)//
			|| DeviceInfo.isNetworkAvailable(application.getApplicationContext()) == false//
			|| request) {

			Logger2.debug("ANIME", "LifecycleParserImpl.dealJson(), bad network status?[" + ApiConfig.networkType + "], or immediate request before exit, write cache file");

			CacheFileManager.writeCacheFile2(application.getApplicationContext(), content);

		} else {
			// An empty string is the default, so a missing key takes the caching branch below.
			String authorKey = application.getApplicationContext().getSharedPreferences("Anime", Context.MODE_PRIVATE).getString("authorKey", "");

			if (TextUtils.isEmpty(authorKey) == false) {
				Map params = new Hashtable();

				params.put("packagename", application.getPackageName());
				params.put("apmkey", authorKey);

				String reportUrl = EnvConfig.getPrimaryUrl(application.getApplicationContext());
				// The callback keeps the content so it can repost the same payload on error.
				HttpRequester.postAsync(application.getApplicationContext(), reportUrl, content, params, new ReportCallback(this, content));
			} else {
				Logger2.error("ANIME", "LifecycleParserImpl.dealJson(), authorKey = null!!!");
				CacheFileManager.writeCacheFile2(application.getApplicationContext(), content);
			}
			// Runs after both the post and the cache-write branches.
			CacheFileManager.scheduleUpload(application.getApplicationContext());
		}
	}

	/* 将队列中的全部记录拼成JSON数组后发送 */
	private void flush(boolean immediateRequest) {
		synchronized (queue) {
			// Without this check an empty queue would leave "[", and deleteCharAt would then strip
			// the bracket itself.
			if (queue.size() == 0) {
				return;
			}

			StringBuilder sb = new StringBuilder();
			sb.append('[');

			Object item = null;
			while ((item = queue.poll()) != null) {
				sb.append(gson.toJson(item));
				sb.append(',');
			}
			// Drops the trailing comma: records A and B give "[A,B," and then "[A,B]" once the
			// bracket is added.
			sb.deleteCharAt(sb.length() - 1);
			sb.append(']');
			String content = sb.toString();

			send(content, immediateRequest);
		}
	}

	private void enqueue(Object record) {
		synchronized (queue) {
			queue.offer(record);
			// A crash record is sent at once, even if it is the only item in the queue.
			if (queue.size() >= batchSize || record instanceof LifecycleMonitorType.CrashRecord) {
				StringBuilder sb = new StringBuilder();
				sb.append('[');

				Object item = null;
				while ((item = queue.poll()) != null) {
					sb.append(gson.toJson(item));
					sb.append(',');
				}
				sb.deleteCharAt(sb.length() - 1);
				sb.append(']');
				String content = sb.toString();

				// Always false here, so an automatic batch is cached only for the network reasons
				// above.
				send(content, false);
			}
		}
	}

}
