/*
 * Shows PO search results in the same row layout as the plain PO list. In each row it highlights
 * the first case-insensitive match of the search keyword inside the PO number, contract number and
 * project name. The keyword arrives with the list through setData. The follow icon reflects the
 * record's follow flag, and a tap on it hands the row position to the OrderPoFollowListener given
 * to the constructor.
 */
package com.huawei.echannel.ui.adapter.order;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.order.OrderPoInfoVo;
import com.huawei.echannel.ui.inter.OrderPoFollowListener;
import com.huawei.mjet.utility.StringUtils;

import java.util.List;

public class OrderPoSearchAdapter extends BaseAdapter {
    private Context context;
    private List<OrderPoInfoVo> poList;
    private OrderPoFollowListener followListener;
    
    private ViewHolder holder;
    
    /**
     * Scratch values that are overwritten for each row bound; they carry nothing between rows.
     */
    private String containPo;
    private String containContact;
    
    /**
     * Stays null until setData runs, and getView lowercases it, so setData must supply a non-null
     * keyword before any row is drawn.
     */
    private String keyWord;
    
    public OrderPoSearchAdapter(Context context, List<OrderPoInfoVo> poList, OrderPoFollowListener followListener) {
        super();
        this.context = context;
        this.poList = poList;
        this.followListener = followListener;
    }
    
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
        return position;
    }
    
    public void updateAdapter() {
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final int currPosition = position;
        OrderPoInfoVo currPoInfo = this.getItem(currPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_polist_item, null);
            holder = new ViewHolder();
            
            holder.poStatus = (TextView) convertView.findViewById(R.id.poStatus);
            holder.poNO = (TextView) convertView.findViewById(R.id.poNO);
            holder.contactNo = (TextView) convertView.findViewById(R.id.contactNo);
            holder.projectName = (TextView) convertView.findViewById(R.id.projectName);
            holder.signDate = (TextView) convertView.findViewById(R.id.signDate);
            holder.followBtn = (ImageView) convertView.findViewById(R.id.followBtn);
            holder.middleLine = convertView.findViewById(R.id.middleLine);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        
        // Only an exact upper-case "Y" shows the followed icon; every other value shows the plain
        // one, which also resets recycled rows.
        if ("Y".equals(currPoInfo.getFollow_flag())) {
            holder.followBtn.setImageResource(R.drawable.icon_sc_gl);
        } else {
            holder.followBtn.setImageResource(R.drawable.icon_sc);
        }
        
        holder.poStatus.setText(currPoInfo.getPostatus());
        holder.signDate.setText(currPoInfo.getSigndate());
        
        this.containPo = currPoInfo.getPono();
        // Matching runs on lower-cased copies, but the index found is used to cut the original
        // text, using the keyword's own length. For example, PO number PO123AB and keyword 3a give
        // lowPo po123ab, index 4 and length 2, so 3A is highlighted. An empty keyword matches at
        // index 0 with length 0, which leaves the text looking unhighlighted.
        String lowPoKey = keyWord.toLowerCase();
        // Plain text is set first, so a row without a match drops any highlight left from a
        // recycled view.
        holder.poNO.setText(this.containPo);
        if (!StringUtils.isEmptyOrNull(containPo)) {
            String lowPo = this.containPo.toLowerCase();
            if (lowPo.contains(lowPoKey)) {
                int startInx = lowPo.indexOf(lowPoKey);
                int middleIdx = keyWord.length();
                Spanned tmpSpan = this.formatGaoLiangStr(this.containPo, startInx, middleIdx);
                holder.poNO.setText(tmpSpan);
            }
        }
        
        this.containContact = currPoInfo.getContractno();
        holder.contactNo.setText(this.containContact);
        if (!StringUtils.isEmptyOrNull(containContact)) {
            String lowContact = this.containContact.toLowerCase();
            if (lowContact.contains(lowPoKey)) {
                int startInx = lowContact.indexOf(lowPoKey);
                int middleIdx = keyWord.length();
                Spanned tmpSpan = this.formatGaoLiangStr(this.containContact, startInx, middleIdx);
                holder.contactNo.setText(tmpSpan);
            }
        }
        
        // Unlike the two fields above, the project name is set inside every branch instead of
        // being set first and then overwritten.
        String proName = currPoInfo.getProjectname();
        if (!StringUtils.isEmptyOrNull(proName)) {
            if (proName.toLowerCase().contains(lowPoKey)) {
                int startInx = proName.toLowerCase().indexOf(lowPoKey);
                int middleIdx = keyWord.length();
                Spanned tmpSpan = this.formatGaoLiangStr(currPoInfo.getProjectname(), startInx, middleIdx);
                holder.projectName.setText(tmpSpan);
            } else {
                holder.projectName.setText(currPoInfo.getProjectname());
            }
        } else {
            holder.projectName.setText(currPoInfo.getProjectname());
        }
        
        // Passes the fixed action "follow" together with the row's position; what that does is up
        // to the listener.
        holder.followBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                followListener.requestFollow(currPosition, "follow");
            }
        });

        if (StringUtils.isEmptyOrNull(currPoInfo.getPostatus())) {
            holder.middleLine.setVisibility(View.GONE);
        } else {
            holder.middleLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
    
    // Highlights the matched part of the text; the text pieces are escaped so they show literally
    private Spanned formatGaoLiangStr(String fullStr, int startInx, int middleIdx) {
        // Splits fullStr at startInx and startInx + middleIdx into prefix, match and suffix,
        // HTML-escapes each piece and wraps only the match in a colored font tag. For example,
        // PO123AB with 4 and 2 yields PO12, 3A and B. Both indices must stay within the string, or
        // substring throws.
        Spanned tmpSpan = Html.fromHtml(
                new StringBuilder().append(TextUtils.htmlEncode(fullStr.substring(0, startInx)))
                .append("<font color=#ef5350>")
                .append(TextUtils.htmlEncode(fullStr.substring(startInx, startInx + middleIdx)))
                .append("</font>")
                .append(TextUtils.htmlEncode(fullStr.substring(startInx + middleIdx, fullStr.length()))).toString()
                );
        return tmpSpan;
    }

    private class ViewHolder {
        TextView poStatus;   // po状态
        
        TextView poNO;      // po号
        
        TextView contactNo; // 合同号
        
        TextView projectName; // 工程名称
        
        TextView signDate;  // 合同签订日期
        
        ImageView followBtn;
        
        ImageView chatBtn;
        
        View middleLine;
        
    }
}
