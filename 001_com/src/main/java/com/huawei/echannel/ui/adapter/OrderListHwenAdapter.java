/*
 * Binds a list of orders to rows of an English list layout and lets each row's star toggle whether
 * that order is watched. getView fills a cached ViewHolder from the order at its position and
 * attaches a click listener. The listener sends the new watch state through an OrderService built
 * with a per-request Handler, which forwards the reply to vhandler. vhandler flips the interest
 * flag on mdata and shows a toast; on the attention screens it also drops an unwatched order from
 * the caller's list before redrawing.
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
import com.huawei.echannel.ui.activity.order.AttentionHwenActivity;
import com.huawei.echannel.ui.activity.order.AttentionMainActivity;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.DateUtils;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.List;

public class OrderListHwenAdapter extends BaseAdapter{
	private Context context;
	private List<OrderInfo> list;
	private LayoutInflater layoutInflater;
	/**
	 * The order whose reply is being handled, or the order whose star was tapped last. The handler
	 * flips this order when a result arrives.
	 */
	private OrderInfo mdata;
	/**
	 * When true, each star tap also logs a statistics event; the two-argument constructor leaves
	 * it false.
	 */
	private boolean isStat;

	/**
	 * Applies a watch-state reply to mdata. Replies reach it through dispatchMessage, which runs
	 * this callback at once on the forwarding handler's thread instead of queueing it.
	 */
	private Handler vhandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// result of the watch / unwatch request
			if (msg.what == 10018) {
				// Only Boolean.TRUE counts as success; FALSE, null or any other object leave the
				// order unchanged, and the rows are still redrawn below.
				if (Boolean.TRUE.equals(msg.obj)) {
					// A successful reply inverts the current flag: "Y" becomes "N", and any other
					// value, including null, becomes "Y".
					if ("Y".equals(mdata.getInterest())) {
						mdata.setInterest("N");
						AppUtils.toast(context, R.string.order_detail_watch_n);
						if(context instanceof AttentionMainActivity&&list!=null){
							// List.remove(Object) takes out the first element equal to mdata by
							// equals, so an attention screen stops listing an order once it is
							// unwatched.
							list.remove(mdata);
							notifyDataSetChanged();
						}
						if((context instanceof AttentionActivity || context instanceof AttentionHwenActivity)&&list!=null){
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
			// Returning false lets the Handler's own handleMessage run as well, which does nothing
			// for a plain Handler.
			return false;
		}
	});

	/**
	 * Appends every element of lst, in order, to the shared list; lst must not be null. No change
	 * notification is sent here, so new rows appear only when notifyDataSetChanged next runs.
	 */
	public void addData(List<OrderInfo> lst) {
		for (int i = 0; i < lst.size(); i++) {
			list.add(lst.get(i));
		}
	}

	public OrderListHwenAdapter(Context context, List<OrderInfo> list) {
		this.context = context;
		// Keeps the caller's list reference, not a copy, so getCount and getView see whatever the
		// caller later puts in it.
		this.list = list;
		layoutInflater = LayoutInflater.from(context);
	}
	
	public OrderListHwenAdapter(Context context, List<OrderInfo> list, boolean isStat) {
		this(context, list);
		this.isStat = isStat;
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
		// The id is just the position, so it shifts when vhandler removes an earlier row.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
		// run only when a row is first inflated.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = layoutInflater.inflate(R.layout.order_query_left_item_en, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.order_query_item_title);
			viewHolder.tvNo = (TextView) view.findViewById(R.id.order_query_item_no);
			viewHolder.txCustomerPo = (TextView) view.findViewById(R.id.order_query_customer_po);
			viewHolder.tvTime = (TextView) view.findViewById(R.id.order_query_item_time);
			viewHolder.tvStatus = (TextView) view.findViewById(R.id.order_query_item_status);
			viewHolder.imgInterest = (ImageView) view.findViewById(R.id.order_list_item_interest);
			viewHolder.tvOrderTime = (TextView) view.findViewById(R.id.order_query_item_time_name);
			viewHolder.tvSubmisionTime = (TextView) view.findViewById(R.id.order_query_item_submision_time);
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		OrderInfo d = list.get(position);

		//set time
		viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.white));
		// Both branches set the label because rows are recycled. The test is case-sensitive, and a
		// null country counts as non-CN.
		if(!"CN".equals(d.getCountry())){
			viewHolder.tvOrderTime.setText(R.string.order_query_list_item_out);
		}else{
			viewHolder.tvOrderTime.setText(R.string.order_query_list_item_time_name_mm);
		}
		
		viewHolder.tvTitle.setText(d.getName());
		viewHolder.tvNo.setText(d.getAgreementNumber());
		viewHolder.txCustomerPo.setText(d.getCustomerPONo());
		viewHolder.tvTime.setText(DateUtils.dateFormat(d.getSignDate(),"MM/dd/yyyy",
				"yyyy-MM-dd"));
		viewHolder.tvStatus.setText(d.getPoStatusName());
		
		viewHolder.tvSubmisionTime.setText(DateUtils.dateFormat(d.getSubmitDate(),"MM/dd/yyyy", 
				"yyyy-MM-dd"));
		
		

		if ("Y".equals(d.getInterest())) {
			viewHolder.imgInterest.setImageResource(R.drawable.order_favarite_on);
		} else {
			viewHolder.imgInterest.setImageResource(R.drawable.order_favarite_off);
		}
		// The tag is reset on every bind so that, on a recycled row, the listener reads the order
		// shown now and not the one first bound to that row.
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
				// A watched order ("Y") is sent false to unwatch it; any other value, including
				// null, is sent true.
				if ("Y".equals(mdata.getInterest())) {
					if(isStat)
						StatService.onEvent(context, "EnterPrise Business_cancelAttention", "EnterPrise Business_cancelAttention", true);
					service.updateOrderInterestStatus(mdata.getAgreementNumber(), false);
				} else {
					if(isStat)
						StatService.onEvent(context, "EnterPrise Business_Attention", "EnterPrise Business_Attention", true);
					service.updateOrderInterestStatus(mdata.getAgreementNumber(), true);
				}
			}
		});

		return view;
	}

	class ViewHolder {
		private TextView tvTitle;
		private TextView tvNo;
		private TextView txCustomerPo;
		private TextView tvTime;
		private TextView tvStatus;
		private ImageView imgInterest;
		private TextView tvOrderTime; 
		private TextView tvSubmisionTime;
	}
}
