/*
 * Shows a list of drafts, one row each, and lets the user follow or unfollow a draft from its star
 * icon. getView binds each draft's number, project name, date, state text, state icon and state
 * colour. A click on the icon stores the draft in selectedDraft and asks DraftService to change
 * its interest flag. The service replies through the handler, which flips the flag, shows a toast
 * and refreshes the list. On the follow screen it also removes a draft once it is unfollowed.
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
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.common.CommonUtil;
import com.huawei.echannel.model.DraftInfo;
import com.huawei.echannel.network.service.impl.DraftService;
import com.huawei.echannel.ui.activity.order.AttentionMainActivity;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.DateUtils;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.List;

public class DraftListHwenAdapter extends BaseAdapter {

	/**
	 * This is the caller's own list, not a copy, so the changes made by addData and by the
	 * unfollow branch are visible to whoever owns the list.
	 */
	private List<DraftInfo> list;
	private LayoutInflater layoutInflater;
	private Context context;

	/**
	 * Each icon click sets this field and the handler reads it when the service replies, so a
	 * result is always applied to the draft clicked last.
	 */
	private DraftInfo selectedDraft;
	private DraftService draftService;

	/**
	 * The handler is created in a field initializer, so it binds to the looper of the thread that
	 * builds the adapter; list updates and notifyDataSetChanged then run there.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// result of the interest status update request
			if (msg.what == 11018) {
				// msg.obj carries the success flag as a Boolean. On false the draft stays as it
				// was and only the refresh below runs.
				if ((Boolean) msg.obj) {

					if ("Y"
							.equals(selectedDraft.getInterest())) {
						selectedDraft.setInterest("N");
						AppUtils.toast(context,
								R.string.order_detail_watch_n);

						// 如果是在关注界面点击的关注按钮，取消关注后，则移出当前项
						if (context instanceof AttentionMainActivity
								&& list != null) {
							// remove(Object) drops the first element equal to selectedDraft, so
							// this depends on how DraftInfo defines equality.
							list.remove(selectedDraft);
							notifyDataSetChanged();
						}

					} else {
						selectedDraft.setInterest("Y");
						AppUtils.toast(context,
								R.string.order_detail_watch_y);
					}

				}

				notifyDataSetChanged();
			}
			// Returning false lets the Handler also run its own handleMessage, which is not
			// overridden here and so does nothing.
			return false;
		}
	});

	public DraftListHwenAdapter(Context context, List<DraftInfo> list) {
		this.context = context;
		this.list = list;
		this.layoutInflater = LayoutInflater.from(context);
		// The service is given the adapter's handler, so its replies come back as the messages
		// handled above.
		draftService = new DraftService(context, handler);
	}

	/**
	 * Items are appended without notifyDataSetChanged, so the caller must refresh afterwards. A
	 * null lst throws NullPointerException.
	 */
	public void addData(List<DraftInfo> lst) {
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
		// The id is only the position, so ids shift when an item is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A row is inflated and its views looked up only once; recycled rows get their cached
		// holder back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.draft_query_item,
					null);

			holder.imgPostatus = (ImageView) convertView
					.findViewById(R.id.order_list_item_postatus);
			holder.tvTitle = (TextView) convertView
					.findViewById(R.id.order_query_item_title);
			holder.tvNo = (TextView) convertView
					.findViewById(R.id.order_query_item_no);
			holder.tvTime = (TextView) convertView
					.findViewById(R.id.order_query_item_time);
			holder.tvStatus = (TextView) convertView
					.findViewById(R.id.order_query_item_status);
			holder.imgInterest = (ImageView) convertView
					.findViewById(R.id.order_list_item_interest);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		DraftInfo draftInfo = list.get(position);
		
		String state = draftInfo.getDraftState();
		// CommonUtil picks the state icon. The text colour is chosen separately below, from the
		// same raw state string.
		int orderstate = CommonUtil.getDraftStatePic(state);
		
		// Colours are keyed on the English state values. Any other value, including null, falls
		// through to the submitted colour.
		if ("Inactive".equals(state)) {
			holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_draft_state_inactive));
		} else if ("Decision Passed".equals(state)) {
			holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_draft_state_passed));
		} else if ("Returned".equals(state)) {
			holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_draft_state_returnted));
		} else {
			holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_draft_state_submitted));
		}

		holder.imgPostatus.setBackgroundResource(orderstate);
		holder.tvTitle.setText(draftInfo.getProjectName());
		holder.tvNo.setText(draftInfo.getDraftNO());
		holder.tvTime.setText(DateUtils.dateFormat(draftInfo.getSubmitDate(), "MM/dd/yyyy", "yyyy-MM-dd"));

		String langId = AppPreferences.getLanguage();
		// Under Chinese the localized state name is shown; every other language shows the raw
		// state.
		if ("zh".equals(langId)) {
			holder.tvStatus.setText(draftInfo.getDraftStateName());
		} else {
			holder.tvStatus.setText(draftInfo.getDraftState());
		}

		// 设置关注状态
		if ("Y".equals(draftInfo.getInterest())) {
			holder.imgInterest.setImageResource(R.drawable.order_favarite_on);
		} else {
			holder.imgInterest.setImageResource(R.drawable.order_favarite_off);
		}
		// The icon carries the draft of the row it is bound to now, so a recycled view hands its
		// click the current draft and not an earlier one.
		holder.imgInterest.setTag(draftInfo);

		holder.imgInterest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The current flag decides the request: "Y" asks to unfollow (false), anything
				// else asks to follow (true). The local flag changes only in the handler, after a
				// successful reply.
				selectedDraft = (DraftInfo) v.getTag();
				if ("Y".equals(selectedDraft
						.getInterest())) {
					// 取消关注
					StatService.onEvent(context, "cancelAttention ", "cancelAttention", true);
					draftService.updateDraftInterestStatus(
							selectedDraft.getDraftID(), false);
				} else {
					// 关注
					StatService.onEvent(context, "addAttention ", "addAttention", true);
					draftService.updateDraftInterestStatus(
							selectedDraft.getDraftID(), true);
				}
			}
		});

		return convertView;
	}

	class ViewHolder {
		private ImageView imgPostatus;
		private TextView tvTitle;
		private TextView tvNo;
		private TextView tvTime;
		private TextView tvStatus;
		private ImageView imgInterest;
	}

}
