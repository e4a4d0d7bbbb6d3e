/*
 * Popup list of batch types that highlights the current category through its adapter. Choosing an
 * entry closes the popup and then passes the chosen index to the listener.
 */
package com.huawei.echannel.ui.widget.isupply;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huawei.echannel.R;
import com.huawei.echannel.ui.adapter.order.BatchTypeAdataper;

/**
 * 批次类型的下拉选择框：列出 batch_categorystrs，当前类型高亮；选中一项后回调其下标并关闭。
 */
public class SelectBatchType extends PopupWindow {

    public SelectBatchType(Context context, String currCategory, final LeavePopListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.order_batchtype_list, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A transparent background is set, which the platform needs for outside touches to dismiss
        // the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        ListView typeList = (ListView) getContentView().findViewById(R.id.typeList);
        typeList.setAdapter(new BatchTypeAdataper(context, currCategory));
        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes first, then reports the tapped position.
                dismiss();
                listener.getPosition(position);
            }
        });
    }
}
