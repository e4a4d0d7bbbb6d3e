package com.huawei.echannel.message.db.pomessage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.echannel.message.bean.MessageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 本插件的数据库：企业消息（message 表，按用户、合同、批次、状态和时间区分，删除只做标记，
 * 服务端再次推送时不再出现）和供应侧PO消息（po_message 表，见 QueryPOMessageImpl）
 */
public class MessageDBHelper extends SQLiteOpenHelper {

    public static final String TABLE_MESSAGE = "message";

    public static final String TABLE_PO_MESSAGE = "po_message";

    private static final String KEY = "user_name = ? AND hwcontract_no = ? AND batch_no = ? AND batch_status = ? AND last_times = ?";

    private static MessageDBHelper instance;

    private final Context appContext;

    private MessageDBHelper(Context context) {
        super(context, "echannel_message.db", null, 1);
        appContext = context;
    }

    /** 一个应用一个实例 */
    public static synchronized MessageDBHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            instance = new MessageDBHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_MESSAGE + " (user_name TEXT NOT NULL, hwcontract_no TEXT NOT NULL,"
                + " hwcontract_name TEXT, batch_no TEXT NOT NULL, batch_status TEXT NOT NULL, batch_status_name TEXT,"
                + " batch_status_name_cn TEXT, batch_status_name_en TEXT, last_times TEXT NOT NULL, exception_code TEXT,"
                + " exception_desc TEXT, status TEXT, is_read INTEGER, is_deleted INTEGER DEFAULT 0,"
                + " PRIMARY KEY (user_name, hwcontract_no, batch_no, batch_status, last_times))");
        db.execSQL("CREATE TABLE " + TABLE_PO_MESSAGE + " (msg_id INTEGER NOT NULL, w3_account TEXT NOT NULL,"
                + " msg_type INTEGER, msg_title TEXT, msg_body TEXT, last_update_date TEXT, json TEXT, read_status INTEGER,"
                + " PRIMARY KEY (msg_id, w3_account))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }

    private static String[] key(MessageInfo m) {
        return new String[] {nn(m.getUserName()), nn(m.getHwcontractNo()), nn(m.getBatchNo()), nn(m.getBatchStatus()),
            nn(m.getLastTimes())};
    }

    /** 保存新消息；已保存（或已删除）的消息保持本地的已读、删除状态 */
    public void saveMessages(List<MessageInfo> data) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (MessageInfo m : data) {
                String[] k = key(m);
                ContentValues v = new ContentValues();
                v.put("user_name", k[0]);
                v.put("hwcontract_no", k[1]);
                v.put("batch_no", k[2]);
                v.put("batch_status", k[3]);
                v.put("last_times", k[4]);
                v.put("hwcontract_name", m.getHwcontractName());
                v.put("batch_status_name", m.getBatchStatusName());
                v.put("batch_status_name_cn", m.getBatchStatusNameCN());
                v.put("batch_status_name_en", m.getBatchStatusNameEN());
                v.put("exception_code", m.getExceptionCode());
                v.put("exception_desc", m.getExceptionDesc());
                v.put("status", m.getStatus());
                v.put("is_read", m.isRead() ? 1 : 0);
                db.insertWithOnConflict(TABLE_MESSAGE, null, v, SQLiteDatabase.CONFLICT_IGNORE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** 保存消息的已读状态 */
    public void updateMessage(MessageInfo data) {
        ContentValues v = new ContentValues();
        v.put("is_read", data.isRead() ? 1 : 0);
        getWritableDatabase().update(TABLE_MESSAGE, v, KEY, key(data));
    }

    public boolean deleteMessage(List<MessageInfo> messageInfos) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (MessageInfo m : messageInfos) {
                if (!deleteMessageOnly(m)) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            db.endTransaction();
        }
    }

    public boolean deleteMessageOnly(MessageInfo messageInfo) {
        ContentValues v = new ContentValues();
        v.put("is_deleted", 1);
        return getWritableDatabase().update(TABLE_MESSAGE, v, KEY, key(messageInfo)) > 0;
    }

    /** 用户未删除消息的第 page 页（从 1 开始），新的在前 */
    public List<MessageInfo> queryMessageList(String userName, int page, int size) {
        List<MessageInfo> list = new ArrayList<MessageInfo>();
        Cursor c = getReadableDatabase().query(TABLE_MESSAGE, null, "user_name = ? AND is_deleted = 0",
                new String[] {nn(userName)}, null, null, "last_times DESC, hwcontract_no, batch_no",
                Math.max(0, page - 1) * size + "," + size);
        try {
            while (c.moveToNext()) {
                MessageInfo m = new MessageInfo();
                m.setUserName(c.getString(c.getColumnIndexOrThrow("user_name")));
                m.setHwcontractNo(c.getString(c.getColumnIndexOrThrow("hwcontract_no")));
                m.setHwcontractName(c.getString(c.getColumnIndexOrThrow("hwcontract_name")));
                m.setBatchNo(c.getString(c.getColumnIndexOrThrow("batch_no")));
                m.setBatchStatus(c.getString(c.getColumnIndexOrThrow("batch_status")));
                m.setBatchStatusName(c.getString(c.getColumnIndexOrThrow("batch_status_name")));
                m.setBatchStatusNameCN(c.getString(c.getColumnIndexOrThrow("batch_status_name_cn")));
                m.setBatchStatusNameEN(c.getString(c.getColumnIndexOrThrow("batch_status_name_en")));
                m.setLastTimes(c.getString(c.getColumnIndexOrThrow("last_times")));
                m.setExceptionCode(c.getString(c.getColumnIndexOrThrow("exception_code")));
                m.setExceptionDesc(c.getString(c.getColumnIndexOrThrow("exception_desc")));
                m.setStatus(c.getString(c.getColumnIndexOrThrow("status")));
                m.setRead(c.getInt(c.getColumnIndexOrThrow("is_read")) == 1);
                m.setTitle(true);
                list.add(m);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** 用户未读、未删除的消息数 */
    public long queryUnReadMessageCount(String userName) {
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_MESSAGE,
                "user_name = ? AND is_read = 0 AND is_deleted = 0", new String[] {nn(userName)});
    }

    /** 清空本地消息 */
    public void clearDataCache() {
        getWritableDatabase().delete(TABLE_MESSAGE, null, null);
        getWritableDatabase().delete(TABLE_PO_MESSAGE, null, null);
    }
}
