/*
 * Builds one switch row per message type, sorted by the keys of the type map, and keeps each
 * type's open flag in step with its switch. Toggling a switch writes the flag, logs a statistics
 * event with the item's label, and passes the listener the full list of open types plus the
 * toggled switch. Buttons are stored by item code so that setCheckedItems can restore a saved
 * selection. setChecked fires the same change listener for each switch whose state changes, so
 * restoring also updates the flags and notifies. getCheckedItems reads the flags, not the
 * switches.
 */
package com.huawei.echannel.message.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.echannel.message.R;
import com.huawei.echannel.message.bean.MessageTypeInfo;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 一组开关（每种消息类型一行，按类型编码排序）；开关变化时把当前打开的类型交给监听
 */
public class SwitchGroupView extends LinearLayout {

    public interface OnStatusChangeListener {
        void onChange(List<MessageTypeInfo> checkedItems, UISwitchButton button);
    }

    private final Map<String, MessageTypeInfo> items;

    private final Map<String, UISwitchButton> buttons = new TreeMap<String, UISwitchButton>();

    private OnStatusChangeListener onStatusChangeListener;

    public SwitchGroupView(Context context, Map<String, MessageTypeInfo> items) {
        super(context);
        setOrientation(VERTICAL);
        // The caller's map is copied into a TreeMap, so rows follow the natural order of the keys:
        // "02", "01", "10" become 01, 02, 10. The item objects themselves are shared, so setOpen
        // below also changes the caller's objects.
        this.items = new TreeMap<String, MessageTypeInfo>(items);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (final MessageTypeInfo item : this.items.values()) {
            View row = inflater.inflate(R.layout.layout_swith_item_view, this, false);
            ((TextView) row.findViewById(R.id.tv_text)).setText(item.getItemsName());
            UISwitchButton button = (UISwitchButton) row.findViewById(R.id.btn_switch);
            // The state is set before the listener is attached, so the initial state triggers no
            // event or statistics call.
            button.setChecked(item.isOpen());
            button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    item.setOpen(isChecked);
                    StatService.onEvent(getContext(), item.getItemLabel(), item.getItemLabel(), true);
                    if (onStatusChangeListener != null) {
                        onStatusChangeListener.onChange(getCheckedItems(), (UISwitchButton) buttonView);
                    }
                }
            });
            // Keyed by item code, which may differ from the key in the items map. If two items
            // share a code, only the later button is reachable through setCheckedItems.
            buttons.put(item.getItemCode(), button);
            addView(row);
        }
    }

    public void setOnStatusChangeListener(OnStatusChangeListener listener) {
        this.onStatusChangeListener = listener;
    }

    /** 当前打开的类型 */
    public List<MessageTypeInfo> getCheckedItems() {
        List<MessageTypeInfo> checked = new ArrayList<MessageTypeInfo>();
        for (MessageTypeInfo item : items.values()) {
            if (item.isOpen()) {
                checked.add(item);
            }
        }
        return checked;
    }

    /** 按保存的类型设置开关：列表里的类型打开，其余关闭 */
    public void setCheckedItems(List<MessageTypeInfo> saved) {
        List<String> codes = new ArrayList<String>();
        for (MessageTypeInfo s : saved) {
            // Saved entries that are not open are ignored. Switches whose code is not collected
            // are turned off, so an empty list turns every switch off.
            if (s.isOpen()) {
                codes.add(s.getItemCode());
            }
        }
        for (Map.Entry<String, UISwitchButton> e : buttons.entrySet()) {
            e.getValue().setChecked(codes.contains(e.getKey()));
        }
    }
}
