// Stands in for the MCloud container's DBBundle client (proxy over MBus to the "DBBundle" bundle).
package com.huawei.hae.mcloud.bundle.midl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.hae.mcloud.bundle.logbundle.utils.LogTools;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;

public interface DBBundle {

    String SERVICES_ALISA = "DBBundle";

    /** Opens (creating when missing) the database of that name; null when the call fails. */
    SQLiteDatabase open(Context context, String name);

    class Proxy implements DBBundle {
        private static final Proxy sProxy = new Proxy();

        private Proxy() {
        }

        public static Proxy asInterface() {
            return sProxy;
        }

        @Override
        public SQLiteDatabase open(Context context, String name) {
            try {
                return (SQLiteDatabase) MBusAccess.getInstance().callServiceSync(SERVICES_ALISA, "open", context, name);
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                return null;
            }
        }
    }
}
