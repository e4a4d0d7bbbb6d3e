/*
 * Holds one XMPP session for the whole app behind a synchronized lazy singleton. Callers set the
 * application context and handlers, call login, then call InitChatManager so that incoming chats
 * get a listener. login does not set isXmppLogin, and closeConnection clears it. Login, close and
 * send share the instance lock. The foreground page's tag and chat key are guarded by tagLock
 * because they are written by pages and read when a message arrives.
 */
package com.huawei.echannel.message.xmpp;

import android.content.Context;
import android.os.Handler;
import android.util.Base64;

import com.huawei.echannel.message.bean.chat.ChattingRecordsInfo;
import com.huawei.echannel.message.bean.chat.RecentChatInfo;
import com.huawei.echannel.message.db.pomessage.MessageDBHelper;
import com.huawei.echannel.message.utils.CommonUtils;
import com.huawei.echannel.utils.log.LogUtils;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

import java.nio.charset.Charset;

/**
 * 在线讨论的 XMPP 会话（单例）：登录、收发消息。消息体按 "__Base64__" 传送；合同讨论的消息带属性
 * oderId（合同号）、oderName（合同名称）、server.time、sender.name。收到的消息：讨论页在前台（标记 3 或 4）
 * 且消息属于该讨论（合同号，没有合同号时为对方账号）时交给讨论页的 Handler，否则存入本地并通知最近讨论列表。服务器地址取系统属性 echannel.xmpp.host /
 * echannel.xmpp.port（默认 127.0.0.1:5222）
 */
public final class XmppConnection {

    private static final String TAG = "XmppConnection";

    private static final String RESOURCE = "echannel";

    /**
     * Both send and decode use UTF-8, so non-ASCII text survives the Base64 round trip.
     */
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static XmppConnection instance;

    /** 已登录 */
    public boolean isXmppLogin;

    /**
     * Null until a login succeeds and again after closeConnection, so a non-null value always
     * means a connection that was authenticated.
     */
    private XMPPConnection connection;

    /**
     * onReceive drops every message until this is set.
     */
    private Context context;

    /**
     * Handler of the open chat page. It receives each matching incoming record as message what 0,
     * with the record as obj.
     */
    private Handler onLineHandler;

    /**
     * Handler of the discussion list. It gets empty message 0 after an incoming message has been
     * stored.
     */
    private Handler onLineListHandler;

    /** 前台页面：1 讨论页（未就绪）、2 讨论列表、3 讨论页、4 没有合同号的讨论页、0 其它 */
    private int mActivityTag;

    /** 前台讨论页（标记 3、4）的合同号，没有合同号时为协调人 */
    private String onLineChat;

    /**
     * Guards mActivityTag and onLineChat so that onReceive reads them as a matching pair.
     */
    private final Object tagLock = new Object();

    private XmppConnection() {
    }

    public static synchronized XmppConnection getInstance() {
        if (instance == null) {
            instance = new XmppConnection();
        }
        return instance;
    }

    public void SetContext(Context context) {
        // Keeping the application context stops the singleton from holding on to an Activity.
        this.context = context.getApplicationContext();
    }

    public void SetOnLineHanlder(Handler handler) {
        this.onLineHandler = handler;
    }

    public void SetOnLineListHanlder(Handler handler) {
        this.onLineListHandler = handler;
    }

    public void setmActivityTag(int tag) {
        synchronized (tagLock) {
            this.mActivityTag = tag;
        }
    }

    /**
     * Sets both values under one lock. The one-argument setter leaves onLineChat as it was, so a
     * later tag 3 or 4 set that way keeps routing to the earlier chat key.
     */
    public void setmActivityTag(int tag, String chat) {
        synchronized (tagLock) {
            this.mActivityTag = tag;
            this.onLineChat = chat;
        }
    }

    public int getmActivityTag() {
        synchronized (tagLock) {
            return mActivityTag;
        }
    }

    /** 连接服务器并以 name / password 登录；失败返回 false */
    public synchronized boolean login(String name, String password) {
        // Any earlier connection is dropped first, which also clears isXmppLogin, so a failed
        // login leaves the session closed.
        closeConnection();
        try {
            // A port property that is not numeric throws NumberFormatException, which is caught
            // below as a RuntimeException, so login returns false.
            ConnectionConfiguration config = new ConnectionConfiguration(System.getProperty("echannel.xmpp.host",
                    "127.0.0.1"), Integer.parseInt(System.getProperty("echannel.xmpp.port", "5222")));
            // TLS is used when the server offers it. Automatic reconnection is off, so a dropped
            // link stays down until login is called again.
            config.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);
            config.setReconnectionAllowed(false);
            config.setSendPresence(true);
            XMPPConnection conn = new XMPPConnection(config);
            conn.connect();
            // The flag lets finally disconnect a link that connected but failed to authenticate,
            // while the exception still propagates to the catch blocks below.
            boolean loggedIn = false;
            try {
                conn.login(name, password, RESOURCE);
                loggedIn = true;
            } finally {
                if (!loggedIn) {
                    conn.disconnect();
                }
            }
            // The field is assigned only after authentication succeeds, so other methods never see
            // a half-open connection.
            connection = conn;
            return true;
        } catch (XMPPException e) {
            LogUtils.logError(TAG, "login failed", e);
        } catch (RuntimeException e) {
            LogUtils.logError(TAG, "login failed", e);
        }
        return false;
    }

    public synchronized void closeConnection() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
        // Cleared even when no connection existed.
        isXmppLogin = false;
    }

    /** 开始接收消息 */
    public synchronized void InitChatManager() {
        // Call this once per connection. Each call adds another chat listener, and each listener
        // attaches its own message listener to every chat.
        if (connection == null) {
            return;
        }
        connection.getChatManager().addChatListener(new ChatManagerListener() {
            @Override
            public void chatCreated(Chat chat, boolean createdLocally) {
                // Chats opened locally by send and chats opened by the peer both get a listener,
                // so messages on any chat reach onReceive.
                chat.addMessageListener(new MessageListener() {
                    @Override
                    public void processMessage(Chat c, Message message) {
                        onReceive(message);
                    }
                });
            }
        });
    }

    /** 合同讨论的消息 */
    public boolean sendMessage(long time, String me, String contractNo, String contractName, String to, String body) {
        Message message = new Message();
        // onReceive reads these same property keys, so renaming one on one side stops the contract
        // data from arriving.
        message.setProperty("oderId", contractNo);
        // A null contract name is sent as empty text.
        message.setProperty("oderName", contractName == null ? "" : contractName);
        message.setProperty("server.time", String.valueOf(time));
        message.setProperty("sender.name", me);
        return send(to, message, body);
    }

    /** 没有合同号的消息 */
    public boolean sendMessage(String me, String to, String body) {
        // No oderId is set, so the receiving side files the message under the sender's account.
        Message message = new Message();
        message.setProperty("sender.name", me);
        return send(to, message, body);
    }

    private synchronized boolean send(String to, Message message, String body) {
        // Returns false without trying when there is no authenticated connection, and no exception
        // reaches the caller.
        if (connection == null || !connection.isAuthenticated()) {
            return false;
        }
        // Example: the body "hi" goes out as "__aGk=__".
        message.setBody("__" + Base64.encodeToString(body.getBytes(UTF8), Base64.NO_WRAP) + "__");
        try {
            // The recipient's JID is the account name plus the connected server's service name. A
            // new Chat object is created for each send.
            connection.getChatManager().createChat(to + "@" + connection.getServiceName(), null).sendMessage(message);
            return true;
        } catch (XMPPException e) {
            LogUtils.logError(TAG, "send failed", e);
            return false;
        }
    }

    private static String decode(String body) {
        // Only bodies longer than four characters and wrapped in double underscores are decoded as
        // Base64. Any other body is returned as is, and null becomes empty. Example: "__aGk=__"
        // gives "hi".
        if (body != null && body.length() > 4 && body.startsWith("__") && body.endsWith("__")) {
            return new String(Base64.decode(body.substring(2, body.length() - 2), Base64.DEFAULT), UTF8);
        }
        return body == null ? "" : body;
    }

    private void onReceive(Message message) {
        // Messages without a body, and every message that arrives before SetContext, are ignored.
        if (message.getBody() == null || context == null) {
            return;
        }
        // Only the account part of the sender JID is kept. Example: "abc@host/res" gives "abc".
        String from = message.getFrom() == null ? "" : message.getFrom().split("@")[0];
        Object orderId = message.getProperty("oderId");
        Object orderName = message.getProperty("oderName");
        Object serverTime = message.getProperty("server.time");
        Object sender = message.getProperty("sender.name");
        // A missing server.time falls back to the local receive time in milliseconds.
        String time = serverTime == null ? String.valueOf(System.currentTimeMillis()) : serverTime.toString();
        String date = CommonUtils.formatChatTime(time);
        ChattingRecordsInfo record = new ChattingRecordsInfo();
        // 没有合同号的讨论按对方账号保存
        record.setAgreementNumber(orderId == null ? from : orderId.toString());
        record.setContent(decode(message.getBody()));
        record.setDate(date);
        record.setTimeDtae(time);
        record.setServertime(time);
        record.setSendStart("1");
        // Incoming records are marked as coming from the other side (idTag 0) and as unread.
        record.setIdTag("0");
        record.setRead(false);
        int tag;
        String chat;
        // The tag and chat key are read as one snapshot, so a page switching during delivery
        // cannot mix an old tag with a new key.
        synchronized (tagLock) {
            tag = mActivityTag;
            chat = onLineChat;
        }
        // Example: with tag 3 and onLineChat equal to the message's contract number, the record
        // goes only to the chat page's handler and is not stored here. A message for another
        // contract, or any message while the tag is 2, falls through to storage.
        if ((tag == 3 || tag == 4) && onLineHandler != null
                && record.getAgreementNumber().equals(chat)) {
            onLineHandler.obtainMessage(0, record).sendToTarget();
            return;
        }
        MessageDBHelper db = MessageDBHelper.getInstance(context);
        // The existing recent-chat row is looked up by contract number, or by sender account when
        // there is none, so its unread count keeps growing. When no row exists, a new
        // RecentChatInfo is started.
        RecentChatInfo recent = orderId == null ? db.queryOnLineListHistoryToContractCoordinatorNoNum(from)
                : db.queryOnLineListHistoryToAgreementNumber(orderId.toString());
        if (recent == null) {
            recent = new RecentChatInfo();
        }
        // For a chat without a contract number, the row's agreement number is empty and the
        // coordinator field carries the sender.
        recent.setAgreementNumber(orderId == null ? "" : orderId.toString());
        if (orderName != null) {
            recent.setContractName(orderName.toString());
        }
        recent.setContractCoordinator(from);
        // Without a sender.name property, the sender's account name is shown instead.
        recent.setServiceName(sender == null ? from : sender.toString());
        recent.setLastContent(record.getContent());
        recent.setServertime(time);
        recent.setnTag(0);
        // Example: a row with 2 unread messages becomes 3.
        recent.setNoReadCount(recent.getNoReadCount() + 1);
        db.saveOnLineHistory(record);
        db.saveOnLineListHistory(recent);
        // The list handler gets only a signal and no data.
        if (onLineListHandler != null) {
            onLineListHandler.sendEmptyMessage(0);
        }
    }
}
