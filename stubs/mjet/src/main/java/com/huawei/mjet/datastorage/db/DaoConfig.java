// Stands in for the MJet SDK's DaoConfig (where a database lives and which version it has).
package com.huawei.mjet.datastorage.db;

import android.content.Context;

import com.huawei.mjet.datastorage.db.upgrade.AbsDbUpgrade;

public class DaoConfig {
	private final Context context;
	private final String dbDir;
	private final String dbName;
	private final int dbVersion;
	private final AbsDbUpgrade dbUpgrade;

	public DaoConfig(Context context, String dbDir, String dbName, int dbVersion, AbsDbUpgrade dbUpgrade) {
		this.context = context;
		this.dbDir = dbDir;
		this.dbName = dbName;
		this.dbVersion = dbVersion;
		this.dbUpgrade = dbUpgrade;
	}

	public Context getContext() {
		return context;
	}

	public String getDbDir() {
		return dbDir;
	}

	public String getDbName() {
		return dbName;
	}

	public int getDbVersion() {
		return dbVersion;
	}

	public AbsDbUpgrade getDbUpgrade() {
		return dbUpgrade;
	}
}
