// Stands in for the MJet SDK's DownloadDao (downloads and their parts in databases/mjet_download.db).
package com.huawei.mjet.request.download.database;

import java.io.File;
import java.util.List;

import android.content.Context;

import com.huawei.mjet.datastorage.MPDbManager;
import com.huawei.mjet.datastorage.db.exception.DbException;
import com.huawei.mjet.datastorage.db.sqlite.Selector;
import com.huawei.mjet.datastorage.db.sqlite.WhereBuilder;
import com.huawei.mjet.request.download.model.DownloadInfo;
import com.huawei.mjet.request.download.model.LoadInfo;
import com.huawei.mjet.request.download.utils.StringUtils;

public final class DownloadDao {
	private static DownloadDao instance;
	private final MPDbManager db;

	private DownloadDao(Context context) {
		db = MPDbManager.create(context, context.getApplicationInfo().dataDir + File.separator + "databases",
				"mjet_download.db");
		db.configAllowTransaction(true);
	}

	public static synchronized DownloadDao getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadDao(context.getApplicationContext());
		}
		return instance;
	}

	public LoadInfo getLoadInfo(String url, String params) throws DbException {
		return getLoadInfo(StringUtils.getUrlWithParams(url, params));
	}

	public LoadInfo getLoadInfo(String notifyUrl) throws DbException {
		return db.findFirst(LoadInfo.class, WhereBuilder.b("notifyUrl", "=", notifyUrl));
	}

	public List<LoadInfo> getAllLoadInfosByType(String type) throws DbException {
		return db.findAll(Selector.from(LoadInfo.class).where("type", "=", type));
	}

	/** Replaces what was kept for the download's notifyUrl. */
	public synchronized void saveLoadInfo(LoadInfo loadInfo) throws DbException {
		db.delete(LoadInfo.class, WhereBuilder.b("notifyUrl", "=", loadInfo.getNotifyUrl()));
		db.save(loadInfo);
	}

	public List<DownloadInfo> getDownloadInfos(String notifyUrl) throws DbException {
		return db.findAll(Selector.from(DownloadInfo.class).where("notifyUrl", "=", notifyUrl).orderBy("threadId"));
	}

	public synchronized void saveDownloadInfo(DownloadInfo info) throws DbException {
		db.saveOrUpdate(info);
	}

	public synchronized void delete(String notifyUrl) throws DbException {
		db.delete(LoadInfo.class, WhereBuilder.b("notifyUrl", "=", notifyUrl));
		db.delete(DownloadInfo.class, WhereBuilder.b("notifyUrl", "=", notifyUrl));
	}
}
