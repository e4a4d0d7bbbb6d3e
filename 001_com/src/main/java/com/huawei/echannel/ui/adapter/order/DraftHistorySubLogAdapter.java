/*
 * Shows draft history log entries as rows of a formatted date and a draft state, read from the
 * list passed to the constructor.
 */
package com.huawei.echannel.ui.adapter.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.DraftHistoryLogInfo;
import com.huawei.echannel.utils.DateUtils;

import java.util.List;

public class DraftHistorySubLogAdapter extends BaseAdapter {
    private Context context;
    /**
     * Keeps the caller's list as given; the adapter offers no method to replace it.
     */
    private List<DraftHistoryLogInfo> listDraftHistoryLogInfo;

    public DraftHistorySubLogAdapter(Context context, List<DraftHistoryLogInfo> list) {
        this.context = context;
        this.listDraftHistoryLogInfo = list;
    }

    @Override
    public int getCount() {
        return listDraftHistoryLogInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return listDraftHistoryLogInfo.get(position); 
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Standard view recycling: a new row inflates the layout and caches its two text views in
        // the tag, while a recycled row reuses them.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.cargobath_listview_draft_history_subitem, null);
            holder = new ViewHolder();
            holder.tv_time = (TextView)convertView.findViewById(R.id.tv_draft_history_time);
            holder.tv_statu = (TextView)convertView.findViewById(R.id.tv_draft_history_log);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }
        DraftHistoryLogInfo info = (DraftHistoryLogInfo)getItem(position);
        // A null entry leaves the row's texts as they were, which on a recycled view means the
        // previous row's values.
        if (info != null) {
            String dateFormat = info.getDraftLogDate();
            // The raw log date goes through DateUtils.dateFormat with the patterns MM/dd/yyyy and
            // yyyy-MM-dd, and only the result of that call is shown.
            dateFormat = DateUtils.dateFormat(dateFormat, "MM/dd/yyyy", "yyyy-MM-dd");
            holder.tv_time.setText(dateFormat);
            holder.tv_statu.setText(info.getDraftState());
        }
        return convertView;
    }
    public class ViewHolder {
        public TextView tv_time;
        public TextView tv_statu;
    }
}
