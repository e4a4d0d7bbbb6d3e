/*
 * Shows order evaluations as an expandable list with up to two groups, distributor rows first and
 * reseller rows second. setData rebuilds two parallel lists, titles and groups, which stay
 * index-aligned, and every group and child lookup reads them by position. A group appears only
 * when its list is non-null and non-empty, so a group's position depends on which lists are
 * present. Group headers add the country in brackets, and each child row shows the entity,
 * customer, overall score, text and date of one evaluation.
 */
package com.huawei.echannel.orderquery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.huawei.echannel.orderquery.R;
import com.huawei.echannel.orderquery.modle.EvaluateListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单的评价列表：总代（Distributor）一组、经销商（Reseller）一组，只列有评价的组
 */
public class QueryInterExpandableListViewAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final String country;
    /**
     * Holds the header text for the group at the same index, and is cleared and filled together
     * with groups.
     */
    private final List<String> titles = new ArrayList<String>();
    private final List<List<EvaluateListBean>> groups = new ArrayList<List<EvaluateListBean>>();

    public QueryInterExpandableListViewAdapter(Context context, String country) {
        this.context = context;
        this.country = country;
    }

    /**
     * Keeps the caller's lists themselves, not copies. Example: a null generalList and an erList
     * of three rows give one group at index 0, titled Reseller, with three children.
     */
    public void setData(List<EvaluateListBean> generalList, List<EvaluateListBean> erList) {
        titles.clear();
        groups.clear();
        if (generalList != null && !generalList.isEmpty()) {
            titles.add(context.getString(R.string.Distributor));
            groups.add(generalList);
        }
        if (erList != null && !erList.isEmpty()) {
            titles.add(context.getString(R.string.Reseller));
            groups.add(erList);
        }
        // Clearing and refilling the lists does not redraw anything by itself; this call tells the
        // list view that the group count may have changed.
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).size();
    }

    @Override
    public List<EvaluateListBean> getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public EvaluateListBean getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false: after setData the same
        // position can hold the other group.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The header reads "title (country)" when a country was given at construction. With a null
        // country only the title is shown.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_evaluate_list_out, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_item_evaluate_list_beipinglun)).setText(
                titles.get(groupPosition) + (country == null ? "" : " (" + country + ")"));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_evaluate_list, null);
        }
        // String.valueOf on a float always shows a decimal, so a score of 4 appears as "4.0".
        EvaluateListBean bean = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.tv_item_evaluate_list_pinglunzhe)).setText(bean.getEntityName());
        ((TextView) convertView.findViewById(R.id.tv_item_evaluate_list_pinglun_ren)).setText(bean.getCustomerName());
        ((TextView) convertView.findViewById(R.id.tv_item_evaluate_list_defen)).setText(
                String.valueOf(bean.getFractionIntegral()));
        ((TextView) convertView.findViewById(R.id.tv_item_evaluate_list_pinglunneirong)).setText(bean.getAppraise());
        ((TextView) convertView.findViewById(R.id.tv_item_evaluate_list_pinglun_time)).setText(bean.getCreationDate());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are display only, so clicks on them are not reported as selections.
        return false;
    }
}
