/*
 * Feeds a list whose row 0 is a summary text and whose other rows are PO entries, so positions are
 * offset by one from mPoInfos. Two view types keep the summary TextView and the PO rows from being
 * recycled into each other. The summary stays blank before the first setData call and while there
 * are no POs. Otherwise it shows the server's X_RETURN_TOTAL, falling back to the local list size.
 */
package com.huawei.echannel.logisticsvisibity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.echannel.logisticsvisibity.R;
import com.huawei.echannel.logisticsvisibity.modle.SearchPOinfo.Result.POInfo;
import com.huawei.echannel.logisticsvisibity.modle.SearchPOinfo.Result.SumData;

import java.util.List;

/**
 * PO物流查询结果：第一行为汇总，其后每行一个PO
 */
public class SearchMainAdapter extends BaseAdapter
{
    private final Context mContext;
    
    private SumData mSumData;
    
    /**
     * The wildcard type lets subclasses pass lists of POInfo subtypes, as ElectricSignAdapter
     * does.
     */
    private List<? extends POInfo> mPoInfos;
    
    /** 还没有查询结果时汇总行为空 */
    private boolean isBeforeSearch;
    
    public SearchMainAdapter(Context context, SumData sumData, List<? extends POInfo> poInfos, boolean isBeforeSearch)
    {
        this.mContext = context;
        this.mSumData = sumData;
        this.mPoInfos = poInfos;
        this.isBeforeSearch = isBeforeSearch;
    }
    
    public void setData(SumData sumData, List<? extends POInfo> poInfos)
    {
        this.mSumData = sumData;
        this.mPoInfos = poInfos;
        // Any call to setData ends the pre-search state, even with empty data.
        this.isBeforeSearch = false;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount()
    {
        // There is always at least the summary row; for example, three POs give four rows.
        return 1 + (mPoInfos == null ? 0 : mPoInfos.size());
    }
    
    @Override
    public Object getItem(int position)
    {
        // Position 0 returns the summary, which may be null; every other position maps to index
        // position - 1.
        return position == 0 ? mSumData : mPoInfos.get(position - 1);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public int getViewTypeCount()
    {
        return 2;
    }
    
    @Override
    public int getItemViewType(int position)
    {
        // The type numbers must stay below the 2 returned by getViewTypeCount.
        return position == 0 ? 0 : 1;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (position == 0)
        {
            TextView sum = convertView == null ? (TextView)View.inflate(mContext, R.layout.item_tv, null)
                : (TextView)convertView;
            int total = mPoInfos == null ? 0 : mPoInfos.size();
            // The server total is used as given, even if it differs from the rows received. For
            // example, X_RETURN_TOTAL "120" with 20 POs shows 120. Without it, the local size 20
            // is used.
            String count = mSumData != null && mSumData.X_RETURN_TOTAL != null ? mSumData.X_RETURN_TOTAL : "" + total;
            // With zero POs the summary is blank, even if a server total is set.
            sum.setText(isBeforeSearch || total == 0 ? "" : mContext.getString(R.string.search_sum, count));
            return sum;
        }
        View view = convertView == null ? View.inflate(mContext, R.layout.item_po, null) : convertView;
        POInfo info = mPoInfos.get(position - 1);
        ((TextView)view.findViewById(R.id.tv_po_number)).setText(info.po_number);
        ((TextView)view.findViewById(R.id.tv_contract_number)).setText(info.contract_number);
        ((TextView)view.findViewById(R.id.tv_project_name)).setText(info.project_name);
        ((TextView)view.findViewById(R.id.tv_perform)).setText(info.POperformInfo);
        return view;
    }
}
