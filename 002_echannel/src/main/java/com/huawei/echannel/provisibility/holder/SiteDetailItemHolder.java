/*
 * Renders one step of a site's order progress: a label from a description code, a three-state
 * icon, and connector lines. For code 3 it also renders a nested list of entries keyed by mrno,
 * each of which can expand to its DN rows. Each mrno row has a toggle that shows or hides its DN
 * block. Each DN row opens the DN status detail screen with its dnno and the parent mrno. The
 * nested views are cleared and rebuilt on every refreshView.
 */
package com.huawei.echannel.provisibility.holder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.echannel.provisibility.R;
import com.huawei.echannel.provisibility.modle.OrderSiteDetailInfoVo;
import com.huawei.echannel.provisibility.modle.OrderSiteStatusInfoVo;
import com.huawei.echannel.provisibility.modle.SiteDetailInfo;
import com.huawei.echannel.provisibility.ui.activity.OrderDNStatusDetailActivity;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.EtextUtils;

import java.util.Iterator;
import java.util.List;

public class SiteDetailItemHolder extends BaseHolder<OrderSiteStatusInfoVo> {



    public SiteDetailItemHolder(Context context) {
        super(context);
    }

    private View topLine;
    private View view_bottom_line;
    private TextView tvSiteStatu;
    private LinearLayout lly_subcontain;
    private ImageView img_status;

    @Override
    protected View initView()
    {
        View view = LayoutInflater.from(mProContext).inflate(R.layout.activity_order_sit_item_detail, null);
        topLine = view.findViewById(R.id.view_top_line);
        view_bottom_line = view.findViewById(R.id.view_bottom_line);
        tvSiteStatu = (TextView) view.findViewById(R.id.tv_site_status_desc);
        lly_subcontain = (LinearLayout) view.findViewById(R.id.lly_subcontain);
        img_status = (ImageView) view.findViewById(R.id.ofcb_img_general_state10);
        return view;
    }

   
    @Override
    protected void refreshView()
    {
        OrderSiteStatusInfoVo detailInfo = getData();
        if (detailInfo != null)
        {

            // The first row has no connector above it.
            if(getCurrentPosition() == 0)
            {
                topLine.setVisibility(View.GONE);
            }
            else
            {
                topLine.setVisibility(View.VISIBLE);
            }
            
            // The last row has no connector below it.
            view_bottom_line.setVisibility(isLastPosition() ? View.GONE : View.VISIBLE);

            tvSiteStatu.setText(changeName(detailInfo.getDescriptioncode()));
            
            // dotstatus "1" shows the finished icon and "2" the half icon. Any other value,
            // including null, shows the empty icon.
            if ("1".equalsIgnoreCase(detailInfo.getDotstatus()))
            {
                img_status.setImageResource(R.drawable.order_site_finish_icon);
            }
            else if("2".equalsIgnoreCase(detailInfo.getDotstatus()))
            {
                img_status.setImageResource(R.drawable.order_site_half_icon);
            }
            else
            {
                img_status.setImageResource(R.drawable.order_site_non_icon);
            }
            
            // Cleared first, so refreshing a reused holder does not append duplicate sub-rows.
            lly_subcontain.removeAllViews();
            // Only description code "3" with info present gets sub-rows; every other case leaves
            // the container empty.
            if("3".equalsIgnoreCase(detailInfo.getDescriptioncode()) && detailInfo.getInfo() != null)
            {
                Iterator<OrderSiteDetailInfoVo> iter = detailInfo.getInfo().getResultlist().iterator();
                while (iter.hasNext()) {
                    OrderSiteDetailInfoVo elem = iter.next();
                    lly_subcontain.addView(addSubItemView(elem), 
                            new ViewGroup.MarginLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT));

                } 
            }

        }

    }
    
    /**
     * 将状态描述代码转换为对应的显示名称
     */
    public CharSequence changeName(String sitestatus) {

        // Null input returns an empty string. Otherwise the code is parsed and shifted down by
        // one, so codes 1 to 6 land on cases 0 to 5. For example, "4" gives case 3, the
        // cwh-shipped label.
        String result = "";
        if (sitestatus != null) {
         int status = EtextUtils.parseClassStr(sitestatus, int.class).intValue();
            switch (status- 1) {
                case 0:
                    result = mProContext.getString(R.string.order_configuration_confirm);
                    break;
                case 1:
                    result = mProContext.getString(R.string.order_mos_date_published);
                    break;
                case 2:
                    result = mProContext.getString(R.string.order_applied);
                    break;
                case 3:
                    result = mProContext.getString(R.string.order_cwh_shipped);
                    break;
                case 4:
                    result = mProContext.getString(R.string.order_site_signed);
                    break;
                case 5:
                    // The label for code 6 depends on the isuniportal config value, which defaults
                    // to "false". Boolean.parseBoolean treats anything other than "true" (in any
                    // case) as false.
                    if(Boolean.parseBoolean(ConfigUtils.getCommentValue("isuniportal", "false")))
                    {
                        result = mProContext.getString(R.string.finish_installation);
                    }
                    else
                    {
                        result = mProContext.getString(R.string.site_offset);
                    }
                    break;
                // Codes outside 1 to 6 leave the empty string.
                default:
                    break;
            }
        }
        return result;
    }
    
    /**
     * 循环加载Mr下面的DN
     */
    private View addSubItemView(final OrderSiteDetailInfoVo info) {
        View siteDetailView = View.inflate(mProContext, R.layout.activity_order_sit_subitem_detail, null);
        
        
        TextView tv_mph_code = (TextView) siteDetailView.findViewById(R.id.tv_mph_code);
        TextView tv_status = (TextView) siteDetailView.findViewById(R.id.tv_status);
        
        tv_mph_code.setText(info.getMrno());
        // The row shows the parent step's label, not a status of its own, so every mrno row under
        // one step shows the same text.
        tv_status.setText(changeName(getData().getDescriptioncode()));
        
        final LinearLayout lly_sub_detail = (LinearLayout)siteDetailView. findViewById(R.id.lly_sub_detail);
        final ImageView iv_cover_status = (ImageView)siteDetailView. findViewById(R.id.iv_cover_status);
        iv_cover_status.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // isShown also checks the ancestors, so the toggle follows what is actually on
                // screen and flips both the visibility and the arrow icon.
                if (lly_sub_detail.isShown()) {
                    lly_sub_detail.setVisibility(View.GONE);
                    iv_cover_status.setImageResource(R.drawable.order_site_down_img);
                } else {
                    lly_sub_detail.setVisibility(View.VISIBLE);
                    iv_cover_status.setImageResource(R.drawable.order_site_up_img);
                }
            }
        });
        
        // Expects a non-null DN list. An empty list clears the block instead of filling it.
        if (!info.getDnlist().isEmpty()) {
            addSubDetail(lly_sub_detail, info.getDnlist(), info.getMrno());
        } else {
            lly_sub_detail.removeAllViews();

        }
        
        return siteDetailView;
    }


    private void addSubDetail(LinearLayout lly_sub_detail, List<SiteDetailInfo> listSubDetailInfo, final String mrno) {
        
        // Returns without adding anything when the container or the list is null or empty.
        if (lly_sub_detail == null || listSubDetailInfo == null || listSubDetailInfo.isEmpty()) {
            return;
        }
        for (int i = 0; i < listSubDetailInfo.size(); i++) {
            final SiteDetailInfo detail = listSubDetailInfo.get(i);
            
            View detailView = View.inflate(mProContext, R.layout.activity_order_sit_item_showdetail, null);
            
            TextView tv_mph_code = (TextView) detailView.findViewById(R.id.tv_mph_code);
            TextView tv_status = (TextView) detailView.findViewById(R.id.tv_status);
            tv_mph_code.setText(detail.getDnno());
            tv_status.setText(changeName(detail.getDnstatus()));
            
            
            
            Button iv_turn_detail = (Button) detailView.findViewById(R.id.iv_turn_detail);
            // The tag carries the DN so the click handler reads it back from the clicked view.
            iv_turn_detail.setTag(detail);
            iv_turn_detail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String dnno = "";
                    // A missing tag, or one of another type, sends an empty dnno.
                    if(v.getTag() != null && (v.getTag() instanceof SiteDetailInfo)){
                        dnno = ((SiteDetailInfo)v.getTag()).getDnno();
                    }
                    
                    // mrno is captured from the enclosing call, so every row in this block sends
                    // the same mrno.
                    Intent intent = new Intent(mProContext, OrderDNStatusDetailActivity.class);
                    intent.putExtra("dnno", dnno);
                    intent.putExtra("mrno", mrno);
                    mProContext.startActivity(intent);
                }
            });

            lly_sub_detail.addView(detailView , new ViewGroup.MarginLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

}
