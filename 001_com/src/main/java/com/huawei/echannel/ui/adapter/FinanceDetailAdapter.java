/*
 * Turns one FinanceInfo into a fixed two-group expandable list: group 0 covers payment and group 1
 * covers invoicing. Each group has four children. The constructor formats every amount once with
 * convertAmount and adds the currency prefix, so the view methods only look up ready strings.
 * Group titles and child labels come from string-array resources, indexed by position. Group rows
 * show the status name and an arrow that follows the expansion state.
 */
package com.huawei.echannel.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.FinanceInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FinanceDetailAdapter extends BaseExpandableListAdapter{
	private LayoutInflater layoutInflater; 
	private Context mContext;
	private List<FinanceDetailInfo> lstFinanceDetailInfos;
	
	private String strCurrency;
	
	private String[] strGroups;
	private String[] strPaychilds;
	private String[] strKaipiaochild;

	public FinanceDetailAdapter(Context mcontext,FinanceInfo financeInfo){
		super();
		mContext=mcontext;
		layoutInflater = LayoutInflater.from(mcontext);
		lstFinanceDetailInfos=new ArrayList<FinanceDetailInfo>();
		
		// With currency "USD" the prefix is "USD ", with a space for joining. A null or empty
		// currency gives no prefix, so the amounts appear bare.
		strCurrency=TextUtils.isEmpty(financeInfo.getCurrency())?
				"":financeInfo.getCurrency()+" ";
		{
			// Group 0 holds the payment status and the total, payable, actually paid and unpaid
			// amounts, in that order. The finance_detail_paychild labels must follow the same
			// order.
			FinanceDetailInfo financeDetailInfo=new FinanceDetailInfo();
			financeDetailInfo.setStatus(financeInfo.getPaymentStausName());
			List<String> lstp=new ArrayList<String>();
			lstp.add(strCurrency+convertAmount(financeInfo.getAmount()));
			lstp.add(strCurrency+convertAmount(financeInfo.getPayablesAmount()));
			lstp.add(strCurrency+convertAmount(financeInfo.getActualPaidAmount()));
			lstp.add(strCurrency+convertAmount(financeInfo.getUnpaidAmount()));
			financeDetailInfo.setPositions(lstp);
			lstFinanceDetailInfos.add(financeDetailInfo);
		}
		
		{
			// Group 1 holds the invoice status and repeats the total first, then the pending,
			// billed and unbilled amounts, matching finance_detail_kaipiaochild.
			FinanceDetailInfo financeDetailInfo1=new FinanceDetailInfo();
			financeDetailInfo1.setStatus(financeInfo.getInvoiceStausName());
			List<String> lstp=new ArrayList<String>();
			lstp.add(strCurrency+convertAmount(financeInfo.getAmount()));
			lstp.add(strCurrency+convertAmount(financeInfo.getPendingBillingAmount()));
			lstp.add(strCurrency+convertAmount(financeInfo.getActualBilledAmount()));
			lstp.add(strCurrency+convertAmount(financeInfo.getUnBilledAmount()));
			financeDetailInfo1.setPositions(lstp);
			lstFinanceDetailInfos.add(financeDetailInfo1);
		}

		// These arrays are indexed directly by group and child position, so strGroups needs at
		// least two entries and each child array at least four. Otherwise binding throws
		// ArrayIndexOutOfBoundsException.
		strGroups=mcontext.getResources().getStringArray(R.array.finance_detail_groups);
		strPaychilds=mcontext.getResources().getStringArray(R.array.finance_detail_paychild);
		strKaipiaochild=mcontext.getResources().getStringArray(R.array.finance_detail_kaipiaochild);

	}
	
	/**
	 * One group's data: the status text for the header and its child amounts, already formatted as
	 * display strings.
	 */
	class FinanceDetailInfo{
		private String status;
		private List<String> positions;
		public String getStatus() {
			return status;
		}
		public void setStatus(String status) {
			this.status = status;
		}
		public List<String> getPositions() {
			return positions;
		}
		public void setPositions(List<String> positions) {
			this.positions = positions;
		}
	}
	
	class GroupViewHolder{
		TextView gtitle;
		ImageView imgtitle;
		TextView gtitlecontent;
	}
	
	class ChildViewHolder{
		TextView ctitle;
		TextView ctitlecontent;
	}
	
	class TitleGroupViewHolder{
		
	}
	
	//child
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return lstFinanceDetailInfos.get(groupPosition).getPositions().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return lstFinanceDetailInfos.get(groupPosition).getPositions().size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The constructor builds four amounts for each group, so this is always 4.
		return lstFinanceDetailInfos.get(groupPosition).getPositions().size();
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		ChildViewHolder holder=null;
		if(convertView==null){
			holder=new ChildViewHolder();
			convertView=layoutInflater.inflate(R.layout.finacedetail_listview_child_item, null);
			holder.ctitle=(TextView)convertView.findViewById(R.id.fd_lst_c_title);
			holder.ctitlecontent=(TextView)convertView.findViewById(R.id.fd_lst_c_titlecontent);
			convertView.setTag(holder);
		}else{
			holder=(ChildViewHolder)convertView.getTag();
		}
		
		// Only two groups exist, so any group other than 0 is the invoice group.
		if(groupPosition==0){
			holder.ctitle.setText(strPaychilds[childPosition]);
		}else{
			holder.ctitle.setText(strKaipiaochild[childPosition]);
		}	
		
		holder.ctitlecontent.setText(lstFinanceDetailInfos.get(groupPosition).getPositions().get(childPosition));
		
		return convertView;
	}

	//Group
	@Override
	public Object getGroup(int groupPosition) {
		return lstFinanceDetailInfos.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return lstFinanceDetailInfos.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return lstFinanceDetailInfos.size();
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		
		GroupViewHolder holder=null;
		if(convertView==null){
			holder=new GroupViewHolder();
			convertView=layoutInflater.inflate(R.layout.finacedetail_listview_group_item, null);
			holder.imgtitle=(ImageView)convertView.findViewById(R.id.fd_lst_g_img);
			holder.gtitle=(TextView)convertView.findViewById(R.id.fd_lst_g_title);
			holder.gtitlecontent=(TextView)convertView.findViewById(R.id.fd_lst_g_titlecontent);
			convertView.setTag(holder);
		}else{
			holder=(GroupViewHolder)convertView.getTag(); 
		}
		holder.gtitle.setText(strGroups[groupPosition]);
		holder.gtitlecontent.setText(lstFinanceDetailInfos.get(groupPosition).getStatus());
		
		// The arrow is set on every bind because recycled header views may keep the other state.
		if(isExpanded){
			holder.imgtitle.setBackgroundResource(R.drawable.order_detail_hover);
		}else{
			holder.imgtitle.setBackgroundResource(R.drawable.order_detail);
		}
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are display-only, so taps on amount rows are not handled as selections.
		return false;
	}
	
	/**
	 * 格式化金额：每三位以逗号分隔
	 */
	public static String convertAmount(String amount){

		// A null or empty amount is returned as it is.
		if(!TextUtils.isEmpty(amount)){

			String end = "";
			String start = amount;

			// The amount is split at the first dot. For "1234567.89", start is "1234567" and end
			// is ".89". The end is added back exactly as given, so decimals are neither rounded
			// nor grouped.
			if(amount != null && amount.indexOf(".")>=0){

				end  = amount.substring(amount.indexOf("."));
				start= amount.substring(0, amount.indexOf("."));
			}

			// "###,###" has no fraction digits, so only whole groups of three are produced:
			// 1234567 becomes "1,234,567", and the result is "1,234,567.89".
			NumberFormat formater = new DecimalFormat("###,###", new DecimalFormatSymbols(Locale.US));
			// A non-numeric integer part makes parseDouble throw NumberFormatException. This
			// includes ".5", which leaves start empty.
			double totalAmount  = Double.parseDouble(start);
			// DecimalFormat uses US symbols, so the grouping separator is always a comma.
			amount = formater.format(totalAmount)+end;

		}
		return amount;	
	}

	
}
