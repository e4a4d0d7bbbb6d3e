// Stands in for the MCloud container's database bundle: opens an app database by name.
package com.huawei.hae.mcloud.bundle.builtin;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;

/** Bundle "DBBundle". open(context, name) opens (creating it when missing) the context's database. */
public class DBBundleProvider extends BaseServiceProvider {

    public SQLiteDatabase open(Context context, String name) {
        return context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null);
    }
}
