/*
 * Requests the pushed messages and reports the result to a RequestListener. findAllMessages asks
 * SystemService for the query; the reply arrives later on the handler, or as an error on
 * errorHandler. For a non-empty list, each message is tagged with the current account, marked
 * unread, has its time reformatted and is saved to the database. After that a count broadcast is
 * sent and the listener gets onSuccess. An empty list, an unexpected payload or a request error
 * calls onFailed instead.
 */
package com.huawei.echannel.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.huawei.echannel.constant.Constants;
import com.huawei.echannel.db.CommonDBHelper;
import com.huawei.echannel.model.MessageInfo;
import com.huawei.echannel.network.service.ISystemService;
import com.huawei.echannel.network.service.impl.SystemService;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.DateUtils;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.utility.LogTools;

import java.util.List;

@SuppressLint("HandlerLeak")
public class MessageHandler {
	
	private ISystemService systemService;
	
	private Context context;
	
	private RequestListener requestListener;
	
	/**
	 * Gets one result per answered query: onSuccess with the list after every entry has been
	 * saved, or onFailed.
	 */
	public interface RequestListener {
		void onSuccess(List<MessageInfo> messageList);
		void onFailed();
	}

	public MessageHandler(Context context, RequestListener requestListener){
		this.context = context;
		this.requestListener = requestListener;
		// Logs the error code (msg.what) and text (msg.obj) and then reports failure, so the
		// listener also learns of transport errors.
		this.errorHandler = new MPHttpErrorHandler(context) {
			
			@Override
			protected void handleErrorMessage(Message msg) {
				LogTools.e("获取推送消息出现错误，"
						+ "错误码：（" + msg.what + "），"
						+ "错误信息：" + (String)msg.obj);
				requestListener.onFailed();
			}
		};
		// The handler field is initialised before this constructor body; errorHandler is built here,
		// once context is set.
		this.systemService = new SystemService(context, errorHandler, handler);
	}
	
	/**
	 * Returns nothing; the outcome reaches requestListener asynchronously through handler or
	 * errorHandler.
	 */
	public void findAllMessages(){
		
		systemService.queryMessage();
		
	}
	
    private MPHttpErrorHandler errorHandler;
		
	/**
	 * The no-argument Handler constructor binds to the Looper of the thread building this object,
	 * so MessageHandler must be created on a thread that has a Looper, such as the main thread.
	 */
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {

			case Constants.MSG_CODE_QUERY_MESSAGE:
				// instanceof cannot check the element type, so the cast below is unchecked and
				// trusts the service to put MessageInfo items in the list.
				if(msg.obj instanceof List<?>){
					
					List<MessageInfo> messageList = (List<MessageInfo>) msg.obj;
					if(AppUtils.isEmpty(messageList)){
						requestListener.onFailed();
						
					}else{
						// Saving comes before the broadcast so the unread count it triggers
						// already sees the new rows.
						processMessage(messageList);
						//发送广播，统计未阅读消息
						CommonUtil.sendBroadcastForMessage(context);
						requestListener.onSuccess(messageList);
					}
					
				}else{
					requestListener.onFailed();
				}
				break;

			default:
				break;
			}
		}
		
	};

	/**
	 * Null entries are skipped. parseMessage changes each object in place, so the list later
	 * passed to onSuccess holds the same updated objects.
	 */
	private void processMessage(List<MessageInfo> messageList) {
		LogTools.i("获取到推送消息，开始处理");
		for(int i=0;i < messageList.size();i++){
			
			MessageInfo message = messageList.get(i);
			if(message == null){
				continue;
			}
			
			MessageInfo messageInfo = parseMessage(message);
			LogTools.i("获取到的新消息："+messageInfo.toString());
			CommonDBHelper.getInstance(context).saveMessage(messageInfo);
		}
		LogTools.i("消息处理完成");
	}

	/**
	 * Returns the same instance it was given, after setting its fields.
	 */
	private MessageInfo parseMessage(MessageInfo message) {
		
		//设置消息所属用户名
		message.setUserName(AppUtils.getCurrentAccount());
		//设置是否已阅读
		message.setRead(false);
		//格式化时间
		String lastTimes = message.getLastTimes();
		// An empty or null time is written back unchanged rather than formatted.
		if(!AppUtils.isEmpty(lastTimes)){
			lastTimes = DateUtils.parseZonePattern(message.getLastTimes());
		}
		
		message.setLastTimes(lastTimes);
		
		return message;
	}
	
}
