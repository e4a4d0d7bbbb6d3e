/*
 * Holds one shared DbManager for the message_entity.db file in the app's databases directory. init
 * must run first, because getManager returns null until it does.
 */
package com.huawei.echannel.message.db;

import android.content.Context;

import com.huawei.echannel.utils.DBUtils;
import com.huawei.echannel.utils.database.DbManager;

/**
 * 页面基类用的实体数据库（应用的 databases 目录下的 message_entity.db）
 */
public final class DBHelper {

    private static DbManager manager;

    private DBHelper() {
    }

    public static synchronized void init(Context context) {
        manager = DBUtils.getCreatDB(context, context.getDatabasePath("message_entity.db").getParent(),
                "message_entity.db");
    }

    public static DbManager getManager() {
        return manager;
    }
}
