/*
 * Shows one purchase order's booking detail. getData fetches the order's detail, fills the labels
 * on the UI thread and, when a transport mode came back, makes a second request that refines the
 * transport label to LTL or FTL. Each packing-list (PL) name becomes a clickable row that either
 * opens a locally saved .xls file or downloads the PL data, writes it to that file on a worker
 * thread and posts the result to mHandler. mMap carries each PL's state between these steps: 0
 * means not on disk, 1 means a download is running and 2 means the file exists.
 */
package com.huawei.echannel.logisticsvisibity.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.echannel.logisticsvisibity.R;
import com.huawei.echannel.logisticsvisibity.modle.BookingInfo;
import com.huawei.echannel.logisticsvisibity.modle.BookingInfo.Result;
import com.huawei.echannel.logisticsvisibity.modle.DeliveryInfo;
import com.huawei.echannel.logisticsvisibity.modle.PLInfo;
import com.huawei.echannel.logisticsvisibity.ui.widget.LoadingDialog;
import com.huawei.echannel.logisticsvisibity.utils.ExcelUtils;
import com.huawei.echannel.utils.DisplayUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.NetworkUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Describe:  采购订单详细信息界面的fragment
 * 
 */
@SuppressLint("ValidFragment")
public class BookingDetailFragment extends BaseFragment {

    private static final String TAG = "BookingDetailFragment";
    private LinearLayout llt_proName, llt_boxNum, llt_volume, llt_deliAddr, llt_pl, _pl,
            llt_lsp, llt_shipId, llt_trans, llt_weight, llt_trackNum, llt_otherPO;
    private TextView tv_proName, tv_boxNum, tv_volume, tv_deliAddr, tv_lsp,
            tv_shipId, tv_trans, tv_weight, tv_trackNum;
    private LinearLayout otherPO;
    /**
     * Maps each PL name to its state: 0 means no file, 1 means downloading and 2 means saved.
     * showPL seeds an entry for every PL it shows, so the unboxing lookup in downOrShowExcel
     * always finds a value for a clicked row.
     */
    private Map<String, Integer> mMap;
    
    /**
     * These values come only from the constructor and are sent as request keys. contactNo is used
     * only by the CSC_CHN branch of the PL query.
     */
    private String po;
    private String contactNo;
    private String shipmentID;
    
    /**
     * Delegates with every argument null, so po, shipment id, contract number and listener are all
     * null for an instance built this way.
     */
    public BookingDetailFragment() {
        this(null, null, null, null, null);
    }

    /**
     * Only mMap is created here; the views are bound later, in getRootView.
     */
    public BookingDetailFragment(Activity context, String po, String shipmentid,String contactNO,FragmentCommunicateListener listener) {
        super(context, listener);
        this.po = po;
        this.contactNo = contactNO;
        this.shipmentID = shipmentid;
        this.mMap = new HashMap<String, Integer>();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected void getData() {
        getDataFromNet();
    }
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so the
     * worker thread in dealPlData can hand results back here for view updates. A what of 2 carries
     * the clicked row's TextView; any other what carries the PL name as a String.
     */
    private Handler mHandler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		if(msg.what == 2) {
    			// write success
    			TextView tv = (TextView) msg.obj;
    			// Swaps the row's right-hand icon from the download icon to the show icon.
    			// setBounds is required because setCompoundDrawables draws nothing for a drawable
    			// without bounds.
    			Drawable pl_show = getResources().getDrawable(R.drawable.pl_show);
    			pl_show.setBounds(0, 0, pl_show.getMinimumWidth(), pl_show.getMinimumHeight());
    			tv.setCompoundDrawables(null, null, pl_show, null);
    		} else {
    			// A failed write leaves the state at 0, so the user can tap the row again to retry
    			// the download.
    			String Pl = (String) msg.obj;
    			// write fail
    			LogUtils.toast(mContext, getString(R.string.logistics_eur_write_pl_info,Pl));
    		}
    	};
    };

    /**
     * Starts the detail request; dealResult handles the reply. A failure only shows a toast, so
     * the labels keep their empty layout values.
     */
    private void getDataFromNet() {
        NetworkStringRequest mRequest = new NetworkStringRequest(mContext, new NetworkCallBack() {

            @Override
            public void onDualSuccess(String result) {
                dealResult(result);
            }

            @Override
            public void onDualFail(String result) {
                // The callback passes the marker string "NetworkUnAvailable" when there is no
                // connection. That case is mapped to the localized no-network message; any other
                // failure text is shown as it is.
                if ("NetworkUnAvailable".equals(result)) {
                    LogUtils.toast(mContext, R.string.no_net);
                } else {
                    LogUtils.toast(mContext, result);
                }
            }
        }) {

            @Override
            protected String getHttpGetMethod() {
                return "services/htm/htmPOdetailedInfoServer";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                // The server takes the order number and shipment id as one JSON string under
                // "param", next to the base parameters from the superclass.
                Map<String, String> mParam = new HashMap<String, String>();
                mParam.put("PO", po);
                mParam.put("shipmentid", shipmentID);
                JSONObject json = new JSONObject(mParam);

                Map<String, Object> params = super.getBodyRequestParams();
                params.put("methodName", "AfindPOsubscribedetailedInfo");
                params.put("param", json.toString());
                return params;
            }
        };
        mRequest.initHttpMode(547);
        mRequest.setLoadingDialog(new LoadingDialog(mContext));
        mRequest.requestData();

    }

    /**
     * Written by dealResult and read by dealPbResult. dealPbResult only runs after a non-null
     * value was stored here.
     */
    private String transportmode;

    /**
     * Only the first element of result is shown. A null parse, a null list or an empty list leaves
     * the screen unchanged and makes no progress request.
     */
    private void dealResult(String result) {
        BookingInfo bookingInfo = JsonUtils.parseJson2Object2(result, BookingInfo.class);

        if (bookingInfo != null && bookingInfo.result != null && bookingInfo.result.size() > 0) {
            transportmode = bookingInfo.result.get(0).TRANSPORTMODE;
            refreshUI(bookingInfo.result.get(0));
            // The progress request is skipped when there is no transport mode, because
            // dealPbResult calls contains on this field.
            if(transportmode != null) {
            	getProgressDataFromNet();
            }
        }
    }

    /**
     * Posts to the UI thread because the network callback may run on another thread, and views may
     * only be touched from the UI thread.
     */
    protected void refreshUI(final BookingInfo.Result info) {
        mContext.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                setViewData(info);
            }
        });
    }

    /**
     * Binds every field view right after inflating, so setViewData and showPL can assume the
     * fields are non-null.
     */
    @Override
    protected View getRootView() {
        View view = View.inflate(mContext, R.layout.layout_fg_booking_info_detail, null);
        initMyView(view);
        return view;
    }

    private void initMyView(View view) {
        llt_proName = (LinearLayout) view.findViewById(R.id.llt_item_name);
        llt_boxNum = (LinearLayout) view.findViewById(R.id.llt_box_num);
        llt_volume = (LinearLayout) view.findViewById(R.id.llt_volume);
        llt_deliAddr = (LinearLayout) view.findViewById(R.id.llt_delivery_addr);
        llt_pl = (LinearLayout) view.findViewById(R.id.llt_pl);
        llt_lsp = (LinearLayout) view.findViewById(R.id.llt_lsp);
        llt_shipId = (LinearLayout) view.findViewById(R.id.llt_shipment_id);
        llt_trans = (LinearLayout) view.findViewById(R.id.llt_trans);
        llt_weight = (LinearLayout) view.findViewById(R.id.llt_weight);
        llt_trackNum = (LinearLayout) view.findViewById(R.id.llt_tracking_num);
        llt_otherPO = (LinearLayout) view.findViewById(R.id.llt_other_po);

        tv_proName = (TextView) view.findViewById(R.id.tv_item_name);
        tv_boxNum = (TextView) view.findViewById(R.id.tv_box_num);
        tv_volume = (TextView) view.findViewById(R.id.tv_volume);
        tv_deliAddr = (TextView) view.findViewById(R.id.tv_delivery_addr);
        _pl = (LinearLayout) view.findViewById(R.id._pl);
        tv_lsp = (TextView) view.findViewById(R.id.tv_lsp);
        tv_shipId = (TextView) view.findViewById(R.id.tv_shipment_id);
        tv_trans = (TextView) view.findViewById(R.id.tv_trans);
        tv_weight = (TextView) view.findViewById(R.id.tv_weight);
        tv_trackNum = (TextView) view.findViewById(R.id.tv_tracking_num);
        otherPO = (LinearLayout) view.findViewById(R.id.otherPo);
    }

    /**
     * Numeric zero shows as an empty label. Identifiers shown to the user have their "HTM." prefix
     * removed.
     */
    private void setViewData(final Result info) {
        showView(llt_proName, tv_proName, info.PROJECTNAME);
        showView(llt_boxNum, tv_boxNum, info.TOTALUNITCOUNT);
        // Rounds to three decimals: 1.23456 → round(1234.56) = 1235 → 1.235, which is then placed
        // into the volume_value format string.
        showView(llt_volume, tv_volume,
        		info.TOTALVOLUME == 0 ? "" : getString(R.string.volume_value, ""+((double)Math.round(info.TOTALVOLUME * 1000) / 1000)));
        showView(llt_deliAddr, tv_deliAddr, info.DELIVERYADDRESS);
        showView(llt_lsp, tv_lsp, info.LSP == null ? null : info.LSP.replace("HTM.", ""));
        showView(llt_shipId, tv_shipId, info.SHIPMENTID == null ? null : info.SHIPMENTID.replace("HTM.", ""));
        // Express modes show the stripped text alone. Any other mode is wrapped, so "HTM.BY AIR"
        // becomes the trans_mode text followed by "(BY AIR)". dealPbResult may later replace the
        // part in brackets with LTL or FTL.
        showView(llt_trans, tv_trans, info.TRANSPORTMODE == null ? null : info.TRANSPORTMODE.contains("HTM.BY EXPRESS")?
        		info.TRANSPORTMODE.replace("HTM.", ""):getString(R.string.trans_mode)+"("+info.TRANSPORTMODE.replace("HTM.", "")+")");
        // Rounds to two decimals and appends the unit: 12.346 → round(1234.6) = 1235 → "12.35 KG".
        showView(llt_weight, tv_weight, info.TOTALWEIGHT == 0 ? "" : (((double)Math.round(info.TOTALWEIGHT * 100)) / 100) + " KG");
        showView(llt_trackNum, tv_trackNum, info.HAWB);
        showPL(llt_pl, _pl, info);
        showOtherPOView(llt_otherPO, otherPO,info.otherPo );
    }

    /**
     * Builds one TextView per comma-separated PL name. The icon and the mMap state are chosen by
     * whether "<name>.xls" already exists locally.
     */
    private void showPL(LinearLayout llt_pl, LinearLayout _pl, final Result info) {
        if (info.PL != null && info.PL.length() > 0) {
            String[] split = info.PL.split(",");
            for (int i = 0; i < split.length; i++) {
                final TextView tv = (TextView) View.inflate(mContext, R.layout.item_tv, null);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only the last row has no bottom margin, so the rows are spaced 8dp apart without
                // extra space after the final one.
                if (i == split.length - 1)
                    layoutParams.bottomMargin = 0;
                else
                    layoutParams.bottomMargin = DisplayUtils.dip2px(mContext, 8);
                tv.setLayoutParams(layoutParams);

                final String pl = split[i];
                // Records state 2 and the show icon for a file already on disk, or state 0 and the
                // download icon otherwise. This is the entry that later clicks read.
                if (ExcelUtils.findPLFromExcel(mContext, pl + ".xls")) {
                    mMap.put(pl, 2);
                    Drawable pl_show = getResources().getDrawable(R.drawable.pl_show);
                    pl_show.setBounds(0, 0, pl_show.getMinimumWidth(), pl_show.getMinimumHeight());
                    tv.setCompoundDrawables(null, null, pl_show, null);
                } else {
                    mMap.put(pl, 0);
                    Drawable pl_down = getResources().getDrawable(R.drawable.pl_down);
                    pl_down.setBounds(0, 0, pl_down.getMinimumWidth(), pl_down.getMinimumHeight());
                    tv.setCompoundDrawables(null, null, pl_down, null);
                }
                tv.setCompoundDrawablePadding(DisplayUtils.dip2px(mContext, 5));

                tv.setText(pl);

                tv.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        downOrShowExcel(v, info, pl);
                    }

                });

                _pl.addView(tv);
            }
        }

    }

	/**
	 * Decides what a click on a PL row does, using the state in mMap and whether the file is on
	 * disk. The file check is repeated here because the file may have been written or removed
	 * since showPL ran.
	 */
	private void downOrShowExcel(final View v, final Result info, final String pl) {
		if(LogUtils.DEBUG){
			LogUtils.printToFile(TAG, "downOrShowExcel>>isNetworkAvailable:"+ NetworkUtils.isNetworkAvailable(getActivity()));
			LogUtils.printToFile(TAG, "downOrShowExcel>>isWifi:"+ NetworkUtils.isWifi(getActivity()));
		}
    	LogUtils.printToFile(TAG, "downOrShowExcel>>start");
    	// State 1 means a download for this PL is still running, so the tap only shows a toast
    	// instead of starting a second request.
    	if(mMap.get(pl) == 1) {
    		LogUtils.toast(mContext, getString(R.string.logistics_eur_down_pl_info, pl));
    	} else {
    		if(ExcelUtils.findPLFromExcel(mContext, pl + ".xls")) {
                // read PL Info From SD Card
        		StatService.onEvent(mContext, "P0217", "Booking info-阅览", true);
        		Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Opens the saved workbook with the Excel MIME type in whatever app handles it.
                // FLAG_ACTIVITY_NEW_TASK lets the launch work from the stored context.
                Uri uri = Uri.fromFile(ExcelUtils.getExcel(mContext, pl + ".xls"));
                intent.setDataAndType(uri,
                        "application/vnd.ms-excel");
                LogUtils.printToFile(TAG, "downOrShowExcel>>downloaded>>if exists>>uri:"+uri);
                PackageManager packageManager = mContext.getPackageManager();
    			List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
    			if(null == queryIntentActivities) {
    				// couldn't find the corresponding software
    				LogUtils.printToFile(TAG, "downOrShowExcel>>downloaded>>open>> no software");
                	LogUtils.toast(mContext, R.string.logistics_pl_open_fail);
    			} else {
    				// A failed launch is caught and shown as the same open-failed toast as the
    				// case with no matching app.
    				try {
                        mContext.startActivity(intent);
                        LogUtils.printToFile(TAG, "downOrShowExcel>>downloaded>>open success");
                    } catch (Exception e) {
                    	LogUtils.printToFile(TAG, "downOrShowExcel>>downloaded>>open encounter Exception");
                    	LogUtils.toast(mContext, R.string.logistics_pl_open_fail);
                    }
    			}
            } else {
            	// need to get PL Info From Network
            	LogUtils.printToFile(TAG, "downOrShowExcel>>download>>else");
            	StatService.onEvent(mContext, "P0216", "Booking info-下载", true);
            	// Marks the PL as downloading before the request starts; getPLFromNet's failure
            	// callback and dealPlData both set it back to 0 or forward to 2.
            	mMap.put(pl, 1);
            	LogUtils.toast(mContext, getString(R.string.logistics_eur_down_pl_info_start, ExcelUtils.getFilePath(mContext, pl + ".xls")));
                getPLFromNet(v, info, pl);
            }
    	}
	}

	/**
	 * Queries the pack data for one PL. The view is passed through so a successful write can
	 * update that row's icon.
	 */
	private void getPLFromNet(final View v, final Result info, final String pl) {
		NetworkStringRequest plRequest = new NetworkStringRequest(mContext,
				new NetworkCallBack() {

					@Override
					public void onDualSuccess(String result) {
						dealPlData(v, result, pl);
					}

					@Override
					public void onDualFail(String result) {
						LogUtils.printToFile(TAG, "getPLFromNet>>onDualFail"+result);
						// Resets the state so that the next tap retries instead of being blocked
						// by the downloading toast.
						mMap.put(pl, 0);
						if ("NetworkUnAvailable".equals(result)) {
							LogUtils.toast(mContext, R.string.no_net);
						} else {
							LogUtils.toast(mContext, result);
						}
					}
				}) {

			@Override
			protected String getHttpGetMethod() {
				return "services/europeExpress/packInfoService";
			}

			@Override
			protected int getAssetTestFileID() {
				return super.getAssetTestFileID();
			}

			@Override
			protected Map<String, Object> getBodyRequestParams() {
				Map<String, Object> params = super.getBodyRequestParams();
				Map<String, String> inParams = new HashMap<String, String>();
				Map<String, String> gridParams = new HashMap<String, String>();
				Map<String, String> pageParams = new HashMap<String, String>();

				String country = info.getORDER_SOURCE();
				String shipment_set = info.getSHIPMENT_SET();
				// Orders whose source is CSC_CHN are looked up by contract number and shipment
				// set. All others are looked up by the PL number, sent as both packno and
				// hw_packno, with the remaining filters left empty.
				if(country.equals("CSC_CHN")){
					inParams.put("contractno", contactNo);
					inParams.put("ship_orderno", shipment_set);
				}else{
					inParams.put("packno", pl);
					inParams.put("ship_orderno", "");
					inParams.put("packing_list", "");
					inParams.put("hw_packno", pl);
					inParams.put("shipment_batch_desc", "");
					inParams.put("itemcode", "");
					inParams.put("barcode", "");
					inParams.put("isoverseaorder", "");
				}
				// Asks for a single first page of up to 1000 rows; totalRows is sent as "-1".
				pageParams.put("curPage", "1");
				pageParams.put("incrementalPaging", "false");
				pageParams.put("pageSize", "1000");
				pageParams.put("remoteSortField", "");
				pageParams.put("remoteSortOrder", "");
				pageParams.put("totalRows", "-1");
				gridParams.put("pageVO", new JSONObject(pageParams).toString());
				params.put("module", "des.dmswma");
				params.put("methodName", "querySn");
				params.put("returnModuleName", "sn");
				params.put("param", new JSONObject(inParams).toString());
				params.put("gridElement_sn", new JSONObject(gridParams).toString());
				return params;
			}

		};
		plRequest.initHttpMode(547);
		plRequest.setLoadingDialog(null);
		plRequest.requestData();
	}

	/**
	 * On success this writes the PL rows to "<pl>.xls" off the UI thread; mHandler then updates
	 * the icon or shows the failure toast.
	 */
	private void dealPlData(final View v, String result, final String pl) {
		LogUtils.printToFile(TAG, "dealPlData>>start>>result:" + result);
		PLInfo info = JsonUtils.parseJson2Object2(result, PLInfo.class);
	
		// A missing body or missing list gives the generic no-data toast. An empty list gives the
		// no-PL toast. In both cases no file is written and the PL state goes back to 0.
		if(info == null || info.result == null) {
        	mMap.put(pl, 0);
        	LogUtils.toast(mContext, R.string.logistics_search_nodata);
        } else if (info.result.isEmpty()) {
        	mMap.put(pl, 0);
        	LogUtils.toast(mContext, R.string.logistics_eur_no_pl_info);
        } else if (info != null) {
        	// The spreadsheet write runs on a new thread so file I/O stays off the caller's
        	// thread. Only the Handler message touches views.
        	new Thread(new Runnable() {
        		public void run() {
        			boolean isWriteSuccess = ExcelUtils.write2Excel(mContext, pl + ".xls", info);
        			LogUtils.printToFile(TAG, "write2Excel>>write end>>isWriteSuccess:" + isWriteSuccess);
        			Message message = mHandler.obtainMessage();
        			// The state is updated before the message is sent, so a tap after the icon
        			// changes already sees 2 and opens the file.
        			if(isWriteSuccess) {
        				mMap.put(pl, 2);
        				message.what = 2;
        				message.obj = v;
        			} else {
        				mMap.put(pl, 0);
        				message.what = 0;
        				message.obj = pl;
        			}
        			mHandler.sendMessage(message);
        		}
        	}).start();
        }
	}

    /**
     * A null or empty value clears the label instead of leaving text from an earlier bind. The row
     * container argument is not used.
     */
    private void showView(ViewGroup vg, TextView tv, String str) {
        tv.setText(TextUtils.isEmpty(str) ? "" : str);
    }

    /**
     * Adds one clickable row per comma-separated PO number. A click passes that number to the
     * listener, if there is one, so the host can show that order.
     */
    private void showOtherPOView(ViewGroup vg, LinearLayout otherPO, String str) {
        if (str != null && str.length() > 0) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            final String[] split = str.split(",");
            for (int i = 0; i < split.length; i++) {
            	// A final copy of the index is kept so the click listener captures this row's
            	// position and not the loop variable.
            	final int finalI = i;
                View view =  View.inflate(mContext, R.layout.view_other_po, null);
                TextView tv = (TextView) view.findViewById(R.id.tv_other_po);
                tv.setText(split[i]);
                view.findViewById(R.id.other_po).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.OnInnerViewClick(BookingDetailFragment.this, split[finalI]);
                        }
                    }
                });
                otherPO.addView(view, params);
            }
        }
    }
    
    /**
     * Fetches the order's send schedule with the same PO and shipment keys as the detail request;
     * dealPbResult uses it to refine the transport label.
     */
    private void getProgressDataFromNet() {
        NetworkStringRequest nsReq = new NetworkStringRequest(mContext, new NetworkCallBack() {

            @Override
            public void onDualSuccess(String result) {
                dealPbResult(result);
            }

            @Override
            public void onDualFail(String result) {
                if ("NetworkUnAvailable".equals(result)) {
                    LogUtils.toast(mContext, R.string.no_net);
                } else {
                    LogUtils.toast(mContext, result);
                }
            }
        }) {

            @Override
            protected String getHttpGetMethod() {

                return "services/htm/htmPOsendscheduleInfoServer";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {

                Map<String, String> innerMap = new HashMap<String, String>();
                innerMap.put("PO", po);
                innerMap.put("shipmentid", shipmentID);
                JSONObject json = new JSONObject(innerMap);
                Map<String, Object> params = super.getBodyRequestParams();
                params.put("methodName", "AfindPOsendschedulenewInfo");
                params.put("param", json.toString());
                return params;
            }
        };
        nsReq.initHttpMode(547);
        nsReq.setLoadingDialog(new LoadingDialog(mContext));
        nsReq.requestData();
    }
    
    /**
     * Replaces the transport label using the first schedule entry. If the entry's equipment field
     * is null, or there are no entries, the label from setViewData stays.
     */
    private void dealPbResult(String result) {
        DeliveryInfo entity = JsonUtils.parseJson2Object2(result,
                DeliveryInfo.class);
        if (entity != null && entity.result != null && entity.result.size() > 0) {
            String tem = entity.result.get(0).TOTAL_EQUIPMENT_USED;
            if(tem != null) {
            	// Equipment text containing "LTL" or "LCL" turns a non-express mode into the
            	// trans_mode text followed by "(LTL)"; any other text gives "(FTL)". Express modes
            	// keep the stripped mode text either way.
            	if(tem.contains("LTL")|| tem.contains("LCL")) {
            		showView(llt_trans, tv_trans, transportmode.contains("HTM.BY EXPRESS")?
                    		transportmode.replace("HTM.", ""):getString(R.string.trans_mode)+"(LTL)");
            	} else {
            		showView(llt_trans, tv_trans, transportmode.contains("HTM.BY EXPRESS")?
            				transportmode.replace("HTM.", ""):getString(R.string.trans_mode)+"(FTL)");
            	}
            }

        }
    }
    
}
