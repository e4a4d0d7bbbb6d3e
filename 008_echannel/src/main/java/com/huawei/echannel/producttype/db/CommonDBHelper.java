/*
 * Keeps search history in one SQLite table shared by every search type, and getInstance hands out
 * a single helper bound to the application context. Saving removes any earlier row with the same
 * type and text before inserting, so a repeated search moves to the newest _id. Querying returns
 * at most the ten highest-_id rows of a type, newest first, and clearing drops all rows of a type.
 */
package com.huawei.echannel.producttype.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.echannel.producttype.model.SearchHistoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史的本地库：每类最多取最近10条，同样的文字只留最新一条
 */
public class CommonDBHelper extends SQLiteOpenHelper
{
    private static final String TABLE = "search_history";
    
    private static CommonDBHelper instance;
    
    private CommonDBHelper(Context context)
    {
        super(context, "producttype.db", null, 1);
    }
    
    public static synchronized CommonDBHelper getInstance(Context context)
    {
        if (instance == null)
        {
            // The application context is kept so the shared helper does not hold on to whichever
            // activity asked first.
            instance = new CommonDBHelper(context.getApplicationContext());
        }
        return instance;
    }
    
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE " + TABLE
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, searchType TEXT, searchContent TEXT, searchDate TEXT)");
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
    
    public void saveSearchHistory(SearchHistoryInfo historyVO)
    {
        SQLiteDatabase db = getWritableDatabase();
        // For example, saving a, b, then a again leaves b at _id 2 and a at _id 3, so the next
        // query lists a before b.
        db.delete(TABLE, "searchType = ? AND searchContent = ?",
            new String[] {historyVO.getSearchType(), historyVO.getSearchContent()});
        ContentValues values = new ContentValues();
        values.put("searchType", historyVO.getSearchType());
        values.put("searchContent", historyVO.getSearchContent());
        values.put("searchDate", historyVO.getSearchDate());
        db.insert(TABLE, null, values);
    }
    
    public List<SearchHistoryInfo> querySearchHistory(String searchType)
    {
        List<SearchHistoryInfo> data = new ArrayList<SearchHistoryInfo>();
        // Order is by _id, not searchDate. Rows beyond the tenth stay in the table; they are only
        // left out of the result.
        Cursor cursor = getReadableDatabase().query(TABLE, new String[] {"searchContent", "searchDate"},
            "searchType = ?", new String[] {searchType}, null, null, "_id DESC", "10");
        try
        {
            while (cursor.moveToNext())
            {
                SearchHistoryInfo info = new SearchHistoryInfo();
                info.setSearchType(searchType);
                info.setSearchContent(cursor.getString(0));
                info.setSearchDate(cursor.getString(1));
                data.add(info);
            }
        }
        finally
        {
            cursor.close();
        }
        return data;
    }
    
    public void clearSearchHistory(String searchType)
    {
        getWritableDatabase().delete(TABLE, "searchType = ?", new String[] {searchType});
    }
}
