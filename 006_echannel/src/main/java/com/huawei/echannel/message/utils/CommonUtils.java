package com.huawei.echannel.message.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.echannel.message.ui.activity.order.StatusSettingActivity;
import com.huawei.echannel.message.ui.activity.order.StatusSettingHwenActivity;
import com.huawei.echannel.utils.AppPreferences;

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
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 通知消息数变化；newMessage 非空时带上 isNewMessage（有新消息进来，消息列表要重新请求）
     */
    public static void sendBroadcastForMessage(Context context, Boolean newMessage) {
        Intent intent = new Intent(ACTION_COUNT_MESSAGE);
        if (newMessage != null) {
            intent.putExtra("isNewMessage", newMessage.booleanValue());
        }
        context.sendBroadcast(intent);
    }
}
