/*
 * Lazily builds one process-wide database manager for the current account and keeps it in a static
 * field that CommonDBHelper reads. The database file lives under the app's data directory in
 * "databases" and is named after the account, so each account gets a separate file. Version 1 is
 * passed together with upgrade callbacks that only log.
 */
package com.huawei.echannel.db;

import android.content.Context;

import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.datastorage.MPDbManager;
import com.huawei.mjet.datastorage.db.DaoConfig;
import com.huawei.mjet.datastorage.db.upgrade.AbsDbUpgrade;
import com.huawei.mjet.utility.LogTools;

import java.io.File;

public class DBHelper {
    private static MPDbManager manager;
    private static final int DB_VERSION = 1;// 数据库版本号

    /**
     * A second call replaces the static manager with a new one; getManager(Context) calls this
     * only while the manager is null.
     */
    public static void init(Context context) {
        final String DB_PATH = context.getApplicationInfo().dataDir + File.separator + "databases";
        // String.valueOf turns a null account into "null", giving "null_echannel.db".
        final String DB_NAME = String.valueOf(AppUtils.getCurrentAccount()) + "_echannel.db";
        DBHelper.manager = MPDbManager.create(context, DB_PATH, DB_NAME,
                DB_VERSION, new DbUpgrade());
        DBHelper.manager.configAllowTransaction(true);
        DBHelper.manager.configDebug(true);
        LogTools.i("数据库路径：" + DB_PATH + File.separator + DB_NAME);
    }

    public static MPDbManager getManager(Context context) {
        if (DBHelper.manager == null) {
            DBHelper.init(context);
        }
        return DBHelper.manager;
    }

    /**
     * Returns null until init has run.
     */
    public static MPDbManager getManager() {
        return DBHelper.manager;
    }

    /**
     * 数据库升级的类。如果需要升级数据库，则实现此类即可。
     */
    private static class DbUpgrade extends AbsDbUpgrade {
        @Override
        public void onUpgrade(MPDbManager db, int oldVersion, int newVersion,
                DaoConfig dbInfo) {
            // The upgrade itself is left entirely to the base class.
            super.onUpgrade(db, oldVersion, newVersion, dbInfo);
        }

        @Override
        public void upgradeFail() {
            // 数据库升级失败
            LogTools.i("数据库更新失败");
        }

        @Override
        public void upgradeNeedless() {
            // 数据库版本一致，无需升级
            LogTools.i("数据库无需更新");
        }

        @Override
        public void upgradeSuccess() {
            // 数据库升级成功
            LogTools.i("数据库更新成功");
        }
    }
}
