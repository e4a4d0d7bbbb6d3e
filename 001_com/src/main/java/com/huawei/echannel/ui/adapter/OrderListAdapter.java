/*
 * Binds OrderInfo rows for an order list and lets each row open an evaluation screen or toggle
 * whether the order is watched. getView reuses the cached ViewHolder views and picks the status
 * icon, text colour and exception views by user level, country and PO status code. The evaluate
 * icon shows only for users with the China preference who are at general level, use a uniportal
 * account and have a delivered order. Tapping the star stores the order in mdata and asks
 * OrderService to change its interest flag. The reply reaches vhandler, which flips the flag,
 * shows a toast, removes the order on the two attention screens and redraws. mdata is the state
 * shared between the tap and that reply.
 */
package com.huawei.echannel.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.common.CommonUtil;
import com.huawei.echannel.model.OrderInfo;
import com.huawei.echannel.network.service.IOrderService;
import com.huawei.echannel.network.service.impl.OrderService;
import com.huawei.echannel.ui.activity.EvaluateActivity;
import com.huawei.echannel.ui.activity.QueryEvaluateActivity;
import com.huawei.echannel.ui.activity.order.AttentionActivity;
import com.huawei.echannel.ui.activity.order.AttentionMainActivity;
import com.huawei.echannel.ui.activity.order.FiltrateResultActivity;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.DateUtils;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.List;

/**
 * Adapter - Order list page
 * 
 */
public class OrderListAdapter extends BaseAdapter {
	/**
	 * The caller's list is used directly, so addData and vhandler change it in place.
	 */
	private List<OrderInfo> list;
	private LayoutInflater layoutInflater;
	private OrderInfo mdata;
	private Context context;

	public OrderListAdapter(Context context, List<OrderInfo> list) {
		this.context = context;
		this.list = list;
		layoutInflater = LayoutInflater.from(context);
	}
	/**
	 * add data
	 * @param lst
	 */
	public void addData(List<OrderInfo> lst) {
		// Appends one by one without calling notifyDataSetChanged, so the caller must redraw
		// afterwards.
		for (int i = 0; i < lst.size(); i++) {
			list.add(lst.get(i));
		}
	}
	

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// The row is inflated with a null parent and its views are cached in a ViewHolder tag for
		// reuse.
		if (convertView == null) {
			viewHolder = new ViewHolder();

			convertView = layoutInflater.inflate(
					R.layout.order_query_left_item, null);
			viewHolder.imgPostatus = (ImageView) convertView
					.findViewById(R.id.order_list_item_postatus);
			viewHolder.tvTitle = (TextView) convertView
					.findViewById(R.id.order_query_item_title);
			viewHolder.tvNo = (TextView) convertView
					.findViewById(R.id.order_query_item_no);
			viewHolder.txCustomerPo = (TextView) convertView
					.findViewById(R.id.order_query_customer_po);
			viewHolder.tvTime = (TextView) convertView
					.findViewById(R.id.order_query_item_time);
			viewHolder.tvStatus = (TextView) convertView
					.findViewById(R.id.order_query_item_status);
			viewHolder.tvException = (TextView) convertView
					.findViewById(R.id.order_query_item_exception_type);
			viewHolder.tvExceptionName = (TextView) convertView
					.findViewById(R.id.order_query_item_exception_name);
			viewHolder.imgInterest = (ImageView) convertView
					.findViewById(R.id.order_list_item_interest);
			viewHolder.tvOrderTime = (TextView) convertView
					.findViewById(R.id.order_query_item_time_name);
			viewHolder.ivEvaluate = (ImageView) convertView.findViewById(R.id.iv_order_list_item_evaluate);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final OrderInfo order = list.get(position);
		
		viewHolder.tvStatus
				.setTextColor(context.getResources().getColor(R.color.black));
		// The check is case-sensitive, so "cn" or a null country gets the out label; the exception
		// branch below ignores case.
		if(!"CN".equals(order.getCountry())){
			viewHolder.tvOrderTime.setText(R.string.order_query_list_item_out);
		}else{
			viewHolder.tvOrderTime.setText(R.string.order_query_list_item_time_name_mm);
		}
		
		// An empty creation date selects the first pencil icon and makes a tap open
		// EvaluateActivity; otherwise the other icon is shown and a tap opens
		// QueryEvaluateActivity.
		if (TextUtils.isEmpty(order.getCreationDate()))
			viewHolder.ivEvaluate.setImageResource(R.drawable.order_list_lan_qianbi);
		else 
			viewHolder.ivEvaluate.setImageResource(R.drawable.order_list_hui_qianbi);
		// Reads is_China from the echannel_prefs preferences and treats a missing value as true.
		boolean isChina = context.getApplicationContext()
				.getSharedPreferences("echannel_prefs", Context.MODE_PRIVATE)
				.getBoolean("is_China", true);
		if (isChina) {
			if (CommonUtil.isGeneralLevel()) {
				if (AppUtils.isUniportalAccount()) {
					// The icon shows only when the status name equals the fixed Chinese literal or
					// "delivered" in any case.
					if ("到货签收".equals(order.getPoStatusName()) || "delivered".equalsIgnoreCase(order.getPoStatusName()))
						viewHolder.ivEvaluate.setVisibility(View.VISIBLE);
					else 
						viewHolder.ivEvaluate.setVisibility(View.GONE);				
				}else {
					viewHolder.ivEvaluate.setVisibility(View.GONE);				
				}
			} else {
				viewHolder.ivEvaluate.setVisibility(View.GONE);
			}
		} else {
			viewHolder.ivEvaluate.setVisibility(View.GONE);
		}
		viewHolder.ivEvaluate.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(order.getCreationDate())) {
					Intent intent = new Intent(context, EvaluateActivity.class);
					intent.putExtra("hwContractName", order.getName());
					intent.putExtra("w3Account", order.getW3Account());
					intent.putExtra("customerName", order.getCustomerName());
					intent.putExtra("hwContractNO", order.getAgreementNumber());
					// Inside FiltrateResultActivity the screen starts for a result with request
					// code 0; any other context starts it plainly.
					if(context instanceof FiltrateResultActivity){
						((FiltrateResultActivity )context).startActivityForResult(intent, 0);
					}else{
						context.startActivity(intent);
					}
				}else {
					Intent intent = new Intent(context, QueryEvaluateActivity.class);
					intent.putExtra("hwContractNO", order.getAgreementNumber());
					context.startActivity(intent);
				}
			}
		});

		if (CommonUtil.isGeneralLevel()) {
			String exetionCode = order.getExceptionCode();
			// Exception code "0" hides the exception views. Otherwise, CN orders get a fixed icon
			// and the exception text. Non-CN orders keep the status icon and hide the exception
			// views.
			if ("0".equals(exetionCode)) {
				viewHolder.imgPostatus.setBackgroundResource(CommonUtil
						.getGeneralPostatus(order.getPoStatus()));
				viewHolder.tvException.setVisibility(View.GONE);
				viewHolder.tvExceptionName.setVisibility(View.GONE);
			} else {
				viewHolder.imgPostatus.setBackgroundResource(CommonUtil
						.getGeneralPostatus(order.getPoStatus()));
				if ("CN".equalsIgnoreCase(order.getCountry())) {
					viewHolder.imgPostatus
							.setBackgroundResource(R.drawable.order_general_postatus_00);
					viewHolder.tvException.setVisibility(View.VISIBLE);
					viewHolder.tvExceptionName.setVisibility(View.VISIBLE);
					viewHolder.tvException.setText(order.getExceptionDesc());
				} else {
					viewHolder.tvException.setVisibility(View.GONE);
					viewHolder.tvExceptionName.setVisibility(View.GONE);
				}
			}
			// At general level, PO status code "100" turns the status text orange; at the other
			// level, code "60" does, and every other code is green.
			if ("100".equals(order.getPoStatus())) {
				viewHolder.tvStatus.setTextColor(context.getResources()
						.getColor(R.color.order_status_orange));
			} else {
				viewHolder.tvStatus.setTextColor(context.getResources()
						.getColor(R.color.order_status_green));
			}
		} else {
			viewHolder.imgPostatus.setBackgroundResource(CommonUtil
					.getPostatus(order.getPoStatus()));
			if ("60".equals(order.getPoStatus())) {
				viewHolder.tvStatus.setTextColor(context.getResources()
						.getColor(R.color.order_status_orange));
			} else {
				viewHolder.tvStatus.setTextColor(context.getResources()
						.getColor(R.color.order_status_green));
			}
		}
		viewHolder.tvTitle.setText(order.getName());
		viewHolder.tvNo.setText(order.getAgreementNumber());
		viewHolder.txCustomerPo.setText(order.getCustomerPONo());
		// Converts the sign date from MM/dd/yyyy to yyyy-MM-dd through DateUtils.dateFormat.
		viewHolder.tvTime.setText(DateUtils.dateFormat(order.getSignDate(), "MM/dd/yyyy", "yyyy-MM-dd"));
		viewHolder.tvStatus.setText(order.getPoStatusName());
		if ("Y".equals(order.getInterest())){
			viewHolder.imgInterest.setImageResource(R.drawable.order_start);
		}else{
			viewHolder.imgInterest.setImageResource(R.drawable.order_start_no);
		}
		// The bound order is stored on the star so the click handler reads it from the view tag.
		viewHolder.imgInterest.setTag(order);
		viewHolder.imgInterest.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each request gets its own handler, which points mdata at the order clicked for that
				// request before vhandler applies the result.
				final OrderInfo clicked = (OrderInfo) v.getTag();
				mdata = clicked;
				IOrderService service = new OrderService(context, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						mdata = clicked;
						vhandler.dispatchMessage(msg);
					}
				});
				
				// A watched order ("Y") asks the service for false, and anything else asks for
				// true, each after recording a stat event.
				if ("Y".equals(mdata.getInterest())){
					StatService.onEvent(context, "cancelAttention ", "cancelAttention", true);
					service.updateOrderInterestStatus(mdata.getAgreementNumber(), false);
				}
				else{
					StatService.onEvent(context, "addAttention ", "addAttention", true);
					service.updateOrderInterestStatus(mdata.getAgreementNumber(), true);
				}
			}
		});
		return convertView;
	}
	/**
	 * Only message 10018 is handled; the update counts as done only when obj is Boolean.TRUE, and
	 * false or null just redraws.
	 */
	private Handler vhandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 10018) {
				boolean rst = Boolean.TRUE.equals(msg.obj);
				if (rst){
					// On success the flag flips between "Y" and "N", and when a watch is removed
					// on either attention screen the order is also dropped from the list.
					if ("Y".equals(mdata.getInterest())){
						mdata.setInterest("N");
						AppUtils.toast(context, R.string.order_detail_watch_n);
						if (context instanceof AttentionMainActivity){
							if (list != null){
								list.remove(mdata);
								notifyDataSetChanged();
							}
						}
						if (context instanceof AttentionActivity){
							if (list != null){
								list.remove(mdata);
								notifyDataSetChanged();
							}
						}
					}else{
						mdata.setInterest("Y");
						AppUtils.toast(context, R.string.order_detail_watch_y);
					}
				}
				// Redraws even when the update failed, so the star is drawn again from the
				// unchanged flag.
				notifyDataSetChanged();
			}
			return false;
		}
	});
	
	class ViewHolder {
		private TextView tvTitle;
		private TextView tvNo;
		private TextView txCustomerPo;
		private TextView tvTime;
		private TextView tvStatus;
		private TextView tvException;
		private TextView tvExceptionName;
		private ImageView imgPostatus;
		private ImageView imgInterest;
		private TextView tvOrderTime;
		private ImageView ivEvaluate;

	}

}
