// Stands in for the MJet SDK's upload DBHelper (the database that keeps EDM upload resume state).
package com.huawei.mjet.request.edm.upload.database;

import java.io.File;

import android.content.Context;

import com.huawei.mjet.datastorage.MPDbManager;

public final class DBHelper {
	private DBHelper() {
	}

	/** databases/mjet_edm_upload.db of the application. */
	public static MPDbManager getDB(Context context) {
		MPDbManager db = MPDbManager.create(context,
				context.getApplicationInfo().dataDir + File.separator + "databases", "mjet_edm_upload.db");
		db.configAllowTransaction(true);
		return db;
	}
}
