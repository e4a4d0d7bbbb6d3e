/*
 * Renders a two-sided chat transcript from a list of ChattingRecordsInfo records. Rows whose id
 * tag is "1" appear on the right with the user's own name and picture, and all others appear on
 * the left with the coordinator's name and picture. Records enter through addData, setData and
 * pullUpdata, and upData changes a record's send state by matching its getTimeDtae value. Tapping
 * a failed-send icon posts that same value to the handler passed in, and long-pressing a bubble
 * opens a popup that copies the bubble's text to the clipboard.
 */
package com.huawei.echannel.ui.adapter;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.model.ChattingRecordsInfo;
import com.huawei.echannel.network.service.IUserService;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.DateUtils;
import com.huawei.echannel.xmpp.FaceConversionUtil;
import com.huawei.mjet.utility.DisplayUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DiscussOnLineNoNumAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private Context context;
	private PopupWindow mWindow;
	private String headPortraitPath, coordinatorHeadPortraitPath;
	private String strMyName, coordinatorNo, coordinatorName;
	private IUserService userService;
	private Handler vhandler;
	private List<ChattingRecordsInfo> mlst = new ArrayList<ChattingRecordsInfo>();

	/**
	 * paraMaps must be non-null and supplies the user's name under "strMeName", the coordinator
	 * number under "contractCoordinator" and the coordinator name under "strName"; a missing key
	 * leaves the matching field null.
	 */
	public DiscussOnLineNoNumAdapter(Context context, Map<String, String> paraMaps, IUserService server, Handler handler) {
		this.layoutInflater = LayoutInflater.from(context);
		this.context = context;
		this.strMyName = paraMaps.get("strMeName");
		this.coordinatorNo = paraMaps.get("contractCoordinator");
		this.coordinatorName = paraMaps.get("strName");
		this.headPortraitPath = AppUtils.getImageDisplayPath(context);
		this.coordinatorHeadPortraitPath = AppUtils.getImageDisplayPath(context, paraMaps.get("contractCoordinator"));
		this.userService = server;
		this.vhandler = handler;
		this.manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	/**
	 * Appends without notifyDataSetChanged, so the caller must notify before the new record shows.
	 */
	public void addData(ChattingRecordsInfo record) {
		mlst.add(record);
	}

	/**
	 * Appends every element of lst and refreshes; a null lst is ignored and triggers no refresh.
	 */
	public void setData(List<ChattingRecordsInfo> lst) {
		if (lst != null) {
			for (int i = 0; i < lst.size(); i++) {
				mlst.add(lst.get(i));
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Only the first record whose getTimeDtae equals strTime is updated, so that timestamp acts as
	 * the record's key; strTime must be non-null, and the list refreshes even when nothing
	 * matched.
	 */
	public void upData(String strTime, String strstart) {
		for (int i = 0; i < mlst.size(); i++) {
			if (strTime.equals(mlst.get(i).getTimeDtae())) {
				mlst.get(i).setSendStart(strstart);
				break;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Each item is inserted at index 1, just below the first record, so the batch ends up
	 * reversed: mlst [X, Y] with lst [A, B, C] becomes [X, C, B, A, Y]. mlst must already hold a
	 * record, or add(1, ...) throws IndexOutOfBoundsException.
	 */
	public void pullUpdata(List<ChattingRecordsInfo> lst) {
		for (int i = 0; i < lst.size(); i++) {
			mlst.add(1, lst.get(i));
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mlst.size();
	}

	@Override
	public Object getItem(int position) {
		return mlst.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	/**
	 * Every row reports disabled, so the list does no item selection; taps and long presses are
	 * handled by child views set up in getView.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderContent viewHolderContent = null;
		// A recycled view tagged with DiscussOnLineAdapter's title holder cannot be cast to
		// ViewHolderContent, so a fresh row is inflated instead.
		if (convertView == null || convertView.getTag() instanceof DiscussOnLineAdapter.ViewHolderTitle) {
			viewHolderContent = new ViewHolderContent();
			convertView = layoutInflater.inflate(R.layout.discuss_online_itme, null);
			viewHolderContent.recontent_lay = (LinearLayout) convertView.findViewById(R.id.online_kefu);
			viewHolderContent.message_lay = (LinearLayout) convertView.findViewById(R.id.message_lay);
			viewHolderContent.ldoi_rl_left = (RelativeLayout) convertView.findViewById(R.id.ldoi_rl_left);
			viewHolderContent.ldoi_rl_right = (LinearLayout) convertView.findViewById(R.id.ldoi_rl_right);
			viewHolderContent.ldoi_txt_lname = (TextView) convertView.findViewById(R.id.ldoi_txt_lname);
			viewHolderContent.ldoi_txt_rname = (TextView) convertView.findViewById(R.id.ldoi_txt_rname);
			viewHolderContent.ldoi_img_lhead = (ImageView) convertView.findViewById(R.id.ldoi_img_lhead);
			viewHolderContent.ldoi_img_rhead = (ImageView) convertView.findViewById(R.id.ldoi_img_rhead);
			viewHolderContent.ldoi_txt_ldate = (TextView) convertView.findViewById(R.id.ldoi_txt_ldate);
			viewHolderContent.ldoi_txt_rdate = (TextView) convertView.findViewById(R.id.ldoi_txt_rdate);
			viewHolderContent.ldoi_txt_lcontent = (TextView) convertView.findViewById(R.id.ldoi_txt_lcontent);
			viewHolderContent.ldoi_txt_rcontent = (TextView) convertView.findViewById(R.id.ldoi_txt_rcontent);
			viewHolderContent.ldoi_img_rstart = (ImageView) convertView.findViewById(R.id.ldoi_img_rstart);
			convertView.setTag(viewHolderContent);
		} else {
			viewHolderContent = (ViewHolderContent) convertView.getTag();
		}
		final LinearLayout layout = viewHolderContent.message_lay;
		final LinearLayout recontent = viewHolderContent.recontent_lay;
		// 长按对话框触发事件，复制
		OnLongClickListener leftCopyListener = new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				copyText(recontent, recontent, v);
				return true;
			}
		};
		// 长按对话框触发事件，复制
		OnLongClickListener rightCopyListener = new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				copyText(layout, layout, v);
				return true;
			}
		};
		viewHolderContent.ldoi_txt_lcontent.setOnLongClickListener(leftCopyListener);
		viewHolderContent.ldoi_txt_rcontent.setOnLongClickListener(rightCopyListener);
		ChattingRecordsInfo d = mlst.get(position);
		if ("1".equals(d.getIdTag())) {
			viewHolderContent.ldoi_rl_left.setVisibility(View.GONE);
			viewHolderContent.ldoi_rl_right.setVisibility(View.VISIBLE);
			viewHolderContent.ldoi_txt_rname.setText(strMyName);
			ImageLoader.getInstance().displayImage(headPortraitPath, viewHolderContent.ldoi_img_rhead);
			// The record is stored on the icon so the listener reads the record bound to this
			// recycled view now, not the one present when the listener was made.
			viewHolderContent.ldoi_img_rstart.setTag(d);
			viewHolderContent.ldoi_img_rstart.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ChattingRecordsInfo d = (ChattingRecordsInfo) v.getTag();
					// Only a record in state "-1" reacts to a tap; the handler receives its
					// getTimeDtae value, the key upData matches on.
					if ("-1".equals(d.getSendStart()) && vhandler != null) {
						Message msg = vhandler.obtainMessage();
						msg.obj = d.getTimeDtae();
						vhandler.sendMessage(msg);
					}
				}
			});
			// Hidden first because a recycled view can still show an earlier row's icon; states
			// other than "0" and "-1" keep it hidden.
			viewHolderContent.ldoi_img_rstart.setVisibility(View.GONE);
			if ("0".equals(d.getSendStart())) {
				viewHolderContent.ldoi_img_rstart.setVisibility(View.VISIBLE);
				viewHolderContent.ldoi_img_rstart.setBackgroundResource(R.drawable.chat_loading);
			} else if ("-1".equals(d.getSendStart())) {
				viewHolderContent.ldoi_img_rstart.setVisibility(View.VISIBLE);
				viewHolderContent.ldoi_img_rstart.setBackgroundResource(R.drawable.chat_msg_fail_pressed);
			}
			// The first row always shows its time; later rows show it only when
			// DateUtils.contrastTimes with the previous record's date and 60 returns true, and
			// otherwise blank the field so recycled text does not linger.
			if (position == 0) {
				viewHolderContent.ldoi_txt_rdate.setText(DateUtils.parseDate(d.getDate(), "MM-dd HH:mm"));
			} else {
				ChattingRecordsInfo oldData = mlst.get(position - 1);
				if (DateUtils.contrastTimes(oldData.getDate(), d.getDate(), 60)) {
					viewHolderContent.ldoi_txt_rdate.setText(DateUtils.parseDate(d.getDate(), "MM-dd HH:mm"));
				} else {
					viewHolderContent.ldoi_txt_rdate.setText("");
				}
			}
			// Cleared before appending, since append on a recycled view would add to the previous
			// row's text.
			viewHolderContent.ldoi_txt_rcontent.setText("");
			SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(context, d.getContent());
			viewHolderContent.ldoi_txt_rcontent.append(spannableString);

		} else {
			viewHolderContent.ldoi_rl_left.setVisibility(View.VISIBLE);
			viewHolderContent.ldoi_rl_right.setVisibility(View.GONE);
			// String.valueOf turns a null coordinator name into the text "null" before the
			// online_ccname suffix is added.
			viewHolderContent.ldoi_txt_lname.setText(new StringBuilder(String.valueOf(coordinatorName)).append("-").append(context.getResources().getString(R.string.online_ccname)).toString());
			// When no picture path is known yet, it is looked up again and cached in the field for
			// later rows; if it is still empty, userService.queryPictureInfo is given the
			// ImageView to fill.
			if (TextUtils.isEmpty(coordinatorHeadPortraitPath)) {
				coordinatorHeadPortraitPath = AppUtils.getImageDisplayPath(context, coordinatorNo);
				if (TextUtils.isEmpty(coordinatorHeadPortraitPath)) {
					userService.queryPictureInfo(coordinatorNo, viewHolderContent.ldoi_img_lhead);
				} else {
					ImageLoader.getInstance().displayImage(coordinatorHeadPortraitPath, viewHolderContent.ldoi_img_lhead);
				}
			} else {
				ImageLoader.getInstance().displayImage(coordinatorHeadPortraitPath, viewHolderContent.ldoi_img_lhead);
			}
			if (position == 0) {
				viewHolderContent.ldoi_txt_ldate.setText(DateUtils.parseDate(d.getDate(), "MM-dd HH:mm"));
			} else {
				ChattingRecordsInfo oldData = mlst.get(position - 1);
				if (DateUtils.contrastTimes(oldData.getDate(), d.getDate(), 60)) {
					viewHolderContent.ldoi_txt_ldate.setText(DateUtils.parseDate(d.getDate(), "MM-dd HH:mm"));
				} else {
					viewHolderContent.ldoi_txt_ldate.setText("");
				}
			}
			viewHolderContent.ldoi_txt_lcontent.setText("");
			SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(context, d.getContent());
			viewHolderContent.ldoi_txt_lcontent.append(spannableString);
		}
		return convertView;
	}

	class ViewHolderContent {
		private ImageView ldoi_img_lhead, ldoi_img_rhead, ldoi_img_rstart;
		private TextView ldoi_txt_lname, ldoi_txt_rname, ldoi_txt_ldate, ldoi_txt_rdate, ldoi_txt_lcontent, ldoi_txt_rcontent;
		private LinearLayout ldoi_rl_right, message_lay, recontent_lay;
		private RelativeLayout ldoi_rl_left;
	}

	private ClipboardManager manager;

	// 复制
	@SuppressLint("NewApi")
	private void copyText(View v, LinearLayout layout, View textViewText) {
		int whith = layout.getWidth(); // 对话框的宽度
		int higth = layout.getHeight(); // 对话框的高度
		TextView textView = new TextView(context);
		textView.setText(context.getResources().getString(R.string.message_copy));
		textView.setTextColor(context.getResources().getColor(R.color.white));
		int tvWidth = DisplayUtils.dip2px(context, 70); // 提示对话框的宽度
		int tvheight = DisplayUtils.dip2px(context, 50); // 提示对话框的高度
		textView.setWidth(tvWidth);
		textView.setHeight(tvheight);
		textView.setGravity(Gravity.CENTER);
		textView.setPadding(0, 0, 0, 20);
		mWindow = new PopupWindow(textView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		mWindow.setTouchable(true);
		mWindow.setOutsideTouchable(true);
		mWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.online_cope));
		// The x offset centres the popup on the bubble, and the y offset lifts it by the bubble
		// height plus the label height so it sits just above the bubble; a 300 by 100 pixel bubble
		// with a 140 by 100 pixel label gives offsets 80 and -200.
		mWindow.showAsDropDown(v, (whith - tvWidth) / 2, -(higth + tvheight));
		final TextView text = (TextView) textViewText;
		textView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies the trimmed text of the long-pressed view, then closes the popup.
				manager.setText(text.getText().toString().trim());
				mWindow.dismiss();
			}
		});
	}

}
