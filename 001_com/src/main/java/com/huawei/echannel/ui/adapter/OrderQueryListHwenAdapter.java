/*
 * Shows orders in an English list layout and lets a star on each row toggle whether the order is
 * watched. It also colours each row's status and picks its status image by one of two rules,
 * chosen by CommonUtil.isGeneralLevel(). The first rule is keyed on the exception code and status
 * "100"; the second on CommonUtil.getPostatus and status "60". A star tap logs a statistics event
 * and sends the new state through an OrderService whose per-request Handler forwards the reply to
 * vhandler. vhandler flips mdata's flag, toasts, and on the attention screens removes an unwatched
 * order from the caller's list.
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
import com.huawei.echannel.common.CommonUtil;
import com.huawei.echannel.model.OrderInfo;
import com.huawei.echannel.network.service.IOrderService;
import com.huawei.echannel.network.service.impl.OrderService;
import com.huawei.echannel.ui.activity.order.AttentionActivity;
import com.huawei.echannel.ui.activity.order.AttentionMainActivity;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.DateUtils;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.List;

public class OrderQueryListHwenAdapter extends BaseAdapter{
	private Context context;
	private List<OrderInfo> list;
	private LayoutInflater layoutInflater;
	/**
	 * The order whose reply is being handled, or the order tapped last. The handler changes this
	 * order when the result arrives.
	 */
	private OrderInfo mdata;

	/**
	 * Applies a watch-state reply to mdata. It is invoked through dispatchMessage, so it runs at
	 * once on the forwarding handler's thread.
	 */
	private Handler vhandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// result of the watch / unwatch request
			if (msg.what == 10018) {
				// Only Boolean.TRUE is success; FALSE, null or other objects change nothing.
				if (Boolean.TRUE.equals(msg.obj)) {
					if ("Y".equals(mdata.getInterest())) {
						mdata.setInterest("N");
						AppUtils.toast(context, R.string.order_detail_watch_n);
						if(context instanceof AttentionMainActivity&&list!=null){
							// List.remove(Object) drops the first element equal to mdata by
							// equals, so an unwatched order disappears from the attention screens.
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
				// This redraw runs for every message of code 10018, success or not, so each star
				// is redrawn from its order's current flag.
				notifyDataSetChanged();
			} 
			// Returning false lets the Handler's own handleMessage run too, which does nothing for
			// a plain Handler.
			return false;
		}
	});

	/**
	 * Appends each element of lst, in order, to the caller's list; lst must not be null. No change
	 * notification is sent here.
	 */
	public void addData(List<OrderInfo> lst) {
		for (int i = 0; i < lst.size(); i++) {
			list.add(lst.get(i));
		}
	}

	public OrderQueryListHwenAdapter(Context context, List<OrderInfo> list) {
		this.context = context;
		// Keeps the caller's list reference, not a copy, so both sides see the same additions and
		// removals.
		this.list = list;
		layoutInflater = LayoutInflater.from(context);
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
		// The id is the position, so it moves when a row above is removed.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder;
		// Only a freshly inflated row runs the findViewById lookups; a recycled row brings its
		// ViewHolder in its tag.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = layoutInflater.inflate(R.layout.order_query_list_item_en, null);
			viewHolder.imgPostatus = (ImageView) view.findViewById(R.id.order_list_item_postatus);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.order_query_item_title);
			viewHolder.tvNo = (TextView) view.findViewById(R.id.order_query_item_no);
			viewHolder.txCustomerPo = (TextView) view.findViewById(R.id.order_query_customer_po);
			viewHolder.tvTime = (TextView) view.findViewById(R.id.order_query_item_time);
			viewHolder.tvStatus = (TextView) view.findViewById(R.id.order_query_item_status);
			viewHolder.tvException = (TextView) view.findViewById(R.id.order_query_item_exception_type);
			viewHolder.tvExceptionName = (TextView) view.findViewById(R.id.order_query_item_exception_name);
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
		// Case-sensitive: a null or lowercase country takes the non-CN label here, while the
		// exception check below ignores case.
		if(!"CN".equals(d.getCountry())){
			viewHolder.tvOrderTime.setText(R.string.order_query_list_item_out);
		}else{
			viewHolder.tvOrderTime.setText(R.string.order_query_list_item_time_name_mm);
		}
		
		if(CommonUtil.isGeneralLevel()){
			// Exception code "0" hides both exception fields. Any other code, null included, shows
			// them only for a CN order, with the text from getExceptionDesc.
			if ("0".equals(d.getExceptionCode())) {
				viewHolder.imgPostatus.setBackgroundResource(R.drawable.order_favi_postatus_1);
				viewHolder.tvException.setVisibility(View.GONE);
				viewHolder.tvExceptionName.setVisibility(View.GONE);
			} else {
				// Both exception branches set the same status image, so under this rule the image
				// does not vary with status.
				viewHolder.imgPostatus.setBackgroundResource(R.drawable.order_favi_postatus_1);
				if("CN".equalsIgnoreCase(d.getCountry())){
					viewHolder.tvException.setVisibility(View.VISIBLE);
					viewHolder.tvExceptionName.setVisibility(View.VISIBLE);
					viewHolder.tvException.setText(d.getExceptionDesc());
				} else {
					viewHolder.tvException.setVisibility(View.GONE);
					viewHolder.tvExceptionName.setVisibility(View.GONE);
				}
			}
			// Under this rule, status "100" turns the status text orange; any other code, null
			// included, keeps it white.
			if("100".equals(d.getPoStatus())){
				viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.order_status_orange));
			}else{
				viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.white));
			}
		}else{
			// Under this rule the image resource comes from CommonUtil.getPostatus for the order's
			// status code.
			viewHolder.imgPostatus.setBackgroundResource(CommonUtil.getPostatus(d.getPoStatus()));
			
			if("60".equals(d.getPoStatus())){
				viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.order_status_orange));
			}else{
				viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.white));
			}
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
		// The tag is reset on each bind so the listener of a recycled row acts on the order shown
		// now.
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
				// A watched ("Y") order logs the cancel event and is sent false. Any other value,
				// null included, logs the add event and is sent true.
				if ("Y".equals(mdata.getInterest())) {
					StatService.onEvent(context, "cancelAttention ", "cancelAttention", true);
					service.updateOrderInterestStatus(mdata.getAgreementNumber(), false);
				} else {
					StatService.onEvent(context, "addAttention ", "addAttention", true);
					service.updateOrderInterestStatus(mdata.getAgreementNumber(), true);
				}
			}
		});

		return view;
	}

	class ViewHolder {
		private ImageView imgPostatus;
		private TextView tvTitle;
		private TextView tvNo;
		private TextView txCustomerPo;
		private TextView tvTime;
		private TextView tvStatus;
		private TextView tvException;
		private TextView tvExceptionName;
		private ImageView imgInterest;
		private TextView tvOrderTime; 
		private TextView tvSubmisionTime;
	}
}
