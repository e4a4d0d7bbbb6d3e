/*
 * Lists receipt notes awaiting receipt and tracks which ones are ticked, by asn_no, in a set that
 * survives row recycling. Checkbox taps update the set and tell the listener whether to show the
 * select-all bar and whether everything is ticked. setAllChecked fills or empties the set, and
 * getCheckedAsnInfos maps it back to notes in list order. Each row's scan button opens the scan
 * flow for that one note, or the done flow when its received box count equals its total.
 */
package com.huawei.echannel.logisticsvisibity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.echannel.logisticsvisibity.R;
import com.huawei.echannel.logisticsvisibity.modle.AsnHeaderInfo.Result.AsnMessage.AsnMap.AsnItem.AsnValue.AsnMessageHead.AsnMap2.AsnItem2.AsnValue2.AsnInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 待收货的收货单：可勾选多条一起扫描收货；每行可查看物流、扫描收货，收完的查看箱子
 */
public class ScanSignedAdapter extends BaseListAdapter<AsnInfo>
{
    /**
     * Keyed by asn_no, so notes that share a number are ticked and unticked together. The set is
     * cleared whenever setData brings a new list.
     */
    private final Set<String> mChecked = new HashSet<String>();
    
    private IInnerViewClickListener mListener;
    
    public ScanSignedAdapter(Context context, List<AsnInfo> infos)
    {
        super(context, infos);
    }
    
    public void setData(List<AsnInfo> infos)
    {
        mChecked.clear();
        setList(infos);
    }
    
    public void setOnInnerViewClickListener(IInnerViewClickListener listener)
    {
        this.mListener = listener;
    }
    
    public void setAllChecked(boolean checked)
    {
        mChecked.clear();
        // Unticking all, or a null list, leaves the set empty.
        if (checked && mList != null)
        {
            for (AsnInfo info : mList)
            {
                mChecked.add(info.asn_no);
            }
        }
        notifyDataSetChanged();
    }
    
    public ArrayList<AsnInfo> getCheckedAsnInfos()
    {
        ArrayList<AsnInfo> checked = new ArrayList<AsnInfo>();
        // The result follows list order, not tick order, and a null list gives an empty result.
        if (mList != null)
        {
            for (AsnInfo info : mList)
            {
                if (mChecked.contains(info.asn_no))
                {
                    checked.add(info);
                }
            }
        }
        return checked;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView == null ? View.inflate(mContext, R.layout.item_scan_signed, null) : convertView;
        final AsnInfo info = mList.get(position);
        // Counts are compared as strings, so "3" and "03" do not match. A null box_qty never
        // counts as done.
        final boolean isDone = info.box_qty != null && info.box_qty.equals(info.rcv_box_qty);
        ((TextView)view.findViewById(R.id.tv_asn_no)).setText(info.asn_no);
        ((TextView)view.findViewById(R.id.tv_box_count)).setText(mContext.getString(R.string.logistics_box_count,
            info.rcv_box_qty, info.box_qty));
        CheckBox check = (CheckBox)view.findViewById(R.id.cbx_asn);
        // The change listener is removed before setChecked so that restoring a recycled checkbox's
        // state triggers no stale callback. User taps are then handled by the click listener
        // below.
        check.setOnCheckedChangeListener(null);
        check.setChecked(mChecked.contains(info.asn_no));
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (((CheckBox)v).isChecked())
                {
                    mChecked.add(info.asn_no);
                }
                else
                {
                    mChecked.remove(info.asn_no);
                }
                if (mListener != null)
                {
                    // The second argument compares the number of distinct ticked asn_no values
                    // with the row count. For example, with 4 rows and all 4 ticked it is true; if
                    // two rows share a number, it stays false even when every box is ticked.
                    mListener.showSelectAll(!mChecked.isEmpty(), mChecked.size() == getCount());
                }
            }
        });
        view.findViewById(R.id.btn_show_delivery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (mListener != null)
                {
                    mListener.showDelivery(info.asn_no);
                }
            }
        });
        TextView scan = (TextView)view.findViewById(R.id.btn_scan_receive);
        scan.setText(isDone ? R.string.logistics_receive_done : R.string.logistics_sacn_delivery2);
        scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (mListener == null)
                {
                    return;
                }
                // Even a single row is wrapped in a list so it uses the same callbacks as a
                // multi-select action; the done path passes true as its first argument.
                ArrayList<AsnInfo> infos = new ArrayList<AsnInfo>();
                infos.add(info);
                if (isDone)
                {
                    mListener.start2ActivityDone(true, infos);
                }
                else
                {
                    mListener.start2Activity(infos);
                }
            }
        });
        return view;
    }
}
