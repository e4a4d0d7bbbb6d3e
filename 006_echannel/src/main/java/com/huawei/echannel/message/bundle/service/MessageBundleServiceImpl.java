/*
 * Serves as the bundle's entry point, turning calls from other modules into Activity launches,
 * XMPP login and logout, and reads and refreshes of the local message database. Every Activity
 * launch builds its Intent through open, which copies only the caller's extras, and starts it
 * through start, which adds a new-task flag when the context is not an Activity. Unread counts
 * come from MessageDBHelper and QueryPOMessageImpl, keyed by the stored login name.
 * queryMessageList saves server messages there and then broadcasts whether the unread count grew.
 */
package com.huawei.echannel.message.bundle.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.huawei.echannel.message.bean.MessageInfo;
import com.huawei.echannel.message.bean.OrderInfo;
import com.huawei.echannel.message.db.pomessage.MessageDBHelper;
import com.huawei.echannel.message.db.pomessage.impl.QueryPOMessageImpl;
import com.huawei.echannel.message.network.response.NetworkReqeustHelper;
import com.huawei.echannel.message.ui.activity.DiscussListActivity;
import com.huawei.echannel.message.ui.activity.DiscussOnLineActivity;
import com.huawei.echannel.message.ui.activity.DiscussOnLineCarrierActivity;
import com.huawei.echannel.message.ui.activity.OrderMymsgListActivity;
import com.huawei.echannel.message.ui.activity.order.MessageListActivity;
import com.huawei.echannel.message.utils.CommonUtils;
import com.huawei.echannel.message.xmpp.XmppConnection;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.hae.mcloud.rt.mbus.access.BaseServiceProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * EchannelMessageBundle 的服务：打开消息、讨论、设置页面，在线讨论的登录与退出，未读数和消息刷新
 */
public class MessageBundleServiceImpl extends BaseServiceProvider {

    private static void start(Context context, Intent intent) {
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an Activity from a non-Activity context
        // such as the application or a service; an Activity context starts it in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static Intent open(Context context, Intent extras, Class<?> activity) {
        Intent intent = new Intent(context, activity);
        // Only extras are carried over, so the caller intent's action, data and flags are dropped;
        // a null intent, or one without extras, gives a bare Intent.
        if (extras != null && extras.getExtras() != null) {
            intent.putExtras(extras.getExtras());
        }
        return intent;
    }

    public void startMessageListActivity(Context context, Intent intent) {
        start(context, open(context, intent, MessageListActivity.class));
    }

    public void startDiscussListActivity(Context context, Intent intent) {
        start(context, open(context, intent, DiscussListActivity.class));
    }

    public void startSupplyMessageListActivity(Context context, Intent intent) {
        start(context, open(context, intent, OrderMymsgListActivity.class));
    }

    /** 合同讨论：调用方给出合同号、合同名称和合同协调人 */
    public void startDiscussOnLineActivity(Context context, Intent intent, String telString, String nicknameString,
            String picString, boolean hasDiscuss) {
        // The string arguments map by position: telString becomes the agreement number,
        // nicknameString the name, and picString both the account and the contract coordinator.
        OrderInfo order = new OrderInfo();
        order.setAgreementNumber(telString);
        order.setName(nicknameString);
        order.setW3Account(picString);
        order.setReserveContractCoordinator(picString);
        Intent chat = open(context, intent, DiscussOnLineActivity.class);
        chat.putExtra("OrderListVO", order);
        chat.putExtra("NextViewClick", hasDiscuss);
        start(context, chat);
    }

    public void startDiscussOnLineCarrierActivity(Context context, Intent intent) {
        start(context, open(context, intent, DiscussOnLineCarrierActivity.class));
    }

    /** 在线讨论登录（在后台线程） */
    public void startXmppServer(final Context context, final String loginName, final String loginPasswd) {
        // Login runs on a separate thread named xmpp-login, so this method returns before login
        // finishes and does not block the caller's thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                XmppConnection xmpp = XmppConnection.getInstance();
                xmpp.SetContext(context);
                // The chat manager is set up and isXmppLogin is raised only after a successful
                // login; a failed login leaves the flag as it was.
                if (xmpp.login(loginName, loginPasswd)) {
                    xmpp.InitChatManager();
                    xmpp.isXmppLogin = true;
                }
            }
        }, "xmpp-login").start();
    }

    public void stopXmppServer() {
        XmppConnection.getInstance().closeConnection();
    }

    public void startMessageStatusSetting(Context context, Intent intent) {
        CommonUtils.startSettingActivity(context);
    }

    public Intent getMessageListIntent(Context context) {
        return new Intent(context, MessageListActivity.class);
    }

    /** 未读的企业消息数（mobile 为账号，空时取当前登录账号） */
    public long queryUnReadMessageCount(Context context, String mobile) {
        // A null or empty argument falls back to the stored login name.
        String user = mobile == null || mobile.isEmpty() ? AppPreferences.getLoginName() : mobile;
        return MessageDBHelper.getInstance(context).queryUnReadMessageCount(user);
    }

    public long queryUnReadPoMessageCount(Context context) {
        return new QueryPOMessageImpl(context).queryUnReadCount(AppPreferences.getLoginName());
    }

    /** 取服务端的新消息存入本地，再广播消息数变化（有新消息时带 isNewMessage） */
    public void queryMessageList(final Context context, Intent intent) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("equipmentnumber", "");
        NetworkReqeustHelper.onHttpPostRequest(context, param, "queryNewsPush", 0, new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result) {
                List<MessageInfo> messages = JsonUtils.parseJson2List(NetworkReqeustHelper.parseResult(result),
                        MessageInfo.class);
                MessageDBHelper db = MessageDBHelper.getInstance(context);
                String user = AppPreferences.getLoginName();
                // Counted before saving so that the later count shows whether new unread rows
                // arrived. Example: 2 before and 3 new unread rows saved gives 5, so true is
                // broadcast; if the server re-sends rows that are already stored, the insert skips
                // them, the count stays at 2 and false is broadcast.
                long before = db.queryUnReadMessageCount(user);
                if (messages != null && !messages.isEmpty()) {
                    for (MessageInfo m : messages) {
                        // Each row gets the login name before saving, because the user name is
                        // part of the local key.
                        m.setUserName(user);
                    }
                    db.saveMessages(messages);
                }
                CommonUtils.sendBroadcastForMessage(context, db.queryUnReadMessageCount(user) > before);
            }

            @Override
            public void onDualFail(String error) {
                // A failed request still sends the broadcast, with null in place of the
                // new-message flag.
                CommonUtils.sendBroadcastForMessage(context, null);
            }
        }, false, false);
    }

    public void clearDataCache(Context context, Intent intent) {
        // Empties all four local tables for every user, not only the current one.
        MessageDBHelper.getInstance(context).clearDataCache();
    }
}
