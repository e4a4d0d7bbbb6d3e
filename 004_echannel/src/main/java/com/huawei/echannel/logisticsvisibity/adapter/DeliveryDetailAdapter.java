/*
 * Lists the delivery events for one shipment, and only the first row gets special handling. When
 * the FTL flag is on, a location or timestamp given at construction replaces that row's own
 * LOCATION or EVENTDATE. When map display is on, that row also shows a map icon whose tap sends
 * its SHIPMENTID to the listener. setData changes both flags and the list together, while the
 * location and timestamp stay as constructed.
 */
package com.huawei.echannel.logisticsvisibity.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.echannel.logisticsvisibity.R;
import com.huawei.echannel.logisticsvisibity.modle.DeliveryEventInfo;

import java.util.List;

/**
 * 货运事件，最新的在上；整车运输的第一行可带地图图标和最近位置
 */
public class DeliveryDetailAdapter extends BaseListAdapter<DeliveryEventInfo.Result>
{
    private boolean isShowMapImg;
    
    /**
     * Starts false, so the first-row overrides apply only after setData passes true.
     */
    private boolean isFTL;
    
    private final String mLocation;
    
    private final String mTimestamp;
    
    private OnMapImgClickListener mListener;
    
    public interface OnMapImgClickListener
    {
        void showMap(String shipmentID);
    }
    
    public DeliveryDetailAdapter(Context context, List<DeliveryEventInfo.Result> infos, boolean isShowMapImg,
        String location, String timestamp)
    {
        super(context, infos);
        this.isShowMapImg = isShowMapImg;
        this.mLocation = location;
        this.mTimestamp = timestamp;
    }
    
    public void setData(List<DeliveryEventInfo.Result> infos, boolean isShowMapImg, boolean isFTL)
    {
        this.isShowMapImg = isShowMapImg;
        this.isFTL = isFTL;
        setList(infos);
    }
    
    public void setOnMapImgClickListener(OnMapImgClickListener listener)
    {
        this.mListener = listener;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView == null ? View.inflate(mContext, R.layout.item_delivery_event, null) : convertView;
        final DeliveryEventInfo.Result info = mList.get(position);
        // Every "HTM." occurrence is stripped from the status, and a null status shows as empty.
        String status = info.EVENTSTATUS == null ? "" : info.EVENTSTATUS.replace("HTM.", "");
        ((TextView)view.findViewById(R.id.tv_event)).setText(status);
        boolean isLatest = position == 0;
        // Location and time are overridden independently. For example, with FTL on, a null
        // mLocation and a non-null mTimestamp give the event's own place with the given time.
        String place = isLatest && isFTL && mLocation != null ? mLocation : info.LOCATION;
        String time = isLatest && isFTL && mTimestamp != null ? mTimestamp : info.EVENTDATE;
        ((TextView)view.findViewById(R.id.tv_location)).setText(place);
        ((TextView)view.findViewById(R.id.tv_time)).setText(time);
        View map = view.findViewById(R.id.img_map);
        // Visibility is set on every bind so a recycled first row does not leave its icon visible
        // at another position.
        map.setVisibility(isLatest && isShowMapImg ? View.VISIBLE : View.GONE);
        map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (mListener != null)
                {
                    mListener.showMap(info.SHIPMENTID);
                }
            }
        });
        return view;
    }
}
