/*
 * Backs a list of order projects. Each row shows a project's name and code plus a button that
 * opens the product statistics screen, with the project passed in the intent under "currProject".
 * The list is held by reference and replaced through setData, which also requests a redraw. A row
 * whose project code is exactly "#" hides the code and the button, and the click handler ignores
 * that project too.
 */
package com.huawei.echannel.ui.adapter.order;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.order.OrderProjectVo;
import com.huawei.echannel.ui.activity.isupply.OrderProductStatics;

import java.util.List;

/**
 * Description:iSupply订单项目列表所有项目的适配器
 */
public class OrderPorjectListAdataper extends BaseAdapter {
    private List<OrderProjectVo> prjectList;
    private Context context;
    /**
     * Shared holder field that is reassigned on every getView call, so it only refers to the
     * current row's views during that call.
     */
    private ViewHolder holder;


    public OrderPorjectListAdataper(Context context, List<OrderProjectVo> prjectList) {
        this.context = context;
        this.prjectList = prjectList;
    }

    /**
     * 设置当前适配器显示的view的数据
     *
     * @param prjectList
     */
    public void setData(List<OrderProjectVo> prjectList) {
        // Stores the caller's list reference, not a copy, so later changes to that list appear on
        // the next redraw.
        this.prjectList = prjectList;
        updateAdapter();
    }

    @Override
    public int getCount() {
        // The list must be non-null here; it comes from the constructor or setData without any
        // null check.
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
        // A new row is inflated once and its views are cached in the tag. A recycled row reuses
        // the cached holder, so findViewById is not repeated.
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
        final String prjCode = currProject.getProjectcode();
        holder.projectCode.setText(currProject.getProjectcode());
        holder.projectName.setText(currProject.getProjectname());
        // Both branches set visibility explicitly, because a recycled row may still carry the GONE
        // state from an earlier "#" project.
        if ("#".equals(prjCode)) {
            //项目编码为"#"时隐藏编码和产品按钮
            holder.projectCode.setVisibility(View.GONE);
            holder.productBtn.setVisibility(View.GONE);
        } else {
            holder.projectCode.setVisibility(View.VISIBLE);
            holder.productBtn.setVisibility(View.VISIBLE);
        }
        // A new listener is bound on every call so that the captured project and code match the
        // row now shown. The "#" test is repeated so a hidden button starts nothing.
        holder.productBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"#".equals(prjCode)) {
                    Intent intent = new Intent(context, OrderProductStatics.class);
                    intent.putExtra("currProject", currProject);
                    context.startActivity(intent);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView projectName;
        TextView projectCode;
        ImageView productBtn;
    }

}
