/*
 * Shared helpers for the message plug-in. They open the order-status settings page for the login
 * region, broadcast message-count changes under a permission, and convert chat logs into chat
 * records. formatChatTime is the common time converter, and parseChatData calls it once for each
 * log entry. chatDataClearNoOrderIdAndFineOrderId can narrow a log to one contract before that
 * conversion.
 */
package com.huawei.echannel.message.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.echannel.message.ui.activity.order.StatusSettingActivity;
import com.huawei.echannel.message.ui.activity.order.StatusSettingHwenActivity;
import com.huawei.echannel.message.bean.chat.ChatLog;
import com.huawei.echannel.message.bean.chat.ChatLogInfo;
import com.huawei.echannel.message.bean.chat.ChattingRecordsInfo;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.EDateUtils;
import com.huawei.echannel.utils.PermisionUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 消息插件的公共方法
 */
public final class CommonUtils {

    public static final String ACTION_COUNT_MESSAGE = "com.huawei.echannel.count_message";

    private CommonUtils() {
    }

    /** 打开订单状态通知设置：中国区与海外各一页 */
    public static void startSettingActivity(Context context) {
        Intent intent = new Intent(context,
                AppPreferences.isLoginInChina() ? StatusSettingActivity.class : StatusSettingHwenActivity.class);
        // A context that is not an Activity, such as the application context, has no task to start
        // into, so the page needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 通知消息数变化（发给持有 MainActivityPermission 的接收者，即应用里按这个权限注册的页面）；
     * newMessage 非空时带上 isNewMessage（有新消息进来，消息列表要重新请求）
     */
    public static void sendBroadcastForMessage(Context context, Boolean newMessage) {
        Intent intent = new Intent(ACTION_COUNT_MESSAGE);
        // A null newMessage sends the broadcast without the isNewMessage extra, so the extra is
        // absent rather than false.
        if (newMessage != null) {
            intent.putExtra("isNewMessage", newMessage.booleanValue());
        }
        context.sendBroadcast(intent, PermisionUtils.getMainActivityPermission());
    }

    /** 聊天时间：毫秒数转成 yyyy-MM-dd HH:mm:ss，已是日期文字的原样返回 */
    public static String formatChatTime(String time) {
        try {
            // A digit string is read as epoch milliseconds and formatted in the device time zone.
            // Text that is not a long, such as a date that is already formatted, throws
            // NumberFormatException and comes back unchanged. A null time takes the same path,
            // because Long.parseLong(null) throws NumberFormatException, so null is returned.
            return new SimpleDateFormat(EDateUtils.ALL_PATTERN, Locale.ENGLISH).format(new Date(Long.parseLong(time)));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    /** 聊天日志里属于合同 orderNo 的条目 */
    public static List<ChatLogInfo> chatDataClearNoOrderIdAndFineOrderId(ChatLog chatLog, String orderNo) {
        List<ChatLogInfo> data = new ArrayList<ChatLogInfo>();
        // A null log or a null item list yields an empty list, never null.
        if (chatLog != null && chatLog.getItems() != null) {
            for (ChatLogInfo info : chatLog.getItems()) {
                // Entries with a null or empty order ID are always skipped, so a null or empty
                // orderNo matches nothing.
                if (!TextUtils.isEmpty(info.getOrderId()) && info.getOrderId().equals(orderNo)) {
                    data.add(info);
                }
            }
        }
        return data;
    }

    /**
     * 聊天日志转成聊天记录：发给 other 的是自己发的（idTag 1），其余是对方发的（0）；
     * 时间为日志的 creationDate（毫秒数或 yyyy-MM-dd HH:mm:ss）
     */
    public static List<ChattingRecordsInfo> parseChatData(List<ChatLogInfo> logs, String other) {
        List<ChattingRecordsInfo> records = new ArrayList<ChattingRecordsInfo>();
        // logs must not be null, and an empty list gives an empty result. Each entry maps to
        // exactly one record, in the same order.
        for (ChatLogInfo info : logs) {
            ChattingRecordsInfo r = new ChattingRecordsInfo();
            r.setAgreementNumber(info.getOrderId());
            r.setContent(info.getBody());
            r.setDate(formatChatTime(info.getCreationDate()));
            // The raw creationDate is kept in both time fields and only the display date is
            // formatted. Every record is marked as sent ("1") and read.
            r.setTimeDtae(info.getCreationDate());
            r.setServertime(info.getCreationDate());
            r.setSendStart("1");
            // Example: with other "abc", an entry whose toName is "ABC" gets idTag "1" because
            // case is ignored. A null other marks every entry "0".
            r.setIdTag(other != null && other.equalsIgnoreCase(info.getToName()) ? "1" : "0");
            r.setRead(true);
            records.add(r);
        }
        return records;
    }
}
