/*
 * Holds the single XMPP session of the online discussion and the UI handlers other screens share
 * through it. login connects with security mode enabled and reconnection allowed, attaches
 * TaxiConnectionListener when SetContext has supplied a context, and then logs in. Any failure
 * there ends in closeConnection. InitChatManager only works after a successful login, because it
 * does nothing while connection is null. Both sendMessage forms set message properties and then go
 * through send, which refuses while the session is not authenticated. The handler and page-tag
 * fields are plain slots with no locking.
 */
package com.huawei.echannel.xmpp;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.huawei.echannel.common.AppConfiguration;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

/**
 * 在线讨论的 XMPP 连接（单例）：登录、收消息（ChatManagerListenerEx）、发消息（正文按 XMPPUtil 编码）。
 * 服务器地址取系统属性 echannel.xmpp.host / echannel.xmpp.port（默认 127.0.0.1:5222），资源名取 AppConfiguration
 */
public final class XmppConnection {

	private static final String TAG = "XmppConnection";

	private static XmppConnection instance = null;

	/** 是否已登录 */
	public boolean isXmppLogin = false;

	private XMPPConnection connection = null;

	private Context context = null;

	/** 当前页面：1 首页，2 讨论列表，3 讨论页，4 无合同号讨论页 */
	private int mActivityTag = 0;

	private Handler homeHandler = null;

	private Handler onLineHandler = null;

	private Handler onLineListHandler = null;

	private XmppConnection() {
	}

	public static synchronized XmppConnection getInstance() {
		if (instance == null) {
			instance = new XmppConnection();
		}
		return instance;
	}

	public void SetContext(Context context) {
		this.context = context;
	}

	/** 连接服务器并登录，成功返回 true */
	public synchronized boolean login(String userName, String password) {
		try {
			AppConfiguration config = AppConfiguration.getInstance();
			// A non-numeric port makes Integer.parseInt throw NumberFormatException, which the
			// RuntimeException branch catches, so login returns false.
			ConnectionConfiguration conf = new ConnectionConfiguration(System.getProperty("echannel.xmpp.host",
					"127.0.0.1"), Integer.parseInt(System.getProperty("echannel.xmpp.port", "5222")));
			conf.setSecurityMode(ConnectionConfiguration.SecurityMode.enabled);
			conf.setReconnectionAllowed(true);
			XMPPConnection conn = new XMPPConnection(conf);
			conn.connect();
			if (context != null) {
				conn.addConnectionListener(new TaxiConnectionListener(context));
			}
			// The connection is stored before login so that a failed login is still disconnected
			// by closeConnection.
			connection = conn;
			conn.login(userName, password, config.getXmppResource());
			isXmppLogin = true;
			return true;
		} catch (XMPPException e) {
			Log.i(TAG, "login failed: " + e.getMessage());
		} catch (RuntimeException e) {
			Log.i(TAG, "login failed: " + e.getMessage());
		}
		// This is reached only after an exception; it drops the connection and resets isXmppLogin
		// to false.
		closeConnection();
		return false;
	}

	public synchronized void closeConnection() {
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
		isXmppLogin = false;
	}

	/** 开始接收消息 */
	public synchronized void InitChatManager() {
		if (connection != null) {
			connection.getChatManager().addChatListener(new ChatManagerListenerEx());
		}
	}

	/** 合同讨论的消息：带合同号、合同名称、服务器时间和发送者名字 */
	public boolean sendMessage(long time, String senderName, String orderId, String orderName, String to,
			String content) {
		Message message = new Message();
		message.setProperty("oderId", orderId);
		message.setProperty("oderName", orderName == null ? "" : orderName);
		// The time travels as its decimal text, so 1500 is sent as "1500"; a null orderName is
		// sent as an empty string.
		message.setProperty("server.time", String.valueOf(time));
		message.setProperty("sender.name", senderName);
		return send(to, message, content);
	}

	/** 没有合同号的消息 */
	public boolean sendMessage(String senderName, String to, String content) {
		Message message = new Message();
		message.setProperty("sender.name", senderName);
		return send(to, message, content);
	}

	private synchronized boolean send(String to, Message message, String content) {
		// When there is no session or it is not authenticated, the message is left untouched and
		// false is returned.
		if (connection == null || !connection.isAuthenticated()) {
			return false;
		}
		message.setBody(XMPPUtil.encodeBody(content));
		try {
			connection.getChatManager().createChat(to + "@" + connection.getServiceName(), null)
					.sendMessage(message);
			return true;
		} catch (XMPPException e) {
			Log.i(TAG, "send failed: " + e.getMessage());
			return false;
		}
	}

	public int getmActivityTag() {
		return mActivityTag;
	}

	public void setmActivityTag(int mActivityTag) {
		this.mActivityTag = mActivityTag;
	}

	public void SetHomeHanlder(Handler handler) {
		this.homeHandler = handler;
	}

	public Handler GetHomeHandler() {
		return homeHandler;
	}

	public void SetOnLineHanlder(Handler handler) {
		this.onLineHandler = handler;
	}

	public Handler GetOnLineHandler() {
		return onLineHandler;
	}

	public void SetOnLineListHanlder(Handler handler) {
		this.onLineListHandler = handler;
	}

	public Handler GetOnLineListHandler() {
		return onLineListHandler;
	}
}
