/*
 * Renders saved searches between a title row and a clear row, both SearchHistoryInfo objects
 * carrying only text. Because those rows go into the caller's list, the activity's click positions
 * and size checks match what is drawn.
 */
package com.huawei.echannel.producttype.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.echannel.producttype.R;
import com.huawei.echannel.producttype.model.SearchHistoryInfo;

import java.util.List;

/**
 * 搜索历史列表：第一行是标题"搜索历史"，最后一行是"清除搜索历史"，两行都加进传入的列表
 */
public class SearchHistoryAdapter extends BaseAdapter
{
    private Context context;
    
    private List<SearchHistoryInfo> searchHistoryList;
    
    public SearchHistoryAdapter(Context context, List<SearchHistoryInfo> searchHistoryList)
    {
        this.context = context;
        this.searchHistoryList = searchHistoryList;
        SearchHistoryInfo title = new SearchHistoryInfo();
        title.setSearchContent(context.getString(R.string.search_text));
        SearchHistoryInfo clear = new SearchHistoryInfo();
        clear.setSearchContent(context.getString(R.string.search_clean));
        // Example: two saved searches become four rows, with the title at 0, the searches at 1 and
        // 2, and the clear row at 3.
        searchHistoryList.add(0, title);
        searchHistoryList.add(clear);
    }
    
    @Override
    public int getCount()
    {
        return searchHistoryList.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return searchHistoryList.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = View.inflate(context, R.layout.text_item, null);
        }
        TextView txt = (TextView)convertView.findViewById(R.id.tv_searchitem_txt);
        txt.setText(searchHistoryList.get(position).getSearchContent());
        // Styling is set on every bind because a recycled view can move between the title, a
        // search and the clear row. The clear row is centered, the title is red, and the copy icon
        // shows only on real searches.
        boolean last = position == searchHistoryList.size() - 1;
        txt.setGravity(last ? Gravity.CENTER : Gravity.LEFT | Gravity.CENTER_VERTICAL);
        txt.setTextColor(context.getResources().getColor(position == 0 ? R.color.red : R.color.black));
        convertView.findViewById(R.id.copy_img).setVisibility(position == 0 || last ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
