/*
 * Keeps search history, downloaded receiving notes (ASN) and their boxes in a local SQLite
 * database, reached through one process-wide instance. Every public method is synchronized on that
 * instance, so calls from different threads run one at a time. Saving a note or a box replaces any
 * row with the same primary key. Saving a history entry deletes and reinserts it, so each content
 * and type pair keeps only one row. Queries map cursor columns back onto the model classes by
 * position, in the order the projection lists them.
 */
package com.huawei.echannel.logisticsvisibity.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.echannel.logisticsvisibity.modle.AsnHeaderInfo.Result.AsnMessage.AsnMap.AsnItem.AsnValue.AsnMessageHead.AsnMap2.AsnItem2.AsnValue2.AsnInfo;
import com.huawei.echannel.logisticsvisibity.modle.AsnLineInfo.Result.AsnMessage.AsnMap.AsnItem.AsnValue.AsnMessage2.AsnMap2.AsnItem2.AsnValue2.BoxInfo;
import com.huawei.echannel.logisticsvisibity.modle.SearchHistoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地库：搜索历史、下载的收货单（ASN）和箱子（扫描状态）
 */
public class DBHelper extends SQLiteOpenHelper
{
    private static final String DB_NAME = "logistics_visibity.db";
    
    /**
     * Used only as the SQL LIMIT in querySearchHistory; older rows stay in the table and are
     * simply not returned.
     */
    private static final int MAX_HISTORY = 10;
    
    /**
     * Created lazily by getInstance and then shared by all callers.
     */
    private static DBHelper instance;
    
    private DBHelper(Context context)
    {
        // Schema version 1; the three tables are created only in onCreate, on the first open of
        // the database file.
        super(context, DB_NAME, null, 1);
    }
    
    public static synchronized DBHelper getInstance(Context context)
    {
        if (instance == null)
        {
            // Holding the application context rather than the caller's keeps a long-lived
            // singleton from holding on to an Activity.
            instance = new DBHelper(context.getApplicationContext());
        }
        return instance;
    }
    
    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // This table has no key, so the one-row-per-content-and-type rule comes only from
        // saveSearchHistory. type is TEXT, so numeric types are stored as strings.
        db.execSQL("CREATE TABLE search_history (content TEXT, type TEXT, date TEXT)");
        // asn_no is the key that saveAsnInfo's REPLACE conflicts on; counts are TEXT, while
        // local_time is INTEGER and is read back with getLong.
        db.execSQL("CREATE TABLE asn_info (asn_no TEXT PRIMARY KEY, asn_status TEXT, box_qty TEXT, rcv_box_qty TEXT,"
            + " local_rcv_box_qty TEXT, local_unsign_box_qty TEXT, local_time INTEGER)");
        // box_name alone is the key, not box_name together with asn_no, so saving a box whose name
        // already exists under another note moves that row to the new asn_no.
        db.execSQL("CREATE TABLE box_info (box_name TEXT PRIMARY KEY, asn_no TEXT, box_rcv_qty TEXT, box_status TEXT,"
            + " box_exct TEXT, is_cusomter INTEGER, local_time TEXT)");
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
    
    // ---- 搜索历史 ----
    
    /** 同类型同内容只留最新一条 */
    public synchronized void saveSearchHistory(SearchHistoryInfo info)
    {
        SQLiteDatabase db = getWritableDatabase();
        // Deleting before inserting gives the re-saved entry a fresh rowid. Searching "A" twice
        // therefore leaves one row, carrying the newer date, and it sorts as newest when dates
        // tie.
        db.delete("search_history", "content = ? AND type = ?", new String[] {info.getSearchContent(),
            String.valueOf(info.getSearchType())});
        ContentValues values = new ContentValues();
        values.put("content", info.getSearchContent());
        values.put("type", String.valueOf(info.getSearchType()));
        values.put("date", info.getSearchDate());
        db.insert("search_history", null, values);
    }
    
    /** 最新的在前，最多十条 */
    public synchronized List<SearchHistoryInfo> querySearchHistory(String type)
    {
        List<SearchHistoryInfo> list = new ArrayList<SearchHistoryInfo>();
        // date is cast to INTEGER, so it sorts numerically: "1000" comes before "900", whereas
        // plain text order would put "900" first. SQLite casts non-numeric text to 0, so such rows
        // sort last. String.valueOf on a null type gives the text "null".
        Cursor c = getReadableDatabase().query("search_history", new String[] {"content", "type", "date"},
            "type = ?", new String[] {String.valueOf(type)}, null, null, "CAST(date AS INTEGER) DESC, rowid DESC",
            String.valueOf(MAX_HISTORY));
        try
        {
            while (c.moveToNext())
            {
                SearchHistoryInfo info = new SearchHistoryInfo();
                info.setSearchContent(c.getString(0));
                info.setSearchType(c.getString(1));
                info.setSearchDate(c.getString(2));
                list.add(info);
            }
        }
        finally
        {
            // Closing in finally means a failure while reading rows does not leave the cursor
            // open.
            c.close();
        }
        return list;
    }
    
    public synchronized void clearSearchHistory(String type)
    {
        getWritableDatabase().delete("search_history", "type = ?", new String[] {String.valueOf(type)});
    }
    
    // ---- 收货单 ----
    
    public synchronized void deletAsn()
    {
        // Removes every note but leaves box_info untouched; boxes are cleared separately with
        // deletAllBox or deletBoxInAsn.
        getWritableDatabase().delete("asn_info", null, null);
    }
    
    /** 按收货单号新增或更新 */
    public synchronized void saveAsnInfo(AsnInfo info)
    {
        ContentValues values = new ContentValues();
        values.put("asn_no", info.asn_no);
        values.put("asn_status", info.asn_status);
        values.put("box_qty", info.box_qty);
        values.put("rcv_box_qty", info.rcv_box_qty);
        values.put("local_rcv_box_qty", info.local_rcv_box_qty);
        values.put("local_unsign_box_qty", info.local_unsign_box_qty);
        values.put("local_time", info.local_time);
        // REPLACE deletes the old row with the same asn_no and inserts this one, so every column
        // is overwritten, the local counts included.
        getWritableDatabase().insertWithOnConflict("asn_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
    
    public synchronized List<AsnInfo> queryAllAsnInfo()
    {
        // No selection and no orderBy, so all notes come back in whatever order SQLite returns
        // them.
        return queryAsn(null, null);
    }
    
    public synchronized List<AsnInfo> queryAsnInfo(String asnNo)
    {
        // asn_no is the primary key, so the list holds zero or one note.
        return queryAsn("asn_no = ?", new String[] {asnNo});
    }
    
    public synchronized void deletAsnInfo(String asnNo)
    {
        getWritableDatabase().delete("asn_info", "asn_no = ?", new String[] {asnNo});
    }
    
    /**
     * Not synchronized itself; it is reached only through the synchronized public queries, which
     * already hold the lock.
     */
    private List<AsnInfo> queryAsn(String where, String[] args)
    {
        List<AsnInfo> list = new ArrayList<AsnInfo>();
        Cursor c = getReadableDatabase().query("asn_info", new String[] {"asn_no", "asn_status", "box_qty",
            "rcv_box_qty", "local_rcv_box_qty", "local_unsign_box_qty", "local_time"}, where, args, null, null, null);
        try
        {
            while (c.moveToNext())
            {
                AsnInfo info = new AsnInfo();
                info.asn_no = c.getString(0);
                info.asn_status = c.getString(1);
                info.box_qty = c.getString(2);
                info.rcv_box_qty = c.getString(3);
                info.local_rcv_box_qty = c.getString(4);
                info.local_unsign_box_qty = c.getString(5);
                info.local_time = c.getLong(6);
                list.add(info);
            }
        }
        finally
        {
            c.close();
        }
        return list;
    }
    
    // ---- 箱子 ----
    
    /** 按箱名新增或更新 */
    public synchronized void saveBoxInfo(BoxInfo info)
    {
        ContentValues values = new ContentValues();
        values.put("box_name", info.box_name);
        values.put("asn_no", info.asn_no);
        values.put("box_rcv_qty", info.box_rcv_qty);
        values.put("box_status", info.box_status);
        values.put("box_exct", info.box_exct);
        // The boolean is stored as 1 or 0 in an INTEGER column; queryBox turns it back with == 1.
        values.put("is_cusomter", info.is_cusomter ? 1 : 0);
        // Unlike asn_info's INTEGER local_time, the box time is stored and read as TEXT.
        values.put("local_time", info.Local_time);
        getWritableDatabase().insertWithOnConflict("box_info", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }
    
    public synchronized List<BoxInfo> queryBoxWithName(String boxName)
    {
        // box_name is the primary key, so at most one box matches.
        return queryBox("box_name = ?", new String[] {boxName});
    }
    
    public synchronized List<BoxInfo> queryBoxInfo(String asnNo)
    {
        return queryBox("asn_no = ?", new String[] {asnNo});
    }
    
    public synchronized List<BoxInfo> queryAllBoxInfo()
    {
        return queryBox(null, null);
    }
    
    public synchronized void deletBoxInfo(String boxName)
    {
        getWritableDatabase().delete("box_info", "box_name = ?", new String[] {boxName});
    }
    
    public synchronized void deletBoxInAsn(String asnNo)
    {
        // Removes only the boxes of one note; the note row itself is removed separately with
        // deletAsnInfo.
        getWritableDatabase().delete("box_info", "asn_no = ?", new String[] {asnNo});
    }
    
    public synchronized void deletAllBox()
    {
        getWritableDatabase().delete("box_info", null, null);
    }
    
    private List<BoxInfo> queryBox(String where, String[] args)
    {
        List<BoxInfo> list = new ArrayList<BoxInfo>();
        Cursor c = getReadableDatabase().query("box_info", new String[] {"box_name", "asn_no", "box_rcv_qty",
            "box_status", "box_exct", "is_cusomter", "local_time"}, where, args, null, null, null);
        try
        {
            while (c.moveToNext())
            {
                BoxInfo info = new BoxInfo();
                info.box_name = c.getString(0);
                info.asn_no = c.getString(1);
                info.box_rcv_qty = c.getString(2);
                info.box_status = c.getString(3);
                info.box_exct = c.getString(4);
                // Only a stored 1 reads as true; any other number reads as false.
                info.is_cusomter = c.getInt(5) == 1;
                info.Local_time = c.getString(6);
                list.add(info);
            }
        }
        finally
        {
            c.close();
        }
        return list;
    }
}
