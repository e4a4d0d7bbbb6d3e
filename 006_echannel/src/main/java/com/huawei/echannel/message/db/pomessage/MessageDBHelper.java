/*
 * Owns the plugin's SQLite file, echannel_message.db at version 1, through a per-application
 * singleton returned by getInstance. Enterprise messages are inserted with conflicts ignored and
 * deleted only by setting is_deleted, so a message the server sends again keeps its local read and
 * deleted state; reads and counts filter on user name and is_deleted = 0. Recent discussions are
 * upserted by agreement number and coordinator, and chat records are appended. Every paged query
 * turns a page number that starts at 1 into an SQLite "offset,count" limit. The po_message table
 * is only created and cleared here.
 */
package com.huawei.echannel.message.db.pomessage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.huawei.echannel.message.bean.MessageInfo;
import com.huawei.echannel.message.bean.chat.ChatLogInfo;
import com.huawei.echannel.message.bean.chat.ChattingRecordsInfo;
import com.huawei.echannel.message.bean.chat.RecentChatInfo;
import com.huawei.echannel.message.utils.CommonUtils;
import com.huawei.echannel.utils.EDateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 本插件的数据库：企业消息（message 表，按用户、合同、批次、状态和时间区分，删除只做标记，
 * 服务端再次推送时不再出现）、供应侧PO消息（po_message 表，见 QueryPOMessageImpl）、
 * 最近讨论（recent_chat）和聊天记录（chat_record）
 */
public class MessageDBHelper extends SQLiteOpenHelper {

    public static final String TABLE_MESSAGE = "message";

    public static final String TABLE_PO_MESSAGE = "po_message";

    private static final String TABLE_RECENT_CHAT = "recent_chat";

    private static final String TABLE_CHAT_RECORD = "chat_record";

    /**
     * Page size for both recent discussions and chat records; message pages take their size from
     * the caller.
     */
    private static final int CHAT_PAGE_SIZE = 10;

    /**
     * The placeholders follow the primary key columns in the same order as the array key() builds;
     * the two must stay in step, or updates hit the wrong rows or none.
     */
    private static final String KEY = "user_name = ? AND hwcontract_no = ? AND batch_no = ? AND batch_status = ? AND last_times = ?";

    private static MessageDBHelper instance;

    /**
     * The application context this instance was built with; getInstance compares against it.
     */
    private final Context appContext;

    private MessageDBHelper(Context context) {
        super(context, "echannel_message.db", null, 1);
        appContext = context;
    }

    /** 一个应用一个实例 */
    public static synchronized MessageDBHelper getInstance(Context context) {
        // Using the application context keeps the singleton from holding an Activity. If this
        // context differs from the stored one, a new helper replaces the old one.
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            instance = new MessageDBHelper(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The NOT NULL key columns are the reason key() and the save methods turn null values into
        // empty strings. is_deleted defaults to 0, so new rows are visible.
        db.execSQL("CREATE TABLE " + TABLE_MESSAGE + " (user_name TEXT NOT NULL, hwcontract_no TEXT NOT NULL,"
                + " hwcontract_name TEXT, batch_no TEXT NOT NULL, batch_status TEXT NOT NULL, batch_status_name TEXT,"
                + " batch_status_name_cn TEXT, batch_status_name_en TEXT, last_times TEXT NOT NULL, exception_code TEXT,"
                + " exception_desc TEXT, status TEXT, is_read INTEGER, is_deleted INTEGER DEFAULT 0,"
                + " PRIMARY KEY (user_name, hwcontract_no, batch_no, batch_status, last_times))");
        db.execSQL("CREATE TABLE " + TABLE_PO_MESSAGE + " (msg_id INTEGER NOT NULL, w3_account TEXT NOT NULL,"
                + " msg_type INTEGER, msg_title TEXT, msg_body TEXT, last_update_date TEXT, json TEXT, read_status INTEGER,"
                + " PRIMARY KEY (msg_id, w3_account))");
        // One row per pair of agreement number and coordinator; a discussion with only a
        // coordinator uses an empty agreement number.
        db.execSQL("CREATE TABLE " + TABLE_RECENT_CHAT + " (agreement_number TEXT NOT NULL, contract_coordinator TEXT NOT NULL,"
                + " contract_name TEXT, service_name TEXT, me_name TEXT, date TEXT, servertime TEXT, last_content TEXT,"
                + " no_read_count INTEGER, PRIMARY KEY (agreement_number, contract_coordinator))");
        // The only unique key is the autoincrement id, so the same message can be stored more than
        // once.
        db.execSQL("CREATE TABLE " + TABLE_CHAT_RECORD + " (id INTEGER PRIMARY KEY AUTOINCREMENT, agreement_number TEXT,"
                + " content TEXT, date TEXT, time_dtae TEXT, servertime TEXT, id_tag TEXT, send_start TEXT, is_read INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static String nn(String s) {
        return s == null ? "" : s;
    }

    /**
     * Builds the where arguments for KEY from the five key fields, turning null into "" to match
     * how the rows were stored.
     */
    private static String[] key(MessageInfo m) {
        return new String[] {nn(m.getUserName()), nn(m.getHwcontractNo()), nn(m.getBatchNo()), nn(m.getBatchStatus()),
            nn(m.getLastTimes())};
    }

    /** 保存新消息；已保存（或已删除）的消息保持本地的已读、删除状态 */
    public void saveMessages(List<MessageInfo> data) {
        SQLiteDatabase db = getWritableDatabase();
        // The whole batch runs in one transaction: either every row is inserted, or, if any insert
        // throws, none are.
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
                // CONFLICT_IGNORE skips rows whose key already exists, so the server copy never
                // overwrites the is_read and is_deleted values of stored or deleted messages. Only
                // new keys are inserted, and they get the default is_deleted of 0.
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
        // Changes only is_read; a bean whose key matches no row updates nothing and raises no
        // error.
        getWritableDatabase().update(TABLE_MESSAGE, v, KEY, key(data));
    }

    public boolean deleteMessage(List<MessageInfo> messageInfos) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (MessageInfo m : messageInfos) {
                // deleteMessageOnly uses this helper's same database, so it runs inside this
                // transaction. A key that matches no row returns false here, and because success
                // was never marked, the marks already made in this call are rolled back. An empty
                // list returns true.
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
        // Soft delete: the row stays in place, so CONFLICT_IGNORE in saveMessages keeps the
        // message hidden when the server sends it again. Returns false if no row matched.
        return getWritableDatabase().update(TABLE_MESSAGE, v, KEY, key(messageInfo)) > 0;
    }

    /** 用户未删除消息的第 page 页（从 1 开始），新的在前 */
    public List<MessageInfo> queryMessageList(String userName, int page, int size) {
        List<MessageInfo> list = new ArrayList<MessageInfo>();
        // Rows are ordered by last_times descending as text, with contract and batch number
        // breaking ties. Page numbers below 1 count as page 1. Example: page 3 with size 20 gives
        // the limit "40,20", which skips 40 rows and returns up to 20.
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
                // Any stored value other than 1 reads as unread.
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
        // Counts only rows whose is_read is exactly 0; a null user matches rows stored with an
        // empty user name.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_MESSAGE,
                "user_name = ? AND is_read = 0 AND is_deleted = 0", new String[] {nn(userName)});
    }

    /** 清空本地消息和讨论记录 */
    public void clearDataCache() {
        // Deletes the rows of every user but keeps the tables.
        for (String table : new String[] {TABLE_MESSAGE, TABLE_PO_MESSAGE, TABLE_RECENT_CHAT, TABLE_CHAT_RECORD}) {
            getWritableDatabase().delete(table, null, null);
        }
    }

    /** 保存最近讨论的一行（同一合同、协调人只留一行），时间取当前时间；没有合同号的讨论按协调人保存 */
    public void saveOnLineListHistory(RecentChatInfo chat) {
        ContentValues v = new ContentValues();
        v.put("agreement_number", nn(chat.getAgreementNumber()));
        v.put("contract_coordinator", nn(chat.getContractCoordinator()));
        v.put("contract_name", chat.getContractName());
        v.put("service_name", chat.getServiceName());
        v.put("me_name", chat.getMeName());
        // The bean's date is ignored and the row gets the current time, so a saved discussion
        // moves to the top of queryOnLineListHistory.
        v.put("date", EDateUtils.getCurrentTime());
        v.put("servertime", chat.getServertime());
        v.put("last_content", chat.getLastContent());
        v.put("no_read_count", chat.getNoReadCount());
        // CONFLICT_REPLACE swaps the whole row, so every column, including no_read_count, takes
        // the new bean's values.
        getWritableDatabase().insertWithOnConflict(TABLE_RECENT_CHAT, null, v, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** 最近讨论的第 page 页（每页 10 行），新的在前 */
    public List<RecentChatInfo> queryOnLineListHistory(int page) {
        // A null where clause and null arguments select all rows. Example: page 2 gives the limit
        // "10,10", which returns rows 11 to 20.
        return queryRecent(null, null, Math.max(0, page - 1) * CHAT_PAGE_SIZE + "," + CHAT_PAGE_SIZE);
    }

    public RecentChatInfo queryOnLineListHistoryToAgreementNumber(String agreementNumber) {
        // One agreement number can have rows for several coordinators. The limit of 1 returns the
        // newest of them by date, and the method returns null when there is no row.
        List<RecentChatInfo> list = queryRecent("agreement_number = ?", new String[] {nn(agreementNumber)}, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** 与协调人的无合同号讨论 */
    public RecentChatInfo queryOnLineListHistoryToContractCoordinatorNoNum(String contractCoordinator) {
        // Matches only rows saved with an empty or null agreement number, since nn stores null as
        // "".
        List<RecentChatInfo> list = queryRecent("agreement_number = '' AND contract_coordinator = ?",
                new String[] {nn(contractCoordinator)}, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    private List<RecentChatInfo> queryRecent(String where, String[] args, String limit) {
        List<RecentChatInfo> list = new ArrayList<RecentChatInfo>();
        // Rows with the same date fall back to the larger rowid first.
        Cursor c = getReadableDatabase().query(TABLE_RECENT_CHAT, null, where, args, null, null, "date DESC, rowid DESC", limit);
        try {
            while (c.moveToNext()) {
                RecentChatInfo r = new RecentChatInfo();
                r.setAgreementNumber(c.getString(c.getColumnIndexOrThrow("agreement_number")));
                r.setContractCoordinator(c.getString(c.getColumnIndexOrThrow("contract_coordinator")));
                r.setContractName(c.getString(c.getColumnIndexOrThrow("contract_name")));
                r.setServiceName(c.getString(c.getColumnIndexOrThrow("service_name")));
                r.setMeName(c.getString(c.getColumnIndexOrThrow("me_name")));
                r.setDate(c.getString(c.getColumnIndexOrThrow("date")));
                r.setServertime(c.getString(c.getColumnIndexOrThrow("servertime")));
                r.setLastContent(c.getString(c.getColumnIndexOrThrow("last_content")));
                r.setNoReadCount(c.getInt(c.getColumnIndexOrThrow("no_read_count")));
                list.add(r);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** 保存一条聊天记录 */
    public void saveOnLineHistory(ChattingRecordsInfo record) {
        ContentValues v = new ContentValues();
        v.put("agreement_number", nn(record.getAgreementNumber()));
        v.put("content", record.getContent());
        v.put("date", record.getDate());
        v.put("time_dtae", record.getTimeDtae());
        v.put("servertime", record.getServertime());
        v.put("id_tag", record.getIdTag());
        v.put("send_start", record.getSendStart());
        v.put("is_read", record.isRead() ? 1 : 0);
        // A plain insert with no conflict check, so calling it twice stores two rows.
        getWritableDatabase().insert(TABLE_CHAT_RECORD, null, v);
    }

    /** 从服务端取回的聊天日志存为本地聊天记录（与 other 的讨论） */
    public void saveOnLineHistoryData(List<ChatLogInfo> logs, String other) {
        // Each converted record is inserted on its own, outside any transaction, so a failure
        // partway through leaves the earlier records saved.
        for (ChattingRecordsInfo record : CommonUtils.parseChatData(logs, other)) {
            saveOnLineHistory(record);
        }
    }

    /** 合同（或无合同号时协调人）的聊天记录全部标为已读 */
    public void saveOnLineHistoryToAgreementNumber(String agreementNumber) {
        ContentValues v = new ContentValues();
        v.put("is_read", 1);
        // Null is treated as "", which marks the records stored with an empty agreement number,
        // the discussions keyed only by coordinator.
        getWritableDatabase().update(TABLE_CHAT_RECORD, v, "agreement_number = ?", new String[] {nn(agreementNumber)});
    }

    /** 合同的第 page 页聊天记录（每页 10 条），新的在前 */
    public List<ChattingRecordsInfo> queryOnLineHistory(String agreementNumber, int page) {
        List<ChattingRecordsInfo> list = new ArrayList<ChattingRecordsInfo>();
        // Records with the same date fall back to the larger id, which is the record inserted
        // last. Example: page 1 gives the limit "0,10".
        Cursor c = getReadableDatabase().query(TABLE_CHAT_RECORD, null, "agreement_number = ?",
                new String[] {nn(agreementNumber)}, null, null, "date DESC, id DESC",
                Math.max(0, page - 1) * CHAT_PAGE_SIZE + "," + CHAT_PAGE_SIZE);
        try {
            while (c.moveToNext()) {
                ChattingRecordsInfo r = new ChattingRecordsInfo();
                r.setAgreementNumber(c.getString(c.getColumnIndexOrThrow("agreement_number")));
                r.setContent(c.getString(c.getColumnIndexOrThrow("content")));
                r.setDate(c.getString(c.getColumnIndexOrThrow("date")));
                r.setTimeDtae(c.getString(c.getColumnIndexOrThrow("time_dtae")));
                r.setServertime(c.getString(c.getColumnIndexOrThrow("servertime")));
                r.setIdTag(c.getString(c.getColumnIndexOrThrow("id_tag")));
                r.setSendStart(c.getString(c.getColumnIndexOrThrow("send_start")));
                r.setRead(c.getInt(c.getColumnIndexOrThrow("is_read")) == 1);
                list.add(r);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
