/*
 * Searches purchase orders by PO or contract number, or by project name, and shows paged results
 * in a pull-to-refresh list. onCreate builds the wait dialog and opens preferences, then
 * onCreateView binds views and listeners and calls initData to load a default page. Every list
 * request runs on a PoOrderNetThread whose reply reaches handler, which parses it and either
 * replaces poList (updateView) or appends to it (pullUpView). The fields currPageNo, isInit,
 * isPullUp and searchTypeId decide which request is built and how its reply is merged. Follow
 * toggles go from the adapter callback through addOrCancelFollows to followHandler, and search
 * terms are kept as a comma-joined history that feeds the autocomplete field.
 */
package com.huawei.echannel.povisibility.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.net.PoOrderNetThread;
import com.huawei.echannel.povisibility.ui.adpater.AppUtils;
import com.huawei.echannel.povisibility.ui.adpater.IsupplyOrderConstants;
import com.huawei.echannel.povisibility.ui.adpater.OrderPoFollowListener;
import com.huawei.echannel.povisibility.ui.adpater.OrderPoSearchAdapter;
import com.huawei.echannel.povisibility.ui.model.OrderPoInfoVo;
import com.huawei.echannel.povisibility.ui.model.OrderProjectVo;
import com.huawei.echannel.povisibility.ui.model.request.PoItemRequest;
import com.huawei.echannel.povisibility.ui.model.response.IsupplyBaseResponseVo;
import com.huawei.echannel.povisibility.ui.model.response.IsupplyListResponseVo;
import com.huawei.echannel.povisibility.ui.utils.DateUtils;
import com.huawei.echannel.utils.DisplayUtils;
import com.huawei.echannel.povisibility.ui.utils.SysApp;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.PullToRefreshBase;
import com.huawei.echannel.povisibility.ui.widget.refresh.lib.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

@SuppressLint({ "HandlerLeak", "CutPasteId","ValidFragment" })
public class OrderPoSearchFragment extends Fragment implements View.OnClickListener,AdapterView.OnItemClickListener {
	private ImageView imgSearch;
	private ImageView imgPressDown;//press down button
	private ImageButton mBackMain;//top left icon
	private ArrayAdapter<String> arr_adapter;
    private TextView txPo;
    private TextView txProjectName;//button project name
    private PullToRefreshListView poLv;
    private ImageView clearIcon;
    private Activity context;
    // Set by a pull-up so the next reply is appended; stopRefresh clears it.
    private boolean isPullUp = false;
    // One dialog serves both list searches and follow requests; addOrCancelFollows replaces its
    // content view.
    private Dialog mDialog;
    private  OrderPoSearchAdapter poAdapter;
    // Holds the last parsed reply page and is replaced on every successful reply.
    private List<OrderPoInfoVo> orderPoList  =  new ArrayList<OrderPoInfoVo>();
    // poList 、 oneList:  store orderPoList data
    private List<OrderPoInfoVo> poList =  new ArrayList<OrderPoInfoVo>();
    // After each reply this points to the same list object as orderPoList; it is assigned, not
    // copied.
    private List<OrderPoInfoVo> oneList =  new ArrayList<OrderPoInfoVo>();
    private List<OrderProjectVo> projectList = new ArrayList<OrderProjectVo>();
    private int searchTypeId=3;// 3:po search, 4:projectname search
    // One-based page number sent as PPAGECUR.
    private int currPageNo=1;
    private SearchEditWatcher searchEditWatcher = null;
    private Gson gson = new Gson();
    // A single request object reused by every call. Fields set in initData, such as page size,
    // product flag and follow flag, stay in place for later searchData calls because searchData
    // does not reset them.
    private PoItemRequest poitem = new PoItemRequest();
    // Stays true until the user searches, types or switches tabs. While it is true, pulls with an
    // empty field reload the default list.
    private boolean isInit = true;
    private AutoCompleteTextView searchEdit; // order number 、project 、po search input field
    // Static, so all instances share it. It is reassigned in each onCreate.
    private static SharedPreferences prefs;
	private int followsPosition;
	// The row whose follow request is in flight; followHandler reads and flips it when the reply
	// arrives.
	private OrderPoInfoVo currPoInfo;
	private boolean isHistory;//is know not used
	
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        context = this.getActivity();
        // progress wait dialog display
        initWaitDialog();
        // Must be set before onCreateView, because initView calls getHistory, which reads these
        // preferences.
        prefs = context.getSharedPreferences("isupply_prefs",
				android.content.Context.MODE_PRIVATE);
    }
    
    @SuppressLint("NewApi")
	private void initWaitDialog(){
    	// Cannot be cancelled, so the back key does not close it while a request runs. Its
    	// animation is started once, when the dialog is built.
    	mDialog = new Dialog(getActivity(), R.style.wait_dialog);
        mDialog.setCancelable(false);
        View rootView = View.inflate(this.getActivity(),
                R.layout.wait_dialog, null);
        View mImageView = rootView.findViewById(R.id.iv_wait_dialog);
        AnimationDrawable mAnimation = (AnimationDrawable) mImageView.getBackground();
        mAnimation.start();

        mDialog.setContentView(rootView);

    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	
    	View view = inflater.inflate(R.layout.order_posearch_activity, container, false);
    	// Order matters: initView creates the views and the adapter that setListner attaches to,
    	// and initData then fires the first request.
    	initView(view);
    	setListner();
    	initData();

        return view;
    }
    
	private void setListner(){
    	imgSearch.setOnClickListener(this);
    	txPo.setOnClickListener(this);
    	txProjectName.setOnClickListener(this);
    	imgPressDown.setOnClickListener(this);
    	clearIcon.setOnClickListener(this);
    	poLv.setOnItemClickListener(this);
    	mBackMain.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				context.finish();
			}
		});
    	
	searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Enter comes as key down and key up; only the down searches
				if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
					return true;
				}
				if (actionId == EditorInfo.IME_ACTION_SEARCH || 
						(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					// Leaving init mode means later pulls with an empty field show a prompt
					// instead of reloading the default list.
					isInit = false;
					if(searchEdit.length()>0){
						currPageNo = 1;
						// The term is saved before getHistory reloads the dropdown, so the new
						// entry appears in it at once.
						saveHistory();
						getHistory();
						searchData();
						hideKeyboard();
						// Returning true consumes the action. With an empty field the method falls
						// through, shows the toast and returns false.
						return true;
					}
					else{
						AppUtils.toast(context, R.string.po_search_null);
					}
                }
				return false;
				
			}
		});
    }
	private void initView(View view){
		imgPressDown = (ImageView) view.findViewById(R.id.press_search);
		clearIcon = (ImageView) view.findViewById(R.id.clearIcon);
		poLv = (PullToRefreshListView) view.findViewById(R.id.poLv);
		searchEdit = (AutoCompleteTextView) view.findViewById(R.id.orderSearchEdt);
		imgSearch = (ImageView) view.findViewById(R.id.press_search);
		mBackMain = (ImageButton) view.findViewById(R.id.ib_posearch_finish);
		txPo = (TextView) view.findViewById(R.id.select_text);
		txProjectName = (TextView) view.findViewById(R.id.tx_project_name);
		
		// The adapter is built on poList, so updateView and pullUpView change that list in place
		// instead of replacing it.
		poAdapter = new OrderPoSearchAdapter(context,poList,followListner);
	
		poLv.setAdapter(poAdapter);
		poLv.setEmptyView(LayoutInflater.from(context).inflate(R.layout.order_nodata_found, null));
		// Both pull directions are enabled: down reloads page 1, up asks for the next page.
		poLv.setMode(PullToRefreshBase.Mode.BOTH);
		poLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-down always restarts at page 1. It re-runs the typed search, reloads the
				// default list while still in init mode, or otherwise closes the indicator after
				// one second with a prompt.
				currPageNo=1;
				if(searchEdit.length()>0){
					searchData();
				}
                else{
		              if(isInit){
		            	  initData();
		              }else{
		            	  new Handler().postDelayed(new Runnable() {
		                      @Override
                              public void run() {
		                    	  stopRefresh();
		                    	  AppUtils.toast(context, R.string.po_search_null);
		                      }
                          }, 1000);
		              }
                }
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Marks the coming reply for appending.
				isPullUp = true;
				if(searchEdit.length()>0){
					int currListCount = 0;
					if(3 == searchTypeId){
						currListCount = poList.size();
					}
					else if(4 == searchTypeId){
						currListCount = poList.size();
					}
					// Another page is requested only when the row count is a nonzero multiple of
					// PAGE_SIZE. For example, with a page size of 10, 20 rows fetch the next page,
					// while 25 or 0 rows mean no more data.
					if(currListCount!=0 && currListCount%Integer.parseInt(IsupplyOrderConstants.PAGE_SIZE) == 0){
						currPageNo = currPageNo+1;
						if(isInit){
							initData();
						}
						else{
							searchData();
						}
					}
					else{
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								stopRefresh();
								AppUtils.toast(context, R.string.not_more_data);
							}
						}, 1000);
					}
				}
				else{
					// With an empty field, only init mode pages through the default list.
					if(isInit){
						currPageNo = currPageNo+1;
						initData();
					}
					else{
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								stopRefresh();
								AppUtils.toast(context, R.string.po_search_null);
							}
						}, 500);
					}
				}
			}
		});
		// The history dropdown is loaded once the field exists. The watcher is attached last, so
		// programmatic setup does not trigger it.
		getHistory();
		searchEditWatcher = new SearchEditWatcher();
		searchEdit.addTextChangedListener(searchEditWatcher);
	}
	private void hideKeyboard(){
		((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

	
	// Receives list replies from PoOrderNetThread. arg1 0 carries a JSONArray, 1 clears the list
	// and 2 shows a login-timeout toast. Each path ends with stopRefresh and onDismissDialog; the
	// no-network path calls them itself before returning.
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Shows the list again after press_search hid it while waiting.
			poLv.setVisibility(View.VISIBLE);
			if (msg.arg1 == 0) {
				JSONArray jsonArray =(JSONArray) msg.obj;
				if (null != jsonArray) {
					Gson gson = new Gson();
					Type listType = new TypeToken<ArrayList<OrderPoInfoVo>>() {
					}.getType();
					String result = jsonArray.toString();
					// A reply carrying this fixed no-network message is not parsed as orders.
					if(result.contains("抱歉,当前没有网络支持!")){
						AppUtils.toast(context, R.string.no_network_txt);
						stopRefresh();
						onDismissDialog();
						return;
					}
					orderPoList  = gson.fromJson(result, listType);
					
					if(orderPoList !=null&&!orderPoList.isEmpty()){
					    // The first row's poCount carries the server's total match count. "0"
					    // means no matches, so the list is cleared and shown empty.
					    if(!("0".equals(orderPoList.get(0).getPoCount()))){
					    	if (isPullUp) {
							    pullUpView();
							} else {
								updateView();
							}
						}else{
							orderPoList.clear();
							oneList = orderPoList;
							poAdapter.setData(oneList, searchEdit.getText().toString());
							if (isInit) {
								// This toast appears only for the default load, not for user
								// searches.
								AppUtils.toast(context, R.string.last_month_no_data, 4000);
							}
						}
					}
				} else {
					// A null array is treated as a failed request: the list is emptied and both
					// error strings are joined into one toast.
					orderPoList.clear();
					oneList = orderPoList;
					poAdapter.setData(oneList, searchEdit.getText().toString());
					String reulst = getResources().getString(R.string.query_request_error);
					String netErrorTip = getResources().getString(R.string.query_net_error);
					AppUtils.toast(context,reulst+" "+netErrorTip);
				}
			} else if(2 == msg.arg1) {
				/**  arg1==2 fails  **/
				AppUtils.toast(context, getResources().getString(R.string.login_txt_timeout));
				final SysApp application = ((SysApp) context.getApplication());
			}else if (1 == msg.arg1) {
				orderPoList.clear();
				oneList = orderPoList;
				poAdapter.setData(oneList, searchEdit.getText().toString());
			}
			stopRefresh();
			onDismissDialog();
		}
	};

    private Handler followHandler = new Handler() {
        public void handleMessage(Message msg) {
           String reply = String.valueOf(msg.obj);
            Gson gson = new Gson();
            // The reply is parsed as a list response; return code "100" is the only success.
            IsupplyBaseResponseVo followResult = gson.fromJson(reply, IsupplyListResponseVo.class);
            if (followResult != null && "100".equals(followResult.getReturnCode())) {
            	// The toast is chosen from the flag before it is flipped: a row not marked "Y" was
            	// just followed, and a "Y" row was just unfollowed.
            	if(!"Y".equals(currPoInfo.getFollow_flag())){
            		AppUtils.toast(context, context.getResources().getString(R.string.follow_add));
            	}else{
                    AppUtils.toast(context, context.getResources().getString(R.string.follow_cancel));
            	};
            	// The status of the row the adapter returned is flipped locally instead of reloading the page.
            	currPoInfo.changeFollowStatus();
            	poAdapter.updateAdapter();
            } else {
                AppUtils.toast(context, context.getResources().getString(R.string.query_request_modification_error));
            }
            // Dismissed only if still showing, since the dialog may already be closed.
            if (mDialog.isShowing()) {
      	      onDismissDialog();
      	    }

        }
    };
    
	private void updateView() {
		// Both branches refill poList in place, so the adapter's own list object keeps the new
		// rows. An empty reply leaves it empty.
		oneList = orderPoList;
		if (oneList == null || oneList.isEmpty()) {
			poList.clear();
			poAdapter.setData(poList, searchEdit.getText().toString());
		} else {
			poList.clear();
			poList.addAll(oneList);
			poAdapter.setData(poList, searchEdit.getText().toString());
		}
	}
	private void pullUpView(){
		oneList = orderPoList;
		// Rows are appended only while the total exceeds the rows of earlier pages. With
		// PO_PAGE_SIZE 10 and currPageNo 3, a total of 25 > 20 appends, and a total of 20 shows
		// "no more data".
		int totalCount = Integer.valueOf(oneList.get(0).getPoCount());
      	if(totalCount>(currPageNo-1) * IsupplyOrderConstants.PO_PAGE_SIZE){
            poList.addAll(oneList);
            poAdapter.setData(poList, searchEdit.getText().toString());
        }else{
        	AppUtils.toast(context, R.string.not_more_data);
        }
	}
	
	private void searchData(){
		// During a pull the list shows its own indicator, so the dialog is dismissed instead of
		// shown.
		if(poLv.isRefreshing()){
			onDismissDialog();
		}
		else{
			onShowDialog();
		}
		poitem.setPPAGECUR(currPageNo);
		//当searchTypeId= 3 时为po search   =4时为projectName    not Po reservation and contract serch 
		poitem.setP_DATE("");
		// Mode 3 searches by number and mode 4 by project name. The other field is blanked so a
		// value from the previous mode does not narrow the search.
		if(3 == searchTypeId){
			poitem.setPPROJECTNAME("");
			poitem.setPPOORCONNUMBER(searchEdit.getText().toString());
		}
		else if(4 == searchTypeId){
			poitem.setPPOORCONNUMBER("");
			poitem.setPPROJECTNAME(searchEdit.getText().toString());
		}
		else{
			poitem.setPPOORCONNUMBER(searchEdit.getText().toString());
		}
		// poitem is serialized now, so later changes do not affect this request. The reply goes to
		// handler.
		PoOrderNetThread orderNetThread = new PoOrderNetThread(context,
				handler, gson.toJson(poitem),"getOpVisibilityApp");
		orderNetThread.setModule("hana.order.visibilty");
		orderNetThread.start();
    }
	private void initData() {
		if(poLv.isRefreshing()){
			onDismissDialog();
		}
		else{
			onShowDialog();
		}
      
        poitem.setPPOSTATUS("");
        poitem.setPHTH("");
        poitem.setPPROJECTNAME("");
        poitem.setPPROJECTNUMBER("");
        poitem.setPPOORCONNUMBER("");
        poitem.setPPONUMBER("");
        poitem.setPPAGENUM(Integer.valueOf(IsupplyOrderConstants.PAGE_SIZE));
        poitem.setPPAGECUR(currPageNo);
        // the project the bus opened the search on (proname), else none
        poitem.setPPROJECTNAME(context.getIntent().getStringExtra("proname"));
        poitem.setPPOSTATUS("");
        poitem.setP_PRODUCT_FLAG("2");
        poitem.setP_FOLLOW_FLAG("N");
        // The default load sends product flag "2", follow flag "N" and a date from DateUtils,
        // which searchData later blanks.
        poitem.setP_DATE(DateUtils.getLastDate2());
		PoOrderNetThread orderNetThread = new PoOrderNetThread(context,
				handler, gson.toJson(poitem),"getOpVisibilityApp");
		orderNetThread.setModule("hana.order.visibilty");
		orderNetThread.start();
    }
		
    @Override
    public void onClick(View v) {
			switch (v.getId()) {
			case R.id.select_text:
				searchTypeId = 3;
				txPo.setTextColor(this.getResources().getColorStateList(R.color.white));
				txProjectName.setTextColor(this.getResources().getColor(R.color.black_gray));
				searchEdit.setHint(this.getResources().getString(R.string.po_search_note));
				currPageNo = 1;//init时已经显示第一页数据，所以切换时保持第一页数据，pull up刷新变成了第二页
				// Switching back to number mode shows the last reply page again, copied into
				// poList.
				poList.clear();
		    	poList.addAll(oneList);
		    	poAdapter.setData(poList, searchEdit.getText().toString());
		    	isInit = false;
				
				break;
			case R.id.tx_project_name:
				searchTypeId = 4;
				txProjectName.setTextColor(this.getResources().getColorStateList(R.color.white));
				txPo.setTextColor(this.getResources().getColor(R.color.black_gray));
				// Project mode hands the last reply list to the adapter directly and saves the
				// current text to history.
				poAdapter.setData(oneList, searchEdit.getText().toString());
				searchEdit.setHint(this.getResources().getString(R.string.search_note1));
				currPageNo = 1;
				saveHistory();
				getHistory();
				isInit = false;
				break;
			case R.id.press_search:
				if (TextUtils.isEmpty(searchEdit.getText().toString())){
					AppUtils.toast(context, R.string.po_search_null);
					break;
                }
				// Hidden until handler receives the reply and shows it again.
				poLv.setVisibility(View.INVISIBLE);
				if(searchTypeId != 3){
					
				}
				currPageNo = 1;
				searchData();
				isInit = false;
				break;
			case R.id.clearIcon:
				// Clearing fires the watcher, which hides the clear icon and leaves init mode.
				searchEdit.setText("");
				break;
			default:
				break;
			}
    }
    
	private void stopRefresh() {
		if (poLv.isRefreshing()) {
			// onRefreshComplete is called only while a pull is active. isPullUp is reset either
			// way, so the next reply replaces the list unless a new pull-up starts.
			poLv.onRefreshComplete();
		}
		isPullUp = false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracts one to map the list position to the adapter index, so position 1 reads item 0.
		OrderPoInfoVo currPo = poAdapter.getItem(position - 1);
		Intent intent = new Intent(context,
				com.huawei.echannel.povisibility.ui.OrderPoDetailActivity.class);
		
		intent.putExtra("pono", currPo.getPono());
		intent.putExtra("contractno", currPo.getContractno());
		intent.putExtra("isbatcherrored", currPo.getIsbatcherrored());
		startActivity(intent);
		
	}
	
	
	/*Get the search history*/
	public void getHistory() {
		// History is one comma-joined string. When it is empty, the previous dropdown adapter is
		// kept.
		String history = prefs.getString("search_history", "");
		if (TextUtils.isEmpty(history)) {
			return;
		}
		String[] history_arr = history.split(",");
		arr_adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_dropdown_item_1line, history_arr);
		searchEdit.setAdapter(arr_adapter);
	}
	
	/*save history*/
    public void saveHistory(){
		// 数据是使用SharedPreferences存储
        String currText = searchEdit.getText().toString();// 取当前的编辑框的内容
        // Keeps at most five entries. When five or more are stored, the oldest is dropped before
        // the current text is appended, so a,b,c,d,e plus f becomes b,c,d,e,f.
        String old_text = prefs.getString("search_history", "");
        String new_arr = "";
        String[] old_arr = TextUtils.isEmpty(old_text) ? new String[0] : old_text.split(",");
        boolean isExits = false;
        if(old_arr.length >=5){
            // drop the oldest entry, keep the rest
            for(int i=1;i<old_arr.length;i++){
                if(old_arr[i].equals(currText)){
                    isExits = true;
                }
                new_arr += old_arr[i] + ",";
            }
        } else {
            for(int i=0;i<old_arr.length;i++){
                if(old_arr[i].equals(currText)){
                    isExits = true;
                }
                new_arr += old_arr[i] + ",";
            }
        }
        new_arr += currText;
        // Nothing is written when the term already appears among the kept entries.
        if (TextUtils.isEmpty(new_arr) || isExits) {
            return;
        }
        SharedPreferences.Editor e = prefs.edit();
        e.putString("search_history", new_arr);
        // commit writes synchronously, so the following getHistory sees the new value.
        e.commit();
    }

	private void addOrCancelFollows(final OrderPoInfoVo currPoInfo) {
		View rootView = View.inflate(
				this.getActivity(), R.layout.wait_dialog_normal, null);
		View mImageView = rootView
				.findViewById(R.id.iv_wait_dialog);
		AnimationDrawable mAnimation = (AnimationDrawable) mImageView
				.getBackground();
		mAnimation.start();

		// Swaps the shared dialog's layout. initWaitDialog is not called again, so later searches
		// keep this layout.
		mDialog.setContentView(rootView);
		onShowDialog();
		Map<String, String> map = new HashMap<String, String>();
		map.put("contractno", currPoInfo.getContractno());
		// Action "1" is sent for a row already marked "Y", meaning unfollow; otherwise "0",
		// meaning follow.
		if("Y".equals(currPoInfo.getFollow_flag())){
			map.put("action", "1");
		}else{
			map.put("action", "0");
		}
		
		map.put("productflag","2");
		map.put("useraccount", AppUtils.getCurrentAccount());
		PoOrderNetThread orderNetThread = new PoOrderNetThread(context,
				followHandler, gson.toJson(map), "addorcancelpotomyfollows");
		orderNetThread.setModule("order");
		orderNetThread.start();
	
	}
	
	private  OrderPoFollowListener followListner = new OrderPoFollowListener(){
		@Override
		public void requestFollow(int position,String type){
			// The position and row are stored so followHandler can update that row after the
			// reply. Only type "follow" sends a request.
			followsPosition = position;
			currPoInfo = poAdapter.getItem(followsPosition);
		   if (type.equals("follow")){
			  addOrCancelFollows(currPoInfo);
		   }
		}
	};
	
	private void onDismissDialog(){
    	// Skipped once the fragment is detached.
    	if(mDialog != null && !isDetached()){
    		//防止“view  not attached to window manager”的错误
    		mDialog.dismiss();
    	}
    }
    
	private void onShowDialog(){
		if(mDialog != null && !isDetached()){
    		mDialog.show();
    	}
	}
	
	private class SearchEditWatcher implements TextWatcher{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The clear icon is visible only while there is text. Any edit, including clearing,
			// ends init mode.
			if(searchEdit.length() > 0){
				clearIcon.setVisibility(View.VISIBLE);
			}else{
				clearIcon.setVisibility(View.GONE);
			}
			isInit = false;
		}
		
	}

}
