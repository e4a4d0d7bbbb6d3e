/*
 * Loads stored messages from the local database on a background thread. When the load is done, it
 * sends a message broadcast through CommonUtil, passing only the context and not the loaded list.
 */
package com.huawei.echannel.network.request;

import android.content.Context;
import android.os.AsyncTask;

import com.huawei.echannel.common.CommonUtil;
import com.huawei.echannel.db.CommonDBHelper;
import com.huawei.echannel.model.MessageInfo;

import java.util.List;

/**
 *    
 * description：异步加载消息数据
 *
 */
public class LoadMessagesTask extends AsyncTask<String, Void, List<MessageInfo>> {
	
	private Context context;
	
	public LoadMessagesTask() {
		
	}
	
	public LoadMessagesTask(Context myContext) {
		this.context = myContext;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected List<MessageInfo> doInBackground(String... params) {
		// execute must be given at least one argument, since params[0] is passed to
		// queryAllMessage.
		return CommonDBHelper.getInstance(context).queryAllMessage(params[0]);
	}
	
	@Override
	protected void onPostExecute(List<MessageInfo> result) {
		super.onPostExecute(result);
		CommonUtil.sendBroadcastForMessage(context);
	}

}
