/*
 * Handles the reply to one asynchronous report post, holding the parser and the exact JSON content
 * that was sent. A success reply is only logged. On error it may request a new auth code, logs the
 * failure, waits two seconds on the calling thread, then re-reads authorKey and reposts the same
 * content. If the key is still empty, the error is only logged and the content is neither reposted
 * nor cached here.
 */
package com.huawei.anime.lifecycle;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.anime.compress.Callback2;
import com.huawei.anime.compress.EnvConfig;
import com.huawei.anime.compress.HttpRequester;

import io.lanmelix.anime.AnimeBootstrap;
import io.lanmelix.anime.logger.Logger2;

import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

class ReportCallback implements Callback2 {

	/**
	 * Used only to reach the Application for context, preferences and package name.
	 */
	final LifecycleParser parser;
	final String content;

	ReportCallback(LifecycleParser parser, String content) {
		this.parser = parser;
		this.content = content;
	}

	@Override
	public void onWarning(String result) {
		Logger2.debug("ANIME", "LifecycleParserImpl..onResultRequestSuccess(), Http Result:Success");
		String env = EnvConfig.getEnv(parser.application);

		// Server logs are written under the same non-"pro", debug-only rule as the parser's dumps.
		if ("pro".equals(env) == false && AnimeBootstrap.getInstance().isDebug()) {
			StringBuffer sb = new StringBuffer().append("APM request success(" + new Date().toString() + "):" + result).append("\n").append("Content:" + content + "\n");
			AnimeUtils.writeApmServerLog(parser.application, sb.toString());
		}
	}

	@Override
	public void onError(String result) {
		// An empty result is handled the same way as an explicit "AuthorizationFailed".
		if (TextUtils.isEmpty(result) || "AuthorizationFailed".equals(result)) {
			HttpRequester.fetchAuthorCode(parser.application.getApplicationContext());
		}
		Logger2.error("ANIME", "LifecycleParserImpl..onResultRequestError(), Http Result:" + result);
		String env = EnvConfig.getEnv(parser.application);

		if ("pro".equals(env) == false && AnimeBootstrap.getInstance().isDebug()) {
			StringBuffer sb = new StringBuffer().append("APM request error(" + new Date().toString() + "):" + result).append("\n").append("Content:" + content + "\n");
			AnimeUtils.writeApmServerLog(parser.application, sb.toString());
		}

		try {
			Logger2.error("ANIME", "LifecycleParserImpl..onResultRequestError(), No Author Key, waiting for 2s...");
			// Blocks whichever thread delivers this callback for two seconds before the key is
			// read again.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		// Read after the wait, so a key stored during the pause is picked up.
		final String authorKey = parser.application.getApplicationContext().getSharedPreferences("Anime", Context.MODE_PRIVATE).getString("authorKey", "");

		if (TextUtils.isEmpty(authorKey) == false) {
			Map params = new Hashtable();

			params.put("packagename", parser.application.getPackageName());
			params.put("apmkey", authorKey);

			String alarmUrl = EnvConfig.getPrimaryUrl(parser.application.getApplicationContext());

			// Reposts the unchanged content to the primary URL, with ResendResultListener
			// receiving the outcome.
			HttpRequester.postAsync(parser.application.getApplicationContext(), alarmUrl, content, params, new ResendResultListener(this));
		} else {
			Logger2.error("ANIME", "LifecycleParserImpl..onResultRequestError(), authorKey = null!!!");
		}
	}
}
