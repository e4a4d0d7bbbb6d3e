/*
 * Shows a PO's shipment bookings, one row per result, with the shipment id, batch state and an ETA
 * line. setMapEtaInfo fills a separate lookup of modified ETAs keyed by the id normalised through
 * AppUtils.getHTMShipmentID. For matching rows, that lookup overrides the result's own ETA.
 * Tapping a row's delivery icon passes the raw SHIPMENTID to the registered listener.
 */
package com.huawei.echannel.logisticsvisibity.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.echannel.logisticsvisibity.R;
import com.huawei.echannel.logisticsvisibity.modle.BookingInfo;
import com.huawei.echannel.logisticsvisibity.modle.EtaErrorInfo;
import com.huawei.echannel.logisticsvisibity.utils.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * PO的订舱（货运单）列表：货运单号、状态、ETA（有修改时显示修改后的ETA），派送图标进入货运事件
 */
public class BookingInfoAdapter extends BaseListAdapter<BookingInfo.Result>
{
    /**
     * Optional; when it is null, taps on the delivery icon do nothing.
     */
    private OnFragmentChangeListener mListener;
    
    /**
     * Maps a normalised shipment id to its modified ETA. It is rebuilt in full on each
     * setMapEtaInfo call.
     */
    private final Map<String, String> mModifiedEta = new HashMap<String, String>();
    
    public interface OnFragmentChangeListener
    {
        void change2DeliveryFragment(String shipmentID);
    }
    
    public BookingInfoAdapter(Activity context, List<BookingInfo.Result> infos)
    {
        super(context, infos);
    }
    
    public void setData(List<BookingInfo.Result> infos)
    {
        setList(infos);
    }
    
    public void setDeliveryImgClickListener(OnFragmentChangeListener listener)
    {
        this.mListener = listener;
    }
    
    /** 货运单被修改过的ETA */
    public void setMapEtaInfo(EtaErrorInfo.Result etaInfo)
    {
        // Clearing first means that a null result or a null BO list removes all overrides, so
        // every row falls back to its own ETA.
        mModifiedEta.clear();
        if (etaInfo != null && etaInfo.getBO() != null)
        {
            for (EtaErrorInfo.EtaItem item : etaInfo.getBO())
            {
                // Items without a shipment id are skipped. A later item with the same normalised
                // id replaces an earlier one's ETA.
                if (item.getSHIPMENT_ID() != null)
                {
                    mModifiedEta.put(AppUtils.getHTMShipmentID(item.getSHIPMENT_ID()), item.getMODIFIED_ETA());
                }
            }
        }
        notifyDataSetChanged();
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView == null ? View.inflate(mContext, R.layout.item_booking_info, null) : convertView;
        final BookingInfo.Result info = mList.get(position);
        // A null id becomes an empty string so that replace and the map lookup below work. The
        // displayed id has every "HTM." removed.
        String shipmentId = info.SHIPMENTID == null ? "" : info.SHIPMENTID;
        ((TextView)view.findViewById(R.id.tv_shipment_id)).setText(shipmentId.replace("HTM.", ""));
        ((TextView)view.findViewById(R.id.tv_batch_state)).setText(info.info == null ? "" : info.info.BATCHSTATE);
        String modified = mModifiedEta.get(AppUtils.getHTMShipmentID(shipmentId));
        // The priority is: a modified ETA from the map, then the result's info ETA, then an empty
        // string. For example, if the map has an entry for this id, that value follows the
        // eta_time label even when info.ETA is set. A null ETA prints as the bare label.
        String eta = modified != null ? modified : (info.info == null ? "" : info.info.ETA);
        ((TextView)view.findViewById(R.id.tv_eta)).setText(mContext.getString(R.string.eta_time) + (eta == null ? "" : eta));
        // A new listener is set on each bind so a recycled row reports the shipment at its current
        // position, not the one it first showed.
        view.findViewById(R.id.img_delivery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (mListener != null)
                {
                    mListener.change2DeliveryFragment(info.SHIPMENTID);
                }
            }
        });
        return view;
    }
}
