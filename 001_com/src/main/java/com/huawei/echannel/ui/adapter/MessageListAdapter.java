/*
 * Adapts a list of MessageInfo items into message rows, inflating each row once and caching its
 * child views in a HoldView stored as the row's tag. getView fills each row from its item. It
 * picks the status name by system language, shows the batch views only when a batch number exists,
 * and colours the text by read state. It also picks the status colour and icon by matching the
 * Chinese status name against one of two resource string arrays, chosen by
 * CommonUtil.isGeneralLevel(). Tapping a row's delete toggle flips the item's delete flag, adds or
 * removes the item in messageId, and rewrites the label of deleteTextView with the selected count.
 * New data arrives through updateDataSource or updateDelete, which both replace listItems and
 * redraw.
 */
package com.huawei.echannel.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.common.CommonUtil;
import com.huawei.echannel.model.MessageInfo;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {
	/**
	 * Null until updateDataSource or updateDelete sets it; getCount treats null as zero rows and
	 * getItem returns null for it.
	 */
	public List<MessageInfo> listItems;
	private LayoutInflater layoutInflater;
	/**
	 * Items marked for deletion, in tap order; the click handler in addCheckBox keeps it in step
	 * with each item's delete flag, and its size is the count shown in the delete label.
	 */
	public List<MessageInfo> messageId = new ArrayList<MessageInfo>();
	private Context context;
	/**
	 * Loaded once per adapter; getGeneralPostatus reads indexes 0 to 11 of this array and getView
	 * compares index 9 to choose the orange status colour.
	 */
	private String[] generalStatus;
	/**
	 * Loaded once per adapter; GetPostatus reads indexes 0 to 6 of this array and getView compares
	 * index 5 to choose the orange status colour.
	 */
	private String[] secondStatus;
	/**
	 * Receives the selection-count label on every toggle tap; only the two-argument constructor
	 * assigns it.
	 */
	private TextView deleteTextView;

	public MessageListAdapter(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		generalStatus = context.getResources().getStringArray(
				R.array.message_status_general);
		secondStatus = context.getResources().getStringArray(
				R.array.message_status_secondary);
	}
	public MessageListAdapter(Context context,TextView deleteTextView) {
		this.context = context;
		this.deleteTextView = deleteTextView;
		layoutInflater = LayoutInflater.from(context);
		generalStatus = context.getResources().getStringArray(
				R.array.message_status_general);
		secondStatus = context.getResources().getStringArray(
				R.array.message_status_secondary);
	}

	@Override
	public int getCount() {
		return listItems == null ? 0 : listItems.size();
	}

	@Override
	public MessageInfo getItem(int position) {
		
		// Returns null for a null or empty list, which getView checks before binding; any other
		// position goes straight to List.get.
		return (listItems!=null && listItems.size()>0)?listItems.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Holds the row's child views so findViewById runs only when a row is first inflated.
	 */
	class HoldView {
		private TextView tvHwContractName;
		private TextView tvHwContractNo;
		private TextView tvBatchStatusName;
		private TextView tvLastTimes;
		private ImageView tView;
		private TextView tv_customerBatch;
		private TextView tv_customerBatch_title;
		private ImageView deleteCheck;
		private TextView tvHwcontractNoTitle;
		private TextView tvBatchStatusNameTitle;
		/**
		 * Holds the view with id tv_lastTimes_title; it is only used when setting the read or
		 * unread text colour.
		 */
		private TextView refreshDate;

	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final HoldView holdView;
		// Recycled rows reuse their tagged HoldView; new rows are inflated with attachToRoot false
		// so the parent list attaches them itself.
		if (convertView == null) {
			holdView = new HoldView();
			convertView = layoutInflater.inflate(
					R.layout.activity_my_message_list_item, parent, false);
			holdView.tvHwContractName = (TextView) convertView
					.findViewById(R.id.tv_hwcontractName);
			holdView.tvBatchStatusName = (TextView) convertView
					.findViewById(R.id.tv_batchStatusName);
			holdView.tvHwContractNo = (TextView) convertView
					.findViewById(R.id.tv_hwcontractNo);
			holdView.tvLastTimes = (TextView) convertView
					.findViewById(R.id.tv_lastTimes);
			holdView.tView = (ImageView) convertView
					.findViewById(R.id.order_img);
			holdView.tv_customerBatch = (TextView) convertView
					.findViewById(R.id.tv_customerBatch);
			holdView.tv_customerBatch_title = (TextView) convertView
					.findViewById(R.id.tv_customerBatch_title);
			holdView.deleteCheck = (ImageView) convertView
					.findViewById(R.id.delete_check);
			holdView.tvHwcontractNoTitle = (TextView) convertView
					.findViewById(R.id.tv_hwcontractNo_title);
			holdView.tvBatchStatusNameTitle = (TextView) convertView
					.findViewById(R.id.tv_batchStatusName_title);
			holdView.refreshDate = (TextView) convertView
					.findViewById(R.id.tv_lastTimes_title);

			convertView.setTag(holdView);
		} else {
			holdView = (HoldView) convertView.getTag();
		}

		MessageInfo item = getItem(position);
		// A null item leaves the row unbound and returns it as it is.
		if (item != null) {
			// The listener is attached again on every bind, because a recycled row may now stand
			// for a different position.
			addCheckBox(holdView,position);

			holdView.tvHwContractName.setText(item.getHwcontractName());
			String batchStatusName;
			// Chinese-language systems show the CN status name and all others show the EN one,
			// while the colour and icon below always match on the CN name.
			if ("zh".equalsIgnoreCase(AppUtils.getSystemLanguage(context))) {
				batchStatusName = item.getBatchStatusNameCN();
			} else {
				batchStatusName = item.getBatchStatusNameEN();
			}
			holdView.tvBatchStatusName.setText(batchStatusName);

			holdView.tvHwContractNo.setText(item.getHwcontractNo());
			item.getHwcontractNo();
			holdView.tvLastTimes.setText(DateUtils.parseDate(
					item.getLastTimes(), "yyyy-MM-dd"));
			String customerBatchNo = item.getBatchNo();
			// Each branch sets both visibility and the status title, so a recycled row never keeps
			// the last item's state; for example, batch "B01" shows the batch views with the
			// batch-name title, and an empty or null batch hides them and uses the status-name
			// title.
			if (!TextUtils.isEmpty(customerBatchNo)) {
				holdView.tv_customerBatch.setVisibility(View.VISIBLE);
				holdView.tv_customerBatch_title.setVisibility(View.VISIBLE);
				holdView.tv_customerBatch.setText(customerBatchNo);
				holdView.tvBatchStatusNameTitle
						.setText(R.string.order_query_list_item_batch_name);
			} else {
				holdView.tv_customerBatch.setVisibility(View.GONE);
				holdView.tv_customerBatch_title.setVisibility(View.GONE);
				holdView.tvBatchStatusNameTitle
						.setText(R.string.order_query_list_item_status_name);
			}
			// Title rows show the status icon and hide the delete toggle; other rows do the
			// reverse.
			if(!item.isTitle()){
				holdView.tView.setVisibility(View.GONE);
				holdView.deleteCheck.setVisibility(View.VISIBLE);
			}
			else{
				holdView.tView.setVisibility(View.VISIBLE);
				holdView.deleteCheck.setVisibility(View.GONE);
			}
			
			// The toggle image is set from the model flag on every bind, so recycled rows match
			// the current selection.
			if(item.isDelete()){
				holdView.deleteCheck.setImageResource(R.drawable.message_delete_select);
			}
			else{
				holdView.deleteCheck.setImageResource(R.drawable.message_delete_select_no);
			}
			if (CommonUtil.isGeneralLevel()) {
				// For general level
				if (generalStatus[9].equals(item.getBatchStatusNameCN())) {
					holdView.tvBatchStatusName
							.setTextColor(context
									.getResources()
									.getColor(
											R.color.order_status_orange));
				} else {
					holdView.tvBatchStatusName
							.setTextColor(context.getResources()
									.getColor(
											R.color.order_status_green));
				}
				holdView.tView
						.setImageResource(getGeneralPostatus(item
								.getBatchStatusNameCN()));
			} else {
				// For second
				holdView.tView
						.setImageResource(GetPostatus(item
								.getBatchStatusNameCN()));
				if (secondStatus[5]
						.equals(item.getBatchStatusNameCN())) {
					holdView.tvBatchStatusName
							.setTextColor(context
									.getResources()
									.getColor(
											R.color.order_status_orange));
				} else {
					holdView.tvBatchStatusName
							.setTextColor(context.getResources()
									.getColor(
											R.color.order_status_green));
				}
			}
			if(item.isRead()){
				setReadStyle(holdView.tvHwContractName, 
						holdView.tvHwcontractNoTitle,holdView.tvBatchStatusNameTitle,
						holdView.tvHwContractNo,holdView.refreshDate,
						holdView.tvLastTimes,holdView.tv_customerBatch_title,
						holdView.tv_customerBatch);
			}
			else{
				setUnReadStyle(holdView.tvHwContractName, 
						holdView.tvHwcontractNoTitle,holdView.tvBatchStatusNameTitle,
						holdView.tvHwContractNo,holdView.refreshDate,
						holdView.tvLastTimes,holdView.tv_customerBatch_title,
						holdView.tv_customerBatch);
			}
			
		}
		return convertView;
	}

	/*
	 * get general first page orderstatus
	 */
	private int getGeneralPostatus(String postatusName) {
		// Compares the name with generalStatus[0] to [11] in order and returns the
		// CN_ID_GENERAL_POSTATUS_DATA entry at the first matching index. For example, a name equal
		// to generalStatus[3] returns entry 3, and a name matching none of them, or null, falls
		// back to entry 0. The array needs at least 12 entries.
		return generalStatus[0].equals(postatusName) ? CommonUtil.CN_ID_GENERAL_POSTATUS_DATA[0]
				: generalStatus[1].equals(postatusName) ? CommonUtil.CN_ID_GENERAL_POSTATUS_DATA[1]
						: generalStatus[2].equals(postatusName) ? CommonUtil.CN_ID_GENERAL_POSTATUS_DATA[2]
								: generalStatus[3].equals(postatusName) ? CommonUtil.CN_ID_GENERAL_POSTATUS_DATA[3]
										: generalStatus[4]
												.equals(postatusName) ? CommonUtil.CN_ID_GENERAL_POSTATUS_DATA[4]
												: generalStatus[5]
														.equals(postatusName) ? CommonUtil.CN_ID_GENERAL_POSTATUS_DATA[5]
														: generalStatus[6]
																.equals(postatusName) ? CommonUtil.CN_ID_GENERAL_POSTATUS_DATA[6]
																: generalStatus[7]
																		.equals(postatusName) ? CommonUtil.CN_ID_GENERAL_POSTATUS_DATA[7]
																		: generalStatus[8]
																				.equals(postatusName) ? CommonUtil.CN_ID_GENERAL_POSTATUS_DATA[8]
																				: generalStatus[9]
																						.equals(postatusName) ? CommonUtil.CN_ID_GENERAL_POSTATUS_DATA[9]
																						: generalStatus[10]
																								.equals(postatusName) ? CommonUtil.CN_ID_GENERAL_POSTATUS_DATA[10]
																								: generalStatus[11]
																										.equals(postatusName) ? CommonUtil.CN_ID_GENERAL_POSTATUS_DATA[11]
																										: CommonUtil.CN_ID_GENERAL_POSTATUS_DATA[0];
	}

	/*
	 * get second first page orderstatus
	 */
	private int GetPostatus(String postatusName) {
		// Same lookup over secondStatus[0] to [6] into CN_ID_POSTATUS_DATA, falling back to entry
		// 0 when nothing matches.
		return secondStatus[0].equals(postatusName) ? CommonUtil.CN_ID_POSTATUS_DATA[0]
				: secondStatus[1].equals(postatusName) ? CommonUtil.CN_ID_POSTATUS_DATA[1]
						: secondStatus[2].equals(postatusName) ? CommonUtil.CN_ID_POSTATUS_DATA[2]
								: secondStatus[3].equals(postatusName) ? CommonUtil.CN_ID_POSTATUS_DATA[3]
										: secondStatus[4]
												.equals(postatusName) ? CommonUtil.CN_ID_POSTATUS_DATA[4]
												: secondStatus[5]
														.equals(postatusName) ? CommonUtil.CN_ID_POSTATUS_DATA[5]
														: secondStatus[6]
																.equals(postatusName) ? CommonUtil.CN_ID_POSTATUS_DATA[6]
																: CommonUtil.CN_ID_POSTATUS_DATA[0];
	}
	
	/**
	 * Gives every passed view the read colour; getView passes the same eight views here and to
	 * setUnReadStyle.
	 */
	private void setReadStyle(TextView ... textViews){
		for(int i = 0;i<textViews.length;i++){
			TextView textView=textViews[i];
			textView.setTextColor(context.getResources().getColor(R.color.color_message_isread));
		}
	}
	private void setUnReadStyle(TextView ... textViews){
		for(int i = 0;i<textViews.length;i++){
			TextView textView=textViews[i];
			textView.setTextColor(context.getResources().getColor(R.color.black));
		}
	}
	public void updateDataSource(List<MessageInfo> dataSource) {
		// Keeps the caller's list reference rather than a copy, and messageId is not cleared here.
		listItems = dataSource;
		notifyDataSetChanged();
	}
	
	/**
	 * Has the same end state as updateDataSource, because the null assignment is overwritten at
	 * once.
	 */
	public void updateDelete(List<MessageInfo> dataSource){
		listItems = null;
		listItems = dataSource;
		notifyDataSetChanged();
	}
	private void addCheckBox(final HoldView holdView,final int position){
		holdView.deleteCheck.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// listItems is read at click time with the captured position, so the tap acts on
				// whatever list is current then.
				if(listItems.get(position).isDelete()){
					listItems.get(position).setDelete(false);
					messageId.remove(listItems.get(position));
					holdView.deleteCheck.setImageResource(R.drawable.message_delete_select_no);
					deleteTextView.setText(context.getResources().getString(R.string.my_message_select_delete)+"("+messageId.size()+")");
				}
				else{
					listItems.get(position).setDelete(true);
					messageId.add(listItems.get(position));
					holdView.deleteCheck.setImageResource(R.drawable.message_delete_select);
					// Example: with three items and two already selected, selecting the third
					// makes the messageId size 3 equal to the list size, so the label uses
					// my_message_delete_clear with "(3)"; any smaller count uses
					// my_message_select_delete.
					if(messageId.size() == listItems.size() && !listItems.isEmpty()){
						deleteTextView.setText(context.getResources().getString(R.string.my_message_delete_clear)+"("+messageId.size()+")");
					}
					else{
						deleteTextView.setText(context.getResources().getString(R.string.my_message_select_delete)+"("+messageId.size()+")");
					}
				}
			}
		});
	}
}
