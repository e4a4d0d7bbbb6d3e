/*
 * Settings screen for choosing which of five business-message types are enabled, each tied to one
 * switch by an item code from 101 to 105. Results arrive through processHandler. A what of 10010
 * carries the server's list of enabled types, which is cached under CACHE_NAME and applied to the
 * switches before listeners are bound. A what of 10011 carries the Boolean save result, after
 * which the current switch state is cached or an error toast appears. Because listeners are bound
 * only after the first result is applied, setting the switches from server data that first time
 * does not trigger onCheckedChanged.
 */
package com.huawei.echannel.ui.activity.message;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.CompoundButton;

import com.huawei.echannel.R;
import com.huawei.echannel.common.CommonUtil;
import com.huawei.echannel.model.MessageTypeInfo;
import com.huawei.echannel.network.service.ISystemService;
import com.huawei.echannel.ui.activity.BasicActivity;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.ui.widget.UISwitchButton;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.core.cache.MPCache;
import com.huawei.mjet.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：消息设置界面
 */
public class MessageSettingActivity extends BasicActivity implements
		CompoundButton.OnCheckedChangeListener {
	/**
	 * 缓存文件名
	 */
	private static final String CACHE_NAME = "message_type";

	/**
	 * 业务消息中心设置
	 */
	private UISwitchButton btnGeneralAgency; // 普通经销商
	private UISwitchButton btnStockStart; // 备货开始
	private UISwitchButton btnStockFinsh; // 备货完成
	private UISwitchButton btnHuaweiSend; // 华为发货
	private UISwitchButton btnArrivalSign; // 到货签收

	private Context context;

	/**
	 * 检查状态
	 */
	private Map<String, Boolean> checkStatus = new HashMap<String, Boolean>();

	private List<MessageTypeInfo> messageTypes;

	private ISystemService systemService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_message_setting);
		context = this;
		findViews();
		initView();
	}

	@Override
	protected void initHeadView(HeadView headView) {
		super.initHeadView(headView);
		headView.setTitleText(getResources().getString(
				R.string.my_message_setting_title));
	}

	private void findViews() {
	}

	/**
	 * 处理查询服务端结果
	 */
	private void handleResult(List<MessageTypeInfo> types) {
		// A null list leaves the switches and checkStatus unchanged. Otherwise checkStatus is
		// rebuilt from scratch, so any code the server no longer returns turns its switch off.
		if (types != null) {
			checkStatus.clear();
			for (MessageTypeInfo type : types) {
				checkStatus.put(type.getItemCode(), true);
			}
			btnGeneralAgency.setChecked(isOpen("101"));
			btnStockStart.setChecked(isOpen("102"));
			btnStockFinsh.setChecked(isOpen("103"));
			btnHuaweiSend.setChecked(isOpen("104"));
			btnArrivalSign.setChecked(isOpen("105"));
		}
	}

	/**
	 * 是否开启
	 */
	private boolean isOpen(String type) {
		// The null check prevents unboxing a missing key's null into a NullPointerException.
		return checkStatus.get(type) != null && checkStatus.get(type);
	}

	private List<MessageTypeInfo> getLastTypeList() {
		// Inverse of handleResult: one entry is added per checked switch, carrying only its item
		// code, in order 101 to 105. For example, only the 102 and 104 switches on gives [102,
		// 104], and all switches off gives an empty list.
		List<MessageTypeInfo> types = new ArrayList<MessageTypeInfo>();
		MessageTypeInfo type;
		if (btnGeneralAgency.isChecked()) {
			type = new MessageTypeInfo();
			type.setItemCode("101");
			types.add(type);
		}
		if (btnStockStart.isChecked()) {
			type = new MessageTypeInfo();
			type.setItemCode("102");
			types.add(type);
		}
		if (btnStockFinsh.isChecked()) {
			type = new MessageTypeInfo();
			type.setItemCode("103");
			types.add(type);
		}
		if (btnHuaweiSend.isChecked()) {
			type = new MessageTypeInfo();
			type.setItemCode("104");
			types.add(type);
		}
		if (btnArrivalSign.isChecked()) {
			type = new MessageTypeInfo();
			type.setItemCode("105");
			types.add(type);
		}
		return types;
	}

	/**
	 * 处理消息
	 */
	private Handler processHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 10010:
				if (msg.obj != null) {
					// Unchecked cast, which relies on the sender putting a List of MessageTypeInfo
					// in obj for this what.
					messageTypes = (List<MessageTypeInfo>) msg.obj;
					if (messageTypes != null) {
						MPCache.saveCache(messageTypes, CACHE_NAME, context);
						handleResult(messageTypes);
					}
				}

				// 业务消息中心按钮添加监听(点击事件)
				bindButtonListeners();
				break;
			case 10011:
				if (msg.obj != null) {
					Boolean actionResult = (Boolean) msg.obj;
					if (actionResult) {
						// On success the cache is rewritten from the switches as they are now, not
						// from any server reply.
						MPCache.saveCache(getLastTypeList(), CACHE_NAME,
								context);
					} else {
						AppUtils.toast(
								context,
								getResources().getString(
										R.string.home_me_setting_error));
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
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;
		}
	});

	/**
	 * 初始化页面数据
	 */
	private void initView() {
		// 类别
		List<MessageTypeInfo> items = new ArrayList<MessageTypeInfo>();
		MessageTypeInfo item = new MessageTypeInfo();
		item.setItemsName("备货开始");
		item.setOpen(true);
		MessageTypeInfo itemHome = new MessageTypeInfo();
		itemHome.setItemsName("备货完成");
		itemHome.setOpen(false);
		items.add(item);
		items.add(itemHome);
		switch (CommonUtil.getAgencyLevel()) {
		default:
			break;
		}
	}

	/**
	 * 业务消息中心按钮添加监听(点击事件)
	 */
	private void bindButtonListeners() {
		btnGeneralAgency.setOnCheckedChangeListener(this);
		btnStockStart.setOnCheckedChangeListener(this);
		btnStockFinsh.setOnCheckedChangeListener(this);
		btnHuaweiSend.setOnCheckedChangeListener(this);
		btnArrivalSign.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Without connectivity the toggle is reverted and a toast is shown. With connectivity the
		// method returns without further action.
		boolean bConnected = NetworkUtils.isConnectivityAvailable(this);

		UISwitchButton button = (UISwitchButton) buttonView;
		if (!bConnected) {
			button.setChecked(!isChecked);
			AppUtils.toast(this, R.string.no_network_txt);
			return;
		}
	}

}
