/*
 * Binds shipment batches to list rows, choosing a Brazil or non-Brazil row layout from the static
 * flag on OrderPoBatchFragment and filling each row with batch number, status, dates, product
 * lines, DU IDs and action icons. The owning screen supplies data through the constructor or
 * setData, which also sets a keyword whose first case-insensitive match in product names and DU
 * IDs is drawn in red by formatGaoLiangStr. Expand and collapse state for products and DU IDs is
 * kept on each OrderBatchResponseVo (click, show, showAccount, showDuList). Click handlers change
 * that state and send REFRESH or NO_MORE_DATA to the supplied Handler, and the next getView
 * redraws from it. Follow taps go to the OrderPoFollowListener with the row position, while error,
 * logistics and DU ID taps start other screens directly.
 */
package com.huawei.echannel.povisibility.ui.adpater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.midl.ProVisibilityBundleService;
import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.ui.OrderBatchErrorActivity;
import com.huawei.echannel.povisibility.ui.OrderTranSitDetailActivity;
import com.huawei.echannel.povisibility.ui.fragment.OrderPoBatchFragment;
import com.huawei.echannel.povisibility.ui.model.OrderBatchDetailProductVo;
import com.huawei.echannel.povisibility.ui.model.response.OrderBatchResponseVo;
import com.huawei.echannel.povisibility.ui.utils.AppUtils;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 客户订单-查询发货批次 界面的列表的adapter
 * 
 */
@SuppressLint("InflateParams")
public class OrderBatchListAdapter extends BaseAdapter {
    /**
     * Backing list read by getCount, getItem and getView, and replaced as a whole by setData; it
     * must be non-null before the list asks for its count, because getCount calls size() on it
     * directly.
     */
    private List<OrderBatchResponseVo> objectList;
    // fullStatus : ATA (Arrival), APS (Manufacture), ASD (Shipment)
    private String fullStatus = "";
    private Context context;
    private int batchAccounts;
    private Handler handler;
    private String contractno;
    private OrderPoFollowListener followListner;
    private boolean isBrazil;

    /**
     * Search text from setData; when non-empty, its first case-insensitive occurrence in product
     * names and DU IDs is highlighted, and when null or empty all text is plain.
     */
    private String keyWord;

    /**
     * Sets the list and keyword together before redrawing, so the next bind uses both new values
     * at once.
     */
    public void setData(List<OrderBatchResponseVo> batchList, String keyWord) {
        this.objectList = batchList;
        this.keyWord = keyWord;
        notifyDataSetChanged();
    }

    /**
     * Holder of the row being bound; getView overwrites it on every call, which is why the DU
     * arrow listener keeps its own captured copy (rowHolder) instead of reading this field later.
     */
    private ViewHolder holder;

    /**
     * The keyword starts null here, so rows show plain text until setData supplies one.
     */
    public OrderBatchListAdapter(List<OrderBatchResponseVo> batchList, Context context,
            Handler handler, OrderPoFollowListener followListner, String contractno) {
        this.context = context;
        this.objectList = batchList;
        this.handler = handler;
        this.followListner = followListner;
        this.contractno = contractno;
        // True when the configured user_country value contains BR, or equals all in any case; for
        // example BR or ALL give true and CN gives false.
        this.isBrazil = getCountry().contains("BR") || "all".equalsIgnoreCase(getCountry());
    }

    /**
     * Looks up user_country through ConfigUtils, passing an empty string as the default value.
     */
    private String getCountry() {
        return ConfigUtils.getCommentValue("user_country", "");
    }

    public void setBatchAccount(int account) {
        this.batchAccounts = account;
    }

    @Override
    public int getCount() {
        return objectList.size();
    }

    @Override
    public OrderBatchResponseVo getItem(int position) {
        return objectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the id, so ids follow list order rather than batch identity.
        return position;
    }

    public void updateAdapter() {
        // Redraws all rows from the list already held, for changes made inside the batch objects
        // rather than to the list.
        notifyDataSetChanged();
    }

    /**
     * Inflates one product row (name and count) and appends it to the expanded product area; the
     * name gets the keyword highlight the same way as the two fixed product slots in getView.
     */
    private void addItemView2(LinearLayout containerView, OrderBatchDetailProductVo pro) {
        View detailView = View.inflate(context, R.layout.order_batch__item_pro, null);
        TextView txPro = (TextView) detailView.findViewById(R.id.tx_pro_1);
        TextView txAccout = (TextView) detailView.findViewById(R.id.tx_account_1);

        String productName1 = pro.getProductname();
        if (keyWord != null && !TextUtils.isEmpty(keyWord)) {
            String key = keyWord.toLowerCase();
            String lowPo1 = productName1.toLowerCase();
            // Matching uses lower-cased copies, but the span is cut from the original name, so the
            // shown text keeps its own casing; only the first hit is marked.
            if (lowPo1.contains(key)) {
                int startInx = lowPo1.indexOf(key);
                // The highlight length comes from the keyword: name Router-X20 with keyword x2
                // gives start 7 and length 2, so X2 is drawn red.
                int middleIdx = keyWord.length();
                Spanned tmpSpan = formatGaoLiangStr(productName1, startInx, middleIdx);
                txPro.setText(tmpSpan);
            } else {
                txPro.setText(productName1);
            }
        } else {
            txPro.setText(productName1);
        }

        txAccout.setText(pro.getProductcount());

        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each product row fills the width and
        // wraps its height.
        containerView.addView(detailView, new LinearLayout.LayoutParams(-1, -2));
    }

    /**
     * Adds one extra DU ID row to the DU list, highlighted like the header ID, and makes the row
     * itself open that DU's detail.
     */
    private void addDuIds(LinearLayout containerView, final String duId) {
        View detailView = View.inflate(context, R.layout.order_batch__du_id, null);
        TextView du_id = (TextView) detailView.findViewById(R.id.du_id);
        if (keyWord != null && !TextUtils.isEmpty(keyWord)) {
            String key = keyWord.toLowerCase();
            String lowPo1 = duId.toLowerCase();
            if (lowPo1.contains(key)) {
                int startInx = lowPo1.indexOf(key);
                int middleIdx = keyWord.length();
                Spanned tmpSpan = formatGaoLiangStr(duId, startInx, middleIdx);
                du_id.setText(tmpSpan);
            } else {
                du_id.setText(duId);
            }
        } else {
            du_id.setText(duId);
        }
        containerView.addView(detailView, new LinearLayout.LayoutParams(-1, -2));

        detailView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The intent has no component set; it goes with the context to
                // ProVisibilityBundleService's startduIdDetailActivityAsync, carrying the DU ID,
                // contract number and an empty site id.
                Intent intent = new Intent();
                intent.putExtra("extra_duid", duId);
                intent.putExtra("extra_contractno", contractno);
                intent.putExtra("extra_siteid", "");
                ProVisibilityBundleService.Proxy
                        .asInterface()
                        .startduIdDetailActivityAsync(null, context,
                                intent);
                // Logs event P0291 with label DUID after the start request.
                StatService.onEvent(view.getContext(), "P0291", "DUID", true);
            }
        });
    }

    /**
     * Builds or recycles a row and rebinds every field from the batch at position. A row is
     * inflated and its views looked up only when convertView is null; the holder is then cached on
     * the tag. Views that exist in one layout only stay null in the holder, and the binding tests
     * selfTag, preDate and du_id_layout for null to know which layout it has. Every listener is
     * set again on each call so it captures this row's batch, position and counts.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final OrderBatchResponseVo currBatch = objectList.get(position);
        // Layout choice and the preInfo captions below follow the static flag on
        // OrderPoBatchFragment, read on each call.
        boolean isBrazil = OrderPoBatchFragment.isBrazil;

        if (null == convertView) {
            holder = new ViewHolder();
            // 非巴西布局
            if (!isBrazil) {
                // Non-Brazil rows carry the self-pickup tag and the DU ID area; these holder
                // fields stay null in Brazil rows.
                convertView = LayoutInflater.from(context).inflate(R.layout.order_pobatch_item,
                        null);
                holder.du_ids = (LinearLayout) convertView.findViewById(R.id.du_ids);
                holder.selfTag = (TextView) convertView.findViewById(R.id.self_tag);

                holder.du_id_layout = (RelativeLayout) convertView.findViewById(R.id.du_id_layout);
                holder.img_arrows = (ImageView) convertView.findViewById(R.id.img_arrows);
                holder.du_first_id = (TextView) convertView.findViewById(R.id.du_first_id);
            } else {
                // Brazil rows carry the replenishment tag, completion number and a first date
                // line; these holder fields stay null in non-Brazil rows.
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.order_pobatch_item_brazil, null);

                holder.replacementBatch = (TextView) convertView.findViewById(R.id.replenishment);
                holder.completeSeq = (TextView) convertView.findViewById(R.id.comp_no);
                holder.preInfo = (TextView) convertView.findViewById(R.id.previousInfo);
                holder.preDate = (TextView) convertView.findViewById(R.id.previousDate);
            }
            holder.batchNo = (TextView) convertView.findViewById(R.id.batchNo);
            holder.productLay = (LinearLayout) convertView.findViewById(R.id.productLay);
            holder.productLay2 = (LinearLayout) convertView.findViewById(R.id.productLay2);
            holder.errSign = (ImageView) convertView.findViewById(R.id.errSign);
            holder.batchStatus = (TextView) convertView.findViewById(R.id.batchStatus);
            holder.afterInfo = (TextView) convertView.findViewById(R.id.afterInfo);
            holder.afterDate = (TextView) convertView.findViewById(R.id.afterDate);
            holder.lastInfo = (TextView) convertView.findViewById(R.id.lastInfo);
            holder.lastDate = (TextView) convertView.findViewById(R.id.lastDate);
            holder.linePro = convertView.findViewById(R.id.line_pro);
            holder.middleLine = convertView.findViewById(R.id.middleLine);
            // 第一个产品和数量的布局
            holder.txPro1 = (TextView) convertView.findViewById(R.id.tx_pro_1);
            holder.txPro2 = (TextView) convertView.findViewById(R.id.tx_pro2);
            holder.txAccount1 = (TextView) convertView.findViewById(R.id.tx_account_1);
            holder.txAccount2 = (TextView) convertView.findViewById(R.id.tx_account_2);
            // 只有一条记录时候布局
            holder.txPro = (TextView) convertView.findViewById(R.id.tx_pro);
            holder.txAccount = (TextView) convertView.findViewById(R.id.tx_account);
            holder.txAcc = (TextView) convertView.findViewById(R.id.tx_account_11);
            // 展开收起的布局
            holder.txMore1 = (TextView) convertView.findViewById(R.id.text_more);
            holder.txMore2 = (TextView) convertView.findViewById(R.id.text_more2);
            holder.rylayout = (RelativeLayout) convertView.findViewById(R.id.below);
            // 展开之后的布局
            holder.addLayout = (LinearLayout) convertView.findViewById(R.id.add);
            // 展开的时候的图片
            holder.imgTags = (ImageView) convertView.findViewById(R.id.img_arrow);
            // 查看物流
            holder.rightLine = (TextView) convertView.findViewById(R.id.rightLine);
            // 收藏和取消收藏
            holder.imgCollection = (ImageView) convertView.findViewById(R.id.img_collection);
            // 点击展开收起的布局
            holder.moreReLayout = (RelativeLayout) convertView.findViewById(R.id.reclye11);
            // 非中国批次的日期区域
            holder.outLayout = (LinearLayout) convertView.findViewById(R.id.out_lay);
            holder.softFlagTv = (TextView) convertView.findViewById(R.id.soft_flag);
            // Keeping the holder on the tag lets recycled views skip the findViewById calls on
            // later binds.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Bound on every call, so a recycled row shows this batch's values.
        if (null != holder.selfTag) {
            // The self-pickup tag shows only for exactly Y; any other value, null included, hides
            // it.
            if ("Y".equals(currBatch.getIs_self_pickup())) {
                holder.selfTag.setVisibility(View.VISIBLE);
            } else {
                holder.selfTag.setVisibility(View.GONE);
            }
        }
        // preDate is non-null only in the Brazil layout, so this block binds the first date, the
        // replenishment tag and the completion number there.
        if (null != holder.preDate) {
            holder.preDate.setText(currBatch.getDate1());
            // The replenishment tag is shown only for grade E1, compared case-sensitively.
            if ("E1".equals(currBatch.getGrade())) {
                holder.replacementBatch.setVisibility(View.VISIBLE);
            } else {
                holder.replacementBatch.setVisibility(View.GONE);
            }
            holder.completeSeq.setText(currBatch.getComplete_seq());
        }

        // 收藏不收藏
        if ("Y".equals(currBatch.getIs_attention())) {
            // Highlighted follow icon for is_attention Y, transparent icon for anything else.
            holder.imgCollection.setBackgroundResource(R.drawable.icon_sc_gl);
        } else {
            holder.imgCollection.setBackgroundResource(R.drawable.icon_sc_trans1);
        }

        final String currBatchno = currBatch.getShipment_batch();
        final String currAccount = currBatch.getCa();

        // Title from a resource format with the formatted top sequence and the shipment batch
        // number; a null batch number becomes empty so the format never prints null.
        String batchStr = context.getString(R.string.batch_list_bno,
                AppUtils.getFormatedBatch(currBatch.getTopseq()), currBatchno == null ? ""
                        : currBatchno);

        holder.batchNo.setText(batchStr);
        // Error flag Y in any case shows the error icon and paints the status red; anything else,
        // null included, hides the icon and uses green.
        if ("Y".equalsIgnoreCase(currBatch.getError_flag())) {
            holder.errSign.setVisibility(View.VISIBLE);
            holder.batchStatus.setTextColor(context.getResources().getColor(R.color.light_red));
        } else {
            holder.errSign.setVisibility(View.GONE);
            holder.batchStatus.setTextColor(context.getResources().getColor(R.color.light_green));
        }

        // Fufillment值3个视图状态赋值
        String status = currBatch.getFufillment();
        // Status names are compared case-sensitively. Each branch sets the status label, the
        // captions and dates of the second and third date lines, and the code for the error
        // screen: Arrival uses date2/date3 (ATA), Manufacture uses esd/eta (APS), Shipment uses
        // asd/eta (ASD).
        if ("Arrival".equals(status)) {
            holder.batchStatus.setText(context.getResources().getString(
                    R.string.order_po_info_arrival));
            if (isBrazil) {
                holder.preInfo.setText(context.getResources().getString(R.string.real_manu_time1));

            }
            holder.afterInfo.setText(context.getResources().getString(R.string.real_ship_time1));
            holder.lastInfo.setText(context.getResources()
                    .getString(R.string.real_arrvive_time1));
            holder.afterDate.setText(currBatch.getDate2());
            holder.lastDate.setText(currBatch.getDate3());

            fullStatus = "ATA";

        } else if ("Manufacture".equals(status)) {
            holder.batchStatus.setText(context.getResources().getString(
                    R.string.order_po_info_manufacture));
            if (isBrazil) {
                holder.preInfo.setText(context.getResources().getString(
                        R.string.forecast_manu_time1));
            }
            holder.afterInfo.setText(context.getResources()
                    .getString(R.string.forecast_ship_time1));
            holder.lastInfo.setText(context.getResources().getString(
                    R.string.forecast_arrvive_time1));
            holder.afterDate.setText(currBatch.getEsd());
            holder.lastDate.setText(currBatch.getEta());
            fullStatus = "APS";
        } else if ("Shipment".equals(status)) {
            holder.batchStatus.setText(context.getResources().getString(
                    R.string.order_po_info_shipment));
            if (isBrazil) {
                holder.preInfo.setText(context.getResources().getString(R.string.real_manu_time1));
            }
            holder.afterInfo.setText(context.getResources().getString(R.string.real_ship_time1));
            holder.lastInfo.setText(context.getResources().getString(
                    R.string.forecast_arrvive_time1));
            holder.afterDate.setText(currBatch.getAsd());
            holder.lastDate.setText(currBatch.getEta());
            fullStatus = "ASD";
        }
        // Batches whose country lacks CN show the outer date area and use date2/date3, replacing
        // the dates picked by status; a null country takes the else branch and hides the area.
        if (currBatch.getCountry() != null && !currBatch.getCountry().contains("CN")) {
            holder.afterDate.setText(currBatch.getDate2());
            holder.lastDate.setText(currBatch.getDate3());
            holder.outLayout.setVisibility(View.VISIBLE);
        } else {
            holder.outLayout.setVisibility(View.GONE);
        }

        List<OrderBatchDetailProductVo> strs = currBatch.getProList();
        int size = 0;
        // showItems is the count of products past the first two that are currently expanded; it is
        // captured here so both paging handlers work from the value at bind time.
        final int showItems = currBatch.getShowAccount();
        if (null != strs) {
            size = strs.size();
        }
        // More controls appear only past two products, since the first two always have fixed
        // slots; click 0 means collapsed and any other value expanded.
        if (size > 2) {
            holder.txMore1.setVisibility(View.VISIBLE);
            holder.moreReLayout.setVisibility(View.VISIBLE);
            // 如果Click标识为0，则显示的为More...图片为向下
            if (currBatch.getClick() == 0) {
                holder.txMore1.setText(context.getResources().getString(R.string.product_more));
                holder.imgTags.setImageResource(R.drawable.order_arrow_down);
                holder.rylayout.setVisibility(View.VISIBLE);
                holder.txMore2.setVisibility(View.VISIBLE);
                holder.addLayout.setVisibility(View.GONE);
            } else {
                holder.txMore1.setText(context.getResources().getString(R.string.product_more));
                holder.imgTags.setImageResource(R.drawable.order_arrow_up);
                holder.txMore2.setVisibility(View.GONE);
                holder.rylayout.setVisibility(View.GONE);
                holder.addLayout.setVisibility(View.VISIBLE);
            }
        } else {
            holder.txMore1.setVisibility(View.GONE);
            holder.moreReLayout.setVisibility(View.GONE);

        }
        // Two or more products fill both fixed slots with items 0 and 1; items from index 2 on
        // belong to the expandable area below.
        if (size >= 2) {
            String productName1 = strs.get(0).getProductname();
            String productName2 = strs.get(1).getProductname();

            if (keyWord != null && !TextUtils.isEmpty(keyWord)) {
                String key = keyWord.toLowerCase();
                String lowPo1 = productName1.toLowerCase();
                String lowPo2 = productName2.toLowerCase();
                if (lowPo1.contains(key)) {
                    int startInx = lowPo1.indexOf(key);
                    int middleIdx = keyWord.length();
                    Spanned tmpSpan = formatGaoLiangStr(productName1, startInx, middleIdx);
                    holder.txPro1.setText(tmpSpan);
                } else {
                    holder.txPro1.setText(productName1);
                }
                if (lowPo2.contains(key)) {
                    int startInx = lowPo2.indexOf(key);
                    int middleIdx = keyWord.length();
                    Spanned tmpSpan = formatGaoLiangStr(productName2, startInx, middleIdx);
                    holder.txPro2.setText(tmpSpan);
                } else {
                    holder.txPro2.setText(productName2);
                }
            } else {
                holder.txPro1.setText(productName1);
                holder.txPro2.setText(productName2);
            }

            holder.txAccount1.setText(strs.get(0).getProductcount());
            holder.txAccount2.setText(strs.get(1).getProductcount());
            holder.linePro.setVisibility(View.VISIBLE);
            holder.productLay.setVisibility(View.VISIBLE);
            holder.productLay2.setVisibility(View.VISIBLE);
        } else if (1 == size) {
            holder.productLay.setVisibility(View.VISIBLE);
            holder.txPro.setVisibility(View.VISIBLE);

            String productName1 = strs.get(0).getProductname();

            if (keyWord != null && !TextUtils.isEmpty(keyWord)) {
                String key = keyWord.toLowerCase();
                String lowPo1 = productName1.toLowerCase();
                if (lowPo1.contains(key)) {
                    int startInx = lowPo1.indexOf(key);
                    int middleIdx = keyWord.length();
                    Spanned tmpSpan = formatGaoLiangStr(productName1, startInx, middleIdx);
                    holder.txPro1.setText(tmpSpan);
                } else {
                    holder.txPro1.setText(productName1);
                }
            } else {
                holder.txPro1.setText(productName1);
            }

            holder.txAccount1.setText(strs.get(0).getProductcount());
            holder.txAccount.setVisibility(View.VISIBLE);
            holder.linePro.setVisibility(View.VISIBLE);
            holder.productLay2.setVisibility(View.GONE);
        } else {
            // A null or empty product list hides the whole product area and its divider.
            holder.productLay.setVisibility(View.GONE);
            holder.linePro.setVisibility(View.GONE);
            holder.productLay2.setVisibility(View.GONE);
        }

        // 查看物流
        if ("Y".equals(currBatch.getIs_purge_soft())) {
            // Purged-software batches get a blank logistics label and no divider; manufacturing
            // batches get the label and divider only in the Brazil layout; all others show both.
            // The click listener below is attached in every case.
            holder.rightLine.setText("    ");
            holder.middleLine.setVisibility(View.GONE);
        } else if ("Manufacture".equals(currBatch.getFufillment())) {
            holder.rightLine.setText(isBrazil ? context.getString(R.string.check_logistics) : " ");
            holder.middleLine.setVisibility(isBrazil ? View.VISIBLE : View.GONE);
        } else {
            holder.middleLine.setVisibility(View.VISIBLE);
            holder.rightLine.setVisibility(View.VISIBLE);
            holder.rightLine.setText(R.string.check_logistics);
        }

        // SW for purge-soft batches takes precedence over 3rd SW(e), which needs is_3rd_swe equal
        // to 1.
        if ("Y".equals(currBatch.getIs_purge_soft())) {
            holder.softFlagTv.setVisibility(View.VISIBLE);
            holder.softFlagTv.setText("SW");
        } else if (1 == currBatch.getIs_3rd_swe()) {
            holder.softFlagTv.setVisibility(View.VISIBLE);
            holder.softFlagTv.setText("3rd SW(e)");
        } else {
            holder.softFlagTv.setVisibility(View.GONE);
        }

        // 跳转到批次异常详情
        final String batchFullStatus = fullStatus;
        holder.errSign.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Passes contract, batch number, the raw fulfillment status and the captured
                // ATA/APS/ASD code, after logging event P0174.
                Intent intent = new Intent(context, OrderBatchErrorActivity.class);
                StatService.onEvent(context, "P0174", "！备货", true);
                intent.putExtra("contractno", contractno);
                intent.putExtra("batchno", currBatchno);
                intent.putExtra("batchStatus", currBatch.getFufillment());
                intent.putExtra("fullStatus", batchFullStatus);
                context.startActivity(intent);
            }
        });
        // 跳转到物流追踪
        holder.rightLine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the logistics trace screen for this batch, passing its ca value as
                // userAccount and its country; event P0172 is logged first.
                Intent intent = new Intent(context, OrderTranSitDetailActivity.class);
                StatService.onEvent(context, "P0172", "发货批次_查看物流", true);
                intent.putExtra("contractno", contractno);
                intent.putExtra("batchno", currBatchno);
                intent.putExtra("userAccount", currAccount);
                intent.putExtra("country", currBatch.getCountry());
                context.startActivity(intent);
            }
        });

        if (currBatch.isShow()) {
            List<OrderBatchDetailProductVo> newList = new ArrayList<OrderBatchDetailProductVo>();
            // Takes products from index 2 on, at most showAccount of them and never past the list
            // end: with 25 products and showAccount 10 it adds indices 2 to 11; with showAccount
            // 25 the bound stops at index 24, giving 23 rows.
            for (int i = 0; i < currBatch.getShowAccount(); i++) {
                if (i + 2 <= currBatch.getProList().size() - 1) {
                    newList.add(strs.get(i + 2));
                }
            }
            // Clearing before adding keeps a recycled row from stacking products bound earlier for
            // another batch.
            holder.addLayout.removeAllViewsInLayout();
            for (OrderBatchDetailProductVo product : newList) {
                addItemView2(holder.addLayout, product);
            }
            holder.txMore2.setVisibility(View.VISIBLE);
            holder.rylayout.setVisibility(View.VISIBLE);
        } else {
            holder.txMore2.setVisibility(View.GONE);
            holder.rylayout.setVisibility(View.GONE);
        }

        // Captured copy of size so both paging handlers compare against the product count at bind
        // time.
        final int productCount = size;
        // 点击展开收起的按钮
        holder.moreReLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A first tap marks the batch expanded and pages one step; a tap while expanded
                // collapses it. REFRESH is sent to the handler in both cases.
                Message msgMessage = new Message();
                if (currBatch.getClick() == 0) {
                    currBatch.setClick(1);
                    currBatch.setShow(true);
                    // Pages the expanded product list in steps of 10, capped at the product count
                    // productCount. With 25 products, showItems goes 0 → 10 → 20 → 25. When showItems
                    // already reaches productCount, nothing more is added. showItems and productCount are
                    // the values captured when this row was last bound.
                    if (showItems + 10 > productCount) {
                        if (showItems >= productCount) {
                            msgMessage.what = OrderPoBatchFragment.NO_MORE_DATA;
                        } else {
                            currBatch.setShowAccount(productCount);
                        }
                    } else {
                        if (showItems + 10 < productCount) {
                            currBatch.setShowAccount(10 + showItems);
                        } else {
                            currBatch.setShowAccount(productCount);
                        }
                    }

                } else {
                    // Collapsing resets the page count to 0, so after the redraw the next expand
                    // pages again from the first step.
                    currBatch.setClick(0);
                    currBatch.setShowAccount(0);
                    currBatch.setShow(false);
                }
                msgMessage.what = OrderPoBatchFragment.REFRESH;
                handler.sendMessage(msgMessage);
            }
        });

        // 展开收起图片的监听
        holder.txMore2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Loads up to 10 more products without changing the expand flag, sending
                // NO_MORE_DATA instead of REFRESH once the count reaches productCount; with 12
                // products the count goes 0, 10, 12, and the next tap sends NO_MORE_DATA.
                Message msgMessage = new Message();
                if (showItems + 10 > productCount) {
                    if (showItems >= productCount) {
                        msgMessage.what = OrderPoBatchFragment.NO_MORE_DATA;
                    } else {
                        currBatch.setShowAccount(productCount);
                        msgMessage.what = OrderPoBatchFragment.REFRESH;
                    }
                } else {
                    if (showItems + 10 < productCount) {
                        currBatch.setShowAccount(10 + showItems);
                        msgMessage.what = OrderPoBatchFragment.REFRESH;
                    } else {
                        currBatch.setShowAccount(productCount);
                        msgMessage.what = OrderPoBatchFragment.REFRESH;
                    }
                }
                handler.sendMessage(msgMessage);
            }
        });

        // 在ListView添加收藏触发关注事件
        holder.imgCollection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Reports only the row position and the fixed action follow to the listener; the
                // icon is redrawn from is_attention on a later bind.
                followListner.requestFollow(position, "follow");
            }
        });
        // 只有非巴西布局有DU ID区域
        if (null != holder.du_id_layout) {
            // With no DU info the area is hidden; otherwise the first DU ID sits in the header
            // with the keyword highlight and the rest go to the expandable list.
            if (EtextUtils.isEmpty(currBatch.getDuinfo())) {
                holder.du_id_layout.setVisibility(View.GONE);
            } else {
                holder.du_id_layout.setVisibility(View.VISIBLE);
                final String duId = currBatch.getDuinfo().get(0).getDuid();

                if (keyWord != null && !TextUtils.isEmpty(keyWord)) {
                    String key = keyWord.toLowerCase();
                    String lowPo1 = duId.toLowerCase();
                    if (lowPo1.contains(key)) {
                        int startInx = lowPo1.indexOf(key);
                        int middleIdx = keyWord.length();
                        Spanned tmpSpan = formatGaoLiangStr(duId, startInx, middleIdx);
                        holder.du_first_id.setText(tmpSpan);
                    } else {
                        holder.du_first_id.setText(duId);
                    }
                } else {
                    holder.du_first_id.setText(duId);
                }

                // The arrow and the extra DU list appear only when there is more than one DU.
                if (1 < currBatch.getDuinfo().size()) {
                    holder.img_arrows.setVisibility(View.VISIBLE);
                    if (currBatch.isShowDuList()) {
                        holder.img_arrows.setImageResource(R.drawable.arrow_up);
                        holder.du_ids.setVisibility(View.VISIBLE);
                        // Clearing first keeps a recycled row from stacking IDs; the loop starts
                        // at 1 because index 0 is already in the header.
                        holder.du_ids.removeAllViewsInLayout();
                        for (int duIndex = 1; duIndex <= currBatch.getDuinfo().size()-1; duIndex++) {
                            addDuIds(holder.du_ids, currBatch.getDuinfo().get(duIndex).getDuid());
                        }
                    } else {
                        holder.img_arrows.setImageResource(R.drawable.order_arrow_down);
                        holder.du_ids.setVisibility(View.GONE);
                    }

                } else {
                    holder.img_arrows.setVisibility(View.GONE);
                }

                // Tapping the header opens the first DU's detail through the bundle service, like
                // the extra rows built in addDuIds.
                holder.du_id_layout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("extra_duid", currBatch.getDuinfo().get(0).getDuid());
                        intent.putExtra("extra_contractno", contractno);
                        intent.putExtra("extra_siteid", "");
                        ProVisibilityBundleService.Proxy
                                .asInterface()
                                .startduIdDetailActivityAsync(null, context, intent);
                        StatService.onEvent(v.getContext(), "P0291", "DUID", true);
                    }
                });
            }

            // Flips the arrow image and list visibility directly and stores the new state on the
            // batch, so the next bind redraws it the same way. Message what REFRESH then goes to the
            // handler given to the constructor.
            final ViewHolder rowHolder = holder;
            holder.img_arrows.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Message msgMessage = new Message();
                    if (currBatch.isShowDuList()) {
                        rowHolder.img_arrows.setImageResource(R.drawable.order_arrow_down);
                        rowHolder.du_ids.setVisibility(View.GONE);
                        currBatch.setShowDuList(false);
                    } else {
                        rowHolder.img_arrows.setImageResource(R.drawable.arrow_up);
                        rowHolder.du_ids.setVisibility(View.VISIBLE);
                        currBatch.setShowDuList(true);
                    }
                    msgMessage.what = OrderPoBatchFragment.REFRESH;
                    handler.sendMessage(msgMessage);
                }
            });
        }

        return convertView;

    }

    /**
     * Returns fullStr with the middleIdx characters from startInx drawn in color #ef5350. Each of
     * the three pieces is HTML-escaped before joining, so characters such as < or & in names stay
     * text rather than markup. startInx plus middleIdx must stay within fullStr, or substring
     * throws.
     */
    private Spanned formatGaoLiangStr(String fullStr, int startInx, int middleIdx) {
        String tmpHtmlSB = TextUtils.htmlEncode(fullStr.substring(0, startInx)) + "<font color=#ef5350>"
                + TextUtils.htmlEncode(fullStr.substring(startInx, startInx + middleIdx)) + "</font>"
                + TextUtils.htmlEncode(fullStr.substring(startInx + middleIdx, fullStr.length()));

        // Html.fromHtml turns the font tag into a colored span that TextView.setText can show.
        return Html.fromHtml(tmpHtmlSB);
    }

    // 提升效率
    private class ViewHolder {
        /**
         * Cached view references for one row; fields for views absent from the inflated layout
         * stay null.
         */
        LinearLayout productLay;
        TextView txPro, txAccount, txPro1, txAccount1, txPro2, txAccount2, txAcc;
        TextView txMore1, txMore2;
        RelativeLayout rylayout;
        TextView batchNo, batchStatus, afterInfo, afterDate, lastInfo, lastDate;
        TextView completeSeq, preInfo, preDate;
        ImageView errSign, imgCollection;
        TextView rightLine, replacementBatch, selfTag, softFlagTv;
        View linePro, middleLine;
        ImageView imgTags;
        LinearLayout productLay2, addLayout, outLayout;
        RelativeLayout moreReLayout;
        LinearLayout du_ids;
        ImageView img_arrows;
        RelativeLayout du_id_layout;
        TextView du_first_id;
    }

}
