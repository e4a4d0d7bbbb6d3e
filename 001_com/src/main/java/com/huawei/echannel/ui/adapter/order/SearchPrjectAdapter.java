/*
 * Lists project search results and colors, inside each project name, the first case-insensitive
 * match of the typed keyword. setData sets both the result list and the keyword, then requests a
 * redraw. getView lowercases the name and the keyword, finds the match and passes its position to
 * formatGaoLiangStr, which builds the colored text. Each row's button opens the product statistics
 * screen with its project under "currProject".
 */
package com.huawei.echannel.ui.adapter.order;

import android.content.Context;
import android.content.Intent;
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
import com.huawei.echannel.model.order.OrderProjectVo;
import com.huawei.echannel.ui.activity.isorder.OrderProductStatics;
import com.huawei.mjet.utility.StringUtils;

import java.util.List;

/**
 * Description:项目模糊查询当前项下所有项目的适配器，主要是要显示查询到的信息
 */
public class SearchPrjectAdapter extends BaseAdapter {
    private List<OrderProjectVo> prjectList;
    private Context context;
    /**
     * Stays null until setData runs, and getView lowercases it, so setData must be called before
     * any row is drawn.
     */
    private String keyWord;//搜索框输入的字符
    private ViewHolder holder;
    /**
     * Working value that each getView call reassigns for the row being bound.
     */
    private String containValue;//搜索结果包含的字符


    public SearchPrjectAdapter(Context context, List<OrderProjectVo> prjectList) {
        this.context = context;
        this.prjectList = prjectList;

    }

    /**
     * 设置当前适配器显示的view的数据
     *
     * @param prjectList
     * @param keyWord
     */
    public void setData(List<OrderProjectVo> prjectList, String keyWord) {
        this.prjectList = prjectList;
        this.keyWord = keyWord;
        updateAdapter();
    }

    @Override
    public int getCount() {
        return prjectList.size();
    }

    @Override
    public OrderProjectVo getItem(int position) {
        return prjectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 更新适配器
     */
    public void updateAdapter() {
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final OrderProjectVo currProject = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.order_project_list_item, null);
            holder = new ViewHolder();
            holder.projectName = (TextView) convertView.findViewById(R.id.projectName);
            holder.projectCode = (TextView) convertView.findViewById(R.id.projectCode);
            holder.productBtn = (ImageView) convertView.findViewById(R.id.productBtn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.projectCode.setText(currProject.getProjectcode());
        containValue = currProject.getProjectname();
        String lowPrject = containValue == null ? "" : containValue.toLowerCase();
        String lowKey = keyWord.toLowerCase();
        // An empty keyword matches at index 0 with length 0, so the name is rebuilt with an empty
        // colored span and displays unchanged.
        if (!StringUtils.isEmptyOrNull(containValue) && lowPrject.contains(lowKey)) {
            //如果结果中没有包含输入的关键字,直接显示那项的信息,否则都要截取关键字,增加颜色
            int startInx = lowPrject.indexOf(lowKey);
            int middleIdx = keyWord.length();
            Spanned tmpSpan = formatGaoLiangStr(containValue, startInx, middleIdx);
            holder.projectName.setText(tmpSpan);
        } else {
            holder.projectName.setText(containValue);
        }

        // The listener is rebound on every call so it captures the project now shown in this
        // recycled row.
        holder.productBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderProductStatics.class);
                intent.putExtra("currProject", currProject);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * 根据包含关键字的位置信息，格式化显示内容
     *
     * @param fullStr   当前完整字符
     * @param startInx  包含的起始位置
     * @param middleIdx 关键字的长度
     * @return
     */
    private Spanned formatGaoLiangStr(String fullStr, int startInx, int middleIdx) {
        // Each of the three pieces is HTML-escaped before the font tags are added, so characters
        // such as < or & in a name display literally and do not change the markup.
        Spanned tmpSpan = Html.fromHtml(new StringBuilder() //
                .append(TextUtils.htmlEncode(fullStr.substring(0, startInx)))//
                .append("<font color=#ef5350>")//
                .append(TextUtils.htmlEncode(fullStr.substring(startInx, startInx + middleIdx)))//
                .append("</font>")//
                .append(TextUtils.htmlEncode(fullStr.substring(startInx + middleIdx, fullStr.length()))).toString());
        return tmpSpan;
    }

    private class ViewHolder {
        TextView projectName;
        TextView projectCode;
        ImageView productBtn;
    }

}
