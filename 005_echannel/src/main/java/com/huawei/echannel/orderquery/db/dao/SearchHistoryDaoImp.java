/*
 * Stores search records in one SQLite table through a single shared instance. Records are grouped
 * by a type string. Saving first deletes any row with the same type and content and then inserts,
 * so a repeated search moves to the front. Reading returns the rows of one type newest first,
 * ordered by the autoincrement id, and clearing drops all rows of a type.
 */
package com.huawei.echannel.orderquery.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.echannel.orderquery.modle.SearchHistoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索记录（SQLite）：按类型保存，内容相同的只留最新一条，查询时最新的在前
 */
public class SearchHistoryDaoImp extends SQLiteOpenHelper {

    private static final String TABLE = "search_history";

    private static SearchHistoryDaoImp instance;

    private SearchHistoryDaoImp(Context context) {
        super(context, "orderquery_search.db", null, 1);
    }

    /**
     * Synchronized so that two threads cannot create two helpers. The application context is kept
     * so the shared instance does not hold an Activity.
     */
    public static synchronized SearchHistoryDaoImp getInstance(Context context) {
        if (instance == null) {
            instance = new SearchHistoryDaoImp(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT never reuses a deleted id, so a larger _id always means a later insert,
        // and the newest-first query depends on that.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, searchType TEXT, "
                + "searchContent TEXT, searchDate TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<SearchHistoryInfo> querySearchHistory(String type) {
        List<SearchHistoryInfo> list = new ArrayList<SearchHistoryInfo>();
        // Sorted by _id descending: rows stored with ids 3, 5 and 7 come back as 7, 5, 3.
        Cursor c = getReadableDatabase().query(TABLE, new String[] {"searchType", "searchContent", "searchDate"},
                "searchType = ?", new String[] {type}, null, null, "_id DESC");
        try {
            while (c.moveToNext()) {
                SearchHistoryInfo info = new SearchHistoryInfo();
                info.setSearchType(c.getString(0));
                info.setSearchContent(c.getString(1));
                info.setSearchDate(c.getString(2));
                list.add(info);
            }
        } finally {
            // Closed in finally so the cursor is released even if a read throws.
            c.close();
        }
        return list;
    }

    public void saveSearchHistory(SearchHistoryInfo info) {
        SQLiteDatabase db = getWritableDatabase();
        // Example: saving "abc" under type "1" twice leaves one row, and because the second insert
        // has the larger _id, that row is listed first.
        db.delete(TABLE, "searchType = ? AND searchContent = ?", new String[] {info.getSearchType(), info.getSearchContent()});
        ContentValues values = new ContentValues();
        values.put("searchType", info.getSearchType());
        values.put("searchContent", info.getSearchContent());
        values.put("searchDate", info.getSearchDate());
        db.insert(TABLE, null, values);
    }

    public void clearSearchHistory(String type) {
        getWritableDatabase().delete(TABLE, "searchType = ?", new String[] {type});
    }
}
