/*
 * Shows stored search records between a title row at the top and a clear row at the bottom.
 * refreshData inserts both rows into the list it is given. A caller holding that same list can
 * therefore map a clicked position straight to an entry, with position 0 and the last position
 * being the two added rows.
 */
package com.huawei.echannel.orderquery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.echannel.orderquery.R;
import com.huawei.echannel.orderquery.modle.SearchHistoryInfo;

import java.util.List;

/**
 * 搜索记录列表：给传入的列表加上首行标题和末行“清除”，调用方按同一列表的位置取记录
 */
public class SearchHistoryAdapter extends BaseAdapter {

    private final Context context;
    private List<SearchHistoryInfo> list;

    public SearchHistoryAdapter(Context context, List<SearchHistoryInfo> list) {
        this.context = context;
        refreshData(list);
    }

    /**
     * Changes the passed list, which must not be null, and each call adds one more title row and
     * one more clear row to it. An empty list ends up with exactly the two added rows.
     */
    public void refreshData(List<SearchHistoryInfo> list) {
        SearchHistoryInfo title = new SearchHistoryInfo();
        title.setSearchContent(context.getString(R.string.search_text));
        SearchHistoryInfo clear = new SearchHistoryInfo();
        clear.setSearchContent(context.getString(R.string.search_clean));
        list.add(0, title);
        list.add(clear);
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public SearchHistoryInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.text_item, null);
        }
        TextView txt = (TextView) convertView.findViewById(R.id.tv_searchitem_txt);
        txt.setText(list.get(position).getSearchContent());
        // Only the last position, the clear row, is drawn red; the title and the records are
        // black. The colour is set on every call because rows are recycled.
        boolean clear = position == list.size() - 1;
        txt.setTextColor(context.getResources().getColor(clear ? R.color.red : R.color.black));
        return convertView;
    }
}
