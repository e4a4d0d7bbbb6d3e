/*
 * Runs the same flow as StatusSettingActivity: default switches, then a server query, then one
 * update request per user toggle. It uses the _en layout, title string and status arrays instead.
 * Results come back to processHandler, where 10010 applies queried states and 10011 confirms an
 * update. Both kinds of result write to the same account-based cache name that
 * StatusSettingActivity uses. The isManualTrigger flag is dropped around every programmatic
 * setChecked, so only real user toggles send requests.
 */
package com.huawei.echannel.ui.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.huawei.echannel.R;
import com.huawei.echannel.common.CommonUtil;
import com.huawei.echannel.model.MessageTypeInfo;
import com.huawei.echannel.network.service.ISystemService;
import com.huawei.echannel.network.service.impl.SystemService;
import com.huawei.echannel.ui.activity.BasicActivity;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.ui.widget.SwitchGroupView;
import com.huawei.echannel.ui.widget.UISwitchButton;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.core.cache.MPCache;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.utility.LogTools;

import java.util.HashMap;
import java.util.List;

public class StatusSettingHwenActivity extends BasicActivity implements
		SwitchGroupView.OnStatusChangeListener {

	private Context context;
	/** 状态设置容器 */
	private LinearLayout containerView;
	private SwitchGroupView groupView;
	/** 缓存名 */
	private String CACHE_NAME = AppUtils.getCurrentAccount() + "_"
			+ "message_type";

	private List<MessageTypeInfo> messageTypes;
	/** 判断是否是用户手动触发 */
	private boolean isManualTrigger = false;

	/**
	 * Replaced on each update so the error handler can roll back the exact switch that was
	 * toggled; the initial query instance gets only processHandler.
	 */
	private ISystemService systemService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message_setting_en);
		context = this;

		containerView = (LinearLayout) findViewById(R.id.view_container);
		// init depends on containerView being set, since initView attaches the switch group to it.
		init();
	}

	@Override
	protected void initHeadView(HeadView headView) {
		super.initHeadView(headView);
		headView.setTitleText(getResources().getString(
				R.string.setting_custom_notify_state_en));
	}

	/**
	 * 初始化
	 */
	private void init() {
		// The default switches appear before any server reply; the query later only sets which of
		// them are on.
		initView(getDefaultItems());

		systemService = new SystemService(this, processHandler);
		systemService.queryMessageTypeStatus();
	}

	/**
	 * 获取默认显示的选项
	 */
	private HashMap<String, MessageTypeInfo> getDefaultItems() {
		HashMap<String, MessageTypeInfo> items = new HashMap<>();

		String[] itemNames = null;
		String[] itemCodes = null;
		String[] itemLabels = null;
		// Agency level 0 selects the general _en arrays and level 1 the secondary ones; for any
		// other value the arrays stay null and the method returns an empty map.
		switch (CommonUtil.getAgencyLevel()) {
		case 0:
			itemNames = getResources().getStringArray(
					R.array.order_status_name_general_en);
			itemCodes = getResources().getStringArray(
					R.array.order_status_code_general_en);
			itemLabels = getResources().getStringArray(
					R.array.order_status_label_general_en);
			break;
		case 1:
			itemNames = getResources().getStringArray(
					R.array.order_status_name_secondary_en);
			itemCodes = getResources().getStringArray(
					R.array.order_status_code_secondary_en);
			itemLabels = getResources().getStringArray(
					R.array.order_status_label_secondary_en);
			break;
		default:
			break;
		}

		if (AppUtils.isEmpty(itemNames) || AppUtils.isEmpty(itemCodes)) {
			return items;
		}

		MessageTypeInfo item;
		// Names, codes and labels are matched by index, so the code and label arrays need at least
		// as many entries as the name array.
		for (int i = 0; i < itemNames.length; i++) {
			item = new MessageTypeInfo();
			item.setItemsName(itemNames[i]);
			item.setItemCode(itemCodes[i]);
			item.setItemLabel(itemLabels[i]);
			item.setOpen(false);
			// The map is keyed by code, so two entries with the same code collapse into the later
			// one.
			items.put(itemCodes[i], item);
		}
		return items;
	}

	/**
	 * 初始化View
	 */
	private void initView(HashMap<String, MessageTypeInfo> items) {
		// User toggles are ignored until the first query result sets this flag to true.
		isManualTrigger = false;
		groupView = new SwitchGroupView(context, items);
		containerView.addView(groupView);
		groupView.setOnStatusChangeListener(this);
	}

	/**
	 * 开关发生变化时
	 */
	@Override
	public void onChange(List<MessageTypeInfo> items, UISwitchButton button) {
		// Filters out switch changes made by the query handler or by the error rollback, so they
		// send no request.
		if (isManualTrigger) {
			updateStatus(items, button);
		}
	}

	/**
	 * 更新设置
	 */
	private void updateStatus(List<MessageTypeInfo> items,
			final UISwitchButton button) {
		// Builds a comma-terminated code list, e.g. "A,B," for codes A and B.
		StringBuffer itemCodes = new StringBuffer();
		for (MessageTypeInfo item : items) {
			itemCodes.append(item.getItemCode()).append(",");
		}

		systemService = new SystemService(this, new MPHttpErrorHandler(this) {

			@Override
			protected void handleErrorMessage(Message msg) {
				if (button != null) {
					// 使开关状态回到未改变之前的状态
					isManualTrigger = false;
					// Reverts the failed toggle while the flag is off, so the revert itself is not
					// sent as another update.
					button.setChecked(button.isChecked() ? false : true);
					AppUtils.toast(StatusSettingHwenActivity.this,
							R.string.home_me_setting_error);
					isManualTrigger = true;
				}
			}

		}, processHandler);
		systemService.updateMessageTypeStatus(itemCodes.toString());
	}

	/** 处理查询和更新消息类型状态的结果 */
	private Handler processHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			// Query result: sets the switches from the server list while updates are suppressed,
			// then caches the group's items.
			case 10010:
				if (msg.obj != null) {
					messageTypes = (List<MessageTypeInfo>) msg.obj;
					if (messageTypes != null) {
						isManualTrigger = false;
						groupView.setCheckedItems(messageTypes);
						
						// 设置成功，缓存数据
						MPCache.saveCache(groupView.getItems(), CACHE_NAME,
								context);
						isManualTrigger = true;
					}
				} else {
					LogTools.e("未查询到网络上的可通知消息类型数据");
				}
				break;
			// Update result: true caches the new items, false is ignored, and a null object shows
			// the error toast.
			case 10011:
				if (msg.obj != null) {
					Boolean isSuccess = (Boolean) msg.obj;
					if (isSuccess) {
						MPCache.saveCache(groupView.getItems(), CACHE_NAME,
								context);
					}
				} else {
					AppUtils.toast(context,
							getResources().getString(
									R.string.home_me_setting_error));
				}
				break;
			default:
				break;
			}

			// false means the Handler also runs its own handleMessage after this callback.
			return false;
		}
	});
}
