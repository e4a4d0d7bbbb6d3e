/*
 * Binds purchase-order rows from OrderPoInfoVo items into a list, filling each recycled row
 * through a ViewHolder. It also wires per-row clicks for following, evaluation, project drill-down
 * and logistics detail. getView calls the helper setters in turn, and each one reads only the
 * current item plus shared adapter state: the keyword from setKeyWord, the status code and text
 * arrays loaded once in the constructor, and the isMyFaveriter flag fixed by the hosting context.
 * Tapping the follow icon sends an add or cancel request; on a SUCCESS reply the item's follow
 * flag is flipped and the list is redrawn, so the icon shows the new state.
 */
package com.huawei.echannel.povisibility.ui.adpater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.echannel.midl.LogisticsVisibityBundleService;
import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.ui.EvaluateIsuplyActivity;
import com.huawei.echannel.povisibility.ui.MyOrdersActivity;
import com.huawei.echannel.povisibility.ui.OrderMyFaveriteActivity;
import com.huawei.echannel.povisibility.ui.QueryEvaluateISListActivity;
import com.huawei.echannel.povisibility.ui.model.OrderPoInfoVo;
import com.huawei.echannel.povisibility.ui.model.PoFollowVO;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.network.JsonRequestTask;
import com.huawei.echannel.utils.network.SimpleTaskListener;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class PoListAdapter extends ArrayAdapter<OrderPoInfoVo> {
	/**
	 * True only when the adapter is created by OrderMyFaveriteActivity; it enables the logistics
	 * icon and disables the project-name link.
	 */
	private boolean isMyFaveriter = false;
	/**
	 * Sign dates arrive in dashed year-month-day form and are shown with slashes; both formats are
	 * shared by every row and reused on each getView call.
	 */
	private SimpleDateFormat mSimpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
	private SimpleDateFormat mSimpleDateFormat2 = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
	private final LayoutInflater mInflater;
	/**
	 * statusCodes and statusTexts are parallel arrays, as are statusCodesBrazil and
	 * statusTexts_brazil: the position of a matching code selects the text at the same position.
	 */
	private final String[] statusTexts;
	private final String[] statusCodes;
	private final String[] statusCodesBrazil;
	private final String[] statusTexts_brazil;
	/**
	 * Search term highlighted in the PO number, contract name, contract number and project name;
	 * it affects only rows drawn after it is set.
	 */
	private String keyWord;

	public void setKeyWord(String keyWord) {
		this.keyWord = keyWord;
	}

	public PoListAdapter(Context ctx) {
		super(ctx, 0);
		LayoutInflater.from(ctx);
		statusTexts = ctx.getResources().getStringArray(R.array.filtrate_status_general_isupply);
		statusCodes = ctx.getResources().getStringArray(R.array.filtrate_status_code_general_isupply);
		statusCodesBrazil = ctx.getResources().getStringArray(R.array.filtrate_status_code_brazil);
		statusTexts_brazil = ctx.getResources().getStringArray(R.array.filtrate_status_brazil);
		mInflater = LayoutInflater.from(ctx);
		// Favourites mode is decided once from the constructing context and never re-evaluated.
		if (ctx instanceof OrderMyFaveriteActivity) {
			isMyFaveriter = true;
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated only when no recycled view is offered; the ViewHolder constructor
		// stores itself as the view's tag, which the else branch reads back. Because views are
		// reused, every field below must be set again for each position.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.order_polist_item, null);
			viewHolder = new ViewHolder(convertView);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final OrderPoInfoVo currPoInfo = getItem(position);
		// A follow flag of "Y" shows the followed icon; any other value, including null, shows the
		// unfollowed one.
		viewHolder.followBtn.setImageResource("Y".equals(currPoInfo.getFollow_flag())//
				? R.drawable.icon_sc_gl//
				: R.drawable.icon_sc);

		// 设置po订单状态
		setPoStatusTxt(viewHolder, currPoInfo);
		// 设置签订时间
		viewHolder.signDate.setText(getFormatDateStr(currPoInfo.getSigndate()));

		// 高亮搜索字符串
		setHighlightKeyword(viewHolder, currPoInfo);
		// 设置关注点击状态
		viewHolder.followBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addOrCancelFollows(currPoInfo);
			}
		});
		// 设置评论点击状态
		setEvaluateListener(viewHolder, position, currPoInfo);
		// The divider line is hidden whenever the item carries a non-empty PO status and shown
		// otherwise.
		if (!TextUtils.isEmpty(currPoInfo.getPostatus())) {
			viewHolder.middleLine.setVisibility(View.GONE);
		} else {
			viewHolder.middleLine.setVisibility(View.VISIBLE);
		}
		// 点击物流图标
		setLogisticDetailClick(viewHolder, currPoInfo);
		return convertView;
	}

	/**
	 * Reparses a dashed year-month-day string and reformats it with slashes. Empty or null input
	 * gives an empty string, while input that fails to parse leaves the result null.
	 */
	private String getFormatDateStr(String dStr) {
		String formatDateStr = null;
		if (TextUtils.isEmpty(dStr)) {
			formatDateStr = "";
		} else {
			try {
				Date date = mSimpleDateFormat1.parse(dStr);
				formatDateStr = mSimpleDateFormat2.format(date);
			} catch (ParseException e) {
			}
		}
		return formatDateStr;
	}

	/**
	 * 设置po相关的订单状态
	 * @param viewHolder
	 * @param currPoInfo
	 */
	private void setPoStatusTxt(ViewHolder viewHolder, OrderPoInfoVo currPoInfo) {
		String statusTxt = null;
		// Items whose country number is "BR" are looked up in the Brazil code and text arrays; all
		// others use the general ones.
		if ("BR".equals(currPoInfo.getCountry_number())) {
			statusTxt = getStatusByPo(currPoInfo, statusCodesBrazil, statusTexts_brazil);
		} else {
			statusTxt = getStatusByPo(currPoInfo, statusCodes, statusTexts);
		}
		viewHolder.poStatus.setText(statusTxt);
	}

	/**
	 * 获取全局的po状态
	 * @param poInfoVo
	 * @return
	 */
	private String getStatusByPo(OrderPoInfoVo poInfoVo, String[] statusCodes, String[] statusTexts) {
		// Scans the codes in order and stops at the first entry that equals status_code or, when
		// it holds commas, lists status_code among its parts. Example: with entries {"10",
		// "20,30"} and status_code "30", the first entry fails; the second splits into "20" and
		// "30", matches, and index becomes 1.
		String status_code = poInfoVo.getStatus_code();
		int index = -1;
		outer: for (int i = 0; i < statusCodes.length; i++) {
			if (statusCodes[i].equals(status_code)) {
				index = i;
				break;
			}
			if (statusCodes[i].contains(",")) {
				String[] split = statusCodes[i].split(",");
				for (String s : split) {
					if (s.equals(status_code)) {
						index = i;
						// The labelled break leaves both loops, so a later entry containing the
						// same code can never win.
						break outer;
					}
				}
			}
		}
		String statusTxt;
		if (index != -1) {
			// A match picks the text at the same position, and the modulo keeps the index inside
			// the text array if it is shorter than the code array. When nothing matches, the
			// item's raw PO status is shown instead.
			statusTxt = statusTexts[index % statusTexts.length];
		} else {
			statusTxt = poInfoVo.getPostatus();
		}
		return statusTxt;
	}

	/**
	 * 设置活动页面是 我关注列表页面
	 * @param viewHolder
	 * @param currPoInfo
	 */
	private void setLogisticDetailClick(ViewHolder viewHolder, final OrderPoInfoVo currPoInfo) {
		// The logistics icon appears only in favourites mode and only for items whose is_po_follow
		// is y in either case; INVISIBLE rather than GONE keeps the row layout unchanged.
		if (isMyFaveriter //
				&& currPoInfo != null//
				&& "y".equalsIgnoreCase(currPoInfo.getIs_po_follow())) {
			viewHolder.imgLogistic.setVisibility(View.VISIBLE);
			viewHolder.imgLogistic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("po", currPoInfo.getPono());
					// The PO number travels as the "po" extra, and the screen is started through
					// the logistics bundle service proxy rather than by an explicit activity
					// class.
					LogisticsVisibityBundleService.Proxy.asInterface().startLogisticActivityAsync(null, v.getContext(), intent);
				}
			});
		} else {
			viewHolder.imgLogistic.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 评论状态设置
	 * Y:评论 ;Q:查看评论;N,不位空白
	 * @param viewHolder
	 * @param currPoInfo
	 */
	private void setEvaluateListener(ViewHolder viewHolder, final int position, final OrderPoInfoVo currPoInfo) {
		// Y shows the evaluate icon, Q shows the pressed icon used for viewing existing
		// evaluations, and N or any other value hides the evaluation block.
		if ("Y".equals(currPoInfo.getEvaluate_flag())) {
			viewHolder.lly_evalute.setVisibility(View.VISIBLE);
			viewHolder.imgValue.setImageResource(R.drawable.evlatue);
		} else if ("N".equals(currPoInfo.getEvaluate_flag())) {
			viewHolder.lly_evalute.setVisibility(View.INVISIBLE);
		} else if ("Q".equals(currPoInfo.getEvaluate_flag())) {
			viewHolder.lly_evalute.setVisibility(View.VISIBLE);
			viewHolder.imgValue.setImageResource(R.drawable.evlatue_press);
		} else {
			viewHolder.lly_evalute.setVisibility(View.INVISIBLE);
		}

		// The listener is attached for every flag and re-reads the flag at click time. Only Y
		// opens EvaluateIsuplyActivity and only Q opens QueryEvaluateISListActivity; each receives
		// the contract number, the PO number and the row position under the "postion" key.
		viewHolder.imgValue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Context context = v.getContext();
				if ("Y".equals(currPoInfo.getEvaluate_flag())) {
					Intent intent = new Intent(context, EvaluateIsuplyActivity.class);
					intent.putExtra("hwContractNO", currPoInfo.getContractno());
					intent.putExtra("mHwPo", currPoInfo.getPono());
					intent.putExtra("postion", position);
					context.startActivity(intent);
				} else if ("Q".equals(currPoInfo.getEvaluate_flag())) {
					Intent intent = new Intent(context, QueryEvaluateISListActivity.class);
					intent.putExtra("hwContractNO", currPoInfo.getContractno());
					intent.putExtra("mHwPo", currPoInfo.getPono());
					intent.putExtra("postion", position);
					context.startActivity(intent);
				}
				// The statistics event is recorded on every click, including clicks that started
				// neither activity.
				StatService.onEvent(v.getContext(), "P0246", "评论", true);
			}
		});
	}

	/**
	 * 高亮搜索的字符串
	 * @param viewHolder
	 */
	private void setHighlightKeyword(ViewHolder viewHolder, final OrderPoInfoVo currPoInfo) {
		// Each field goes through EtextUtils.setTextOnLight with the same keyword before being
		// shown.
		viewHolder.poNO.setText(EtextUtils.setTextOnLight(currPoInfo.getPono(), keyWord));
		viewHolder.customerPO.setText(EtextUtils.setTextOnLight(currPoInfo.getContract_name(), keyWord));
		viewHolder.contactNo.setText(EtextUtils.setTextOnLight(currPoInfo.getContractno(), keyWord));
		viewHolder.projectName.setText(EtextUtils.setTextOnLight(currPoInfo.getProjectname(), keyWord));
		setProjectNameClick(viewHolder, currPoInfo);
	}

	private void setProjectNameClick(ViewHolder viewHolder, final OrderPoInfoVo currPoInfo) {
		// The project name becomes an underlined, clickable link only when it is non-empty and the
		// list is not the favourites list; otherwise the view is just disabled.
		if (!TextUtils.isEmpty(currPoInfo.getProjectname())//
				&& !isMyFaveriter) {// 我的关注不需要链接到对应的项目
			viewHolder.projectName.setEnabled(true);
			// 间接设置下划线的
			viewHolder.projectName.setBackgroundResource(R.drawable.selector_clieck_po_or_project);
			viewHolder.projectName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
			viewHolder.projectName.getPaint().setAntiAlias(true);
			viewHolder.projectName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Context context = v.getContext();
					// Opens MyOrdersActivity on its project tab, filtered by this project name.
					Intent intent = new Intent(context, MyOrdersActivity.class);
					intent.putExtra("project_name", currPoInfo.getProjectname());
					intent.putExtra("from_where", MyOrdersActivity.TAB_PROJECT);
					context.startActivity(intent);
					StatService.onEvent(v.getContext(), "P0244", "PO_Delivery Project name", true);
				}
			});
		} else {
			viewHolder.projectName.setEnabled(false);
		}
	}

	/**
	 * 添加|删除po关注
	 */
	private void addOrCancelFollows(final OrderPoInfoVo currPoInfo) {
		// Parameters are wrapped by ReqeustParamUtils.buildHanaParamMap under the operation
		// addorcancelpotomyfollows. P_OPERATE is C (cancel) when the PO is already followed and A
		// (add) otherwise, and a matching statistics event is logged before sending.
		Context context = getContext();
		Map<String, String> xmlParams = new HashMap<String, String>();
		xmlParams.put("P_CONTRACT_NUMBER", currPoInfo.getContractno());
		xmlParams.put("P_SHIPMENT_BATCH", "");
		xmlParams.put("P_TYPE", "0");
		if ("Y".equals(currPoInfo.getFollow_flag())) {
			xmlParams.put("P_OPERATE", "C");
			StatService.onEvent(context, "Carrier Business_Product", "P0126", true);
		} else {
			xmlParams.put("P_OPERATE", "A");
			StatService.onEvent(context, "Carrier Business_Product", "P0125", true);
		}
		xmlParams.put("P_W3_ACCOUNT", AppPreferences.getLoginName());
		Map<String, Object> params = ReqeustParamUtils.buildHanaParamMap(xmlParams, "addorcancelpotomyfollows");

		// The request runs asynchronously; its listener reaches the context through mCtxRef and
		// changes currPoInfo only after a reply arrives.
		JsonRequestTask reqTask = new JsonRequestTask.Builder(context, //
				"services/customer/getCustomerScmServer", PoFollowVO.class)//
						.setCoreJsonType(1)//
						.setReqParams(params)//
						.setTaskListener(new SimpleTaskListener<PoFollowVO>(context) {
							@Override
							public boolean onTaskSuccess(PoFollowVO resultEntity) {
								Context ctx = mCtxRef.get();
								// Only an X_RETURN_STATUS of SUCCESS changes state. The toast is
								// chosen before changeFollowStatus runs, so a flag that was not Y
								// means a follow was just added; notifyDataSetChanged then redraws
								// the icon from the updated flag. Any other status leaves the item
								// unchanged and shows an error toast.
								if ("SUCCESS".equals(resultEntity.getX_RETURN_STATUS())) {
									if (!"Y".equals(currPoInfo.getFollow_flag())) {
										LogUtils.toast(ctx, R.string.follow_add);
									} else {
										LogUtils.toast(ctx, R.string.follow_cancel);
									}
									currPoInfo.changeFollowStatus();
									notifyDataSetChanged();
								} else {
									LogUtils.toast(ctx, R.string.query_request_modification_error);
								}
								return true;
							}
						})//
						.build();
		reqTask.asyncStart();
	}

	/**
	 * Caches a row's child views so that recycled rows skip repeated findViewById lookups.
	 */
	private final class ViewHolder {
		TextView poStatus;
		TextView poNO;
		TextView contactNo;
		TextView projectName;
		TextView signDate;
		ImageView followBtn;
		View middleLine;
		ImageView imgValue;
		LinearLayout lly_evalute;
		LinearLayout item_project;

		TextView customerPO;
		ImageView imgLogistic;

		public ViewHolder(View convertView) {
			poStatus = (TextView) convertView.findViewById(R.id.poStatus);
			poNO = (TextView) convertView.findViewById(R.id.poNO);
			contactNo = (TextView) convertView.findViewById(R.id.contactNo);
			projectName = (TextView) convertView.findViewById(R.id.projectName);
			signDate = (TextView) convertView.findViewById(R.id.signDate);
			followBtn = (ImageView) convertView.findViewById(R.id.followBtn);
			middleLine = convertView.findViewById(R.id.middleLine);
			imgValue = (ImageView) convertView.findViewById(R.id.evaluteBtn);
			lly_evalute = (LinearLayout) convertView.findViewById(R.id.lly_evalute);
			item_project = (LinearLayout) convertView.findViewById(R.id.item_project);
			customerPO = (TextView) convertView.findViewById(R.id.customerPO);
			imgLogistic = (ImageView) convertView.findViewById(R.id.img_logistic_detail);
			// Stored as the tag so that getView can retrieve this holder from a recycled view.
			convertView.setTag(this);
		}
	}

}
