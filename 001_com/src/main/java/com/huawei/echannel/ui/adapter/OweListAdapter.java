/*
 * Adapts a list of owed-material records for a ListView using the platform two-line row. Line one
 * shows the material name; line two shows the material code and the owed count.
 */
package com.huawei.echannel.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.echannel.model.OwingMaterialInfo;

import java.util.List;

/**
 * 欠料列表：每行显示物料名称，下面是物料编码和欠料数量。
 */
public class OweListAdapter extends BaseAdapter {

    /**
     * Used only to get a LayoutInflater when a row must be created.
     */
    private final Context context;

    private final List<OwingMaterialInfo> data;

    public OweListAdapter(Context context, List<OwingMaterialInfo> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the list simply shows nothing.
        return data == null ? 0 : data.size();
    }

    @Override
    public OwingMaterialInfo getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when the ListView has no recycled row to hand over; recycled rows
        // are refilled below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        OwingMaterialInfo info = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(info.getMaterialName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(info.getOwesMaterialCode() + "  x "
                + info.getOwesMaterialCount());
        return convertView;
    }
}
