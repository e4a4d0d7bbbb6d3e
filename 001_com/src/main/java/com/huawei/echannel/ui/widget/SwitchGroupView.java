/*
 * Vertical list of labelled switches, one per message type, built from a map keyed by numeric code
 * strings. init sorts the entries by key, inflates a row per entry and records each switch under
 * its item code. An online toggle updates the item's open flag, the items map and checkedItems,
 * then passes the checked list to the status listener. An offline toggle is flipped back and a
 * no-network toast is shown. setItems only replaces the map; the rows change when init runs again.
 */
package com.huawei.echannel.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.common.ViewHolder;
import com.huawei.echannel.model.MessageTypeInfo;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.it.hwa.android.mobstat.StatService;
import com.huawei.mjet.utility.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 开关按钮组
 */
public class SwitchGroupView extends LinearLayout {
	private LayoutInflater inflater;
	/**
	 * Live list handed out by getCheckedItems and passed to the listener; it is shared, not
	 * copied.
	 */
	private List<MessageTypeInfo> checkedItems = new ArrayList<MessageTypeInfo>();
	private Map<String, UISwitchButton> buttons = new HashMap<String, UISwitchButton>();
	private Map<String, MessageTypeInfo> items;
	private OnStatusChangeListener onStatusChangeListener;
	/**
	 * index counts accepted toggles and is never reset. Once it reaches items.size(), isInit
	 * becomes false, and that toggle and every later one is sent to StatService. With three items,
	 * the first two toggles are not reported and the third is.
	 */
	private boolean isInit = true;
	private int index = 0;

	public SwitchGroupView(final Context context) {
		super(context);
		this.items = new HashMap<String, MessageTypeInfo>();
		init(context);
	}

	public SwitchGroupView(final Context context,
			Map<String, MessageTypeInfo> items) {
		super(context);
		this.items = items;
		init(context);
	}

	public void init(final Context context) {
		setOrientation(LinearLayout.VERTICAL);
		removeAllViews();
		inflater = LayoutInflater.from(context);

		List<Map.Entry<String, MessageTypeInfo>> sortResult = sortItems();
		for (Map.Entry<String, MessageTypeInfo> entry : sortResult) {
			final MessageTypeInfo item = entry.getValue();

			View childView = inflater
					.inflate(R.layout.layout_swith_item_view, null);
			TextView tvText = ViewHolder.get(childView, R.id.tv_text);
			UISwitchButton btnSwitch = ViewHolder
					.get(childView, R.id.btn_switch);

			tvText.setText(item.getItemsName());
			// Set before the listener is attached, so the initial state fires no callback.
			btnSwitch.setChecked(item.isOpen());
			btnSwitch
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							boolean isConnectionAvailable = NetworkUtils
									.isConnectivityAvailable(context);
							UISwitchButton button = ((UISwitchButton) buttonView);

							if (!isConnectionAvailable) {
								button.setChecked(!isChecked);
								AppUtils.toast(context,
										R.string.no_network_txt);
							} else {
								item.setOpen(isChecked);

								index++;
								if (index >= items.size()) {
									isInit = false;
								}

								items.put(item.getItemCode(), item);
								if (isChecked) { // 放入选中的开关
									checkedItems.add(item);
								} else { // 从已经选中的开关集合中删除
									// Removes every entry with this code, so any duplicates are
									// all dropped.
									for (Iterator<MessageTypeInfo> iterator = checkedItems
											.iterator(); iterator.hasNext();) {
										MessageTypeInfo tempItem = iterator
												.next();
										String tempItemCode = tempItem
												.getItemCode();
										if (tempItemCode != null
												&& tempItem
														.getItemCode()
														.equals(item
																.getItemCode())) {
											iterator.remove();
										}
									}
								}

								if (!isInit) {
									StatService.onEvent(context,
											item.getItemLabel(),
											item.getItemLabel(), true);
								}
								// The status listener must be set before the first online toggle.
								onStatusChangeListener.onChange(
										getCheckedItems(), button);
							}
						}
					});

			buttons.put(item.getItemCode(), btnSwitch);
			addView(childView);
		}
	}

	/**
	 * 获取按钮集
	 * 
	 * @return
	 */
	public Map<String, MessageTypeInfo> getItems() {
		return items;
	}

	/**
	 * 设置按钮集
	 * 
	 * @param items
	 */
	public void setItems(Map<String, MessageTypeInfo> items) {
		this.items = items;
	}

	/**
	 * 获取已开启的按钮集
	 * 
	 * @return
	 */
	public List<MessageTypeInfo> getCheckedItems() {
		return checkedItems;
	}

	/**
	 * 设置已开启按钮
	 * 
	 * @param items
	 */
	public void setCheckedItems(List<MessageTypeInfo> items) {
		// Each code must match a switch built by init. Turning a switch on can fire the toggle
		// callback, which updates the previous checkedItems list before the given list replaces
		// it.
		for (MessageTypeInfo item : items) {
			buttons.get(item.getItemCode()).setChecked(true);
		}

		checkedItems = items;
	}

	public void setOnStatusChangeListener(
			OnStatusChangeListener onStatusChangeListener) {
		this.onStatusChangeListener = onStatusChangeListener;
	}

	public interface OnStatusChangeListener {
		void onChange(List<MessageTypeInfo> items, UISwitchButton button);
	}

	/**
	 * 对集合中的开关按钮进行升序排列<br>
	 * 
	 * @return
	 */
	private List<Map.Entry<String, MessageTypeInfo>> sortItems() {
		List<Map.Entry<String, MessageTypeInfo>> list = new ArrayList<Map.Entry<String, MessageTypeInfo>>(
				items.entrySet());

		// 使用匿名内部类
		Collections.sort(list, new Comparator<Map.Entry<String, MessageTypeInfo>>() {
			@Override
			public int compare(Map.Entry<String, MessageTypeInfo> obj1,
					Map.Entry<String, MessageTypeInfo> obj2) {
				// Keys must parse as integers after trimming. Example: keys "10", "2" and "7" sort
				// to 2, 7, 10 instead of the string order "10", "2", "7".
				return Integer.parseInt(obj1.getKey().trim())
						- Integer.parseInt(obj2.getKey().trim());
			}
		});

		return list;
	}
}
