/*
 * Opens the SQLite file dbName inside folder path, creating the folder first if it is absent, and
 * wraps the handle in a DbManager; context is not used.
 */
package com.huawei.echannel.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.echannel.utils.database.DbManager;

import java.io.File;

/**
 * 按路径和库名打开（不存在则创建）数据库。
 */
public final class DBUtils {

    private DBUtils() {
    }

    public static DbManager getCreatDB(Context context, String path, String dbName) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new DbManager(SQLiteDatabase.openOrCreateDatabase(new File(dir, dbName), null));
    }
}
