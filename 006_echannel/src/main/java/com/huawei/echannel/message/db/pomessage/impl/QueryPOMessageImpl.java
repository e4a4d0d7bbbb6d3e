package com.huawei.echannel.message.db.pomessage.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.huawei.echannel.message.bean.OrderMessageInfoVo;
import com.huawei.echannel.message.db.pomessage.MessageDBHelper;
import com.huawei.echannel.message.db.pomessage.QueryPOMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * PO消息存在本插件数据库的 po_message 表里，按 msg_id 区分；已有的消息再保存时保留本地的已读状态
 */
public class QueryPOMessageImpl implements QueryPOMessage {

    private final MessageDBHelper helper;

    public QueryPOMessageImpl(Context context) {
        helper = MessageDBHelper.getInstance(context);
    }

    @Override
    public List<OrderMessageInfoVo> queryPoMessageList(String account, int page, int size) {
        List<OrderMessageInfoVo> list = new ArrayList<OrderMessageInfoVo>();
        Cursor c = helper.getReadableDatabase().query(MessageDBHelper.TABLE_PO_MESSAGE, null, "w3_account = ?",
                new String[] {account}, null, null, "last_update_date DESC, msg_id DESC",
                Math.max(0, page - 1) * size + "," + size);
        try {
            while (c.moveToNext()) {
                OrderMessageInfoVo vo = new OrderMessageInfoVo();
                vo.setMsgId(c.getLong(c.getColumnIndexOrThrow("msg_id")));
                vo.setW3Account(c.getString(c.getColumnIndexOrThrow("w3_account")));
                vo.setMsgType(c.getInt(c.getColumnIndexOrThrow("msg_type")));
                vo.setMsgTitle(c.getString(c.getColumnIndexOrThrow("msg_title")));
                vo.setMsgBody(c.getString(c.getColumnIndexOrThrow("msg_body")));
                vo.setLastUpdateDate(c.getString(c.getColumnIndexOrThrow("last_update_date")));
                vo.setJson(c.getString(c.getColumnIndexOrThrow("json")));
                vo.setReadStatus(c.getInt(c.getColumnIndexOrThrow("read_status")));
                list.add(vo);
            }
        } finally {
            c.close();
        }
        return list;
    }

    @Override
    public void savePoMessageList(List<OrderMessageInfoVo> list) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (OrderMessageInfoVo vo : list) {
                ContentValues v = new ContentValues();
                v.put("msg_id", vo.getMsgId());
                v.put("w3_account", vo.getW3Account());
                v.put("msg_type", vo.getMsgType());
                v.put("msg_title", vo.getMsgTitle());
                v.put("msg_body", vo.getMsgBody());
                v.put("last_update_date", vo.getLastUpdateDate());
                v.put("json", vo.getJson());
                v.put("read_status", vo.getReadStatus());
                db.insertWithOnConflict(MessageDBHelper.TABLE_PO_MESSAGE, null, v, SQLiteDatabase.CONFLICT_IGNORE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void updatePoMessage(OrderMessageInfoVo info) {
        ContentValues v = new ContentValues();
        v.put("read_status", info.getReadStatus());
        helper.getWritableDatabase().update(MessageDBHelper.TABLE_PO_MESSAGE, v, "msg_id = ? AND w3_account = ?",
                new String[] {String.valueOf(info.getMsgId()), info.getW3Account()});
    }

    @Override
    public boolean deletePoMessage(OrderMessageInfoVo info) {
        return helper.getWritableDatabase().delete(MessageDBHelper.TABLE_PO_MESSAGE, "msg_id = ? AND w3_account = ?",
                new String[] {String.valueOf(info.getMsgId()), info.getW3Account()}) > 0;
    }

    @Override
    public long queryUnReadCount(String account) {
        return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), MessageDBHelper.TABLE_PO_MESSAGE,
                "w3_account = ? AND read_status = 0", new String[] {account});
    }
}
