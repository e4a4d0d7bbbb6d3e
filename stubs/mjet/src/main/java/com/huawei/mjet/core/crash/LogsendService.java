// Stands in for the MJet SDK's LogsendService (posts the stored crash logs, then stops).
package com.huawei.mjet.core.crash;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.mjet.datastorage.MPDbManager;
import com.huawei.mjet.datastorage.db.exception.DbException;
import com.huawei.mjet.datastorage.db.sqlite.WhereBuilder;
import com.huawei.mjet.request.MPHttpRequest;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.utility.ServiceUrl;

/**
 * Reads the CrashInfo rows of databases/mjet_log.db, posts each message as "errorLog" to the URL
 * saved under "auto_logosend_url" in "mjet_preferences" (else ServiceUrl.getCrashLogUrl) and
 * deletes the rows that were accepted.
 */
public class LogsendService extends Service {
	private static final String TAG = "LogsendService";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				sendLogs();
				stopSelf(startId);
			}
		}).start();
		return START_NOT_STICKY;
	}

	private void sendLogs() {
		MPDbManager db = MPDbManager.create(this, getApplicationInfo().dataDir + File.separator + "databases",
				"mjet_log.db");
		String url = getSharedPreferences("mjet_preferences", MODE_PRIVATE).getString("auto_logosend_url",
				ServiceUrl.getCrashLogUrl(this));
		try {
			List<CrashInfo> logs = db.findAll(CrashInfo.class);
			for (CrashInfo log : logs) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("errorLog", log.getMsg());
				if (!MPHttpErrorHandler.hasHttpError(MPHttpRequest.requestPost(this, url, params, null))) {
					db.delete(CrashInfo.class, WhereBuilder.b("id", "=", log.getId()));
				}
			}
		} catch (DbException e) {
			LogTools.e(TAG, "can't read the crash logs", e);
		}
	}
}
