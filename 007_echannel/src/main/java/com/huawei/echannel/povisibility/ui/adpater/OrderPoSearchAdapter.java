/*
 * Binds PO search results to list rows and colours, case-insensitively, the first place the search
 * keyword occurs in the PO number, contract number and project name. setData replaces the list and
 * the keyword together and redraws. Each bound row shows a follow icon chosen from the item's
 * follow flag, a status translated by getPostatus and the sign date. When a keyword is set, the
 * row also gets the highlighted fields, a click handler that reports its position to the follow
 * listener, and its divider state. formatGaoLiangStr builds the coloured text.
 */
package com.huawei.echannel.povisibility.ui.adpater;

import android.annotation.SuppressLint;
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

import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.ui.model.OrderPoInfoVo;

import java.util.List;

@SuppressLint({ "InflateParams", "DefaultLocale" })
public class OrderPoSearchAdapter extends BaseAdapter {
    
    private Context context;
    
    private List<OrderPoInfoVo> poList;
    
    // Receives the row position and the action string "follow" when a row's follow icon is tapped.
    private OrderPoFollowListener followListener;
    
    // Null until setData is called; while it is null, getView sets only the follow icon, the
    // status and the date.
    private String keyWord;
    
    // Scratch fields that getView overwrites for each row it binds; they carry nothing from one
    // call to the next.
    private String containPo;
    private String containContact;
    
    private class ViewHolder {
        TextView poStatus;
        TextView poNO;
        TextView contactNo;
        TextView projectName;
        TextView signDate;
        
        ImageView followBtn;
        View middleLine;
    }
    
    private ViewHolder holder;
    
    public OrderPoSearchAdapter(Context context, List<OrderPoInfoVo> poList, OrderPoFollowListener followListener) {
        this.context = context;
        this.poList = poList;
        this.followListener = followListener;
    }
    
    // keyWord may be null. An empty keyword matches at index 0 with length 0, which gives an empty
    // coloured span, so the text looks plain.
    public void setData(List<OrderPoInfoVo> poList,String keyWord) {
        this.poList = poList;
        this.keyWord = keyWord;
        this.updateAdapter();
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
    
    @SuppressLint("DefaultLocale")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final OrderPoInfoVo currPoInfo = getItem(position);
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
        // Only the exact value "Y" shows the followed icon; any other value, including null, shows
        // the plain one.
        if ("Y".equals(currPoInfo.getFollow_flag())) {
            holder.followBtn.setImageResource(R.drawable.icon_sc_gl);
        } else {
            holder.followBtn.setImageResource(R.drawable.icon_sc);
        }
        
        holder.poStatus.setText(getPostatus(currPoInfo.getPostatus()));
        holder.signDate.setText(currPoInfo.getSigndate());
        
        containPo = currPoInfo.getPono();
        if (null != keyWord) {
            // The keyword is lowercased once and compared with lowercased field values, so the
            // keyword "ab12" matches the value "AB12345".
            String lowPoKey = keyWord.toLowerCase();
            // Plain text is written first so that a field with no match still replaces whatever a
            // recycled row was showing.
            holder.poNO.setText(containPo);
            if (containPo != null && "" != containPo) {
                String lowPo = containPo.toLowerCase();
                if (lowPo.contains(lowPoKey)) {
                    // The start and length come from the lowercased strings but are applied to the
                    // original text, and only the first occurrence is coloured. For example, the
                    // keyword "po" in "XPO-7" gives start 1 and length 2, so "PO" is coloured
                    // while "X" and "-7" stay plain.
                    int startInx = lowPo.indexOf(lowPoKey);
                    int middleIdx = keyWord.length();
                    Spanned tmpSpan = formatGaoLiangStr(containPo, startInx, middleIdx);
                    holder.poNO.setText(tmpSpan);
                }
            }
            // The contract number goes through the same steps: plain text first, then the coloured
            // span if the lowercased value contains the keyword.
            containContact = currPoInfo.getContractno();
            holder.contactNo.setText(containContact);
            if (containContact != null && "" != containContact) {
                String lowContact = containContact.toLowerCase();
                if (lowContact.contains(lowPoKey)) {
                    int startInx = lowContact.indexOf(lowPoKey);
                    int middleIdx = keyWord.length();
                    Spanned tmpSpan = formatGaoLiangStr(containContact,
                            startInx, middleIdx);
                    holder.contactNo.setText(tmpSpan);
                }                
            }
            // The project name follows the same rule, and both else branches write the plain name
            // so a recycled row never keeps an earlier highlight.
            String proName = currPoInfo.getProjectname();
            if (proName != null && "" != proName) {
                if (proName.toLowerCase().contains(lowPoKey)) {
                    int startInx = proName.toLowerCase().indexOf(lowPoKey);
                    int middleIdx = keyWord.length();
                    Spanned tmpSpan = formatGaoLiangStr(currPoInfo.getProjectname(), startInx, middleIdx);
                    holder.projectName.setText(tmpSpan);
                } else {
                    holder.projectName.setText(currPoInfo.getProjectname());
                }
            } else {
                holder.projectName.setText(currPoInfo.getProjectname());                
            }
            
            // A new listener is attached on every bind, so each click reports the final position
            // captured for this row.
            holder.followBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    followListener.requestFollow(position,"follow");
                }
            });

            // The divider's visibility depends on whether the item carries a status value.
            if (currPoInfo.getPostatus() != null && "" != currPoInfo.getPostatus()) {
                holder.middleLine.setVisibility(View.GONE);
            } else {
                holder.middleLine.setVisibility(View.VISIBLE);
            }

        }

        return convertView;
    }
    
    // Maps the known English status codes, ignoring case, to localized resource strings. An
    // unknown code or null is returned unchanged, so the raw value is displayed.
    private String getPostatus(String postStatus) {
        if ("ALL".equalsIgnoreCase(postStatus)) {
            postStatus = context.getResources().getString(R.string.all);
        } else if ("Under review".equalsIgnoreCase(postStatus)) {
            postStatus = context.getResources().getString(R.string.under_review);
        } else if ("PO processing".equalsIgnoreCase(postStatus)) {
            postStatus = context.getResources().getString(R.string.po_processing);
        } else if ("Manufacture".equalsIgnoreCase(postStatus)) {
            postStatus = context.getResources().getString(R.string.manufacture);
        } else if ("Ready for delivery".equalsIgnoreCase(postStatus)) {
            postStatus = context.getResources().getString(R.string.ready_for_delivery);
        } else if ("Partial delivery".equalsIgnoreCase(postStatus)) {
            postStatus = context.getResources().getString(R.string.partial_delivery);
        } else if ("In transit".equalsIgnoreCase(postStatus)) {
            postStatus = context.getResources().getString(R.string.in_transit);
        } else if ("Partial arrival".equalsIgnoreCase(postStatus)) {
            postStatus = context.getResources().getString(R.string.partial_arrival);
        } else if ("Completed arrival".equalsIgnoreCase(postStatus)) {
            postStatus = context.getResources().getString(R.string.completed_arrival);
        }
        return postStatus;
    }
    
    // middleIdx is the match length, not an index. The text is split into [0, startInx),
    // [startInx, startInx + middleIdx) and the rest. Each piece is escaped with htmlEncode before
    // the font tag is added, so characters such as < or & in the data show as text instead of
    // being read as markup. startInx + middleIdx must not exceed the string's length, or substring
    // throws.
    private Spanned formatGaoLiangStr(String fullStr, int startInx, int middleIdx) {
        Spanned tmpSpan = Html.fromHtml(TextUtils.htmlEncode(fullStr.substring(0, startInx))
                + "<font color=#ef5350>"
                + TextUtils.htmlEncode(fullStr.substring(startInx, startInx + middleIdx))
                + "</font>"
                + TextUtils.htmlEncode(fullStr.substring(
                        startInx + middleIdx, fullStr.length())));
        
        return tmpSpan;
    }
}
