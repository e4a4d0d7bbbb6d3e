/*
 * Feeds an ExpandableListView with one group per shipment batch plus a trailing header group that
 * summarizes the whole order. The constructor takes the first element of the incoming status list
 * as header data and reverses that same list in place. It then turns each entry into a
 * CargoBatchData that holds four stage dates and four completion flags, so lst and mGlst share
 * indexes, with mGlst one entry longer for the header. getGroupView draws either the header, in
 * one of two layouts chosen by the agency_level setting, or a batch row. getChildView draws each
 * batch's four stages from latest to earliest, places the current-handler block, and wires buttons
 * that start the detail, tracking and dialer screens.
 */
package com.huawei.echannel.orderquery.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.orderquery.R;
import com.huawei.echannel.orderquery.modle.PerformanceStatusInfo;
import com.huawei.echannel.orderquery.ui.activity.CargobatchDetailHwenActivity;
import com.huawei.echannel.orderquery.ui.activity.LogisticTrackingActivity;
import com.huawei.echannel.orderquery.utils.CommonUtil;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderCargoBatchAdapter extends BaseExpandableListAdapter {
    private Context mContext;
    private String mCountry;

    /**
     * One entry per element of lst, in the same order after reversal, followed by an empty entry
     * that stands for the header group; the header is therefore at index size - 1.
     */
    private List<CargoBatchData> mGlst;
    private LayoutInflater layoutInflater;
    /**
     * The caller's own list, reversed in place by the constructor; getChildView indexes it with
     * the group position, which lines up with mGlst for every batch group.
     */
    List<PerformanceStatusInfo> lst;
    /**
     * The element that was first in the list before reversal; it supplies every header date and
     * the asdDate/ataDate check for the commerce-control notice.
     */
    private PerformanceStatusInfo mTitleData;

    /**
     * Passed through unchanged: batchNo and customercode go into the detail-screen intent, and a
     * commerceShipContFlag of "Y" enables the notice on the earliest stage.
     */
    private String batchNo;
    private String customercode;
    private String commerceShipContFlag;

    /**
     * Chooses the header layout; it starts true and is later set by the agency_level callback to
     * whether the value equals "0".
     */
    private boolean isGeneral = true;

    /**
     * HwContractNO is copied into every batch entry. lst must hold at least one element, because
     * its first element is read as header data, and the caller sees its own list in reversed order
     * afterwards.
     */
    public OrderCargoBatchAdapter(Context context, List<PerformanceStatusInfo> lst, String HwContractNO, String batchNo,
                                  String country, String customercode, String commerceShipContFlag) {

        this.mCountry = country;
        this.batchNo = batchNo;
        this.customercode = customercode;
        this.commerceShipContFlag = commerceShipContFlag;
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
        this.lst = lst;

        // Reads agency_level with a default of "0"; the result reaches isGeneral only through the
        // callback, and getGroupView reads isGeneral each time the header is bound.
        ConfigUtils.getCommonValue(new Callback<String>() {
            @Override
            public void callResult(boolean result, String value) {
                isGeneral = "0".equals(value);
            }
        }, "agency_level", "0");

        mGlst = new ArrayList<CargoBatchData>();
        // Taken before the reversal, so the header uses the original first element.
        mTitleData = lst.get(0);
        // After reversal, the plain loop below fills mGlst in the new order, and index i means the
        // same batch in both lists. Example: [A, B, C] gives header data A and groups C, B, A,
        // followed by the header.
        Collections.reverse(lst);

        for (int i = 0; i < lst.size(); i++) {
            PerformanceStatusInfo data = lst.get(i);
            CargoBatchData d = new CargoBatchData();
            d.setHwContractNO(HwContractNO);
            d.setShipmentBatch(data.getShipmentBatch());
            d.setShipmentBatchGather(data.getShipmentBatchGather());
            d.setDeliveryCity(data.getDeliveryCity());
            d.setShipmentTime(data.getShipmentTime());
            d.setShipToAddress(data.getShipToAddress());
            d.setSoftwareBatch(data.getSoftwareBatch());
            d.setChargeBatch(data.getChargeBatch());
            d.setEpd(data.getEpd());
            d.setAsdDate(data.getAsdDate());
            d.setPodSingDate(data.getPodSingDate());

            // Stage dates in slot order: 0 omDownloadDate, 1 apd, 2 asdDate, 3 podSingDate. Each
            // completion flag comes from CommonUtil.getStart, given this whole array and the slot
            // index.
            String[] strs = new String[]{data.getOmDownloadDate(), data.getApd(), data.getAsdDate(), data.getPodSingDate()};
            d.setbTimes(new boolean[]{CommonUtil.getStart(strs, 0), CommonUtil.getStart(strs, 1),
                    CommonUtil.getStart(strs, 2), CommonUtil.getStart(strs, 3)});

            // A batch with whetherDelivery "N" whose slot 2 flag is set is treated as
            // delivery-only: slot 3 then repeats asdDate instead of podSingDate, and child 1 gets
            // a different title. The flags in bTimes stay as computed from podSingDate.
            if ("N".equals(data.getWhetherDelivery()) && d.getbTimes()[2]) {
                d.setWhetherDelivery(true);
                d.setStrTimes(new String[]{data.getOmDownloadDate(), data.getApd(), data.getAsdDate(), data.getAsdDate()});
            } else {
                d.setWhetherDelivery(false);
                d.setStrTimes(new String[]{data.getOmDownloadDate(), data.getApd(), data.getAsdDate(), data.getPodSingDate()});
            }
            mGlst.add(d);
        }

        // The extra last group is the order status header
        mGlst.add(new CargoBatchData());

    }

    /**
     * Builds one stage row. Child position c shows slot 3 - c, so child 0 is the latest stage and
     * child 3 the earliest. Each row gets a filled or hollow icon from its slot flag, an optional
     * extra line and buttons, and at most one row in a group shows the current-handler block.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder viewHolder = null;
        // The header group shows no children
        if (groupPosition == mGlst.size() - 1) {
            // Returns convertView as given, since getChildrenCount reports no children for the
            // header group.
            return convertView;
        }
        if (convertView == null || convertView.getTag() instanceof ChildViewHolder) {
            viewHolder = new ChildViewHolder();

            // Inflated with a null parent, hence the InflateParams suppression; the root layout
            // params from the XML are therefore not applied.
            convertView = layoutInflater.inflate(R.layout.cargobath_listview_child_item, null);
            viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.cargobath_child_layout);
            viewHolder.wuliaoTrack = (Button) convertView.findViewById(R.id.bt_wuliao_track);
            viewHolder.lay01 = (RelativeLayout) convertView.findViewById(R.id.ofcb_lay_01);
            viewHolder.btnfollow = (Button) convertView.findViewById(R.id.ofcb_btn_follow);
            viewHolder.viewline = convertView.findViewById(R.id.ofcb_viw_line);
            viewHolder.imgStart = (ImageView) convertView.findViewById(R.id.ofcb_img_order);
            viewHolder.title = (TextView) convertView.findViewById(R.id.ofcb_txt_ordercontent);
            viewHolder.time = (TextView) convertView.findViewById(R.id.ofcb_txt_ordertime);
            viewHolder.viewTopLine = convertView.findViewById(R.id.view_line_top);
            viewHolder.currentHandler = (LinearLayout) convertView.findViewById(R.id.ll_current_handler);
            viewHolder.shipmentTimecontent = (TextView) convertView.findViewById(R.id.ofcb_txt_shipmentTimecontent);
            viewHolder.handler = (TextView) convertView.findViewById(R.id.tv_current_handler);
            viewHolder.commerControl = (TextView) convertView.findViewById(R.id.ofcb_commer);
            viewHolder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
            viewHolder.iv_phone = (ImageView) convertView.findViewById(R.id.iv_phone);
            viewHolder.ivCurrentHandler = (ImageView) convertView.findViewById(R.id.iv_current_handler);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }
        if (childPosition == 0) {
            viewHolder.viewTopLine.setVisibility(View.GONE);
            viewHolder.layout.setVisibility(View.GONE);
        } else {
            viewHolder.viewTopLine.setVisibility(View.VISIBLE);
            viewHolder.layout.setVisibility(View.VISIBLE);
        }

        // The layout and connector line are shown and the per-stage widgets hidden before the
        // switch, which then turns on only what each stage needs.
        viewHolder.layout.setVisibility(View.VISIBLE);
        viewHolder.viewline.setVisibility(View.VISIBLE);
        viewHolder.lay01.setVisibility(View.GONE);
        viewHolder.commerControl.setVisibility(View.GONE);
        viewHolder.btnfollow.setVisibility(View.GONE);
        viewHolder.wuliaoTrack.setVisibility(View.GONE);

        // The group's data object rides on the button tag, and the listener reads the batch from
        // the clicked view when it fires.
        viewHolder.wuliaoTrack.setTag(mGlst.get(groupPosition));
        viewHolder.wuliaoTrack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CargoBatchData d = (CargoBatchData) v.getTag();
                Intent intent = new Intent(mContext, CargobatchDetailHwenActivity.class);
                intent.putExtra("hwContractNo", d.getHwContractNO());
                intent.putExtra("shipmentBatch", d.getShipmentBatch());
                intent.putExtra("batchNo", batchNo);
                intent.putExtra("customercode", customercode);
                mContext.startActivity(intent);

            }
        });
        // bShow holds the flag of the slot this child shows and picks the icon after the switch.
        boolean bShow = false;
        switch (childPosition) {

            // Child 0 shows slot 3, the latest stage, and as the first row it hides its top
            // connector.
            case 0:
                viewHolder.title.setText(R.string.order_state_60);
                viewHolder.viewTopLine.setVisibility(View.GONE);
                bShow = mGlst.get(groupPosition).getbTimes()[3];
                viewHolder.time.setText(mGlst.get(groupPosition).getStrTimes()[3]);
                break;
            case 1:
                // Delivery-only batches get their own title and skip the extra line and the follow
                // button.
                if (mGlst.get(groupPosition).isWhetherDelivery()) {
                    viewHolder.title.setText(R.string.cargo_batch_g);
                } else {
                    viewHolder.title.setText(R.string.order_state_50);
                    // Once slot 2 is complete the extra line appears. Its text and the follow
                    // button depend on asdDate or podSingDate being present. Example: asdDate set
                    // and shipmentTime "x" give "(" + cargo_batch_i text + "x)" and a visible
                    // button; with both dates empty the line is blank and the button stays hidden.
                    if (mGlst.get(groupPosition).bTimes[2]) {
                        viewHolder.lay01.setVisibility(View.VISIBLE);

                        boolean isShowShipment = false;
                        if (!TextUtils.isEmpty(mGlst.get(groupPosition).getAsdDate()) || !TextUtils.isEmpty(mGlst.get(groupPosition).getPodSingDate())) {
                            isShowShipment = true;
                        }
                        if (isShowShipment) {
                            // A blank or whitespace-only shipmentTime shows nothing, rather than
                            // an empty pair of parentheses.
                            if (TextUtils.isEmpty(mGlst.get(groupPosition).getShipmentTime()) || "".equals(mGlst.get(groupPosition).getShipmentTime().trim())) {
                                viewHolder.shipmentTimecontent.setText("");
                            } else {
                                viewHolder.shipmentTimecontent.setText("(" + mContext.getResources().getString(R.string.cargo_batch_i) + mGlst.get(groupPosition).getShipmentTime() + ")");
                            }
                            viewHolder.btnfollow.setVisibility(View.VISIBLE);

                        } else {
                            viewHolder.shipmentTimecontent.setText("");
                        }
                    }
                }
                // Child 1 shows slot 2's flag and date even for delivery-only batches.
                bShow = mGlst.get(groupPosition).getbTimes()[2];
                viewHolder.time.setText(mGlst.get(groupPosition).getStrTimes()[2]);
                break;
            // Child 2 shows slot 1.
            case 2:
                viewHolder.title.setText(R.string.order_state_40);
                bShow = mGlst.get(groupPosition).getbTimes()[1];
                // The detail button is hidden for Uniportal accounts; for other accounts it shows
                // only once slot 1 is complete.
                if (AppPreferences.isUniportalAccount()) {
                    viewHolder.wuliaoTrack.setVisibility(View.GONE);
                } else {
                    viewHolder.wuliaoTrack.setVisibility(bShow ? View.VISIBLE : View.GONE);
                }
                viewHolder.time.setText(mGlst.get(groupPosition).getStrTimes()[1]);
                break;
            // Child 3 shows slot 0, the earliest stage. It always shows the extra line, filled
            // with the EPD when there is one.
            case 3:
                viewHolder.lay01.setVisibility(View.VISIBLE);
                // The last row has no connector line below it.
                viewHolder.viewline.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mGlst.get(groupPosition).getEpd())) {
                    viewHolder.shipmentTimecontent.setText("(" + mContext.getResources().getString(R.string.cargo_batch_h) + mGlst.get(groupPosition).getEpd() + ")");
                } else {
                    viewHolder.shipmentTimecontent.setText("");
                }
                viewHolder.title.setText(R.string.order_state_30);
                bShow = mGlst.get(groupPosition).getbTimes()[0];
                // The notice shows only when the flag is "Y" and the header data has neither
                // asdDate nor ataDate.
                if ("Y".equals(commerceShipContFlag)) {
                    if (TextUtils.isEmpty(mTitleData.getAsdDate()) && TextUtils.isEmpty(mTitleData.getAtaDate())) {
                        viewHolder.commerControl.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.commerControl.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder.commerControl.setVisibility(View.GONE);
                }

                viewHolder.time.setText(mGlst.get(groupPosition).getStrTimes()[0]);
                break;

        }
        // Filled icon for a completed slot, hollow otherwise.
        if(bShow) {
            viewHolder.imgStart.setImageResource(R.drawable.flowiconhove);
        } else {
            viewHolder.imgStart.setImageResource(R.drawable.flowicon);
        }


        // After the constructor's reversal, lst and mGlst share indexes, so this is the same
        // batch; the header group returns early and never gets here.
        final PerformanceStatusInfo groupItem = lst.get(groupPosition);

        // Start from the off state; the name and the phone number below each switch their own part
        // on.
        viewHolder.ivCurrentHandler.setImageResource(R.drawable.current_handler_off);
        viewHolder.iv_phone.setImageResource(R.drawable.current_handler_phone_off);
        viewHolder.currentHandler.setEnabled(false);
        if (!TextUtils.isEmpty(groupItem.getW3Fullname())) {
            viewHolder.handler.setText(groupItem.getW3Fullname());
            viewHolder.ivCurrentHandler.setImageResource(R.drawable.current_handler);
        }
        // The block is enabled, and so clickable, only when a phone number exists; the dial
        // listener below uses the same number.
        String phone = groupItem.getW3MobileCode();
        if (!TextUtils.isEmpty(phone)) {
            viewHolder.currentHandler.setEnabled(true);
            viewHolder.phone.setText(phone);
            viewHolder.iv_phone.setImageResource(R.drawable.current_handler_phone);
        }
        // Finds the first incomplete slot k. Example: flags [true, true, false, false] stop at i =
        // 2.
        boolean flag = false;
        int currentCount = 0;
        for (int i = 0; i < mGlst.get(groupPosition).getbTimes().length; i++) {
            bShow = mGlst.get(groupPosition).getbTimes()[i];
            if (!bShow) {
                currentCount = i;
                flag = true;
                break;
            }
        }

        // All four slots are complete, so the handler sits on child 0, the latest stage.
        if (!flag) {
            if (childPosition == 0) {
                viewHolder.currentHandler.setVisibility(View.VISIBLE);
            } else {
                viewHolder.currentHandler.setVisibility(View.GONE);
            }
        } else {
            // Child 4 - k shows slot k - 1, the last complete stage before the first incomplete
            // slot k. In the example, k = 2 selects child 3 - 1 = 2, which shows slot 1. When slot
            // 0 is incomplete, k = 0 gives child 4, which does not exist, so no row shows the
            // handler.
            if (childPosition == (3 - (currentCount - 1))) {
                viewHolder.currentHandler.setVisibility(View.VISIBLE);
            } else {
                viewHolder.currentHandler.setVisibility(View.GONE);
            }
        }

        // Same tag pattern as the detail button; the tracking screen also gets
        // shipmentBatchGather.
        viewHolder.btnfollow.setTag(mGlst.get(groupPosition));
        viewHolder.btnfollow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CargoBatchData d = (CargoBatchData) v.getTag();

                Intent intent = new Intent(mContext, LogisticTrackingActivity.class);

                intent.putExtra("hwContractNo", d.getHwContractNO());
                intent.putExtra("shipmentBatch", d.getShipmentBatch());
                intent.putExtra("shipmentBatchGather", d.getShipmentBatchGather());

                mContext.startActivity(intent);
            }
        });

        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        viewHolder.currentHandler.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) { // 负责人点击时，获取电话号码
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                        + groupItem.getW3MobileCode()));
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Draws the header at the last position and a batch row everywhere else. Each branch checks
     * the holder type on the tag before reusing convertView, because the header and batch rows
     * come from different layouts and can be handed to each other for reuse.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (groupPosition == mGlst.size() - 1) {
            // Header row with the overall order status
            if (isGeneral) {
                GeneralTitleViewHolder viewHolders = null;
                // A recycled batch row or header of the other layout has the wrong views, so a new
                // header view is inflated instead of reusing it.
                if (convertView == null || !(convertView.getTag() instanceof GeneralTitleViewHolder)) {

                    viewHolders = new GeneralTitleViewHolder();
                    convertView = layoutInflater.inflate(R.layout.cargobath_listview_title_general_item, null);
                    if (groupPosition == mGlst.size() - 1) {
                        convertView.setBackgroundColor(mContext.getResources().getColor(R.color.order_indicator_bg));
                    } else {
                        convertView.setBackgroundColor(Color.WHITE);
                    }
                    viewHolders.imggeneralstate10 = (ImageView) convertView.findViewById(R.id.ofcb_img_general_state10);
                    viewHolders.imggeneralstate20 = (ImageView) convertView.findViewById(R.id.ofcb_img_general_state20);
                    viewHolders.imggeneralstate30 = (ImageView) convertView.findViewById(R.id.ofcb_img_general_state30);
                    viewHolders.imggeneralstate40 = (ImageView) convertView.findViewById(R.id.ofcb_img_general_state40);


                    viewHolders.txtgeneralstate10 = (TextView) convertView.findViewById(R.id.ofcb_txt_general_state10);
                    viewHolders.txtgeneralstate20 = (TextView) convertView.findViewById(R.id.ofcb_txt_general_state20);
                    viewHolders.txtgeneralstate30 = (TextView) convertView.findViewById(R.id.ofcb_txt_general_state30);
                    viewHolders.txtgeneralstate40 = (TextView) convertView.findViewById(R.id.ofcb_txt_general_state40);

                    convertView.setTag(viewHolders);
                } else {
                    viewHolders = (GeneralTitleViewHolder) convertView.getTag();
                }

                // Eight header dates; the general layout draws four stages from slots 0 to 3. A
                // date is shown only when its stage flag is set and is cleared otherwise, so a
                // reused header never keeps an older date.
                String[] strs = new String[]{mTitleData.getPublishDate(), mTitleData.getSubmitDate(),
                        mTitleData.getAcceptDate(), mTitleData.getSingDate(), mTitleData.getOmDownloadDate(),
                        mTitleData.getApd(), mTitleData.getAsdDate(), mTitleData.getAtaDate()};

                if (CommonUtil.getStart(strs, 0)) {
                    viewHolders.imggeneralstate10.setImageResource(R.drawable.flowiconhove);
                    viewHolders.txtgeneralstate10.setText(mTitleData.getPublishDate());
                } else {
                    viewHolders.imggeneralstate10.setImageResource(R.drawable.flowicon);
                    viewHolders.txtgeneralstate10.setText("");
                }
                if (CommonUtil.getStart(strs, 1)) {
                    viewHolders.imggeneralstate20.setImageResource(R.drawable.flowiconhove);
                    viewHolders.txtgeneralstate20.setText(mTitleData.getSubmitDate());
                } else {
                    viewHolders.imggeneralstate20.setImageResource(R.drawable.flowicon);
                    viewHolders.txtgeneralstate20.setText("");
                }

                if (CommonUtil.getStart(strs, 2)) {
                    viewHolders.imggeneralstate30.setImageResource(R.drawable.flowiconhove);
                    viewHolders.txtgeneralstate30.setText(mTitleData.getAcceptDate());
                } else {
                    viewHolders.imggeneralstate30.setImageResource(R.drawable.flowicon);
                    viewHolders.txtgeneralstate30.setText("");
                }
                if (CommonUtil.getStart(strs, 3)) {
                    viewHolders.imggeneralstate40.setImageResource(R.drawable.flowiconhove);
                    viewHolders.txtgeneralstate40.setText(mTitleData.getSingDate());
                } else {
                    viewHolders.imggeneralstate40.setImageResource(R.drawable.flowicon);
                    viewHolders.txtgeneralstate40.setText("");
                }

            } else {
                // Two-stage header used when isGeneral is false; it uses the same reuse check as
                // the general layout.
                BibasicTitleViewHolder viewHolders = null;
                if (convertView == null || !(convertView.getTag() instanceof BibasicTitleViewHolder)) {
                    viewHolders = new BibasicTitleViewHolder();

                    convertView = layoutInflater.inflate(R.layout.cargobath_listview_title_item, null);
                    viewHolders.tvpublishtime = (TextView) convertView.findViewById(R.id.ofcb_txt_publishtime);
                    viewHolders.tvordertime = (TextView) convertView.findViewById(R.id.ofcb_txt_ordertime);
                    viewHolders.imgpublish = (ImageView) convertView.findViewById(R.id.ofcb_img_publish);
                    viewHolders.imgorder = (ImageView) convertView.findViewById(R.id.ofcb_img_order);

                    convertView.setTag(viewHolders);

                } else {
                    viewHolders = (BibasicTitleViewHolder) convertView.getTag();
                }

                // Six dates for this layout; only slots 0 and 1 are drawn below.
                String[] strs = new String[]{mTitleData.getPublishDate(), mTitleData.getSubmitDate(),
                        mTitleData.getOmDownloadDate(), mTitleData.getApd(), mTitleData.getAsdDate(), mTitleData.getAtaDate()};

                if (CommonUtil.getStart(strs, 0)) {
                    viewHolders.imgpublish.setImageResource(R.drawable.flowiconhove);
                    viewHolders.tvpublishtime.setText(mTitleData.getPublishDate());
                } else {
                    viewHolders.imgpublish.setImageResource(R.drawable.flowicon);
                    viewHolders.tvpublishtime.setText("");
                }
                if (CommonUtil.getStart(strs, 1)) {
                    viewHolders.imgorder.setImageResource(R.drawable.flowiconhove);
                    viewHolders.tvordertime.setText(mTitleData.getSubmitDate());
                } else {
                    viewHolders.imgorder.setImageResource(R.drawable.flowicon);
                    viewHolders.tvordertime.setText("");
                }
            }
        } else {
            GroupViewHolder viewHolder = null;
            // A header view cannot serve as a batch row, so a fresh row is inflated whenever the
            // tag holds either header holder.
            if (convertView == null || convertView.getTag() instanceof BibasicTitleViewHolder || convertView.getTag() instanceof GeneralTitleViewHolder) {
                viewHolder = new GroupViewHolder();
                convertView = layoutInflater.inflate(R.layout.cargobath_listview_group_item, null);
                viewHolder.title = (TextView) convertView.findViewById(R.id.ofcb_txt_ordertitle);
                viewHolder.type = (TextView) convertView.findViewById(R.id.ofcb_txt_order_type);
                viewHolder.content = (TextView) convertView.findViewById(R.id.ofcb_txt_ordercontent);
                viewHolder.groupIndicator = (ImageView) convertView.findViewById(R.id.ofcb_img_picsag);
                viewHolder.oder_visibility = (TextView) convertView.findViewById(R.id.oder_visibility);
                viewHolder.mLayout = (RelativeLayout) convertView.findViewById(R.id.cargobath_layout);
                convertView.setTag(viewHolder);

            } else {
                viewHolder = (GroupViewHolder) convertView.getTag();
            }
            // The list itself is enabled each time a batch row is bound.
            parent.setEnabled(true);
            // The oder_visibility label is hidden and the content layout shown on every bind.
            viewHolder.oder_visibility.setVisibility(View.GONE);
            viewHolder.mLayout.setVisibility(View.VISIBLE);
            CargoBatchData ca = mGlst.get(groupPosition);
            String type = "";

            // Type label built from the two "Y" flags. Example: both set gives the software text,
            // "、" and the charge text, shown as "(software、charge)"; neither set gives an empty
            // label with no parentheses.
            if ("Y".equals(ca.getSoftwareBatch()) && "Y".equals(ca.getChargeBatch())) {
                type = mContext.getResources().getString(R.string.order_state_software_batch) + "、" + mContext.getResources().getString(R.string.order_state_charge_batch);
            } else if ("Y".equals(ca.getSoftwareBatch())) {
                type = mContext.getResources().getString(R.string.order_state_software_batch);
            } else if ("Y".equals(ca.getChargeBatch())) {
                type = mContext.getResources().getString(R.string.order_state_charge_batch);
            }

            // Title is the batch collection, and the content line below is the ship-to address.
            viewHolder.title.setText(mGlst.get(groupPosition)
                    .getShipmentBatchGather());
            if (!TextUtils.isEmpty(type)) {
                viewHolder.type.setText("(" + type + ")");
            } else {
                viewHolder.type.setText("");
            }
            viewHolder.content.setText(mGlst.get(groupPosition).getShipToAddress());
            // The indicator icon follows the expanded state passed in by the list.
            if (isExpanded) {
                viewHolder.groupIndicator.setImageResource(R.drawable.cargobatch_hover);
            } else {
                viewHolder.groupIndicator.setImageResource(R.drawable.cargobatch);
            }
        }
        return convertView;
    }

    /**
     * Returns the strTimes length, 4 for every group including the header entry, whatever the
     * child position.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return mGlst.get(groupPosition).getStrTimes().length;
    }

    /**
     * Indexes strTimes directly, so child c returns strTimes[c], while getChildView shows
     * strTimes[3 - c] at child c.
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mGlst.get(groupPosition).getStrTimes()[childPosition];
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // 4 for every batch group, because every batch strTimes array has length 4. The header
        // group has no children.
        if (groupPosition == mGlst.size() - 1) {
            return 0;
        }
        return mGlst.get(groupPosition).getStrTimes().length;
    }

    @Override
    public int getGroupCount() {
        return mGlst.size();
    }

    /**
     * Returns the group count for every position; hasStableIds reports false.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return mGlst.size();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGlst.get(groupPosition);
    }

    /**
     * Rows are not selectable; interaction goes through the buttons and the handler block inside
     * each row.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Views of a batch row, looked up once at inflation and kept on the row's tag.
     */
    class GroupViewHolder {
        TextView title;
        TextView type;
        TextView content;
        ImageView groupIndicator;
        RelativeLayout mLayout;
        TextView oder_visibility;
    }

    /**
     * Views of one stage row; wuliaoTrack is the detail button and currentHandler the clickable
     * name-and-phone block.
     */
    class ChildViewHolder {
        TextView title;
        ImageView imgStart;

        TextView time, phone, commerControl, shipmentTimecontent, handler;
        View viewline;
        View viewTopLine;

        Button btnfollow;
        RelativeLayout lay01;
        RelativeLayout layout;
        Button wuliaotrack;
        LinearLayout currentHandler;
        Button wuliaoTrack;
        ImageView ivCurrentHandler;
        ImageView iv_phone;

    }

    /**
     * Views of the two-stage header layout, used when isGeneral is false.
     */
    class BibasicTitleViewHolder {

        TextView tvpublishtime, tvordertime;

        ImageView imgpublish, imgorder;
    }

    /**
     * Views of the four-stage header layout, used when isGeneral is true.
     */
    class GeneralTitleViewHolder {

        TextView txtgeneralstate10, txtgeneralstate20, txtgeneralstate30, txtgeneralstate40;

        ImageView imggeneralstate10, imggeneralstate20, imggeneralstate30, imggeneralstate40;

    }

    /**
     * Per-batch display data built by the constructor. The header entry is a blank instance, and
     * its default four-slot arrays are what getChildId reads for that group.
     */
    static class CargoBatchData {
        private String hwContractNO; // 合同号
        private String shipmentBatch; // 发货批次号
        private String shipmentBatchGather; // 发货批次合集
        private String deliveryCity; // 发货至
        private String shipToAddress; // 具体地址
        private String softwareBatch; // 是否是软件批次
        private String chargeBatch; // 是否是收费批次

        // 接收 4个时间
        private String[] strTimes = new String[4];

        /**
         * Completion flag for each slot of strTimes, in the same slot order; getChildView uses it
         * for the icons and uses the first false flag to place the handler.
         */
        private boolean[] bTimes = new boolean[4];

        private String shipmentTime;//出库时间
        private String epd;//EPD交货日期
        private String asdDate;
        private String podSingDate;
        private boolean whetherDelivery;//是否只有货物签收状态

        /**
         * Lists only shipmentBatchGather and the two batch-kind flags.
         */
        @Override
        public String toString() {
            return "CargoBatchData [shipmentBatchGather=" + shipmentBatchGather + ", softwareBatch=" + softwareBatch
                    + ", chargeBatch=" + chargeBatch + "]";
        }


        public String getEpd() {
            return epd;
        }

        public void setEpd(String epd) {
            this.epd = epd;
        }

        public String getShipmentBatch() {
            return shipmentBatch;
        }

        public void setShipmentBatch(String shipmentBatch) {
            this.shipmentBatch = shipmentBatch;
        }

        public String getShipToAddress() {
            return shipToAddress;
        }

        public boolean isWhetherDelivery() {
            return whetherDelivery;
        }

        public void setShipToAddress(String shipToAddress) {
            this.shipToAddress = shipToAddress;
        }

        public String getHwContractNO() {
            return hwContractNO;
        }

        public void setHwContractNO(String hwContractNO) {
            this.hwContractNO = hwContractNO;
        }

        public void setWhetherDelivery(boolean whetherDelivery) {
            this.whetherDelivery = whetherDelivery;
        }

        public String getShipmentBatchGather() {
            return shipmentBatchGather;
        }

        public void setDeliveryCity(String deliveryCity) {
            this.deliveryCity = deliveryCity;
        }

        /**
         * Returns the array itself, not a copy; the adapter reads it by slot index.
         */
        public boolean[] getbTimes() {
            return bTimes;
        }

        public void setbTimes(boolean[] bTimes) {
            this.bTimes = bTimes;
        }

        public String getShipmentTime() {
            return shipmentTime;
        }

        public String getSoftwareBatch() {
            return softwareBatch;
        }

        public void setShipmentBatchGather(String shipmentBatchGather) {
            this.shipmentBatchGather = shipmentBatchGather;
        }

        public String getDeliveryCity() {
            return deliveryCity;
        }

        public void setSoftwareBatch(String softwareBatch) {
            this.softwareBatch = softwareBatch;
        }

        public String getChargeBatch() {
            return chargeBatch;
        }

        public void setChargeBatch(String chargeBatch) {
            this.chargeBatch = chargeBatch;
        }

        public void setShipmentTime(String shipmentTime) {
            this.shipmentTime = shipmentTime;
        }

        public String[] getStrTimes() {
            return strTimes;
        }

        /**
         * Replaces the whole array; the constructor always passes four entries, which is where
         * getChildrenCount gets its 4.
         */
        public void setStrTimes(String[] strTimes) {
            this.strTimes = strTimes;
        }

        public String getAsdDate() {
            return asdDate;
        }

        public void setAsdDate(String asdDate) {
            this.asdDate = asdDate;
        }

        public String getPodSingDate() {
            return podSingDate;
        }

        public void setPodSingDate(String podSingDate) {
            this.podSingDate = podSingDate;
        }

        public static boolean softwareBatchMethod(CargoBatchData da) {
            return true;
        }

        public static boolean chargeBatchMethod(CargoBatchData da) {
            return true;
        }

        public static boolean shipmentBatchGatherMethod(CargoBatchData da) {
            return true;
        }

        public static boolean deliveryCityMethod(CargoBatchData da) {
            return true;
        }

        public static boolean shipToAddressMethod(CargoBatchData da) {
            return true;
        }

        public static boolean shipmentTimeMethod(CargoBatchData da) {
            return true;
        }

        public static boolean epdMethod(CargoBatchData da) {
            return true;
        }

        public static boolean whetherDeliveryMethod(CargoBatchData da) {
            return true;
        }

        public static boolean hwContractNOMethod(CargoBatchData da) {
            return true;
        }

        public static boolean shipmentBatchMethod(CargoBatchData da) {
            return true;
        }

        public static boolean asdDateMethod(CargoBatchData da) {
            return true;
        }

        public static boolean podSingDateMethod(CargoBatchData da) {
            return true;
        }
    }
}
