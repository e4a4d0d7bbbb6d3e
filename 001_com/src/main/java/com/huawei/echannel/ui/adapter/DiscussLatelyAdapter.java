/*
 * Lists recent chat conversations, each tied to a contract or a contact group, showing the last
 * message and an unread badge. The constructor swaps a null list for an empty one, so the count
 * and item methods work before any data arrives. getView reuses a holder on recycled rows and then
 * makes choices per item. It shows either the contract name and order number or the coordinator.
 * Depending on whether nTag is 1, it shows the user's own avatar and name or the default picture
 * and the service name. The last content goes through FaceConversionUtil into a SpannableString,
 * and the unread badge appears only for a non-zero count.
 */
package com.huawei.echannel.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.IndividualInfo;
import com.huawei.echannel.model.RecentChatInfo;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.xmpp.FaceConversionUtil;
import com.huawei.mjet.core.cache.MPCache;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class DiscussLatelyAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;

    private Context context;

    /**
     * Never null after construction; a non-null list from the caller is kept by reference.
     */
    private List<RecentChatInfo> lineListDataVOs;

    class ViewHolder {
        private ImageView img_head;

        private TextView tv_contractName;

        private TextView tv_agreementNumber;

        private TextView tv_meLastContent;

        private TextView tv_lastUserName;

        private RelativeLayout lay_noread_count;

        private TextView tv_noread_count;
    }

    public DiscussLatelyAdapter(Context context, List<RecentChatInfo> lineListDataVOs) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        if (lineListDataVOs != null) {
            this.lineListDataVOs = lineListDataVOs;
        }
        else {
            this.lineListDataVOs = new ArrayList<RecentChatInfo>();
        }

    }

    @Override
    public int getCount() {
        return lineListDataVOs.size();
    }

    @Override
    public Object getItem(int position) {
        return lineListDataVOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.discuss_late_item, null);
            viewHolder.img_head = (ImageView) convertView.findViewById(R.id.img_head);
            viewHolder.tv_contractName = (TextView) convertView.findViewById(R.id.tv_contractName);
            viewHolder.tv_agreementNumber = (TextView) convertView.findViewById(R.id.tv_agreementNumber);
            viewHolder.tv_lastUserName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.tv_meLastContent = (TextView) convertView.findViewById(R.id.tv_meLastContent);
            viewHolder.lay_noread_count = (RelativeLayout) convertView.findViewById(R.id.lay_noread_count);
            viewHolder.tv_noread_count = (TextView) convertView.findViewById(R.id.tv_noread_count);
            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RecentChatInfo dataVO = lineListDataVOs.get(position);// 合同

        // 合同信息
        if ((dataVO.getAgreementNumber() == null) || (dataVO.getAgreementNumber().length() == 0)) {
            viewHolder.tv_contractName.setText(dataVO.getContractCoordinator());// 塞入合同联系组
            viewHolder.tv_agreementNumber.setText("");
        }
        else {
            viewHolder.tv_contractName.setText(dataVO.getContractName());// 塞入名字
            // The number line reads as the order-number label, two spaces, then the number.
            viewHolder.tv_agreementNumber.setText(context.getResources().getString(R.string.text_order_no) + "  "
                    + dataVO.getAgreementNumber());
        }

        // 头像信息
        if (dataVO.getnTag() == 1) {
            ImageLoader.getInstance().displayImage(AppUtils.getImageDisplayPath(context), viewHolder.img_head);
        }
        else {
            viewHolder.img_head.setImageResource(R.drawable.online_pic);
        }

        // 聊天信息
        String name = "";
        // The same nTag split picks the sender label. A value of 1 uses meName, or when that is
        // empty the cached user_info entry's userName, and the label stays empty if the cache
        // holds nothing. Other values use serviceName, or the default service string when that is
        // empty.
        if (dataVO.getnTag() == 1) {
            if (TextUtils.isEmpty(dataVO.getMeName())) {
                // The cast requires the user_info cache entry to be an IndividualInfo.
                IndividualInfo individualInfoVO = (IndividualInfo) MPCache.readCache("user_info", context);
                if (individualInfoVO != null) {
                    name = individualInfoVO.getUserName();
                }
            }
            else {
                name = dataVO.getMeName();
            }
        }
        else {
            if (TextUtils.isEmpty(dataVO.getServiceName())) {
                name = context.getResources().getString(R.string.huawei_service_txt);
            }
            else {
                name = dataVO.getServiceName();
            }
        }
        // A colon always follows the name, so an empty name shows just ":".
        viewHolder.tv_lastUserName.setText(name + ":");
        // 转换表情
        SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(context,
                dataVO.getLastContent());
        // Clearing first drops a recycled row's old content; append keeps the spans produced by
        // the conversion.
        viewHolder.tv_meLastContent.setText("");
        viewHolder.tv_meLastContent.append(spannableString);
        // The badge is hidden first so a recycled row that had one loses it; a count of 3 shows
        // the badge with "3", any non-zero count shows it, and 0 keeps it hidden.
        viewHolder.lay_noread_count.setVisibility(View.GONE);
        if (dataVO.getNoReadCount() != 0) {
            viewHolder.lay_noread_count.setVisibility(View.VISIBLE);
            viewHolder.tv_noread_count.setText("" + dataVO.getNoReadCount());
        }
        return convertView;
    }
}
