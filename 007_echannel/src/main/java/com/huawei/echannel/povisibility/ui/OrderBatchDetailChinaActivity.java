/*
 * Shows one shipment batch of a contract: a header with status, dates and flags, and below it an
 * expandable list of delivery addresses, each with its products and counts. onCreate reads the
 * contract and batch numbers from the Intent and asks the server for page 1. refreshData parses
 * the reply, fills the header through setView, and splits the batch's instance text into parallel
 * address and product lists. Pull-down reloads page 1 and replaces the list through updateView,
 * while pull-up asks for the next page and appends it through pullUpView. The shared mode and
 * currentPage fields tell the reply handler which of the two to do.
 */
package com.huawei.echannel.povisibility.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.net.RequestService;
import com.huawei.echannel.povisibility.ui.adpater.BatchProAdressAdapter;
import com.huawei.echannel.povisibility.ui.model.OrderBatchDetailProductVo;
import com.huawei.echannel.povisibility.ui.model.OrderPoInfoVo2;
import com.huawei.echannel.povisibility.ui.model.response.OrderBatchResponseVo;
import com.huawei.echannel.povisibility.ui.utils.AppUtils;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.IRefreshListener2;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.PullToRefreshBase;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.PullToRefreshExpandableListView;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

// 订单可视化中国-分批详情
public class OrderBatchDetailChinaActivity extends BasicActivity implements View.OnClickListener
{
	public static final String TAG = "OrderBatchDetailActivity";

	/**
	 * True while the current request is a pull-down or the first load. refreshData uses it to
	 * decide whether an empty reply clears the list or only shows a no-more-data toast.
	 */
	public boolean isReset()
	{
		return mode == MODE_RESET;
	}

	private ExpandableListView addressList;// 地址列表

	private Dialog waitDialog;

	private PullToRefreshExpandableListView pullToRefreshExpandableListView;// 下拉列表

	private TextView shortageBtn;// 短缺按钮
	private String contractno;// 合同号
	private String batchno;// 分批号
	private String batchOrder;// 分批序号
	private String totoalAccount;// 总数
	private String ishortage;// 短缺标志

	private TextView txBatch;// 批次文本
	private TextView txLastBatch;// 最后批次文本

	/**
	 * Page number sent as pageno. It starts at 1 and grows by one on each pull-up.
	 */
	private int currentPage = 1;

	private static final int MODE_RESET = 0;
	private static final int MODE_APPEND = 1;
	public static final int RESET_MODE = MODE_RESET;
	public static final int APPENT_MODE = MODE_APPEND;
	/**
	 * MODE_RESET makes a reply replace the shown list, and MODE_APPEND adds it to the end. The
	 * refresh listener sets it before each request, and a first load keeps the default reset mode.
	 */
	private int mode = RESET_MODE;

	/**
	 * Empty list handed to the adapter when it is built; later data reaches the adapter through
	 * setData.
	 */
	private List<List<OrderBatchDetailProductVo>> childList;// 子列表

	private Gson gson = new Gson();
	private String title = "";

	private TextView batchStatus;// 状态文本
	private ImageView errSign;// 错误标志

	private TextView afterDate;// 第二个日期

	private TextView lastDate;// 第三个日期

	// 分批详情
	private OrderBatchResponseVo batchDetail;

	private BatchProAdressAdapter adpter;

	/**
	 * Addresses parsed from the latest reply, one per group; index i matches index i of
	 * productLis.
	 */
	List<OrderPoInfoVo2> oneList = new ArrayList<OrderPoInfoVo2>();

	/**
	 * All addresses shown so far, kept across pull-ups; the adapter is built over this list.
	 */
	private List<OrderPoInfoVo2> totalList = new ArrayList<OrderPoInfoVo2>();

	/**
	 * Product lists for totalList, kept in the same order as its groups.
	 */
	List<List<OrderBatchDetailProductVo>> totalProList = new ArrayList<List<OrderBatchDetailProductVo>>();

	/**
	 * Product lists parsed from the latest reply, one per entry of oneList, empty when an address
	 * has no products.
	 */
	List<List<OrderBatchDetailProductVo>> productLis = new ArrayList<List<OrderBatchDetailProductVo>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_batch_detai_chinal);

		// initView must run first because the later steps use the list and its adapter. initTopBar
		// fills the contract and batch numbers that requestData puts in the body, so it must run
		// before loadBatchDetail.
		initView();
		initWaitDialog();
		initTopBar();
		initListner();
		loadBatchDetail();
	}

	private void initListner() {
		pullToRefreshExpandableListView
				.setOnRefreshListener(new IRefreshListener2() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase refreshView) {

						// Pull-down always starts over from page 1 and replaces the list.
						mode = RESET_MODE;
						currentPage = 1;
						loadBatchDetail();

					}

					@Override
					public void onPullUpToRefresh(PullToRefreshBase refreshView) {
						mode = MODE_APPEND;
						currentPage++;
						loadBatchDetail();
					}
				});

	}

	/**
	 * 读取传入参数
	 */
	private void initTopBar() {

		// getStringExtra gives null for a missing extra. contractno and batchno go into the
		// request body, and batchOrder decides in setView how the title is built.
		contractno = getIntent().getStringExtra("contractno");
		batchno = getIntent().getStringExtra("batchno");
		batchOrder = getIntent().getStringExtra("batchOrder");
		totoalAccount = getIntent().getStringExtra("totoalAccount");
		ishortage = getIntent().getStringExtra("ishortage");

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		setTitle("");
		shortageBtn = (TextView) findViewById(R.id.shortageBtn);
		shortageBtn.setOnClickListener(this);

		pullToRefreshExpandableListView = (PullToRefreshExpandableListView) findViewById(R.id.addressList);

		childList = new ArrayList<List<OrderBatchDetailProductVo>>();
		adpter = new BatchProAdressAdapter(totalList, this, childList);

		// BOTH enables pull-down refresh and pull-up loading of more pages.
		pullToRefreshExpandableListView.setMode(PullToRefreshBase.Mode.BOTH);
		addressList = pullToRefreshExpandableListView.getRefreshableView();

		addressList.setEmptyView(LayoutInflater.from(this).inflate(
				R.layout.order_nodata_found, null));
		addressList.setGroupIndicator(null);
		addressList.setDivider(null);

		// 分组不可折叠
		addressList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			// Returning true consumes the click, so a group never collapses. pullUpView and
			// updateView expand every group after each load.
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return true;
			}
		});

		addressList.setFastScrollEnabled(true);
		addressList.setAdapter(adpter);

		txBatch = (TextView) findViewById(R.id.tx_batch);
		txLastBatch = (TextView) findViewById(R.id.tx_last_batch);
		batchStatus = (TextView) findViewById(R.id.batchStatus);
		errSign = (ImageView) findViewById(R.id.errSign);

		afterDate = (TextView) findViewById(R.id.afterDate);

		lastDate = (TextView) findViewById(R.id.lastDate);

	}

	/**
	 * 设置参数与控件之间的控制显示
	 */
	private void setView() {

		// The shortage button shows only for a flag of Y in any letter case; it opens the shortage
		// list in onClick.
		if ("Y".equalsIgnoreCase(batchDetail.getShortage_flag())) {
			shortageBtn.setVisibility(View.VISIBLE);
		} else {
			shortageBtn.setVisibility(View.GONE);
		}
		String status = batchDetail.getFufillment();

		// The last-batch label shows when batchcount equals topseq, e.g. both "3"; a null
		// batchcount hides it.
		if (batchDetail.getBatchcount() != null
				&& batchDetail.getBatchcount().equals(batchDetail.getTopseq())) {
			this.txLastBatch.setVisibility(View.VISIBLE);
		} else {
			this.txLastBatch.setVisibility(View.GONE);
		}

		String no = this.batchOrder;

		// With a batchOrder extra, the title comes from string resources: the last-batch text when
		// is_last is "0", otherwise the formatted batch order. Without the extra, the raw
		// shipment_batch is shown and the title field stays as it was.
		if (no != null) {
			if ("0".equals(batchDetail.getIs_last()))
				title = getString(R.string.batch_dtl_last_bno);
			else
				title = getString(R.string.batch_dtl_bno,
						AppUtils.getFormatedBatch(no));

			setTitle(title);
			txBatch.setText(title);
		} else {
			setTitle(batchDetail.getShipment_batch());
			txBatch.setText(batchDetail.getShipment_batch());
		}

		// Each status shows its own pair of dates: Arrival uses date2 and date3, Manufacture uses
		// esd and eta, and Shipment uses asd and eta. Any other status leaves the status text and
		// both dates unchanged.
		if ("Arrival".equals(status)) {
			batchStatus.setText(getResources().getString(
					R.string.order_po_info_arrival));
			afterDate.setText(batchDetail.getDate2());
			lastDate.setText(batchDetail.getDate3());
		} else if ("Manufacture".equals(status)) {
			batchStatus.setText(getResources().getString(
					R.string.order_po_info_manufacture));
			afterDate.setText(batchDetail.getEsd());
			lastDate.setText(batchDetail.getEta());
		} else if ("Shipment".equals(status)) {
			batchStatus.setText(getResources().getString(
					R.string.order_po_info_shipment));
			afterDate.setText(batchDetail.getAsd());
			lastDate.setText(batchDetail.getEta());
		}

		if ("Y".equalsIgnoreCase(batchDetail.getErrorstate())) {
			this.errSign.setVisibility(View.VISIBLE);
		} else {
			this.errSign.setVisibility(View.GONE);
		}

	}

	/**
	 * 初始化进度条
	 */
	private void initWaitDialog() {
		waitDialog = new Dialog(this, R.style.wait_dialog);

		View view = View.inflate(this, R.layout.wait_dialog_normal, null);
		View mLoadingView = view.findViewById(R.id.iv_wait_dialog);

		// The loading image's background must be an AnimationDrawable for this cast. It is started
		// once here, not on each show.
		AnimationDrawable mAnimation = (AnimationDrawable) mLoadingView
				.getBackground();

		mAnimation.start();

		waitDialog.setContentView(view);

	}

	private void onDismissDialog() {
		if (waitDialog != null) {
			waitDialog.dismiss();
		}
	}

	/**
	 * 显示wait动画
	 * 
	 */
	private void onShowDialog() {
		if (waitDialog != null) {
			waitDialog.show();
		}
	}

	/**
	 * 请求后台数据
	 */
	private void loadBatchDetail() {
		// During a pull gesture the list's own refresh indicator shows progress, so the modal
		// dialog is hidden. Otherwise, as on the first load, the dialog is shown.
		if (pullToRefreshExpandableListView.isRefreshing()) {
			onDismissDialog();
		} else {
			onShowDialog();
		}

		requestData();
	}

	/**
	 * 请求后台接口，返回分批详情数据
	 */
	private void requestData() {

		NetworkStringRequest request = new NetworkStringRequest(
				OrderBatchDetailChinaActivity.this,
				new NetworkCallBack() {

					@Override
					public void onDualSuccess(String result) {
						refreshData(result);
					}

					@Override
					public void onDualFail(String er) {
						// Only the network-unavailable failure shows a toast. Every failure hides
						// the dialog and the refresh indicator.
						if ("NetworkUnAvailable".equals(er)) {
							LogUtils.toast(OrderBatchDetailChinaActivity.this,
									R.string.no_network);
						}
						onDismissDialog();
						pullToRefreshExpandableListView.onRefreshComplete();
						// A failed pull-up takes the page number back by one, so the next pull-up
						// asks for the same page again.
						if (mode == MODE_APPEND) {
							currentPage--;
						}
					}
				}) {

			@Override
			protected String getHttpGetMethod() {
				return "services/customer/getCustomerScmServer";
			}

			@Override
			protected Map<String, Object> getBodyRequestParams() {
				// The query fields are put into a JSON string, converted by
				// RequestService.getXMLParameter2 and sent under the key xml. The module and
				// method names sent with it pick the server operation. Pages hold 10 rows, and
				// pageno is read from currentPage when the body is built.
				Map<String, Object> mParams = new HashMap<String, Object>();

				Map<String, String> map = new HashMap<String, String>();
				map.put("category", "0");
				map.put("contractno", contractno);
				map.put("boqno", "");
				map.put("w3_acount", "");
				map.put("instancename", "");
				map.put("pageno", String.valueOf(currentPage));
				map.put("pagesize", "10");
				map.put("shipmentbatch", batchno);
				String mapString = RequestService.getXMLParameter2(gson
						.toJson(map));
				mParams.put("xml", mapString);
				mParams.put("dataType", "json");
				mParams.put("module", "hana.po.rest.app");
				mParams.put("methodName", "getpobatchdetail");
				return mParams;
			}
		};

		request.initHttpMode(547);
		request.requestData();
	}

	// 解析分批详情数据
	private void refreshData(String result) {
		try {
			// Progress views are hidden first, so they clear even when the status check below
			// returns early.
			onDismissDialog();
			pullToRefreshExpandableListView.onRefreshComplete();

			JSONObject json = new JSONObject(result);
			String status = json.optString("status", "");
			// Any status other than "0" is treated as no data, and the shown list is left as it
			// was.
			if (!"0".equals(status)) {
				LogUtils.toast(OrderBatchDetailChinaActivity.this,
						R.string.order_no_data);
				return;
			}

			String resultJson = json.optString("result", "");


			JSONArray busJSArray = new JSONArray(resultJson);// 获取业务数据

			productLis = new ArrayList<List<OrderBatchDetailProductVo>>();
			// Only a reply with exactly one business object is parsed; an empty array, or one with
			// more entries, goes to the else branch below.
			if (busJSArray != null && 1 == busJSArray.length()) {
				JSONObject busJSObject = busJSArray.getJSONObject(0);
				JSONArray address = busJSObject.getJSONArray("BO");

				// Only the first entry of BO is read; it supplies both the header fields and the
				// instance_info text.
				JSONObject sn = address.getJSONObject(0);

				batchDetail = JsonUtils.parseJson2Object2(sn.toString(),
						OrderBatchResponseVo.class);

				if (batchDetail != null) {
					setView();// 先显示头部参数
				}

				List<OrderBatchDetailProductVo> itemList = null;
				oneList = new ArrayList<OrderPoInfoVo2>();
				// With no parsed object, nothing below runs and the shown list is unchanged.
				if (batchDetail != null) {
					// 格式: 地址之间以@CE@分隔，地址与产品以$CE$分隔，产品之间以&CE&分隔，产品名与数量以^CE^分隔
					String intanceInfo = batchDetail.getInstance_info();
					if (!TextUtils.isEmpty(intanceInfo)) {

						// Example: "A$CE$p1^CE^2&CE&p2^CE^5@CE@B" splits on @CE@ into two entries.
						// The first gives address A with products p1 (count 2) and p2 (count 5).
						// The second has no $CE$ and gives address B with an empty product list.
						// Each kept address adds exactly one list to productLis, which keeps the
						// two lists index-aligned.
						if (intanceInfo.contains("@CE@")) {
							String tempArr[] = intanceInfo.split("@CE@");

							for (int i = 0; i < tempArr.length; i++) {
								String productItem = tempArr[i];
								OrderPoInfoVo2 orderPo = new OrderPoInfoVo2();
								if (productItem.contains("$CE$")) {
									// The $ and ^ delimiters are escaped because split takes a
									// regular expression. split also drops trailing empty strings,
									// so an entry like "A$CE$" gives one part and fails the length
									// check below; that address is then left out of both lists.
									String[] addrss = productItem.split("\\$CE\\$");
									if (2 == addrss.length) {
										orderPo.setAddress(addrss[0]);
										oneList.add(orderPo);

										String pro = addrss[1];
										if (pro.contains("&CE&")) {
											String[] product = addrss[1]
													.split("\\&CE\\&");

											itemList = new ArrayList<OrderBatchDetailProductVo>();
											for (int j = 0; j < product.length; j++) {
												if (product[j].contains("^CE^")) {
													String[] details = product[j]
															.split("\\^CE\\^");

													OrderBatchDetailProductVo productVo = new OrderBatchDetailProductVo();
													// A product needs exactly a name and a count;
													// "p1^CE^" splits to one part and is skipped.
													if (2 == details.length) {
														productVo
																.setProductname(details[0]);
														productVo
																.setProductcount(details[1]);

														itemList.add(productVo);
													}
												}
											}

											productLis.add(itemList);
										} else {
											itemList = new ArrayList<OrderBatchDetailProductVo>();
											if (pro.contains("^CE^")) {

												String[] details = pro
														.split("\\^CE\\^");

												OrderBatchDetailProductVo productVo = new OrderBatchDetailProductVo();

												if (2 == details.length) {
													productVo
															.setProductname(details[0]);
													productVo
															.setProductcount(details[1]);
													itemList.add(productVo);
												}

											}
											productLis.add(itemList);
										}

									}
								} else {
									// An entry with no $CE$ is an address alone and adds an empty
									// child list.
									orderPo.setAddress(productItem);
									oneList.add(orderPo);
									productLis.add(new ArrayList<OrderBatchDetailProductVo>());
								}
							}

						} else {

							// With a single address, split with limit -1 keeps the trailing empty
							// part. So "A$CE$" still gives address A and an empty product part
							// rather than being skipped.
							if (intanceInfo.contains("$CE$")) {

								String[] addrss = intanceInfo.split("\\$CE\\$", -1);
								if (addrss != null) {
									OrderPoInfoVo2 orderPo = new OrderPoInfoVo2();
									orderPo.setAddress(addrss[0]);
									oneList.add(orderPo);

									String pro = addrss[1];
									if (pro.contains("&CE&")) {
										String[] products = pro.split("\\&CE\\&");

										List<OrderBatchDetailProductVo> itemList1 = new ArrayList<OrderBatchDetailProductVo>();

										for (int j = 0; j < products.length; j++) {
											if (products[j].contains("^CE^")) {
												String[] details = products[j]
														.split("\\^CE\\^");

												OrderBatchDetailProductVo productVo = new OrderBatchDetailProductVo();

												if (2 == details.length) {
													productVo
															.setProductname(details[0]);
													productVo
															.setProductcount(details[1]);
													itemList1.add(productVo);
												}
											}

										}

										productLis.add(itemList1);
									} else {
										itemList = new ArrayList<OrderBatchDetailProductVo>();
										if (pro.contains("^CE^")) {


											String[] details = pro
													.split("\\^CE\\^");

											OrderBatchDetailProductVo productVo = new OrderBatchDetailProductVo();

											if (2 == details.length) {
												productVo
														.setProductname(details[0]);
												productVo
														.setProductcount(details[1]);
												itemList.add(productVo);
											}
										}

										productLis.add(itemList);
									}

								}
							} else {
								// Text with no $CE$ is taken as one address with no products.
								OrderPoInfoVo2 orderPo = new OrderPoInfoVo2();
								orderPo.setAddress(intanceInfo);
								oneList.add(orderPo);
								productLis.add(new ArrayList<OrderBatchDetailProductVo>());
							}

						}

					}

					// setView runs again once parsing is done; then mode picks whether the page is
					// appended or replaces the list.
					setView();// 再次刷新头部显示

					if (mode == MODE_APPEND) {
						pullUpView();
					} else {
						updateView();
					}
				}

			} else {
				// On a reset load, an empty or multi-entry result clears every list and hands the
				// empty lists to the adapter. On a pull-up it only means there are no more pages.
				if (isReset()) {
					oneList.clear();
					productLis.clear();
					totalList.clear();
					totalProList.clear();
					adpter.setData(oneList, productLis);
				} else
					LogUtils.toast(OrderBatchDetailChinaActivity.this,
							R.string.no_more_data);
			}

		} catch (Exception e) {
			// Parse errors, such as a missing BO array, are only logged; the progress views were
			// already hidden at the top.
			Log.e("batch detail", e.toString());
		}
	}

	// 上拉加载，追加数据
	private void pullUpView() {

		// Appends the latest page to the running totals, re-attaches the adapter to the list and
		// expands every group, since tapping a group does nothing.
		totalList.addAll(oneList);
		totalProList.addAll(productLis);

		adpter.setData(totalList, totalProList);

		int groupCount = adpter.getGroupCount();
		// 更新数据
		addressList = pullToRefreshExpandableListView.getRefreshableView();

		addressList.setAdapter(adpter);

		for (int i = 0; i < groupCount; i++) {
			addressList.expandGroup(i);
		}

	}

	// 下拉刷新，重置数据
	public void updateView() {

		// Replaces the totals with the latest page, so a pull-down drops pages loaded earlier. It
		// then re-attaches the adapter and expands each group.
		this.totalList.clear();
		this.totalList.addAll(oneList);

		this.totalProList.clear();
		this.totalProList.addAll(productLis);
		adpter.setData(this.totalList, this.totalProList);

		addressList = pullToRefreshExpandableListView.getRefreshableView();
		addressList.setAdapter(adpter);

		int groupCount = adpter.getGroupCount();

		for (int i = 0; i < groupCount; i++) {
			addressList.expandGroup(i);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 短缺清单
		case R.id.shortageBtn:
			// Opens the shortage list for the same contract and batch. title is the empty string
			// unless setView built it from a batchOrder extra.
			Intent intent = new Intent(this,
					OrderShortAgeDetailActivity.class);
			intent.putExtra("contractno", contractno);
			intent.putExtra("batchno", batchno);
			intent.putExtra("title", title);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

}
