/*
 * On each broadcast the static messageHandler field is replaced by a new MessageHandler built for
 * this context, and findAllMessages is started on it. Both listener callbacks do the same thing:
 * they create a fresh LoadMessagesTask and run it for the account current at callback time.
 */
package com.huawei.echannel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.huawei.echannel.common.MessageHandler;
import com.huawei.echannel.model.MessageInfo;
import com.huawei.echannel.network.request.LoadMessagesTask;
import com.huawei.echannel.utils.AppUtils;

import java.util.List;

/**
 * 消息广播接收类，接收到消息提醒时查询消息，无论查询成功或失败都启动本地消息加载。
 */
public class MessageReceiver extends BroadcastReceiver {

	private static MessageHandler messageHandler;
	private LoadMessagesTask loadTask;

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i(MessageReceiver.class.getSimpleName(), "get new Message");
		messageHandler = new MessageHandler(context,
				new MessageHandler.RequestListener() {
					@Override
					public void onSuccess(List<MessageInfo> messageList) {
						loadTask = new LoadMessagesTask(context);
						loadTask.execute(AppUtils.getCurrentAccount());
					}
					

					@Override
					public void onFailed() {
						loadTask = new LoadMessagesTask(context);
						loadTask.execute(AppUtils.getCurrentAccount());
					}
				});
		messageHandler.findAllMessages();
	}

}
