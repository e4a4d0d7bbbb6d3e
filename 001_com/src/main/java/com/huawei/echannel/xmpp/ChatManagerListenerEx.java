/*
 * Attaches one shared MessageListenerEx to every chat Smack reports, created locally or remotely,
 * so all incoming chat messages pass through the same listener.
 */
package com.huawei.echannel.xmpp;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;

public class ChatManagerListenerEx implements ChatManagerListener{
	private MessageListenerEx messageListener = null;
	
	public ChatManagerListenerEx() {
		messageListener = new MessageListenerEx();
	}
	
	@Override
	public void chatCreated(Chat chat, boolean createdLocally) {
		if (messageListener == null) {
			messageListener = new MessageListenerEx();
		}
		chat.addMessageListener(messageListener);
	}
}
