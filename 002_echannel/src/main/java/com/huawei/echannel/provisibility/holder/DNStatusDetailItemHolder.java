/*
 * Renders one status step of a delivery-note timeline: a stage label, an optional date, a done or
 * pending icon, and connector lines that are hidden at the ends of the list. currentIndex chooses
 * between two label sets for the same numeric stage codes. It also decides whether the first row
 * shows a map button. That button forwards the dnno to a logistics bundle service: one order
 * source and transport mode open a GD map screen, and every other case opens a generic map screen.
 */
package com.huawei.echannel.provisibility.holder;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.echannel.midl.LogisticsVisibityBundleService;
import com.huawei.echannel.provisibility.R;
import com.huawei.echannel.provisibility.modle.OrderDnDetailResponseVo;
import com.huawei.echannel.provisibility.modle.OrderDnDetailResponseVo.StatusDnDetail;

public class DNStatusDetailItemHolder extends BaseHolder<StatusDnDetail> {
    private static final String TAG = DNStatusDetailItemHolder.class.getSimpleName();
    
    /**
     * The response may be null; the click handler checks for that before reading it.
     */
    public DNStatusDetailItemHolder(OrderDnDetailResponseVo orderDnDetailResponseVo , Context context, int currentIndex, String dnno) {
        super(context);
        this.currentIndex = currentIndex;
        this.dnno = dnno;
        this.orderDnDetailResponseVo = orderDnDetailResponseVo;
    }

    private View topLine;
    private View view_bottom_line;
    private TextView tv_site_status_desc;
    private TextView tv_site_status_time;
    private ImageView img_state;
    private View openMapBtn;
    private String dnno = "";
    private int currentIndex;
    private OrderDnDetailResponseVo orderDnDetailResponseVo;

    @Override
    protected View initView()
    {
        // Inflated with no parent, so layout parameters on the layout's root element are not
        // applied.
        View view = LayoutInflater.from(mProContext).inflate(R.layout.activity_dn_status_item_detail, null);
        topLine = view.findViewById(R.id.view_top_line);
        view_bottom_line = view.findViewById(R.id.view_bottom_line);
        tv_site_status_desc = (TextView) view.findViewById(R.id.tv_site_status_desc);
        tv_site_status_time = (TextView) view.findViewById(R.id.tv_site_status_time);
        img_state = (ImageView) view.findViewById(R.id.ofcb_img_general_state10);
        openMapBtn = view.findViewById(R.id.open_map_btn);
        openMapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("dnno", dnno);
                // The GD map opens only when the response exists, its order source is CSC_CHN and
                // its transport mode is TL. A null response or any other combination opens the
                // generic map.
                if(orderDnDetailResponseVo != null && orderDnDetailResponseVo.getOrdersource().equals("CSC_CHN") && orderDnDetailResponseVo.getX_TRANS_MODE().equals("TL"))
                {
                    LogisticsVisibityBundleService.Proxy.asInterface().startDnLogisticsGDMapActivityAsync(null,v.getContext(), intent);
                }
                else
                {
                    LogisticsVisibityBundleService.Proxy.asInterface().startDnLogisticsMapActivityAsync(null,v.getContext(), intent);
                }
            }
        });
        view.setBackgroundColor(mProContext.getResources().getColor(R.color.white));
        return view;
    }

   
    @Override
    protected void refreshView()
    {
        StatusDnDetail detailInfo = getData();
        if (detailInfo != null)
        {

            // The first row has no line above it and the last row has none below, so the rows form
            // a track with open ends.
            topLine.setVisibility(getCurrentPosition() == 0 ? View.GONE : View.VISIBLE);
            
            // The map button is shown on the first row only, and only when currentIndex is 1.
            openMapBtn.setVisibility(getCurrentPosition() == 0 && currentIndex == 1 ? View.VISIBLE : View.GONE);
            
            view_bottom_line.setVisibility(isLastPosition() ? View.GONE : View.VISIBLE);

            // A missing or non-numeric stagecode parses to 0, which matches no case and gives an
            // empty label.
            tv_site_status_desc.setText(getStringStagecode(parseInteger(detailInfo.stagecode)));

            // A null or empty date hides the time view instead of showing a blank.
            if (detailInfo.stagedate != null && !detailInfo.stagedate.isEmpty())
            {
                tv_site_status_time.setVisibility(View.VISIBLE);
                tv_site_status_time.setText(detailInfo.stagedate);
            }
            else
            {
                tv_site_status_time.setVisibility(View.GONE);
            }

            // A status of "1" (any case) counts as done. Any other value, including null, shows
            // the pending icon.
            if ("1".equalsIgnoreCase(detailInfo.status))
            {
                img_state.setImageResource(R.drawable.order_site_finish_icon);
            }
            else
            {
                img_state.setImageResource(R.drawable.order_site_non_icon);
            }
        }

    }
    
    /**
     * Returns 0 for null or non-numeric input and logs the exception at debug level. For example,
     * "3" gives 3 and "x" gives 0.
     */
    private int parseInteger(String str)
    {
        int iNum = 0;
        try
        {
            iNum = Integer.parseInt(str);
        }
        catch (NumberFormatException e)
        {
            Log.d(TAG, Log.getStackTraceString(e));
        }
        
        return iNum;
    }
    
    /**
     * Maps codes 1 to 6 to a label. currentIndex 0 uses the pick and approval labels, and any
     * other index uses the shipping and warehouse labels. For example, code 4 gives
     * order_dn_creation with index 0 and order_x_docking_inbound with index 1. Codes outside 1 to
     * 6 give an empty string.
     */
    private String getStringStagecode(int code) {
        String result = "";
        switch (code) {
        case 1:
            if(currentIndex == 0){
                result = mProContext.getString(R.string.order_pick_finish);
            }else{
                result = mProContext.getString(R.string.order_site_arrival);
            }
            
            break;
        case 2:
            if(currentIndex == 0){
                result = mProContext.getString(R.string.order_pick_start);
            }else{
                result = mProContext.getString(R.string.order_cwh_shipped);
            }
            break;
        case 3:
            if(currentIndex == 0){
                result = mProContext.getString(R.string.order_dn_approved);
            }else{
                result = mProContext.getString(R.string.order_x_docking_outbound);
            }
            break;
        case 4:
            if(currentIndex == 0){
                result = mProContext.getString(R.string.order_dn_creation);
            }else{
                result = mProContext.getString(R.string.order_x_docking_inbound);
            }
            break;
        case 5:
            if(currentIndex == 0){
                result = mProContext.getString(R.string.order_mr_approved);
            }else{
                result = mProContext.getString(R.string.order_subcon_warehouse_inbound);
            }
            break;
        case 6:
            if(currentIndex == 0){
                result = mProContext.getString(R.string.order_mr_applied);
            }else{
                result = mProContext.getString(R.string.order_customer_warehouse_arrival);
            }
            break;

        default:
            break;
        }

        return result;
    }

   

}
