/*
 * Shows the current account's messages in a list and lets the user delete them, either one at a
 * time by long press or several at once through a selection mode. Each resume, and each
 * new-message broadcast, shows a progress dialog and asks MessageHandler to fetch messages. On
 * success or failure alike it then runs LoadMessageTask, which reads the account's messages from
 * the local database into `messages` and the adapter. The activity and MessageListAdapter share
 * the adapter's listItems and its messageId selection list, and the click handlers keep these in
 * step with each item's delete and title flags. isEnabled is true while browsing and false in
 * selection mode, and it decides what the header button and item taps do.
 */
package com.huawei.echannel.ui.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.echannel.R;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.common.CommonUtil;
import com.huawei.echannel.common.MessageHandler;
import com.huawei.echannel.db.CommonDBHelper;
import com.huawei.echannel.model.MessageInfo;
import com.huawei.echannel.ui.activity.BasicActivity;
import com.huawei.echannel.ui.adapter.MessageListAdapter;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.ui.widget.ImageButton;
import com.huawei.echannel.ui.widget.MultifunctionListView;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.it.hwa.android.mobstat.StatService;
import com.huawei.mjet.utility.DisplayUtils;
import com.huawei.mjet.widget.dialog.IProgressDialog;
import com.huawei.mjet.widget.dialog.MPDialog;

import java.util.List;

/**
 * 说明：我的消息界面
 */
public class MessageListActivity extends BasicActivity implements
		AdapterView.OnItemClickListener {

	private MultifunctionListView multifunctionListView;
	private ListView lvMessages;

	private IProgressDialog processDialog;

	/**
	 * Most recent load task, kept so that cancelTask can cancel it on pause, stop and destroy.
	 */
	private LoadMessageTask loadTask;
	private MessageListAdapter messagesAdapter;
	private LinearLayout mLayout;
	private TextView mDeleTextView; // 底部状态栏中删除文本
	private TextView mSelectTextView; // 底部状态栏中全部（清除）文本
	/**
	 * True while browsing. False in selection mode, where item taps toggle selection and the right
	 * first header button cancels the selection instead of opening settings.
	 */
	private boolean isEnabled = true;
	private MPDialog mDialog;
	private ImageButton mImageButton;
	private ImageButton mCancalDelete;
	/**
	 * Assigned only in LoadMessageTask.onPostExecute, so it is null until the first load finishes
	 * and is replaced wholesale on every reload.
	 */
	private List<MessageInfo> messages; // 当前用户的消息列表

	private MessageHandler messageHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_pulllistview);
		initViews();
		setListeners();
		// The receiver registered here is unregistered in onDestroy, so it stays live for the
		// whole activity lifetime, including while paused.
		register();
		CommonUtil.sendBroadcastForClearNotification(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onPageStart(this, "MessagePage", true);
		// Reloading on every resume refreshes the list when the user returns from the detail or
		// settings screen.
		initData();
	}

	@Override
	protected void initHeadView(final HeadView headView) {
		super.initHeadView(headView);
		headView.setTitleText(getResources().getString(
				R.string.home_mine_information));
		headView.setRightFirstButtonImageResource(R.drawable.message_settings);
		int indicatWidth = DisplayUtils.dip2px(this, 10);
		headView.getRightFirstButton().setPadding(indicatWidth, 0, indicatWidth,
				0);
		headView.getRightSecondButton().setPadding(indicatWidth, 0,
				indicatWidth, 0);
		mImageButton = headView.getRightSecondButton();
		mCancalDelete = headView.getRightFirstButton();
		headView.setRightFirstButtonClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The same header button has two roles. While browsing it opens settings. In
				// selection mode it cancels: it clears messageId, unmarks every message, restores
				// title display and shows the delete-mode entry button again.
				if (isEnabled) {
					StatService.onEvent(MessageListActivity.this, "setting_click", "settingMessage", true);
					CommonUtil.startSettingActivity(MessageListActivity.this);
				} else {
					isEnabled = true;
					mLayout.setVisibility(View.GONE);
					messagesAdapter.messageId.clear();
					for (int i = 0; i < messages.size(); i++) {
						messages.get(i).setDelete(false);
						messages.get(i).setTitle(true);
					}
					messagesAdapter.updateDelete(messages);
					headView.setRightFirstButtonImageResource(R.drawable.message_settings);
					headView.setRightSecondButtonVisibility(View.VISIBLE);
				}
			}
		});

		mImageButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mLayout.setVisibility(View.VISIBLE);
				mImageButton.setVisibility(View.GONE);
				for (int i = 0; i < messages.size(); i++) {
					messages.get(i).setTitle(false);
					messages.get(i).setDelete(false);
				}
				messagesAdapter.updateDelete(messages);
				mSelectTextView.setText(getResources().getString(
						R.string.my_message_select_delete)
						+ "(" + 0 + ")");
				isEnabled = false;
				headView.getRightFirstButton().setText(
						getResources().getString(R.string.message_delete_no));
				headView.getRightFirstButton().setTextColor(
						getResources().getColor(R.color.white));
			}
		});
	}

	/* 注册广播 */
	private void register() {
		IntentFilter filter = new IntentFilter();
		// This action string must match the one tested in newMessageReceiver.
		filter.addAction("com.huawei.echannel.count_message");
		registerReceiver(newMessageReceiver, filter);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, "MessagePage", true);
		cancelTask();
	}

	@Override
	protected void onStop() {
		super.onStop();
		cancelTask();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelTask();
		unregisterReceiver(newMessageReceiver);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// The previous dialog is dismissed before a new one is created, so no earlier dialog is
		// left on screen without a reference.
		if (processDialog != null) {
			processDialog.dismiss();
		}
		processDialog = AppUtils.getProgressDialog(this);
		processDialog.show();
		// Both callbacks ignore the fetch outcome and start the same database query, so the list
		// always comes from the database whether or not the fetch succeeded.
		messageHandler = new MessageHandler(this,
				new MessageHandler.RequestListener() {

					@Override
					public void onSuccess(List<MessageInfo> messageList) {
						// 查询数据库
						loadTask = new LoadMessageTask();
						loadTask.execute(AppUtils.getCurrentAccount());
					}

					@Override
					public void onFailed() {
						// 查询数据库
						loadTask = new LoadMessageTask();
						loadTask.execute(AppUtils.getCurrentAccount());
					}

				});
		messageHandler.findAllMessages();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		mDeleTextView = (TextView) findViewById(R.id.delete_delete);
		mSelectTextView = (TextView) findViewById(R.id.select_text);
		mLayout = (LinearLayout) findViewById(R.id.delete_layout);
		multifunctionListView = (MultifunctionListView) findViewById(R.id.lay_pulllistview);
		multifunctionListView.setPullToRefreshEnabled(false);
		lvMessages = multifunctionListView.getRefreshableView();
		messagesAdapter = new MessageListAdapter(this, mSelectTextView);
		lvMessages.setAdapter(messagesAdapter);
		mDeleTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// With an empty selection this only shows a toast. Otherwise the dialog is opened
				// with null, which routes confirmation to deleteClick.
				if (messagesAdapter.messageId.size() > 0) {
					showDeleteDialog(null);
				} else {
					Toast.makeText(MessageListActivity.this,
							R.string.message_selete_delete, Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		mSelectTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// If fewer items are selected than the adapter holds, it selects everything. It
				// rebuilds messageId from `messages` and shows the clear label with the total, so
				// 2 of 5 selected becomes 5 selected and "clear (5)". If every message is already
				// selected, it clears the selection and resets the counter to (0).
				if (messagesAdapter.messageId.size() >= 0
						&& messagesAdapter.messageId.size() < messagesAdapter.listItems
								.size()) {
					messagesAdapter.messageId.clear();
					for (int i = 0; i < messages.size(); i++) {
						messages.get(i).setDelete(true);
						messages.get(i).setTitle(false);
						messagesAdapter.messageId.add(messages.get(i));
					}
					messagesAdapter.updateDelete(messages);
					mSelectTextView.setText(getResources().getString(
							R.string.my_message_delete_clear)
							+ "("
							+ messages.size() + ")");
				} else if (messagesAdapter.messageId.size() == messages.size()) {

					messagesAdapter.messageId.clear();
					for (int i = 0; i < messages.size(); i++) {
						messages.get(i).setDelete(false);
						messages.get(i).setTitle(false);
					}
					messagesAdapter.updateDelete(messages);
					mSelectTextView.setText(getResources().getString(
							R.string.my_message_select_delete)
							+ "(" + 0 + ")");
				}
			}
		});
		lvMessages.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View arg1,
					int position, long arg3) {
				// A long press works in either mode and targets only the pressed item. Returning
				// true consumes the event, so no item click follows.
				MessageInfo messageInfo = (MessageInfo) parent.getAdapter()
						.getItem(position);
				showDeleteDialog(messageInfo);
				return true;
			}
		});
	}

	private void setListeners() {
		lvMessages.setOnItemClickListener(this);
	}

	/**
	 * 消息列表点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// List positions are treated as one ahead of adapter indexes, so tapping position 1 opens
		// adapter item 0.
		final int itemIndex = position - 1;
		MessageInfo message = messagesAdapter.getItem(itemIndex);
		if (isEnabled) {
			// The read flag is set in memory before the detail screen opens. onActivityResult
			// pushes `messages` back to the adapter so the read state shows on return.
			if (!AppUtils.isEmpty(messages)) {
				message.setRead(true);
				messages.set(itemIndex, message);
			}

			startOrderDetailActivity(message);
		} else {
			// In selection mode the tapped row's check image is updated directly on its view,
			// alongside the item's delete flag and the messageId list.
			ImageView imageView = (ImageView) view
					.findViewById(R.id.delete_check);
			if (message.isDelete()) {
				messagesAdapter.listItems.get(itemIndex).setDelete(false);
				messagesAdapter.messageId.remove(message);
				imageView.setImageResource(R.drawable.message_delete_select_no);
				mSelectTextView.setText(getResources().getString(
						R.string.my_message_select_delete)
						+ "("
						+ messagesAdapter.messageId.size() + ")");
			} else {
				messagesAdapter.listItems.get(itemIndex).setDelete(true);
				messagesAdapter.messageId.add(message);
				imageView.setImageResource(R.drawable.message_delete_select);
				// The clear-all label appears only when every item is selected and the list is not
				// empty. For example, 3 of 3 shows the clear label with (3), while 2 of 3 shows
				// the select label with (2).
				if (messagesAdapter.messageId.size() == messagesAdapter.listItems
						.size() && messagesAdapter.listItems.size() != 0) {
					mSelectTextView.setText(getResources().getString(
							R.string.my_message_delete_clear)
							+ "("
							+ messagesAdapter.messageId.size() + ")");
				} else {
					mSelectTextView.setText(getResources().getString(
							R.string.my_message_select_delete)
							+ "("
							+ messagesAdapter.messageId.size() + ")");

				}
			}
		}
	}

	public void startOrderDetailActivity(MessageInfo message) {
		// The detail-view event is logged only when the login is not in China.
		if (!AppPreferences.isLoginInChina()) {
			StatService.onEvent(MessageListActivity.this, "EnterPrise Business_MessageDetails", "EnterPrise Business_MessageDetails", true);
		}
		Intent intent = CommonUtil.getMessageIntent(this, message);
		// onActivityResult does not check request code 9 or the result code; it only refreshes the
		// adapter.
		startActivityForResult(intent, 9);
	}

	/**
	 * Runs the database read for the account passed as params[0] off the main thread. The results
	 * are applied on the main thread. AsyncTask skips onPostExecute for a cancelled task, so a
	 * load cancelled by cancelTask leaves the list unchanged.
	 */
	private class LoadMessageTask extends
			AsyncTask<String, Void, List<MessageInfo>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<MessageInfo> doInBackground(String... params) {
			List<MessageInfo> messages = CommonDBHelper.getInstance(
					MessageListActivity.this).queryAllMessage(params[0]);
			return messages;
		}

		@Override
		protected void onPostExecute(List<MessageInfo> result) {
			super.onPostExecute(result);
			messages = result;
			// A null or empty result shows the empty view and hides the delete-mode entry button.
			if (messages != null && messages.size() > 0) {
				mImageButton.setVisibility(View.VISIBLE);
				mImageButton.setImageResource(R.drawable.message_delete);
			} else {
				multifunctionListView.showEmptyView();
				mImageButton.setVisibility(View.GONE);
			}
			messagesAdapter.updateDataSource(result);
			CommonUtil.sendBroadcastForMessage(MessageListActivity.this);
			// The progress dialog is dismissed here, so it stays up until the database query
			// completes. One left up by a cancelled task is dismissed by the next initData.
			processDialog.dismiss();
		}

	}

	private void cancelTask() {
		if (loadTask != null) {
			// cancel(true) may interrupt the worker thread. It is called from onPause, onStop and
			// onDestroy, and a repeat call on an already cancelled task has no further effect.
			loadTask.cancel(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This redisplays the in-memory list, including read flags set in onItemClick, without
		// querying the database again.
		if (!AppUtils.isEmpty(messages)) {
			messagesAdapter.updateDataSource(messages);
		}
	}

	/**
	 * 长按删除
	 */
	private void deleteLongClick(MessageInfo messageInfo) {
		// 删除数据库
		boolean deleteSucc = CommonDBHelper.getInstance(this).deleteMessageOnly(
				messageInfo);
		// The database row is deleted first. Only on success does the code remove the message from
		// `messages`, refresh the adapter, drop it from any selection and recompute the counter.
		// On failure nothing in memory changes.
		if (deleteSucc) {
			Toast.makeText(this, R.string.my_message_delete_succ,
					Toast.LENGTH_SHORT).show();
			// 删除业务层数据
			messages.remove(messageInfo);
			messagesAdapter.updateDataSource(messages);

			// 更新消息中心
			CommonUtil.sendBroadcastForMessage(this);
			// Removing the message from messageId keeps the selection count equal to the selected
			// items that still exist, which the label check below compares against listItems.
			if (messageInfo.isDelete()) {
				messagesAdapter.messageId.remove(messageInfo);
			}
			if (messagesAdapter.messageId.size() == messagesAdapter.listItems
					.size() && messagesAdapter.listItems.size() != 0) {
				mSelectTextView.setText(getResources().getString(
						R.string.my_message_delete_clear)
						+ "("
						+ messagesAdapter.messageId.size() + ")");
			} else {
				mSelectTextView.setText(getResources().getString(
						R.string.my_message_select_delete)
						+ "("
						+ messagesAdapter.messageId.size() + ")");
			}
		} else {
			Toast.makeText(this, R.string.my_message_delete_fail,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 底部状态栏删除
	 */
	private void deleteClick() {
		// All selected messages are deleted in one database call. On success the removal loop
		// reads messageId, so it must run before messageId.clear() further down.
		boolean deleteSucc = CommonDBHelper.getInstance(this).deleteMessage(
				messagesAdapter.messageId);
		if (deleteSucc) {
			Toast.makeText(this, R.string.my_message_delete_succ,
					Toast.LENGTH_SHORT).show();
			// 更新消息中心
			CommonUtil.sendBroadcastForMessage(this);
			// 删除业务层数据

			for (int i = 0; i < messagesAdapter.messageId.size(); i++) {
				messages.remove(messagesAdapter.messageId.get(i));
			}
			for (int i = 0; i < messages.size(); i++) {
				// Restores title display on the remaining messages and then leaves selection mode:
				// it hides the bar, restores the settings icon, sets isEnabled back to true and
				// resets the counter to (0).
				messages.get(i).setTitle(true);
			}
			mCancalDelete.setImageResource(R.drawable.message_settings);
			mLayout.setVisibility(View.GONE);
			messagesAdapter.updateDataSource(messages);
			if (messages.isEmpty()) {
				// When nothing is left there is nothing to select, so the delete-mode entry button
				// is hidden.
				mImageButton.setVisibility(View.GONE);
			} else {
				mImageButton.setVisibility(View.VISIBLE);
			}
			messagesAdapter.messageId.clear();
			mSelectTextView.setText(getResources().getString(
					R.string.my_message_select_delete)
					+ "(0)");
			isEnabled = true;
		} else {
			Toast.makeText(this, R.string.my_message_delete_fail,
					Toast.LENGTH_SHORT).show();
		}
	}

	private void showDeleteDialog(final MessageInfo messageInfo) {
		mDialog = new MPDialog(this);
		mDialog.setTitleText(getResources().getString(R.string.text_prompt));
		mDialog.setBodyText(getResources().getString(
				R.string.message_delete_message));
		mDialog.setLeftButton(
				getResources().getString(R.string.my_message_delete),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						// A non-null messageInfo means a single long-press delete, and null means
						// deleting the bottom-bar selection.
						if (messageInfo != null) {
							deleteLongClick(messageInfo);
						} else {
							deleteClick();
						}
						dialog.dismiss();
					}
				});
		mDialog.setRightButton(
				getResources().getString(R.string.message_delete_no),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						dialog.dismiss();
					}
				});
		mDialog.show();
	}

	private BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.huawei.echannel.count_message".equals(intent.getAction())) {
				// The list reloads only when the extra is true. A missing extra defaults to false
				// and is ignored.
				final boolean isNewMessage = intent.getBooleanExtra(
						"isNewMessage", false);
				if (isNewMessage) {
					initData();
				}
			}
		}
	};
	
}
