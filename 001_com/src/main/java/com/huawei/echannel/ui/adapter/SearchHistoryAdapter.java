/*
 * Shows search history entries as list rows, with a header entry always at index 0 and a "clear
 * history" entry always at the end. The constructor and refreshData both build these two entries
 * from string resources and add them directly into the caller's list, so that list must be mutable
 * and the caller sees the two extra entries too. getView picks each row's style by position: the
 * header, the footer or an ordinary history row. Resource lookups go through the stored context.
 */
package com.huawei.echannel.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.SearchHistoryInfo;

import java.util.List;

/**
 * 搜索历史列表Adapter
 */
public class SearchHistoryAdapter extends BaseAdapter {

    /**历史记录集合*/
    private List<SearchHistoryInfo> searchHistoryList;
    /**LayoutInflater*/
    private LayoutInflater layoutInflater;
    private Context context;

    /**
     * The list is kept by reference, not copied. For example, three history entries become five:
     * the header, the three entries, then the clear entry.
     */
    public SearchHistoryAdapter(Context context, List<SearchHistoryInfo> searchHistoryList) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.searchHistoryList = searchHistoryList;
        
        // This entry is appended last, so it ends up at size() - 1, which is the position getView
        // styles as the centered footer.
        SearchHistoryInfo clearHistoryVO = new SearchHistoryInfo();//尾部清除搜索历史使用
        clearHistoryVO.setSearchContent(context.getResources().getString(R.string.search_clean));
        SearchHistoryInfo historyVO = new SearchHistoryInfo();//历史记录文案
        historyVO.setSearchContent(context.getResources().getString(R.string.search_text));
        this.searchHistoryList.add(clearHistoryVO);
        // Inserting at 0 shifts every existing entry down by one, so real history items occupy
        // positions 1 through size() - 2.
        this.searchHistoryList.add(0, historyVO);
    }

    @Override
    public int getCount() {
        return searchHistoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return searchHistoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    /**
     * This repeats the constructor's wrapping on the new list, then redraws. Passing a list that
     * already holds the header and footer would add a second pair.
     */
    public void refreshData(List<SearchHistoryInfo> searchHistoryList) {
        this.searchHistoryList = searchHistoryList;
        
        SearchHistoryInfo clearHistoryVO = new SearchHistoryInfo();//尾部清除搜索历史使用
        clearHistoryVO.setSearchContent(context.getResources().getString(R.string.search_clean));
        SearchHistoryInfo historyVO = new SearchHistoryInfo();//历史记录文案
        historyVO.setSearchContent(context.getResources().getString(R.string.search_text));
        this.searchHistoryList.add(clearHistoryVO);
        this.searchHistoryList.add(0, historyVO);
        notifyDataSetChanged();
    }
    
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.text_item, null);
            //获取text标签
            viewHolder.txt = (TextView) convertView.findViewById(R.id.tv_searchitem_txt);
            // The layout's own text colors are saved once per inflated view, so recycled rows can
            // drop the header's red later.
            viewHolder.defaultTextColors = viewHolder.txt.getTextColors();
            viewHolder.mCopyImg = (ImageView)convertView.findViewById(R.id.copy_img);
            //设置tag
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            convertView.setEnabled(false);
        }

        // The background and text color are reset before the position check because a recycled
        // view may still carry the header's white background and red text.
        convertView.setBackgroundResource(R.drawable.guide_list_item_bg_selector);
        viewHolder.txt.setTextColor(viewHolder.defaultTextColors);
        // With five items, position 0 is the red, left-aligned header, position 4 is the centered
        // clear entry without the copy icon, and positions 1 to 3 are left-aligned with the icon
        // shown.
        if(0 == position) {
            convertView.setBackgroundColor(context.getResources().getColor(R.color.white));
            viewHolder.txt.setGravity(Gravity.LEFT);
            viewHolder.txt.setTextColor(context.getResources().getColor(R.color.red));
        }else if(position == (searchHistoryList.size() - 1)) {
            viewHolder.txt.setGravity(Gravity.CENTER);
            viewHolder.mCopyImg.setVisibility(View.GONE);
        }else{
            viewHolder.txt.setGravity(Gravity.LEFT);
            viewHolder.mCopyImg.setVisibility(View.VISIBLE);
        }
        // 获取相应的SearchHistory对象
        SearchHistoryInfo sh = searchHistoryList.get(position);
        // 设置相应的历史搜索内容
        viewHolder.txt.setText(sh.getSearchContent());

        return convertView;
    }

    /**
     * Caches the row's views and the original text colors so each bind skips findViewById.
     */
    class ViewHolder {
        private TextView txt;
        private ImageView mCopyImg;
        private ColorStateList defaultTextColors;
    }

}
