/*
 * Feeds an expandable list of a contract's shipment batches. Group 0 is a header whose stage
 * markers come from the first record, and each later group is one batch whose four children are
 * its stages. The constructor turns each PerformanceStatusInfo into a CargoBatchData with four
 * stage times and four stage flags, stored one slot past its source index, so group n maps to lst
 * entry n-1. getGroupView and getChildView bind recycled views through tag holders, and stage rows
 * open tracking or detail screens. Contact details arrive later through setPersionMap, which fills
 * personMap and triggers a rebind so stage rows can show the current handler and offer a call.
 */
package com.huawei.echannel.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.common.CommonUtil;
import com.huawei.echannel.model.PerformanceStatusInfo;
import com.huawei.echannel.model.PersonInfo;
import com.huawei.echannel.ui.activity.order.CargobatchDetailHwenActivity;
import com.huawei.echannel.ui.activity.order.LogisticTrackingHwenActivity;
import com.huawei.echannel.ui.widget.FlowLayout;
import com.huawei.echannel.utils.DialogUtils;
import com.huawei.echannel.utils.Utils;
import com.huawei.mjet.widget.dialog.IDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Construct only with a non-empty record list and an Activity context: the constructor reads
 * lst.get(0), and the button handlers cast mContext to Activity.
 */
public class CargoBatchHwenAdapter extends BaseExpandableListAdapter {

    private Context mContext;// 处理上下文
    private LayoutInflater layoutInflater;
    /**
     * The first record, which also appears as group 1; the header row reads its order-level dates.
     */
    private PerformanceStatusInfo mTitleData;// 头部数据
    /**
     * Passed unchanged to the detail screen as the "batchNo" extra.
     */
    private String batchNo;
    /**
     * Screen width in pixels, read once in the constructor; each type label is a third of it.
     */
    private int width;

    /**
     * Chooses which header layout group 0 uses; set once in the constructor from
     * CommonUtil.isGeneralLevel and never changed afterwards.
     */
    private boolean isGeneral = true;

    /**
     * Holder for the four-marker header layout, used when isGeneral is true.
     */
    class GeneralTitleViewHolder {
        ImageView imggeneralstate10;
        ImageView imggeneralstate20;
        ImageView imggeneralstate30;
        ImageView imggeneralstate40;
        TextView txtgeneralstate10;
        TextView txtgeneralstate20;
        TextView txtgeneralstate30;
        TextView txtgeneralstate40;

        View bottom;
    }

    /**
     * Holder for the two-marker header layout, used when isGeneral is false.
     */
    class BibasicTitleViewHolder {
        ImageView imgorder;
        TextView tvordertime;
        ImageView imgpublish;
        TextView tvpublishtime;
    }

    /**
     * Holder for one stage row of a batch, including the current handler name and phone widgets.
     */
    class ChildViewHolder {
        ImageView imgStart;
        Button btnfollow;
        Button btnDetail;
        RelativeLayout layout;
        TextView title;
        TextView time;
        TextView shipmentTimecontent;
        TextView tvshipmentTime;

        RelativeLayout lay01;
        View viewline;
        View viewTopLine;
        // 信息查看
        ImageView iv_current_handler;
        ImageView iv_phone;
        LinearLayout currentHandler;
        TextView handler;
        TextView phone;
    }

    /**
     * Holder for a batch group row: title, address, type labels and the expand arrow.
     */
    class GroupViewHolder {
        TextView title;
        TextView content;
        FlowLayout type;

        ImageView groupIndicator;
        LinearLayout mLayout;
        TextView oder_visibility;

    }

    /**
     * Index 0 is an empty placeholder for the header; index n holds the batch built from lst entry
     * n-1.
     */
    private List<CargoBatchData> glst; // 订单数据

    /**
     * Builds glst in one pass over lst. HwContractNO is copied into every batch so the button
     * handlers can pass it on. An empty lst throws at the get(0) below.
     */
    public CargoBatchHwenAdapter(Context context, List<PerformanceStatusInfo> lst, String HwContractNO, String batchNo) {
        super();
        this.mContext = context;
        this.batchNo = batchNo;
        this.layoutInflater = LayoutInflater.from(context);
        width = Utils.getDisplayMetrics(mContext).widthPixels;

        this.lst = lst;
        // Starts empty; filled only through setPersionMap.
        personMap = new HashMap<String, PersonInfo>();
        if (CommonUtil.isGeneralLevel()) {
            isGeneral = true;
        } else {
            isGeneral = false;
        }

        glst = new ArrayList<CargoBatchData>();
        // 第一个元素为标题
        glst.add(new CargoBatchData());

        // This record is also copied as the first batch below, so it feeds both the header and
        // group 1.
        mTitleData = lst.get(0);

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

            // 赋值childs
            String[] strs = {
                    data.getOmDownloadDate(),
                    data.getApd(),
                    data.getAsdDate(),
                    data.getPodSingDate()
            };
            d.setbTimes(new boolean[] {
                    CommonUtil.getStart(strs, 0),
                    CommonUtil.getStart(strs, 1),
                    CommonUtil.getStart(strs, 2),
                    CommonUtil.getStart(strs, 3)
            });

            // A record marked "N" whose stage 2 flag is set counts as not delivered: the fourth
            // time repeats the asd date and stage 2 gets another title. For example "N" with flags
            // {true,true,true,false} sets whetherDelivery true; "N" with flag 2 false takes the
            // else branch.
            if ("N".equals(data.getWhetherDelivery()) && d.getbTimes()[2]) {
                d.setWhetherDelivery(true);
                d.setStrTimes(new String[] {
                        data.getOmDownloadDate(),
                        data.getApd(),
                        data.getAsdDate(),
                        data.getAsdDate()
                });
            } else {
                d.setWhetherDelivery(false);
                // Otherwise the fourth stage shows the pod date.
                d.setStrTimes(new String[] {
                        data.getOmDownloadDate(),
                        data.getApd(),
                        data.getAsdDate(),
                        data.getPodSingDate()
                });
            }

            glst.add(d);

        }

    }

    // 分组数量
    @Override
    public int getGroupCount() {
        // One group per batch, plus the header.
        return glst.size();
    }

    // 第i个分组的子项数量
    @Override
    public int getChildrenCount(int i) {
        // Every entry, the placeholder included, holds a four-slot array, so each group reports
        // four children.
        return glst.get(i).getStrTimes().length;
    }

    // 返回第i个分组
    @Override
    public Object getGroup(int i) {
        return glst.get(i);
    }

    // 第i个分组下的某个子项
    @Override
    public Object getChild(int i, int j) {
        // Child j is the time string of stage j.
        return glst.get(i).getStrTimes()[j];
    }

    @Override
    public long getGroupId(int i) {
        return glst.size();
    }

    @Override
    public long getChildId(int i, int j) {
        return glst.get(i).getStrTimes().length;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup grop) {

        // Group 0 is the header, bound from mTitleData rather than from glst.
        if (groupPosition == 0) {
            if (isGeneral) {

                GeneralTitleViewHolder vh = null;
                // Header and batch rows come back through the same recycling, so a view tagged
                // with a batch holder is inflated anew. Since isGeneral never changes, any other
                // tagged view already carries this holder type.
                if (view == null || view.getTag() instanceof GroupViewHolder) {
                    vh = new GeneralTitleViewHolder();
                    view = layoutInflater.inflate(R.layout.cargobath_listview_title_general_item_en, null);
                    view.setBackgroundColor(Color.WHITE);

                    vh.imggeneralstate10 = (ImageView) view.findViewById(R.id.ofcb_img_general_state10);
                    vh.imggeneralstate20 = (ImageView) view.findViewById(R.id.ofcb_img_general_state20);
                    vh.imggeneralstate30 = (ImageView) view.findViewById(R.id.ofcb_img_general_state30);
                    vh.imggeneralstate40 = (ImageView) view.findViewById(R.id.ofcb_img_general_state40);
                    vh.txtgeneralstate10 = (TextView) view.findViewById(R.id.ofcb_txt_general_state10);
                    vh.txtgeneralstate20 = (TextView) view.findViewById(R.id.ofcb_txt_general_state20);
                    vh.txtgeneralstate30 = (TextView) view.findViewById(R.id.ofcb_txt_general_state30);
                    vh.txtgeneralstate40 = (TextView) view.findViewById(R.id.ofcb_txt_general_state40);

                    vh.bottom = view.findViewById(R.id.bottom_view);

                    view.setTag(vh);
                } else {
                    vh = (GeneralTitleViewHolder) view.getTag();
                }
                vh.bottom.setVisibility(View.VISIBLE);

                // The four markers read indexes 0 to 3 of this array.
                String[] strs = {
                        mTitleData.getPublishDate(),
                        mTitleData.getSubmitDate(),
                        mTitleData.getAcceptDate(),
                        mTitleData.getSingDate(),
                        mTitleData.getOmDownloadDate(),
                        mTitleData.getApd(),
                        mTitleData.getAsdDate(),
                        mTitleData.getAtaDate()
                };

                // When the check is false the text is blanked, so a recycled header does not keep
                // an earlier date.
                if (CommonUtil.getStart(strs, 0)) {
                    vh.imggeneralstate10.setImageResource(R.drawable.flowiconhove);
                    vh.txtgeneralstate10.setText(mTitleData.getPublishDate());
                } else {
                    vh.imggeneralstate10.setImageResource(R.drawable.flowicon);
                    vh.txtgeneralstate10.setText("");
                }

                if (CommonUtil.getStart(strs, 1)) {
                    vh.imggeneralstate20.setImageResource(R.drawable.flowiconhove);
                    vh.txtgeneralstate20.setText(mTitleData.getSubmitDate());
                } else {
                    vh.imggeneralstate20.setImageResource(R.drawable.flowicon);

                    vh.txtgeneralstate20.setText("");
                }

                if (CommonUtil.getStart(strs, 2)) {
                    vh.imggeneralstate30.setImageResource(R.drawable.flowiconhove);
                    vh.txtgeneralstate30.setText(mTitleData.getAcceptDate());
                } else {
                    vh.imggeneralstate30.setImageResource(R.drawable.flowicon);
                    vh.txtgeneralstate30.setText("");
                }

                if (CommonUtil.getStart(strs, 3)) {
                    vh.imggeneralstate40.setImageResource(R.drawable.flowiconhove);
                    vh.txtgeneralstate40.setText(mTitleData.getSingDate());
                } else {
                    vh.imggeneralstate40.setImageResource(R.drawable.flowicon);
                    vh.txtgeneralstate40.setText("");
                }

            } else {
                BibasicTitleViewHolder vh = null;
                // Same reuse rule as the general header: only a batch-row tag forces a fresh
                // inflate.
                if (view == null || view.getTag() instanceof GroupViewHolder) {

                    vh = new BibasicTitleViewHolder();
                    view = layoutInflater.inflate(R.layout.cargobath_listview_title_item, null);

                    vh.tvpublishtime = (TextView) view.findViewById(R.id.ofcb_txt_publishtime);
                    vh.tvordertime = (TextView) view.findViewById(R.id.ofcb_txt_ordertime);
                    vh.imgpublish = (ImageView) view.findViewById(R.id.ofcb_img_publish);
                    vh.imgorder = (ImageView) view.findViewById(R.id.ofcb_img_order);
                    view.setTag(vh);
                } else {
                    vh = (BibasicTitleViewHolder) view.getTag();
                }

                // Only indexes 0 and 1 drive the two markers here.
                String[] strs = {
                        mTitleData.getPublishDate(),
                        mTitleData.getSubmitDate(),
                        mTitleData.getOmDownloadDate(),
                        mTitleData.getApd(),
                        mTitleData.getAsdDate(),
                        mTitleData.getAtaDate()
                };

                if (CommonUtil.getStart(strs, 0)) {
                    vh.imgpublish.setImageResource(R.drawable.flowiconhove);
                    vh.tvpublishtime.setText(mTitleData.getPublishDate());
                } else {
                    vh.imgpublish.setImageResource(R.drawable.flowicon);
                    vh.tvpublishtime.setText("");
                }

                if (CommonUtil.getStart(strs, 1)) {
                    vh.imgorder.setImageResource(R.drawable.flowiconhove);
                    vh.tvordertime.setText(mTitleData.getSubmitDate());
                } else {
                    vh.imgorder.setImageResource(R.drawable.flowicon);
                    vh.tvordertime.setText("");
                }

            }
            return view;

        }

        GroupViewHolder vh = null;

        // A view tagged with either header holder is inflated anew; a view tagged with a batch
        // holder is reused.
        if (view == null || view.getTag() instanceof BibasicTitleViewHolder || view.getTag() instanceof GeneralTitleViewHolder)
        {

            vh = new GroupViewHolder();
            view = layoutInflater.inflate(R.layout.cargobath_listview_group_item_en, null);

            vh.title = (TextView) view.findViewById(R.id.ofcb_txt_ordertitle);
            vh.type = (FlowLayout) view.findViewById(R.id.ofcb_txt_order_type);
            vh.content = (TextView) view.findViewById(R.id.ofcb_txt_ordercontent);

            vh.groupIndicator = (ImageView) view.findViewById(R.id.ofcb_img_picsag);
            vh.mLayout = (LinearLayout) view.findViewById(R.id.cargobath_layout);

            vh.oder_visibility = (TextView) view.findViewById(R.id.oder_visibility);

            view.setTag(vh);
        } else {
            vh = (GroupViewHolder) view.getTag();
        }

        // 设置layout
        grop.setEnabled(true);
        vh.mLayout.setVisibility(View.VISIBLE);
        vh.oder_visibility.setVisibility(View.GONE);
        CargoBatchData ca = glst.get(groupPosition);
        // A software batch wins over a charge batch, so at most one label is added. The list is
        // never null, so only its emptiness decides visibility.
        List<String> type = new ArrayList<String>();

        if ("Y".equals(ca.getSoftwareBatch())) {
            type.add(mContext.getResources().getString(R.string.order_state_software_batch));
        } else if ("Y".equals(ca.getChargeBatch())) {
            type.add(mContext.getResources().getString(R.string.order_state_charge_batch));
        }

        vh.title.setText(glst.get(groupPosition).getShipmentBatchGather());

        // When the FlowLayout is hidden, labels from an earlier bind stay inside it; addItemView
        // clears them the next time it is filled.
        if (type != null && !type.isEmpty()) {
            vh.type.setVisibility(View.VISIBLE);
            addItemView(vh.type, type);
        } else {
            vh.type.setVisibility(View.GONE);
        }

        vh.content.setText(glst.get(groupPosition).getShipToAddress());

        // isExpanded selects the arrow icon.
        if (isExpanded) {
            vh.groupIndicator.setImageResource(R.drawable.cargobatch_hover);
        } else {
            vh.groupIndicator.setImageResource(R.drawable.cargobatch);
        }

        return view;
    }

    /**
     * Rebuilds the label chips: clears the container, then adds one centered 12sp TextView per
     * text, each width/3 pixels wide and 31dp tall. On a 1080-pixel-wide screen each chip is 360
     * pixels wide.
     */
    private void addItemView(FlowLayout containerView, List<String> texts) {
        // 每次先清空控件,
        containerView.removeAllViewsInLayout();
        for (int i = 0; i < texts.size(); i++) {
            TextView itemView = new TextView(mContext);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(width / 3, Utils.dip2px(mContext, 31));
            itemView.setLayoutParams(lp);
            itemView.setTextSize(12);
            itemView.setTextColor(mContext.getResources().getColor(R.color.deepskyblue));
            itemView.setText(texts.get(i));
            itemView.setGravity(Gravity.CENTER);

            itemView.setBackgroundResource(R.drawable.bg_order_tracking_en);

            containerView.addView(itemView);
        }

    }

    /**
     * Source records in constructor order; batch group n reads its handler account from entry n-1.
     */
    List<PerformanceStatusInfo> lst;

    // 点击之后的页面
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View view,
            ViewGroup vg) {

        // The header group builds no stage rows; the supplied view is handed back unchanged.
        if (groupPosition == 0) {

            return view;

        }

        ChildViewHolder vh = null;

        if (view == null || view.getTag() instanceof ChildViewHolder) {
            vh = new ChildViewHolder();
            view = layoutInflater.inflate(R.layout.cargobath_listview_child_item_en, null);
            vh.layout = (RelativeLayout) view.findViewById(R.id.cargobath_child_layout);
            vh.viewline = view.findViewById(R.id.ofcb_viw_line);
            vh.imgStart = (ImageView) view.findViewById(R.id.ofcb_img_order);
            vh.title = (TextView) view.findViewById(R.id.ofcb_txt_ordercontent);
            vh.time = (TextView) view.findViewById(R.id.ofcb_txt_ordertime);
            vh.shipmentTimecontent = (TextView) view.findViewById(R.id.ofcb_txt_shipmentTimecontent);
            vh.lay01 = (RelativeLayout) view.findViewById(R.id.ofcb_lay_01);
            vh.tvshipmentTime = (TextView) view.findViewById(R.id.ofcb_txt_shipmentTime);
            vh.btnfollow = (Button) view.findViewById(R.id.ofcb_btn_follow);
            vh.btnDetail = (Button) view.findViewById(R.id.ofcb_btn_detail);

            vh.viewTopLine = view.findViewById(R.id.view_line_top);

            vh.currentHandler = (LinearLayout) view.findViewById(R.id.ll_current_handler);
            vh.handler = (TextView) view.findViewById(R.id.tv_current_handler);
            vh.phone = (TextView) view.findViewById(R.id.tv_phone);
            vh.iv_phone = (ImageView) view.findViewById(R.id.iv_phone);
            vh.iv_current_handler = (ImageView) view.findViewById(R.id.iv_current_handler);

            view.setTag(vh);
        } else {
            vh = (ChildViewHolder) view.getTag();
        }

        // The first stage has no connector line above it.
        if (childPosition == 0) {
            vh.viewTopLine.setVisibility(View.GONE);
        } else {
            vh.viewTopLine.setVisibility(View.VISIBLE);
        }

        // 以防万一，默认隐藏按钮
        vh.layout.setVisibility(View.VISIBLE);
        vh.viewline.setVisibility(View.VISIBLE);
        vh.lay01.setVisibility(View.GONE);
        vh.btnfollow.setVisibility(View.GONE);
        vh.btnDetail.setVisibility(View.GONE);

        // 获取而各个节点状态

        boolean bShow = false;
        // 根据标示精确显示信息
        switch (childPosition) {

            // Stage 0: the time row shows the epd split across two views, "(label" in one and
            // "epd)" in the other, and is blank when epd is empty.
            case 0:
                vh.lay01.setVisibility(View.VISIBLE);

                if (!TextUtils.isEmpty(glst.get(groupPosition).getEpd())) {
                    vh.shipmentTimecontent.setText("(" +
                            mContext.getResources().getString(R.string.cargo_batch_h));
                    vh.tvshipmentTime.setText(glst.get(groupPosition).getEpd() + ")");
                } else {
                    vh.shipmentTimecontent.setText("");
                    vh.tvshipmentTime.setText("");
                }

                vh.title.setText(R.string.order_state_30);
                bShow = glst.get(groupPosition).getbTimes()[0];

                break;

            // Stage 1: the detail button appears only when this stage's flag is set.
            case 1:
                vh.title.setText(R.string.order_state_40);
                bShow = glst.get(groupPosition).getbTimes()[1];
                vh.btnDetail.setVisibility(bShow ? View.VISIBLE : View.GONE);

                break;

            // Stage 2: a not-delivered batch only changes the title. Otherwise, when flag 2 is
            // set, the shipment time and tracking button appear if either the asd or the pod date
            // is non-empty; with both empty the time row is visible but blank.
            case 2:
                // 不送货
                if (glst.get(groupPosition).isWhetherDelivery()) {
                    vh.title.setText(R.string.cargo_batch_g);
                } else {

                    vh.title.setText(R.string.order_state_50);

                    // 配送
                    if (glst.get(groupPosition).bTimes[2]) {

                        vh.lay01.setVisibility(View.VISIBLE);
                        boolean isShowShipment = TextUtils.isEmpty(glst.get(groupPosition).getAsdDate()) &&
                                TextUtils.isEmpty(glst.get(groupPosition).getPodSingDate()) ? false : true;
                        if (isShowShipment) {
                            vh.shipmentTimecontent.setText("(" + mContext.getResources().getString(R.string.cargo_batch_i));
                            vh.btnfollow.setVisibility(View.VISIBLE);
                            vh.tvshipmentTime.setText(glst.get(groupPosition).getShipmentTime() + ")");
                        } else {
                            vh.shipmentTimecontent.setText("");
                            vh.tvshipmentTime.setText("");
                        }
                    }

                }
                bShow = glst.get(groupPosition).getbTimes()[2];
                break;

            // Stage 3 is the last, so the connector line below it is hidden.
            case 3:
                vh.title.setText(R.string.order_state_60);
                vh.viewline.setVisibility(View.GONE);
                bShow = glst.get(groupPosition).getbTimes()[3];
                break;

            default:
                break;

        }

        // The marker icon follows the flag chosen in the switch; any position past 3 leaves bShow
        // false.
        if (bShow) {
            vh.imgStart.setImageResource(R.drawable.flowiconhove);
        } else {
            vh.imgStart.setImageResource(R.drawable.flowicon);
        }

        // glst holds the header at index 0, so group n's record is lst entry n-1; its account is
        // the personMap key.
        String account = lst.get(groupPosition - 1).getW3Account();
        // Start disabled with the off icons; only a known person with a phone turns the row on.
        vh.iv_current_handler.setImageResource(R.drawable.current_handler_off);
        vh.iv_phone.setImageResource(R.drawable.current_handler_phone_off);
        vh.currentHandler.setEnabled(false);
        // Null until setPersionMap has supplied this account.
        final PersonInfo mPersonInfo = personMap.get(account);
        if (mPersonInfo != null) {
            if (!TextUtils.isEmpty(mPersonInfo.getFull_Name())) {
                vh.handler.setText(mPersonInfo.getFull_Name());
                vh.iv_current_handler.setImageResource(R.drawable.current_handler);
            }
            String phone = mPersonInfo.getPerson_Mobile_Code();
            if (!TextUtils.isEmpty(phone)) {
                // Keeps only the text before the first "/" or, failing that, before the first "(".
                // The trimmed value is written back to the PersonInfo so the dialog and the dial
                // use it. For example "12345/678" and "12345(ext)" both become "12345".
                if (phone.contains("/")) {
                    phone = phone.split("/")[0];
                    mPersonInfo.setPerson_Mobile_Code(phone);
                } else if (phone.contains("(")) {
                    phone = phone.split("\\(")[0];
                    mPersonInfo.setPerson_Mobile_Code(phone);
                }
                // The row becomes clickable only with a non-empty phone.
                vh.currentHandler.setEnabled(true);
                vh.phone.setText(phone);
                vh.iv_phone.setImageResource(R.drawable.current_handler_phone);
            }
        }
        // Finds the first stage whose flag is false. The handler row goes on the stage before it,
        // or on the last stage when all flags are set. For {true,true,false,false}, currentCount
        // is 2 and the row shows on child 1. If flag 0 is false the target is -1, so no child
        // shows it.
        int currentCount = 0;
        boolean flag = false;
        for (int i = 0; i < glst.get(groupPosition).getbTimes().length; i++) {
            boolean b = glst.get(groupPosition).getbTimes()[i];
            if (b == false) {
                currentCount = i;
                flag = true;
                break;
            }
        }
        if (!flag) {
            if (childPosition == glst.get(groupPosition).getbTimes().length - 1) {
                vh.currentHandler.setVisibility(View.VISIBLE);
            } else {
                vh.currentHandler.setVisibility(View.GONE);
            }
        } else {
            if (childPosition == currentCount - 1) {
                vh.currentHandler.setVisibility(View.VISIBLE);
            } else {
                vh.currentHandler.setVisibility(View.GONE);
            }
        }
        // A new listener is set on each bind and captures this row's mPersonInfo. It fires only
        // while the row is enabled, which requires a phone.
        vh.currentHandler.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When createDialog returns null, the click does nothing.
                IDialog dialog = DialogUtils.createDialog(mContext);
                if (dialog != null) {

                    dialog.setTitleVisibility(View.GONE);
                    dialog.setBodyText(mPersonInfo.getPerson_Mobile_Code());
                    dialog.setRightButton(mContext.getResources().getString(R.string.order_detail_call),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialof, int which) {
                                    dialof.dismiss();
                                    // ACTION_CALL dials at once and needs the CALL_PHONE
                                    // permission to be granted.
                                    Intent intent = new Intent(Intent.ACTION_CALL,
                                            Uri.parse("tel:" + mPersonInfo.getPerson_Mobile_Code()));
                                    mContext.startActivity(intent);
                                }
                            });
                    dialog.setLeftButton(mContext.getResources().getString(R.string.text_cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialof, int which) {
                                    dialof.dismiss();
                                }
                            });
                    dialog.show();
                }
            }
        });

        // Time text for this stage, taken from the strTimes built in the constructor.
        vh.time.setText(glst.get(groupPosition).getStrTimes()[childPosition]);
        // The handler reads the batch from the button's tag rather than from a captured position.
        vh.btnfollow.setTag(glst.get(groupPosition));

        vh.btnfollow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                CargoBatchData d = (CargoBatchData) v.getTag();

                // Opens tracking with the contract number, shipment batch and gather name;
                // mContext must be an Activity for the cast below.
                Intent intent = new Intent(mContext, LogisticTrackingHwenActivity.class);
                intent.putExtra("hwContractNo", d.getHwContractNO());
                intent.putExtra("shipmentBatch", d.getShipmentBatch());
                intent.putExtra("shipmentBatchGather", d.getShipmentBatchGather());
                ((Activity) mContext).startActivity(intent);
            }

        });

        vh.btnDetail.setTag(glst.get(groupPosition));

        vh.btnDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                CargoBatchData d = (CargoBatchData) v.getTag();

                // Opens the batch detail screen with the contract number, the shipment batch and
                // the batchNo given to the constructor.
                Intent intent = new Intent(mContext, CargobatchDetailHwenActivity.class);
                intent.putExtra("hwContractNo", d.getHwContractNO());
                intent.putExtra("shipmentBatch", d.getShipmentBatch());
                intent.putExtra("batchNo", batchNo);
                ((Activity) mContext).startActivity(intent);
            }

        });

        return view;
    }

    /**
     * Per-batch model built in the constructor: copied text fields, plus strTimes and bTimes with
     * four entries each indexed by stage, and whetherDelivery for the not-delivered case.
     */
    class CargoBatchData {

        private String hwContractNO;

        private String shipmentBatch;

        private String shipmentBatchGather;

        private String deliveryCity;

        private String shipmentTime;

        private String shipToAddress;
        private String softwareBatch;
        private String chargeBatch;
        private String epd;
        private String asdDate;
        private String podSingDate;

        /**
         * Lists only the gather name and the two batch-type values.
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

        public String getShipToAddress() {
            return shipToAddress;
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

        public String getShipmentBatch() {
            return shipmentBatch;
        }

        public void setShipmentBatch(String shipmentBatch) {
            this.shipmentBatch = shipmentBatch;
        }

        /**
         * Four stage times, replaced by the constructor for every batch; the default array stays
         * only on the header placeholder.
         */
        private String[] strTimes = new String[4];

        /**
         * Four stage flags; stage rows and handler placement both index it 0 to 3.
         */
        private boolean[] bTimes = new boolean[4];

        /**
         * True when the record is marked "N" and stage 2 is flagged. It changes the stage 2 title
         * and makes stage 3 repeat the asd date.
         */
        private boolean whetherDelivery;

        public boolean[] getbTimes() {
            return bTimes;
        }

        public void setbTimes(boolean[] bTimes) {
            this.bTimes = bTimes;
        }

        public boolean isWhetherDelivery() {
            return whetherDelivery;
        }

        public void setWhetherDelivery(boolean whetherDelivery) {
            this.whetherDelivery = whetherDelivery;
        }

        public String getShipmentBatchGather() {
            return shipmentBatchGather;
        }

        public void setShipmentBatchGather(String shipmentBatchGather) {
            this.shipmentBatchGather = shipmentBatchGather;
        }

        public String getDeliveryCity() {
            return deliveryCity;
        }

        public void setDeliveryCity(String deliveryCity) {
            this.deliveryCity = deliveryCity;
        }

        public String getShipmentTime() {
            return shipmentTime;
        }

        public String getSoftwareBatch() {
            return softwareBatch;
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

    }

    private List<PersonInfo> mPsList = new ArrayList<PersonInfo>();
    /**
     * Keyed by W3Account; only the first PersonInfo for each account is kept.
     */
    private Map<String, PersonInfo> personMap;

    /**
     * Ignores null. It stores info only when its account is new, so later data for the same
     * account never replaces it, yet it still calls notifyDataSetChanged so visible rows rebind
     * and pick up the contact.
     */
    public void setPersionMap(PersonInfo info) {
        if (info != null) {
            if (!personMap.containsKey(info.getW3Account())) {
                personMap.put(info.getW3Account(), info);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live map, so changes made through it reach the adapter without a redraw being
     * requested.
     */
    public Map<String, PersonInfo> getPersonMap() {
        return personMap;
    }

}
