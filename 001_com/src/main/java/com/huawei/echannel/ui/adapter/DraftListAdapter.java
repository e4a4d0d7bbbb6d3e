/*
 * Shows a list of DraftInfo entries, each with a coloured state label, a state picture and a star
 * that marks whether the draft is followed. A tap on the star stores the draft in mdata and asks
 * DraftService to change its interest status. The reply comes back to vhandler as message 11018,
 * whose Boolean payload decides whether mdata's flag is flipped. On the AttentionMainActivity
 * screen, a draft that is unfollowed is also removed from the list.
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

public class DraftListAdapter extends BaseAdapter {
    private List<DraftInfo> list;
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Holds the draft whose star was tapped last and is shared by the click listener and vhandler,
     * so if two taps happen before the replies arrive, both replies act on the later draft.
     */
    private DraftInfo mdata;
    private DraftService iOrderService;
    /**
     * Built without an explicit Looper, so it is bound to the Looper of the thread that creates
     * the adapter.
     */
    private Handler vhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 11018) {
                // msg.obj must be a Boolean; false leaves the flag unchanged, and the list
                // refreshes either way.
                if ((Boolean) msg.obj) {
                    // 更新关注状态
                    if ("Y".equals(mdata.getInterest())) {
                        mdata.setInterest("N");
                        AppUtils.toast(context, R.string.order_detail_watch_n);
                        // 如果是在关注界面那么就移除相关数据
                        if (context instanceof AttentionMainActivity && list != null) {
                            // Removes the draft from the caller's list, which the adapter shares
                            // by reference.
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
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });

    public DraftListAdapter(Context context, List<DraftInfo> list) {
        this.context = context;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
        // The service is given vhandler, the handler whose 11018 case reacts to interest updates.
        this.iOrderService = new DraftService(context, vhandler);
    }

    /**
     * Appends onto the shared list without refreshing; lst must be non-null, and the caller must
     * call notifyDataSetChanged.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.draft_query_item, null);
            viewHolder.imgPostatus = (ImageView) convertView.findViewById(R.id.order_list_item_postatus);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.order_query_item_title);
            viewHolder.tvNo = (TextView) convertView.findViewById(R.id.order_query_item_no);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.order_query_item_time);
            viewHolder.tvStatus = (TextView) convertView.findViewById(R.id.order_query_item_status);
            viewHolder.imgInterest = (ImageView) convertView.findViewById(R.id.order_list_item_interest);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        DraftInfo draftInfo = list.get(position);
        String draftState = draftInfo.getDraftState();
        int draftStatePic = CommonUtil.getDraftStatePic(draftState);
        // The colour follows the raw state value, and any state other than the three named here
        // gets the submitted colour.
        if ("Inactive".equals(draftState)) {
            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_draft_state_inactive));
        } else if ("Decision Passed".equals(draftState)) {
            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_draft_state_passed));
        } else if ("Returned".equals(draftState)) {
            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_draft_state_returnted));
        } else {
            viewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_draft_state_submitted));
        }

        // UI
        viewHolder.imgPostatus.setBackgroundResource(draftStatePic);
        viewHolder.tvTitle.setText(draftInfo.getProjectName());
        viewHolder.tvNo.setText(draftInfo.getDraftNO());
        viewHolder.tvTime.setText(DateUtils.dateFormat(draftInfo.getSubmitDate(), "MM/dd/yyyy", "yyyy-MM-dd"));
        final String language = AppPreferences.getLanguage();
        // A Chinese interface shows the localized state name, and every other language shows the
        // raw state value that also chose the colour.
        if ("zh".equals(language)) {
            viewHolder.tvStatus.setText(draftInfo.getDraftStateName());
        } else {
            viewHolder.tvStatus.setText(draftInfo.getDraftState());
        }
        // 是否是关注订单
        if ("Y".equals(draftInfo.getInterest())) {
            viewHolder.imgInterest.setImageResource(R.drawable.order_favarite_on);
        } else {
            viewHolder.imgInterest.setImageResource(R.drawable.order_favarite_off);
        }
        // The draft is stored on the icon so the listener acts on the draft bound to this recycled
        // view now, not the one present when the listener was made.
        viewHolder.imgInterest.setTag(draftInfo);
        // 关注事件
        viewHolder.imgInterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mdata = (DraftInfo) v.getTag();
                // The requested status is the opposite of the current flag; the flag itself
                // changes only when vhandler receives a successful reply.
                if ("Y".equals(mdata.getInterest())) {
                    // 添加部分统计独立事件上报(HWA)
                    String evenID = "cancelAttention ";
                    String lable = "cancelAttention";
                    StatService.onEvent(context, evenID, lable, true);
                    iOrderService.updateDraftInterestStatus(mdata.getDraftID(), false);
                } else {
                    // 添加部分统计独立事件上报(HWA)
                    String evenID = "addAttention ";
                    String lable = "addAttention";
                    StatService.onEvent(context, evenID, lable, true);
                    iOrderService.updateDraftInterestStatus(mdata.getDraftID(), true);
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
