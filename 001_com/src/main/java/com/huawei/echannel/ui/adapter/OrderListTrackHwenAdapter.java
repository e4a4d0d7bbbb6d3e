/*
 * Shows orders in an English list layout with each row's sign date, customer PO, status name and a
 * star that toggles whether the order is watched. getView fills a cached ViewHolder and binds a
 * click listener. The listener records an optional statistics event chosen by monthType, then
 * sends the new state through an OrderService whose per-request Handler forwards the reply to
 * vhandler. vhandler flips mdata's interest flag and toasts the result; on the attention screens
 * it also removes an unwatched order from the caller's list before redrawing.
 */
package com.huawei.echannel.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.OrderInfo;
import com.huawei.echannel.network.service.IOrderService;
import com.huawei.echannel.network.service.impl.OrderService;
import com.huawei.echannel.ui.activity.order.AttentionActivity;
import com.huawei.echannel.ui.activity.order.AttentionMainActivity;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.DateUtils;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.List;

public class OrderListTrackHwenAdapter extends BaseAdapter{
	private Context context;
	private List<OrderInfo> list;
	private LayoutInflater layoutInflater;
	/**
	 * The order whose reply is being handled, or the order tapped last. The result handler flips
	 * this order.
	 */
	private OrderInfo mdata;
	// -1: no statistics, 0: last month, otherwise last three months
	private int monthType = -1;
	
	/**
	 * Turns a watch-state reply into a change on mdata. Replies come in through dispatchMessage,
	 * so this callback runs immediately on the forwarding handler's thread.
	 */
	private Handler vhandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// result of the watch / unwatch request
			if (msg.what == 10018) {
				// Only Boolean.TRUE counts as success. FALSE, null or any other object leave mdata
				// as it was, and the rows are still redrawn below.
				if (Boolean.TRUE.equals(msg.obj)) {
					if ("Y".equals(mdata.getInterest())) {
						mdata.setInterest("N");
						AppUtils.toast(context, R.string.order_detail_watch_n);
						if(context instanceof AttentionMainActivity&&list!=null){
							// List.remove(Object) matches by equals and takes out the first match
							// only.
							list.remove(mdata);
							notifyDataSetChanged();
						}
						if(context instanceof AttentionActivity&&list!=null){
							list.remove(mdata);
							notifyDataSetChanged();
						}
					} else {
						mdata.setInterest("Y");
						AppUtils.toast(context, R.string.order_detail_watch_y);
					}
				}
				notifyDataSetChanged();
			} 
			// Returning false lets the Handler's own handleMessage run too, which is empty for a
			// plain Handler.
			return false;
		}
	});

	/**
	 * Appends each element of lst, in order, to the caller's list; lst must not be null. Nothing
	 * is redrawn here until notifyDataSetChanged runs.
	 */
	public void addData(List<OrderInfo> lst) {
		for (int i = 0; i < lst.size(); i++) {
			list.add(lst.get(i));
		}
	}

	public OrderListTrackHwenAdapter(Context context, List<OrderInfo> list) {
		this.context = context;
		// Stores the caller's list reference, so later changes by either side show up in the
		// other.
		this.list = list;
		layoutInflater = LayoutInflater.from(context);
	}
	
	public OrderListTrackHwenAdapter(Context context, List<OrderInfo> list, int monthType){
		this(context, list);
		// Any value other than -1 turns statistics on. 0 selects the last-month event names, and
		// every other value selects the last-three-month names.
		this.monthType = monthType;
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
		// Ids equal positions, so they are not stable across removals.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled row keeps its ViewHolder in its tag, which spares the lookups on later binds.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = layoutInflater.inflate(R.layout.order_query_list_item_en, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.order_query_item_title);
			viewHolder.imgInterest = (ImageView) view.findViewById(R.id.order_list_item_interest);
			viewHolder.txCustomerPo = (TextView) view.findViewById(R.id.order_query_customer_po);
			viewHolder.imgPostatus = (ImageView) view.findViewById(R.id.order_list_item_postatus);
			viewHolder.tvStatus = (TextView) view.findViewById(R.id.order_query_item_status);
			viewHolder.tvOrderTime = (TextView) view.findViewById(R.id.order_query_item_time_name);
			viewHolder.tvHasLogisticsInfo = (TextView) view.findViewById(R.id.order_query_item_hasLogisticsInfo);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		OrderInfo d = list.get(position);

		// In this layout the time label holds the formatted sign date rather than a fixed caption.
		viewHolder.tvOrderTime.setText(DateUtils.dateFormat(d.getSignDate(),"MM/dd/yyyy",
				"yyyy-MM-dd"));
		viewHolder.tvTitle.setText(d.getName());
		viewHolder.txCustomerPo.setText(d.getCustomerPONo());
		viewHolder.tvStatus.setText(d.getPoStatusName());

		if ("Y".equals(d.getInterest())) {
			viewHolder.imgInterest.setImageResource(R.drawable.order_favarite_on);
		} else {
			viewHolder.imgInterest.setImageResource(R.drawable.order_favarite_off);
		}
		// The tag is reset on each bind so the listener of a recycled row reads the order now
		// shown.
		viewHolder.imgInterest.setTag(d);
		viewHolder.imgInterest.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each request gets its own handler, which points mdata at the order tapped for that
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
				if ("Y".equals(mdata.getInterest())) {
					// For example, monthType 0 logs the Last Month event, monthType 1 or 2 logs
					// the Last Three Month event, and -1 logs nothing.
					if(monthType != -1){
						String STAT_EVENT_CANCEL_ATTENTION = "EnterPrise Business_Last Three Month_cancelAttention";
						if(monthType == 0)
							STAT_EVENT_CANCEL_ATTENTION = "EnterPrise Business_Last Month_cancelAttention";
						StatService.onEvent(context, STAT_EVENT_CANCEL_ATTENTION, STAT_EVENT_CANCEL_ATTENTION, true);
					}
					// A watched order is sent false. The else branch sends true for any other
					// interest value, null included.
					service.updateOrderInterestStatus(mdata.getAgreementNumber(), false);
				} else {
					if(monthType != -1){
						String STAT_EVENT_ATTENTION = "EnterPrise Business_Last Three Month_Attention";
						if(monthType == 0)
							STAT_EVENT_ATTENTION = "EnterPrise Business_Last Month_Attention ";
						StatService.onEvent(context, STAT_EVENT_ATTENTION, STAT_EVENT_ATTENTION, true);
					}
					service.updateOrderInterestStatus(mdata.getAgreementNumber(), true);
				}
			}
		});

		return view;
	}

	class ViewHolder {
		private TextView tvTitle;
		private TextView txCustomerPo;
		private ImageView imgPostatus;
		private TextView tvStatus;
		private ImageView imgInterest;
		private TextView tvOrderTime; 
		private TextView tvHasLogisticsInfo;
	}

}
