/*
 * Binds purchase-order search results to list rows and marks where the search keyword occurs in
 * the PO number, contract number and project name. setData swaps in a new list and keyword and
 * refreshes the list. getView reuses or inflates a row and stores its holder in the shared mHolder
 * field. It then calls dealPoNo, dealProName and dealImgValue, which all write through that field,
 * so they are only meaningful inside getView once the field is set. Tapping the follow icon
 * reports the row position to the listener, and tapping the evaluate icon opens an evaluation
 * screen through PoVisibilityBundleService.
 */
package com.huawei.echannel.provisibility.adapter;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.echannel.midl.PoVisibilityBundleService;
import com.huawei.echannel.provisibility.R;
import com.huawei.echannel.provisibility.inter.OrderPoFollowListener;
import com.huawei.echannel.provisibility.modle.OrderPoInfoVo;
import com.huawei.echannel.utils.EtextUtils;

import java.util.List;

/**
 * PO搜索列表适配器
 *
 */
@SuppressLint("DefaultLocale") public class OrderPoSearchAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, to resolve localized status strings and as the context passed when
     * evaluation screens are started.
     */
    private Context context;

    /**
     * Held by reference, not copied. getCount and getItem read it directly, so it must be
     * non-null, and changes the caller makes to it appear after the next notify.
     */
    private List<OrderPoInfoVo> poList;

    /**
     * Holder of the row currently being bound. The deal helpers read it instead of taking it as a
     * parameter, so they are only valid while getView is binding that row.
     */
    private ViewHolder mHolder;

    /**
     * Search text, set only through setData. It is null until then, and while it is null getView
     * skips every keyword-dependent binding step.
     */
    private String keyWord;

    /**
     * Receives requestFollow with the tapped row's position.
     */
    private OrderPoFollowListener followSearchListener;

    /**
     * PO列表搜索适配器
     * @param context 上下文
     * @param poList PO列表
     * @param followListener 关注监听
     */
    public OrderPoSearchAdapter(Context context, List<OrderPoInfoVo> poList,
        OrderPoFollowListener followListener) {
        this.context = context;
        this.poList = poList;
        this.followSearchListener = followListener;
    }

    /**
     * Replaces both the list reference and the keyword, then calls notifyDataSetChanged so the
     * visible rows rebind against the new keyword.
     */
    public void setData(List<OrderPoInfoVo> poList, String keyWord) {
        this.poList = poList;
        this.keyWord = keyWord;
        updateAdapter();
    }

    @Override
    public int getCount() {
        return poList.size();
    }

    @Override
    public OrderPoInfoVo getItem(int position) {
        return poList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids do not stay the same for an item across setData
        // calls.
        return position;
    }

    public void updateAdapter() {
        this.notifyDataSetChanged();
    }

    /**
     * Scratch fields for the PO number and contract number of the row being bound. Every getView
     * overwrites them, and they mean nothing between calls.
     */
    private String containPo;
    private String containContact;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final int currPosition = position;
        final OrderPoInfoVo currPoInfo = getItem(currPosition);

        // A new row is inflated without a parent, and its child views are looked up once and
        // cached in a holder stored as the view tag. A recycled row gets that holder back from the
        // tag.
        if (convertView == null) {
            convertView =
                LayoutInflater.from(context).inflate(R.layout.order_polist_item, null);
            mHolder = new ViewHolder();
            mHolder.poStatus = (TextView) convertView.findViewById(R.id.poStatus);
            mHolder.poNO = (TextView) convertView.findViewById(R.id.poNO);
            mHolder.contactNo = (TextView) convertView.findViewById(R.id.contactNo);
            mHolder.projectName = (TextView) convertView.findViewById(R.id.projectName);
            mHolder.signDate = (TextView) convertView.findViewById(R.id.signDate);
            mHolder.followBtn = (ImageView) convertView.findViewById(R.id.followBtn);
            mHolder.mSite_item_project =
                (LinearLayout) convertView.findViewById(R.id.site_item_project);
            mHolder.middleLine = convertView.findViewById(R.id.middleLine);
            mHolder.imgValue = (ImageView) convertView.findViewById(R.id.evaluteBtn);
            mHolder.customerPO = (TextView) convertView.findViewById(R.id.customerPO);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }
        // Only the exact value "Y" shows the followed icon. Null or any other value shows the
        // plain one.
        if ("Y".equals(currPoInfo.getFollow_flag())) {
            mHolder.followBtn.setImageResource(R.drawable.icon_sc_gl);
        } else {
            mHolder.followBtn.setImageResource(R.drawable.icon_sc);
        }

        // getPostatus maps the raw status to a localized label before it is shown.
        mHolder.poStatus.setText(getPostatus(currPoInfo.getPostatus()));
        mHolder.signDate.setText(currPoInfo.getSigndate());

        // Must be assigned before dealPoNo runs, because dealPoNo reads this field rather than
        // taking the PO number as an argument.
        containPo = currPoInfo.getPono();
        if (keyWord != null) {
            //变为小写，提高匹配率
            String lowPoKey = keyWord.toLowerCase();
            // These three helpers, including the follow-button wiring inside dealProName, run only
            // when a keyword has been set.
            dealPoNo(currPoInfo, lowPoKey);
            dealProName(currPosition, currPoInfo, lowPoKey);
            dealImgValue(currPoInfo);
        }

        // customerPO shows the contract name field.
        mHolder.customerPO.setText(currPoInfo.getContract_name());

        return convertView;
    }

    /**
     * For the PO number and then the contract number, sets the plain text first and replaces it
     * with a Spanned only when the lowercased value contains the lowercased keyword. Example:
     * keyword "AbC" and PO "XYZabc12" give lowPo "xyzabc12", startInx 3 and length 3, so
     * EtextUtils.formatGaoLiangStr receives ("XYZabc12", 3, 3). A null or empty value keeps the
     * plain text and skips matching.
     */
    private void dealPoNo(OrderPoInfoVo currPoInfo, String lowPoKey) {
        mHolder.poNO.setText(containPo);
        if (!TextUtils.isEmpty(containPo)) {
            String lowPo = containPo.toLowerCase();
            if (lowPo.contains(lowPoKey)) {
                int startInx = lowPo.indexOf(lowPoKey);
                int middleIdx = keyWord.length();
                Spanned tmpSpan =
                    EtextUtils.formatGaoLiangStr(containPo, startInx, middleIdx);
                mHolder.poNO.setText(tmpSpan);
            }
        }
        // Also stores the contract number of the row being bound.
        containContact = currPoInfo.getContractno();
        mHolder.contactNo.setText(containContact);
        if (!TextUtils.isEmpty(containContact)) {
            String lowContact = containContact.toLowerCase();
            if (lowContact.contains(lowPoKey)) {
                int startInx = lowContact.indexOf(lowPoKey);
                int middleIdx = keyWord.length();
                Spanned tmpSpan =
                    EtextUtils.formatGaoLiangStr(containContact, startInx, middleIdx);
                mHolder.contactNo.setText(tmpSpan);
            }
        }
    }

    /**
     * Binds the project name using the same lowercase match as dealPoNo, or shows the plain name
     * when there is no match or no name. It also wires the follow button and sets the status
     * divider for this row.
     */
    private void dealProName(final int currPosition, final OrderPoInfoVo currPoInfo,
        String lowPoKey) {
        String proName = currPoInfo.getProjectname();
        if (!TextUtils.isEmpty(proName)) {
            String lowProName = proName.toLowerCase();
            if (lowProName.contains(lowPoKey)) {
                int middleIdx = keyWord.length();
                int startInx = proName.toLowerCase().indexOf(lowPoKey);
                Spanned tmpSpan = EtextUtils
                    .formatGaoLiangStr(currPoInfo.getProjectname(), startInx, middleIdx);
                mHolder.projectName.setText(tmpSpan);
            } else {
                mHolder.projectName.setText(currPoInfo.getProjectname());
            }
        } else {
            mHolder.projectName.setText(currPoInfo.getProjectname());
        }

        // A new listener is attached on every bind, so the captured position always belongs to the
        // row now shown. It always sends the action string "follow".
        mHolder.followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followSearchListener.requestFollow(currPosition, "follow");
            }
        });
        // The divider beside the status is hidden when the raw status is null or empty.
        if (TextUtils.isEmpty(currPoInfo.getPostatus())) {
            mHolder.middleLine.setVisibility(View.GONE);
        } else {
            mHolder.middleLine.setVisibility(View.VISIBLE);
        }
    }

    @TargetApi(16) private void dealImgValue(
        final OrderPoInfoVo currPoInfo) {
        if ("Y".equals(currPoInfo.getEvaluate_flag())) {
            mHolder.imgValue.setVisibility(View.VISIBLE);
            mHolder.imgValue.setImageResource(R.drawable.evlatue);
        } else if ("N".equals(currPoInfo.getEvaluate_flag())) {
            mHolder.imgValue.setVisibility(View.GONE);
        } else if ("Q".equals(currPoInfo.getEvaluate_flag())) {
            mHolder.imgValue.setVisibility(View.VISIBLE);
            mHolder.imgValue.setImageResource(R.drawable.evlatue_press);
        }

        // The flag is read again at tap time, and the contract number is passed under the
        // "hwContractNO" extra. "Y" starts the evaluate screen, "Q" starts the evaluation query
        // list, and any other flag does nothing.
        mHolder.imgValue.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if ("Y".equals(currPoInfo.getEvaluate_flag())) {
                    Intent intent = new Intent();
                    intent.putExtra("hwContractNO", currPoInfo.getContractno());
                    PoVisibilityBundleService.Proxy.asInterface()
                        .startEvaluateActivityAsync(null, context, intent);
                } else if ("Q".equals(currPoInfo.getEvaluate_flag())) {
                    Intent intent = new Intent();
                    intent.putExtra("hwContractNO", currPoInfo.getContractno());
                    PoVisibilityBundleService.Proxy.asInterface()
                        .startQueryEvaluateISListActivityAsync(null, context, intent);
                }
            }
        });
        // On every keyword bind, the project name is made non-clickable and given an empty
        // ColorDrawable background.
        mHolder.projectName.setClickable(false);
        mHolder.projectName.setBackground(new ColorDrawable());
    }

    /**
     * 根据PO状态进行转换
     * @param status Po状态
     * @return PO状态
     */
    private String getPostatus(String status) {
        // Matching against the English status names ignores case. An unmatched status, including
        // null, is returned unchanged. The final "Completed delivery" test uses equals, so it
        // matches only that exact casing.
        if ("ALL".equalsIgnoreCase(status)) {
            status = context.getResources().getString(R.string.all);
        } else if ("Partial delivery".equalsIgnoreCase(status)) {
            status = context.getResources().getString(R.string.partial_delivery);
        } else if ("In transit".equalsIgnoreCase(status)) {
            status = context.getResources().getString(R.string.in_transit);
        } else if ("Partial arrival".equalsIgnoreCase(status)) {
            status = context.getResources().getString(R.string.partial_arrival);
        } else if ("Completed arrival".equalsIgnoreCase(status)) {
            status = context.getResources().getString(R.string.completed_arrival);
        } else if ("Under review".equalsIgnoreCase(status)) {
            status = context.getResources().getString(R.string.under_review);
        } else if ("PO processing".equalsIgnoreCase(status)) {
            status = context.getResources().getString(R.string.po_processing);
        } else if ("Manufacture".equalsIgnoreCase(status)) {
            status = context.getResources().getString(R.string.manufacture);
        } else if ("Ready for delivery".equalsIgnoreCase(status)) {
            status = context.getResources().getString(R.string.ready_for_delivery);
        } else if ("Part ready for delivery".equalsIgnoreCase(status)) {
            status = context.getResources().getString(R.string.part_delivery);
        } else if ("Completed delivery".equals(status)) {
            status = context.getResources().getString(R.string.completed_delivery);
        }
        return status;
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        TextView poStatus;

        TextView poNO;

        TextView contactNo;

        TextView projectName;

        TextView signDate;

        ImageView followBtn;

        View middleLine;

        LinearLayout mSite_item_project;

        ImageView imgValue;

        TextView customerPO;
    }

}
