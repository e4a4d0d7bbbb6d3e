// Stands in for the MJet SDK's AbsDbUpgrade (what happens when a database's version changes).
package com.huawei.mjet.datastorage.db.upgrade;

import android.database.SQLException;

import com.huawei.mjet.datastorage.MPDbManager;
import com.huawei.mjet.datastorage.db.DaoConfig;
import com.huawei.mjet.datastorage.db.exception.DbException;

public abstract class AbsDbUpgrade {
	/**
	 * Called when the stored version differs from the configured one. By default every table is
	 * dropped; the tables come back empty, with the entities' current columns, on next use.
	 */
	public void onUpgrade(MPDbManager db, int oldVersion, int newVersion, DaoConfig dbInfo) {
		try {
			db.dropDb();
		} catch (DbException e) {
			throw new SQLException(e.getMessage(), e);
		}
	}

	/** onUpgrade threw; the old version number stays. */
	public abstract void upgradeFail();

	/** The database is new or already has the configured version. */
	public abstract void upgradeNeedless();

	/** onUpgrade ran and the new version number is stored. */
	public abstract void upgradeSuccess();
}
