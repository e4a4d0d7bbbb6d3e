/*
 * Feeds a two-level expandable list of order evaluations. Each PoEvaluate is a group row, and each
 * entry of its getPoEval() list is a child row showing one reviewer's five ratings and comment.
 * setData must run before the list asks for counts, because evaluateList starts null and
 * getGroupCount reads its size. The group header layout depends on isOut, which is read once from
 * the "isuniportal" config value (default "false") when the adapter is built. When it is "true"
 * the header shows the PO number and PO average; otherwise it shows the contract number and
 * contract average on white.
 */
package com.huawei.echannel.povisibility.ui.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.ui.model.PoEvaluate;
import com.huawei.echannel.utils.ConfigUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Adapter for query interna expandableListView
 * 
 */
public class QueryInterExpandableIsAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<PoEvaluate> evaluateList;
	/**
	 * Compared with the exact string "true" in getGroupView; any other value, including the
	 * default "false", selects the contract layout.
	 */
	private String isOut = ConfigUtils.getCommentValue("isuniportal", "false");

	public QueryInterExpandableIsAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Keeps the caller's list by reference and refreshes, so later edits to that list appear only
	 * after another notifyDataSetChanged.
	 */
	public void setData(List<PoEvaluate> generalList) {
		this.evaluateList = generalList;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return evaluateList.size();
	}

	// 二级ExpendableListView的数量
	@Override
	public int getChildrenCount(int groupPosition) {
		// Any group whose getPoEval() returns null cannot be counted, so every group needs a list,
		// even an empty one.
		return evaluateList.get(groupPosition).getPoEval().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return evaluateList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return evaluateList.get(groupPosition).getPoEval().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups (the first child of every group is 0), which is
		// acceptable only because hasStableIds returns false.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	// 定义了一级ExpendableListView的样式
	@Override
	public View getGroupView(int groupPostion, boolean isExpanded,
			View convertView, ViewGroup viewGroup) {

		// Inflates only when no recycled view is offered; otherwise every widget below is
		// overwritten for the new group.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_evaluate_list_group, null);
		}
		LinearLayout lineHead = (LinearLayout) convertView
				.findViewById(R.id.gener_head);
		LinearLayout outerHead = (LinearLayout) convertView
				.findViewById(R.id.outer_head);
		TextView contract = (TextView) convertView
				.findViewById(R.id.tv_item_evaluate_contract);
		TextView mDefen = (TextView) convertView.findViewById(R.id.tv_item_evaluate_defen);
		TextView customer_name = (TextView) convertView.findViewById(R.id.customer_name);
		TextView order_project_names = (TextView) convertView
				.findViewById(R.id.project_names);
		String po = evaluateList.get(groupPostion).getPO_NO();
		// "#.00" always prints two decimals and drops a leading zero: 4.5 becomes "4.50", 0.75
		// becomes ".75".
		DecimalFormat df = new DecimalFormat("#.00");
		if ("true".equals(isOut)) {
			// 设置订单状态栏背景色
			outerHead.setBackgroundColor(context.getResources().getColor(R.color.evl_bg));
			lineHead.setBackgroundColor(context.getResources().getColor(R.color.evl_bg));
			// The "PO:" prefix is written only when a PO number exists.
			if (!TextUtils.isEmpty(po)) {
				contract.setText("PO:" + po);
			}
			// parseDouble throws on a null or non-numeric average (for example ""); the catch
			// blanks the score instead of failing the row.
			try {
				mDefen.setText(String.valueOf(df.format(Double
						.parseDouble((evaluateList.get(groupPostion)
								.getPoAvgEval())))));
			} catch (Exception e) {
				mDefen.setText("");
			}
		} else {
			// 设置订单状态栏背景色
			outerHead.setBackgroundColor(context.getResources().getColor(R.color.white));
			lineHead.setBackgroundColor(context.getResources().getColor(R.color.white));
			String contrac = evaluateList.get(groupPostion).getCONTRACT_NO();
			// The contract label is always shown; the number is appended only when present.
			if (!TextUtils.isEmpty(contrac)) {
				contract.setText(context.getResources().getString(
						R.string.order_contract_no)
						+ evaluateList.get(groupPostion).getCONTRACT_NO());
			} else {
				contract.setText(context.getResources().getString(
						R.string.order_contract_no));
			}
			try {
				mDefen.setText(String.valueOf(df.format(Double
						.parseDouble((evaluateList.get(groupPostion)
								.getCONTRACT_AVG_EVAL())))));
			} catch (Exception e) {
				mDefen.setText("");
			}
		}
		customer_name.setText(evaluateList.get(groupPostion).getCustName());
		String proName = evaluateList.get(groupPostion).getProjctName();
		order_project_names.setText((proName));

		return convertView;
	}

	// 定义了二级ExpendableListView的样式
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup viewGroup) {

		if (null == convertView) {
			// 返回进入二级ExpendableListView的子列表View
			convertView = View.inflate(context,
					R.layout.item_evaluate_list_isupply, null);
		}
		RatingBar mFractionStockup = (RatingBar) convertView
				.findViewById(R.id.rb_item_evaluate_list_order_fractionStockup);
		RatingBar mArrival_timely = (RatingBar) convertView
				.findViewById(R.id.rb_item_evaluate_list_order_arrival_timely);
		RatingBar mQualite_service = (RatingBar) convertView
				.findViewById(R.id.rb_item_evaluate_list_order_qualite_service);
		RatingBar mOrderVisibilityPerformance = (RatingBar) convertView
				.findViewById(R.id.rb_item_evaluate_list_order_visibility_performance);
		RatingBar mOverall_satisfaction = (RatingBar) convertView
				.findViewById(R.id.rb_item_evaluate_list_overall_satisfaction);
		TextView mPinglunren = (TextView) convertView
				.findViewById(R.id.tv_item_evaluate_list_pinglun_ren);
		TextView mEvaluateContent = (TextView) convertView
				.findViewById(R.id.tv_item_evaluate_list_pinglunneirong);
		// 根据结果为控件赋值
		mPinglunren.setText(evaluateList.get(groupPosition).getPoEval()
				.get(childPosition).getUSER_NAME());
		// Unlike the group averages, the five scores are parsed with no catch, so each must be a
		// numeric string such as "3.5".
		mFractionStockup.setRating(Float.parseFloat(evaluateList
				.get(groupPosition).getPoEval().get(childPosition)
				.getEVAL_SCORE1()));
		mArrival_timely.setRating(Float.parseFloat(evaluateList
				.get(groupPosition).getPoEval().get(childPosition)
				.getEVAL_SCORE2()));
		mQualite_service.setRating(Float.parseFloat(evaluateList
				.get(groupPosition).getPoEval().get(childPosition)
				.getEVAL_SCORE3()));
		mOrderVisibilityPerformance.setRating(Float.parseFloat(evaluateList
				.get(groupPosition).getPoEval().get(childPosition)
				.getEVAL_SCORE4()));
		mOverall_satisfaction.setRating(Float.parseFloat(evaluateList
				.get(groupPosition).getPoEval().get(childPosition)
				.getEVAL_SCORE5()));
		mEvaluateContent.setText(evaluateList.get(groupPosition).getPoEval()
				.get(childPosition).getEVAL_COMMENT());
		return convertView;
	}

	/**
	 * Child rows are display-only.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// 子项不可选
		return false;
	}

}
