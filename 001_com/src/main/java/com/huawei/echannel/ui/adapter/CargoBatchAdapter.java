/*
 * Feeds an expandable list that shows a contract's shipment batches as step-by-step progress
 * timelines. The constructor turns each PerformanceStatusInfo into a CargoBatchData holding four
 * step dates and four reached flags. These follow a blank placeholder at index 0, so group 0 is a
 * header built from the first list entry and group n maps to list entry n-1. getGroupView draws
 * that header or a batch row, and getChildView draws one of four step rows per batch, including a
 * follow button that opens LogisticTrackingActivity. Handler contact details arrive later through
 * setPersionMap, which fills a map keyed by W3 account and redraws so step rows can show a name
 * and a tap-to-call dialog.
 */
package com.huawei.echannel.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import com.huawei.echannel.R;
import com.huawei.echannel.common.CommonUtil;
import com.huawei.echannel.model.PerformanceStatusInfo;
import com.huawei.echannel.model.PersonInfo;
import com.huawei.echannel.ui.activity.order.LogisticTrackingActivity;
import com.huawei.echannel.utils.DialogUtils;
import com.huawei.mjet.widget.dialog.IDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps its own row models in glst but still reads the raw list for the header data and the
 * handler account, so both rely on the same one-place offset between glst and lst.
 */
public class CargoBatchAdapter extends BaseExpandableListAdapter {

    /**
     * Used for resources, dialogs and starting activities; the follow button casts it to Activity,
     * so the adapter must be built with an Activity context.
     */
    private Context mContext;

    private LayoutInflater layoutInflater;

    /**
     * Row models; index 0 is a blank placeholder standing for the header group, and index i holds
     * the batch built from lst index i-1.
     */
    private List<CargoBatchData> glst;

    /**
     * The status list as passed in, kept by reference; getChildView reads the handler's W3 account
     * from it at groupPosition - 1.
     */
    List<PerformanceStatusInfo> lst;

    /**
     * Handler details keyed by W3 account, filled only through setPersionMap; the first PersonInfo
     * stored for an account is the one kept.
     */
    private Map<String, PersonInfo> personMap;

    /**
     * First entry of lst, the only source of the header group's contract-level dates.
     */
    private PerformanceStatusInfo mTitleData;

    /**
     * 一般合同账号
     */
    private boolean isGeneral = true;

    /**
     * Builds glst once from the list's current values, so later edits to the entries are not
     * copied into the rows; lst must hold at least one entry because lst.get(0) throws on an empty
     * list.
     */
    public CargoBatchAdapter(Context context, List<PerformanceStatusInfo> lst, String HwContractNO) {
        mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        this.lst = lst;
        personMap = new HashMap<String, PersonInfo>();
        // Picks the header layout once for the adapter's lifetime: the four-step general header
        // when true, the two-step header otherwise.
        if (CommonUtil.isGeneralLevel()) {
            isGeneral = true;
        }
        else {
            isGeneral = false;
        }
        glst = new ArrayList<CargoBatchAdapter.CargoBatchData>();
        // 添加一个，使得groupview从1开始
        glst.add(new CargoBatchData());
        mTitleData = lst.get(0);
        // Each status entry becomes one batch group, in list order, appended after the
        // placeholder.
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
            // The four step dates in child-row order; each bTimes flag is CommonUtil.getStart on
            // this array with that step's index, and it later picks the filled or plain step icon.
            String[] strs = new String[] {
                    data.getOmDownloadDate(), data.getApd(), data.getAsdDate(), data.getPodSingDate()
            };
            d.setbTimes(new boolean[] {
                    CommonUtil.getStart(strs, 0), CommonUtil.getStart(strs, 1), CommonUtil.getStart(strs, 2),
                    CommonUtil.getStart(strs, 3)
            });
            // whetherDelivery ends up true only when the raw flag is "N" and the third step's flag
            // is set; then the fourth row shows asdDate in place of podSingDate. Example: flag "N"
            // with bTimes[2] true gives times {omDownload, apd, asd, asd}, while flag "Y" or null
            // keeps {omDownload, apd, asd, podSing}.
            if ("N".equals(data.getWhetherDelivery())) {
                // 已交付
                if (d.getbTimes()[2]) {
                    d.setWhetherDelivery(true);
                    // 第4个时间使用asdDate
                    d.setStrTimes(new String[] {
                            data.getOmDownloadDate(), data.getApd(), data.getAsdDate(), data.getAsdDate()
                    });
                }
                else {
                    // 未交付
                    d.setWhetherDelivery(false);
                    d.setStrTimes(new String[] {
                            data.getOmDownloadDate(), data.getApd(), data.getAsdDate(), data.getPodSingDate()
                    });
                }
            }
            else {
                d.setWhetherDelivery(false);
                d.setStrTimes(new String[] {
                        data.getOmDownloadDate(), data.getApd(), data.getAsdDate(), data.getPodSingDate()
                });
            }
            glst.add(d);
        }
    }

    /**
     * Draws one of the four step rows of a batch, with childPosition 0 to 3 choosing the step; for
     * group 0, the header, nothing is built and convertView is returned as passed in.
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        ChildViewHolder viewHolder = null;
        if (groupPosition != 0) {
            if ((convertView != null) && !(convertView.getTag() instanceof ChildViewHolder)) {
                viewHolder = (ChildViewHolder) convertView.getTag();
            }
            else {
                // Inflates the step row once and caches its views in a holder kept as the row's
                // tag, so later binds skip findViewById.
                viewHolder = new ChildViewHolder();
                convertView = layoutInflater.inflate(R.layout.cargobath_listview_child_item, null);
                viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.cargobath_child_layout);
                viewHolder.viewline = convertView.findViewById(R.id.ofcb_viw_line);
                viewHolder.imgStart = (ImageView) convertView.findViewById(R.id.ofcb_img_order);
                viewHolder.title = (TextView) convertView.findViewById(R.id.ofcb_txt_ordercontent);
                viewHolder.time = (TextView) convertView.findViewById(R.id.ofcb_txt_ordertime);
                viewHolder.shipmentTimecontent = (TextView) convertView.findViewById(R.id.ofcb_txt_shipmentTimecontent);
                viewHolder.lay01 = (RelativeLayout) convertView.findViewById(R.id.ofcb_lay_01);
                viewHolder.tvshipmentTime = (TextView) convertView.findViewById(R.id.ofcb_txt_shipmentTime);
                viewHolder.btnfollow = (Button) convertView.findViewById(R.id.ofcb_btn_follow);
                viewHolder.viewTopLine = convertView.findViewById(R.id.view_line_top);
                viewHolder.currentHandler = (LinearLayout) convertView.findViewById(R.id.ll_current_handler);
                viewHolder.handler = (TextView) convertView.findViewById(R.id.tv_current_handler);
                viewHolder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
                viewHolder.iv_phone = (ImageView) convertView.findViewById(R.id.iv_phone);
                viewHolder.iv_current_handler = (ImageView) convertView.findViewById(R.id.iv_current_handler);
                convertView.setTag(viewHolder);
            }
            // The top line view is hidden only on the first step row; both branches set visibility
            // because rows are recycled between positions.
            if (childPosition == 0) {
                viewHolder.viewTopLine.setVisibility(View.GONE);
            }
            else {
                viewHolder.viewTopLine.setVisibility(View.VISIBLE);
            }
            // Resets the parts that only some steps show, since a recycled row may still carry the
            // visibility state of another step.
            viewHolder.layout.setVisibility(View.VISIBLE);
            viewHolder.viewline.setVisibility(View.VISIBLE);
            viewHolder.lay01.setVisibility(View.GONE);
            viewHolder.btnfollow.setVisibility(View.GONE);
            boolean bShow = false;
            switch (childPosition) {
            case 0:
                // The first step shows the epd in a bracket split across two text views: the label
                // text gets the opening bracket and the date text the closing one.
                viewHolder.lay01.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(glst.get(groupPosition).getEpd())) {
                    viewHolder.shipmentTimecontent
                            .setText("(" + mContext.getResources().getString(R.string.cargo_batch_h));
                    viewHolder.tvshipmentTime.setText(glst.get(groupPosition).getEpd() + ")");
                }
                else {
                    viewHolder.shipmentTimecontent.setText("");
                    viewHolder.tvshipmentTime.setText("");
                }
                // The first two steps use fixed titles, while the third step's title depends on
                // the delivery state set in the constructor.
                viewHolder.title.setText(R.string.order_state_30);
                bShow = glst.get(groupPosition).getbTimes()[0];
                break;
            case 1:
                viewHolder.title.setText(R.string.order_state_40);
                bShow = glst.get(groupPosition).getbTimes()[1];
                break;
            case 2:
                // 已交付
                if (glst.get(groupPosition).isWhetherDelivery()) {
                    viewHolder.title.setText(R.string.cargo_batch_g);
                }
                else {
                    viewHolder.title.setText(R.string.order_state_50);
                    // When the batch does not count as delivered but the third step is reached,
                    // the shipment time and follow button appear only if asdDate or podSingDate is
                    // non-empty; otherwise both bracket texts are cleared.
                    if (glst.get(groupPosition).getbTimes()[2]) {
                        viewHolder.lay01.setVisibility(View.VISIBLE);
                        boolean isShowShipment = false;
                        // asdDate或podSingDate有一个不为空时，显示发运时间和跟踪按钮
                        if (!TextUtils.isEmpty(glst.get(groupPosition).getAsdDate())
                                || !TextUtils.isEmpty(glst.get(groupPosition).getPodSingDate())) {
                            isShowShipment = true;
                        }
                        if (isShowShipment) {
                            viewHolder.shipmentTimecontent
                                    .setText("(" + mContext.getResources().getString(R.string.cargo_batch_i));
                            viewHolder.btnfollow.setVisibility(View.VISIBLE);
                            viewHolder.tvshipmentTime.setText(glst.get(groupPosition).getShipmentTime() + ")");
                        }
                        else {
                            viewHolder.shipmentTimecontent.setText("");
                            viewHolder.tvshipmentTime.setText("");
                        }
                    }
                }
                // The icon state follows bTimes[2] whether or not the batch counts as delivered.
                bShow = glst.get(groupPosition).getbTimes()[2];
                break;
            case 3:
                viewHolder.title.setText(R.string.order_state_60);
                // Only the fourth and last step hides viewline; the earlier steps have it reset to
                // visible above.
                viewHolder.viewline.setVisibility(View.GONE);
                bShow = glst.get(groupPosition).getbTimes()[3];
                break;
            }
            // Filled icon for a reached step, plain icon otherwise.
            if (bShow) {
                viewHolder.imgStart.setImageResource(R.drawable.flowiconhove);
            }
            else {
                viewHolder.imgStart.setImageResource(R.drawable.flowicon);
            }
            // 获取接单现场的责任人信息
            String account = lst.get(groupPosition - 1).getW3Account();
            // 设置不可用的图片
            viewHolder.iv_current_handler.setImageResource(R.drawable.current_handler_off);
            viewHolder.iv_phone.setImageResource(R.drawable.current_handler_phone_off);
            // The handler row starts disabled with grey icons and is enabled only once a non-empty
            // phone is known for the account.
            viewHolder.currentHandler.setEnabled(false);
            // Null until setPersionMap has stored a PersonInfo for this account, in which case the
            // row keeps the disabled state set above.
            final PersonInfo mPersonInfo = personMap.get(account);
            if (mPersonInfo != null) {
                String phone = mPersonInfo.getPerson_Mobile_Code();
                if (!TextUtils.isEmpty(mPersonInfo.getFull_Name())) {
                    viewHolder.handler.setText(mPersonInfo.getFull_Name());
                    viewHolder.iv_current_handler.setImageResource(R.drawable.current_handler);
                }
                if (!TextUtils.isEmpty(phone)) {
                    // Keeps only the part before the first slash or, when there is none, before
                    // the first opening bracket, and writes it back into the shared PersonInfo so
                    // the dialog and later redraws use the short form. Example: "12345/678"
                    // becomes "12345", and "12345(office)" becomes "12345".
                    if (phone.contains("/")) {
                        phone = phone.split("/")[0];
                        mPersonInfo.setPerson_Mobile_Code(phone);
                    }
                    else if (phone.contains("(")) {
                        phone = phone.split("\\(")[0];
                        mPersonInfo.setPerson_Mobile_Code(phone);
                    }
                    // The row becomes tappable only in this branch, when a phone number exists,
                    // even if no name was found.
                    viewHolder.currentHandler.setEnabled(true);
                    viewHolder.phone.setText(phone);
                    viewHolder.iv_phone.setImageResource(R.drawable.current_handler_phone);
                }
            }
            // 第一个未完成状态的下标
            int currentCount = 0;
            // Finds the first unreached step, and the handler row is shown on the step just before
            // it. Example: flags {true, true, false, false} give currentCount 2, so only child 1
            // shows it; all flags true put it on child 3; a first flag of false gives -1, which
            // matches no child, so no row shows it.
            boolean flag = false;
            for (int i = 0; i < glst.get(groupPosition).getbTimes().length; i++) {
                boolean b = glst.get(groupPosition).getbTimes()[i];
                if (!b) {
                    currentCount = i;
                    flag = true;
                    break;
                }
            }
            // 全部是true
            if (!flag) {
                if (childPosition == glst.get(groupPosition).getbTimes().length - 1) {
                    viewHolder.currentHandler.setVisibility(View.VISIBLE);
                }
                else {
                    viewHolder.currentHandler.setVisibility(View.GONE);
                }
            }
            else {
                if (childPosition == currentCount - 1) {
                    viewHolder.currentHandler.setVisibility(View.VISIBLE);
                }
                else {
                    viewHolder.currentHandler.setVisibility(View.GONE);
                }
            }
            // A new listener is set on every bind and captures this bind's mPersonInfo, so the
            // dialog always shows the phone of the account bound last to this row.
            viewHolder.currentHandler.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 弹出窗口
                    IDialog dialog = DialogUtils.createDialog(mContext);
                    if (null != dialog) {
                        dialog.setTitleVisibility(View.GONE);
                        dialog.setBodyText(mPersonInfo.getPerson_Mobile_Code());
                        dialog.setRightButton(mContext.getResources().getString(R.string.order_detail_call),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // ACTION_CALL places the call directly instead of opening
                                        // the dialer, and Android requires the CALL_PHONE
                                        // permission for it.
                                        Intent intent = new Intent("android.intent.action.CALL", Uri
                                                .parse("tel:" + mPersonInfo.getPerson_Mobile_Code()));
                                        mContext.startActivity(intent);
                                    }
                                });
                        dialog.setLeftButton(mContext.getResources().getString(R.string.text_cancel),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        dialog.show();
                    }

                }
            });

            // The time shown is strTimes[childPosition], so childPosition must stay below the
            // array length of four.
            viewHolder.time.setText(glst.get(groupPosition).getStrTimes()[childPosition]);
            // The tag carries this row's batch so the listener reads the right batch at tap time,
            // even after the row view has been reused for another group.
            viewHolder.btnfollow.setTag(glst.get(groupPosition));
            viewHolder.btnfollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CargoBatchData d = (CargoBatchData) v.getTag();
                    // The extras give the tracking screen the contract number, the batch and the
                    // small batch of the tapped row.
                    Intent intent = new Intent(mContext, LogisticTrackingActivity.class);
                    intent.putExtra("hwContractNo", d.getHwContractNO());
                    intent.putExtra("shipmentBatch", d.getShipmentBatch());
                    intent.putExtra("shipmentBatchGather", d.getShipmentBatchGather());
                    ((Activity) mContext).startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Caches the step-row views found at inflation; stored as the row's tag and read back when the
     * row is reused.
     */
    class ChildViewHolder {
        RelativeLayout layout;

        View viewline;

        ImageView imgStart;

        TextView title;

        TextView time;

        TextView shipmentTimecontent;

        RelativeLayout lay01;

        TextView tvshipmentTime;

        Button btnfollow;

        View viewTopLine;

        LinearLayout currentHandler;

        TextView handler;

        TextView phone;

        ImageView iv_phone;

        ImageView iv_current_handler;
    }

    /**
     * Group 0 is the contract header, drawn from mTitleData in either the general or the short
     * layout; every other group is a batch row with its type label, ship-to address and expand
     * icon. Each of the three layouts has its own holder class, told apart through the recycled
     * view's tag.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (groupPosition == 0) {// 当为第一个group的时候
            if (isGeneral) {
                GeneralTitleViewHolder viewHolder = null;
                if ((convertView != null) && !(convertView.getTag() instanceof GroupViewHolder)) {
                    viewHolder = (GeneralTitleViewHolder) convertView.getTag();
                }
                else {
                    viewHolder = new GeneralTitleViewHolder();
                    convertView = layoutInflater.inflate(R.layout.cargobath_listview_title_general_item, null);
                    if (groupPosition == 0) {
                        convertView.setBackgroundColor(mContext.getResources().getColor(R.color.order_indicator_bg));
                    }
                    else {
                        convertView.setBackgroundColor(-1);
                    }
                    viewHolder.imggeneralstate10 = (ImageView) convertView.findViewById(R.id.ofcb_img_general_state10);
                    viewHolder.imggeneralstate20 = (ImageView) convertView.findViewById(R.id.ofcb_img_general_state20);
                    viewHolder.imggeneralstate30 = (ImageView) convertView.findViewById(R.id.ofcb_img_general_state30);
                    viewHolder.imggeneralstate40 = (ImageView) convertView.findViewById(R.id.ofcb_img_general_state40);
                    viewHolder.txtgeneralstate10 = (TextView) convertView.findViewById(R.id.ofcb_txt_general_state10);
                    viewHolder.txtgeneralstate20 = (TextView) convertView.findViewById(R.id.ofcb_txt_general_state20);
                    viewHolder.txtgeneralstate30 = (TextView) convertView.findViewById(R.id.ofcb_txt_general_state30);
                    viewHolder.txtgeneralstate40 = (TextView) convertView.findViewById(R.id.ofcb_txt_general_state40);
                    convertView.setTag(viewHolder);
                }

                // The whole date array goes to CommonUtil.getStart with one index at a time; only
                // indices 0 to 3 are asked for here, and a reached step shows its date with the
                // filled icon, otherwise empty text and the plain icon.
                String[] strs = new String[] {
                        mTitleData.getPublishDate(), mTitleData.getSubmitDate(), mTitleData.getAcceptDate(),
                        mTitleData.getSingDate(), mTitleData.getOmDownloadDate(), mTitleData.getApd(),
                        mTitleData.getAsdDate(), mTitleData.getAtaDate()
                };
                if (CommonUtil.getStart(strs, 0)) {
                    viewHolder.imggeneralstate10.setImageResource(R.drawable.flowiconhove);
                    viewHolder.txtgeneralstate10.setText(mTitleData.getPublishDate());
                }
                else {
                    viewHolder.imggeneralstate10.setImageResource(R.drawable.flowicon);
                    viewHolder.txtgeneralstate10.setText("");
                }
                if (CommonUtil.getStart(strs, 1)) {
                    viewHolder.imggeneralstate20.setImageResource(R.drawable.flowiconhove);
                    viewHolder.txtgeneralstate20.setText(mTitleData.getSubmitDate());
                }
                else {
                    viewHolder.imggeneralstate20.setImageResource(R.drawable.flowicon);
                    viewHolder.txtgeneralstate20.setText("");
                }
                if (CommonUtil.getStart(strs, 2)) {
                    viewHolder.imggeneralstate30.setImageResource(R.drawable.flowiconhove);
                    viewHolder.txtgeneralstate30.setText(mTitleData.getAcceptDate());
                }
                else {
                    viewHolder.imggeneralstate30.setImageResource(R.drawable.flowicon);
                    viewHolder.txtgeneralstate30.setText("");
                }
                if (CommonUtil.getStart(strs, 3)) {
                    viewHolder.imggeneralstate40.setImageResource(R.drawable.flowiconhove);
                    viewHolder.txtgeneralstate40.setText(mTitleData.getSingDate());
                }
                else {
                    viewHolder.imggeneralstate40.setImageResource(R.drawable.flowicon);
                    viewHolder.txtgeneralstate40.setText("");
                }
            }
            else {
                BibasicTitleViewHolder viewHolder = null;
                if ((convertView != null) && !(convertView.getTag() instanceof GroupViewHolder)) {
                    viewHolder = (BibasicTitleViewHolder) convertView.getTag();
                }
                else {
                    viewHolder = new BibasicTitleViewHolder();
                    convertView = layoutInflater.inflate(R.layout.cargobath_listview_title_item, null);
                    viewHolder.tvpublishtime = (TextView) convertView.findViewById(R.id.ofcb_txt_publishtime);
                    viewHolder.tvordertime = (TextView) convertView.findViewById(R.id.ofcb_txt_ordertime);
                    viewHolder.imgpublish = (ImageView) convertView.findViewById(R.id.ofcb_img_publish);
                    viewHolder.imgorder = (ImageView) convertView.findViewById(R.id.ofcb_img_order);
                    convertView.setTag(viewHolder);
                }

                // Same pattern in the short header, where only indices 0 and 1 are asked for,
                // showing the publish date and the submit date.
                String[] strs = new String[] {
                        mTitleData.getPublishDate(), mTitleData.getSubmitDate(), mTitleData.getOmDownloadDate(),
                        mTitleData.getApd(), mTitleData.getAsdDate(), mTitleData.getAtaDate()
                };
                if (CommonUtil.getStart(strs, 0)) {
                    viewHolder.imgpublish.setImageResource(R.drawable.flowiconhove);
                    viewHolder.tvpublishtime.setText(mTitleData.getPublishDate());
                }
                else {
                    viewHolder.imgpublish.setImageResource(R.drawable.flowicon);
                    viewHolder.tvpublishtime.setText("");
                }
                if (CommonUtil.getStart(strs, 1)) {
                    viewHolder.imgorder.setImageResource(R.drawable.flowiconhove);
                    viewHolder.tvordertime.setText(mTitleData.getSubmitDate());
                }
                else {
                    viewHolder.imgorder.setImageResource(R.drawable.flowicon);
                    viewHolder.tvordertime.setText("");
                }
            }
        }
        else {
            GroupViewHolder viewHolder = null;
            if ((convertView != null) && !(convertView.getTag() instanceof BibasicTitleViewHolder)
                    && !(convertView.getTag() instanceof GeneralTitleViewHolder)) {
                viewHolder = (GroupViewHolder) convertView.getTag();
            }
            else {
                viewHolder = new GroupViewHolder();
                convertView = layoutInflater.inflate(R.layout.cargobath_listview_group_item, null);
                viewHolder.title = (TextView) convertView.findViewById(R.id.ofcb_txt_ordertitle);
                viewHolder.type = (TextView) convertView.findViewById(R.id.ofcb_txt_order_type);
                viewHolder.content = (TextView) convertView.findViewById(R.id.ofcb_txt_ordercontent);
                viewHolder.groupIndicator = (ImageView) convertView.findViewById(R.id.ofcb_img_picsag);
                viewHolder.mLayout = (RelativeLayout) convertView.findViewById(R.id.cargobath_layout);
                viewHolder.oder_visibility = (TextView) convertView.findViewById(R.id.oder_visibility);
                convertView.setTag(viewHolder);
            }
            // Re-enables the list view passed in as parent each time a batch row is drawn.
            parent.setEnabled(true);
            viewHolder.mLayout.setVisibility(View.VISIBLE);
            viewHolder.oder_visibility.setVisibility(View.GONE);

            CargoBatchData ca = glst.get(groupPosition);
            String type = "";
            // Builds the batch type label: both names joined by "、" when both flags are "Y", one
            // name when only one is, and nothing otherwise, in which case the bracketed type text
            // is cleared.
            if ("Y".equals(ca.getSoftwareBatch()) && "Y".equals(ca.getChargeBatch())) {
                type = mContext.getResources().getString(R.string.order_state_software_batch) + "、"
                        + mContext.getResources().getString(R.string.order_state_charge_batch);
            }
            else if ("Y".equals(ca.getSoftwareBatch())) {
                type = mContext.getResources().getString(R.string.order_state_software_batch);
            }
            else if ("Y".equals(ca.getChargeBatch())) {
                type = mContext.getResources().getString(R.string.order_state_charge_batch);
            }
            viewHolder.title.setText((glst.get(groupPosition).getShipmentBatchGather()));
            if (!TextUtils.isEmpty(type)) {
                viewHolder.type.setText("(" + type + ")");
            }
            else {
                viewHolder.type.setText("");
            }
            viewHolder.content.setText(glst.get(groupPosition).getShipToAddress());

            // The indicator image follows the expanded state passed in, and is set on every bind
            // because recycled rows keep their last image.
            if (isExpanded) {
                viewHolder.groupIndicator.setImageResource(R.drawable.cargobatch_hover);
            }
            else {
                viewHolder.groupIndicator.setImageResource(R.drawable.cargobatch);

            }
        }
        return convertView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the step date string that the child row at that position displays.
        return glst.get(groupPosition).getStrTimes()[childPosition];
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return glst.get(groupPosition).getStrTimes().length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Four for every group, the placeholder included, since its default arrays also have four
        // slots and the constructor always sets four-element arrays.
        return glst.get(groupPosition).getStrTimes().length;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return glst.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // One more than the number of status entries, because of the header placeholder at index
        // 0.
        return glst.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return glst.size();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Step rows themselves take no selection; taps are handled by the listeners on the follow
        // button and the handler row.
        return false;
    }

    /**
     * Views of a batch row; mLayout is made visible and oder_visibility hidden on every bind.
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
     * Views of the four-step header used when CommonUtil reports a general-level account.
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
    }

    /**
     * Views of the two-step header used when the account is not general-level.
     */
    class BibasicTitleViewHolder {
        TextView tvpublishtime;

        TextView tvordertime;

        ImageView imgpublish;

        ImageView imgorder;
    }

    /**
     * Row model per batch, filled once in the constructor; index k of strTimes and bTimes belongs
     * to child row k.
     */
    class CargoBatchData {
        /**
         * 合同号
         */
        private String hwContractNO;

        /**
         * 发运批次
         */
        private String shipmentBatch;

        /**
         * 小批次
         */
        private String shipmentBatchGather;

        private String deliveryCity;

        /**
         * Shown in brackets on the first step row when non-empty; when empty both bracket texts
         * are cleared.
         */
        private String epd;

        // 是否已交付
        private boolean whetherDelivery;

        /**
         * Shown on the third step row only when that step is reached, the batch does not count as
         * delivered, and asdDate or podSingDate is non-empty.
         */
        private String shipmentTime;

        // 收货地
        private String shipToAddress;

        /**
         * Compared with "Y", together with chargeBatch, to build the bracketed type label of the
         * batch row.
         */
        private String softwareBatch;

        private String chargeBatch;

        /**
         * Also used as the fourth step date when the batch counts as delivered.
         */
        private String asdDate;

        private String podSingDate;

        /**
         * Four step dates in child order; the constructor replaces this array wholesale through
         * setStrTimes.
         */
        private String[] strTimes = new String[4];

        /**
         * Reached flags in the same order as strTimes; they pick the step icons and where the
         * handler row goes.
         */
        private boolean[] bTimes = new boolean[4];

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
         * Returns the array itself, not a copy, so writes through it change what the rows show.
         */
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

    /**
     * 加入列表
     */
    public void setPersionMap(PersonInfo info) {
        // A null info is ignored; otherwise the first PersonInfo per account is kept and the list
        // is redrawn even when the account was already known, so waiting step rows pick up the
        // handler.
        if (info != null) {
            if (!personMap.containsKey(info.getW3Account())) {
                personMap.put(info.getW3Account(), info);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the map itself, so callers see and can change the entries that getChildView reads
     * when drawing step rows.
     */
    public Map<String, PersonInfo> getPersonMap() {
        return personMap;
    }
}
