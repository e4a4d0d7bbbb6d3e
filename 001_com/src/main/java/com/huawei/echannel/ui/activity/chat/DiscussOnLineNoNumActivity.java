/*
 * Runs a one-to-one chat screen with an order's contract coordinator and keeps its history in the
 * local database. setData picks the coordinator account from the order and asks the user service
 * for that person. The reply reaches vdatahandler, or OnLineErrorHandler on failure, and either
 * path builds the list adapter and loads the first history page. After that, outgoing text,
 * incoming XMPP messages (vhandler), resends (vSendHandler) and pull-down paging all update
 * onLineDataVOs, the adapter and the database together. The back button writes a recent-chat
 * summary and returns a result code before finishing.
 */
package com.huawei.echannel.ui.activity.chat;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.huawei.echannel.R;
import com.huawei.echannel.common.CommonUtil;
import com.huawei.echannel.db.CommonDBHelper;
import com.huawei.echannel.model.ChattingRecordsInfo;
import com.huawei.echannel.model.IndividualInfo;
import com.huawei.echannel.model.OrderInfo;
import com.huawei.echannel.model.PersonInfo;
import com.huawei.echannel.model.RecentChatInfo;
import com.huawei.echannel.network.service.IUserService;
import com.huawei.echannel.network.service.impl.OrderService;
import com.huawei.echannel.ui.activity.BasicActivity;
import com.huawei.echannel.ui.adapter.DiscussOnLineNoNumAdapter;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.ui.widget.ImageButton;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.DateUtils;
import com.huawei.echannel.utils.InputMethodUtils;
import com.huawei.echannel.xmpp.ChatEmoji;
import com.huawei.echannel.xmpp.FaceAdapter;
import com.huawei.echannel.xmpp.FaceConversionUtil;
import com.huawei.echannel.xmpp.FaceViewPagerAdapter;
import com.huawei.echannel.xmpp.XmppConnection;
import com.huawei.mjet.core.cache.MPCache;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.widget.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.huawei.mjet.widget.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscussOnLineNoNumActivity extends BasicActivity implements OnItemClickListener{
	
	/**
	 * Request code of a child screen; onActivityResult only acts on results for this code.
	 */
	private final static int CN_REQUESTCODE = 2002 ;
	/**
	 * Used both as the child result meaning "interest set" and as this activity's own result when
	 * the interest flag changed to "Y".
	 */
	private final static int CN_RESULTCODE = 1 ;

	private PullToRefreshListView pullToRefreshListView;
	private ListView mListView;
	private DiscussOnLineNoNumAdapter adapter;
	private EditText et_sendmessage;
	private Button btnSend;
	
	/**
	 * Latest message of this session, sent or received; null until one exists. The back button
	 * builds the recent-chat summary from it.
	 */
	private ChattingRecordsInfo onLineDataVO;
	/**
	 * Records in display order, kept in step with the adapter; created by getDbData or upData.
	 */
	private List<ChattingRecordsInfo> onLineDataVOs;
	private String contractCoordinator = null;
	private String strMeName;
	private String strName;	
	/**
	 * Interest flag at entry; the back button compares it with mnewInterest to choose the result
	 * code.
	 */
	private String moldInterest = "N";
	private String mnewInterest = "N";
	private IUserService userService;//请求统筹人员信息
	
	//聊天记录分页页码
	private int mPage = 1;
	
	private String personMobile;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setData may start the async person query or call finish, so it must run before the views
		// and listeners are set up.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_discuss_online);
		emojis = FaceConversionUtil.getInstace().emojiLists;
		onLineDataVO = null;
		new OrderService(this,vdatahandler);
		getIntent().getBooleanExtra("NextViewClick",
				true);
		OrderInfo orderListVO = (OrderInfo) getIntent().getSerializableExtra(
				"OrderListVO");
		setData(orderListVO);
		initViews();
		Init_viewPager();
		Init_Point();
		setListeners();
		vp_face.setAdapter(new FaceViewPagerAdapter(pageViews));
	}
			
	@Override
	protected void initHeadView(HeadView headView) {
		// The back handler merges the stored summary for this coordinator with the session's last
		// message. If there is neither, it finishes without saving. Example: moldInterest "N" and
		// mnewInterest "Y" give result 1, and equal flags give RESULT_OK. When the requestCode
		// extra is missing or 2001, the result is 100 instead.
		headView.setTitleText(R.string.title_online_list);
		headView.setLeftContainerClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
					RecentChatInfo onLineListDataVO = CommonDBHelper.getInstance(DiscussOnLineNoNumActivity.this)
						.queryOnLineListHistoryToContractCoordinatorNoNum(contractCoordinator);
					if(onLineDataVO!=null){
						if(onLineListDataVO == null){
							onLineListDataVO = new RecentChatInfo();
						}
						// idTag "1" marks an outgoing message (set by the send button), so nTag
						// records whether the last line was ours.
						if("1".equals(onLineDataVO.getIdTag())){
							onLineListDataVO.setnTag(1);
						}else{
							onLineListDataVO.setnTag(0);
						}
						onLineListDataVO.setDate(onLineDataVO.getDate());
						onLineListDataVO.setLastContent(onLineDataVO.getContent());
					}else if(onLineListDataVO == null){
						if(moldInterest.equals(mnewInterest)){
							setResult(RESULT_OK);
						}else{
							if("Y".equals(mnewInterest)){
								setResult(CN_RESULTCODE);
							}else{
								setResult(0);
							}
						}
						DiscussOnLineNoNumActivity.this.finish();
						return;
					}

					onLineListDataVO.setContractCoordinator(contractCoordinator);
					onLineListDataVO.setMeName(strMeName);
					onLineListDataVO.setServiceName(strName);

					// Opening the chat counts as reading it, so the unread counter resets before
					// saving.
					onLineListDataVO.setNoReadCount(0);
					CommonDBHelper.getInstance(DiscussOnLineNoNumActivity.this).saveOnLineHistoryToAgreementNumber(onLineListDataVO.getAgreementNumber());
					CommonDBHelper.getInstance(DiscussOnLineNoNumActivity.this).saveOnLineListHistory(onLineListDataVO);

					if(getIntent().getIntExtra("requestCode",2001)==2001){
						DiscussOnLineNoNumActivity.this.setResult(100);
					}else{
						if(moldInterest.equals(mnewInterest)){
							setResult(RESULT_OK);
						}else{
							if("Y".equals(mnewInterest)){
								setResult(CN_RESULTCODE);
							}else{
								setResult(0);
							}
						}
					}
	
					DiscussOnLineNoNumActivity.this.finish();
			}
		});
		
		
		// Kept in a field so vdatahandler can update the same button once the mobile number
		// arrives.
		phoneBtn = headView.getRightFirstButton();
		// Chooses the phone button state from personMobile as it stands now; vdatahandler repeats
		// this choice after the person query returns.
		if(TextUtils.isEmpty(personMobile)){
			headView.getRightFirstButton().setEnabled(false);
			headView.setRightFirstButtonImageResource(R.drawable.online_phone);
		}else{
			headView.getRightFirstButton().setEnabled(true);
			headView.setRightFirstButtonImageResource(R.drawable.online_phone_online);
		}
		headView.setRightFirstButtonClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(!TextUtils.isEmpty(personMobile)){
					new AlertDialog.Builder(DiscussOnLineNoNumActivity.this)
				    .setTitle("")
				    .setMessage(personMobile)
				    .setPositiveButton(getResources().getString(R.string.order_detail_call),new DialogInterface.OnClickListener(){
				    	public void onClick(
				    			DialogInterface dialog,int which ) {
				    		dialog.dismiss();
				    		// ACTION_CALL dials directly once the user confirms in the dialog.
				    		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+personMobile));  
				    		startActivity(intent);
				    	}
				    })
				    .setNegativeButton(getResources().getString(R.string.text_cancel),new DialogInterface.OnClickListener(){
				    	public void onClick(
				    			DialogInterface dialog,int which ) {
				    		dialog.dismiss();		    
				    	}
				    })
				    .show();
				}else{
					AppUtils.toast(DiscussOnLineNoNumActivity.this, R.string.discuss_no_callnumber);
				}
			} 
		});	
				
	}
	
	@Override
	protected void handleTouchEvent(MotionEvent event) {
		
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The keyboard and face panel close only when an ACTION_DOWN lands outside all four
			// input-area views.
			if (isShouldHideInput(btnSend, event) && isShouldHideInput(et_sendmessage, event) && isShouldHideInput(img_discuss_online_face, event) && isShouldHideInput(lay_discuss_online_face, event)) {
				InputMethodUtils.hideInput(this, event);
				lay_discuss_online_face.setVisibility(View.GONE);
				img_discuss_online_face.setImageResource(R.drawable.online_smile);
			}
		}
		return super.dispatchTouchEvent(event);
	}
	
	/**
	 * Returns true when the touch point lies outside v's window-coordinate rectangle. The checks
	 * are strict, so a point exactly on an edge counts as outside. A null view returns false,
	 * which blocks hiding in dispatchTouchEvent.
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {
		boolean flag = false;
		if (v != null) {
			int[] location = new int[2];
			v.getLocationInWindow(location);
			int left = location[0], top = location[1], bottom = top
					+ v.getHeight(), right = left + v.getWidth();
			if ((event.getX() > left && event.getX() < right)
					&& (event.getY() > top && event.getY() < bottom)) {
				flag = false;
			} else {
				flag = true;
			}
		}
		return flag;
	}

	
	
	/**
	 * 初始化View
	 */
	private void initViews() {
		pullToRefreshListView = (PullToRefreshListView)  findViewById(R.id.fm_discuss_online);
		// Only pull-down is enabled, and it loads older history pages.
		pullToRefreshListView.setPullUpEnable(false);
		mListView = pullToRefreshListView.getRefreshableView();

		vp_face = (ViewPager) findViewById(R.id.vp_contains);
		layout_point = (LinearLayout) findViewById(R.id.iv_image);
		et_sendmessage = (EditText) findViewById(R.id.edt_discuss_online_content);
		btnSend = (Button) findViewById(R.id.btn_discuss_online_send);
		img_discuss_online_face = (ImageView) findViewById(R.id.img_discuss_online_face);
		lay_discuss_online_face = (RelativeLayout) findViewById(R.id.lay_discuss_online_face);
		lay_discuss_online_face.setVisibility(View.GONE);
		// Incoming XMPP chat messages are delivered to vhandler from here on.
		XmppConnection.getInstance().SetOnLineHanlder(vhandler);
	}
	
	private void setListeners() {

		et_sendmessage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the text box swaps the face panel back to the keyboard and scrolls to
				// the newest row.
				if(lay_discuss_online_face.getVisibility() != View.GONE){
					lay_discuss_online_face.setVisibility(View.GONE);
				}
				img_discuss_online_face.setImageResource(R.drawable.online_smile);
				// Passing the record count as the position scrolls to the end of the list.
				mListView.setSelection(onLineDataVOs.size());
			}
		});
		
		current = 0;
		// current tracks the visible face page; onItemClick uses it to pick the matching
		// FaceAdapter.
		vp_face.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				current = position;
				draw_Point(position);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
			
		});
		
		img_discuss_online_face.setOnClickListener(new OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// Toggles between the face panel and the soft keyboard and flips the icon to show
				// what the next tap opens.
				if(lay_discuss_online_face.getVisibility() == View.GONE){
					hideKeyboard();
					lay_discuss_online_face.setVisibility(View.VISIBLE);
					img_discuss_online_face.setImageResource(R.drawable.chat_keyboard_normal);
				}else{
					lay_discuss_online_face.setVisibility(View.GONE);
					showKeyboard();
					img_discuss_online_face.setImageResource(R.drawable.online_smile);
				}
			}
		});
		
		btnSend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String strcontent = et_sendmessage.getText().toString();
				// Sending needs non-empty text and a known coordinator. The record is shown before
				// the XMPP send, and its status becomes "1" or "-1" afterwards.
				if(!TextUtils.isEmpty(strcontent) && !TextUtils.isEmpty(contractCoordinator)){
					String date = DateUtils.getCurrentTime();
					et_sendmessage.setText("");
					onLineDataVO = new ChattingRecordsInfo();
					onLineDataVO.setDate(date);
					// Millisecond timestamp that identifies this record when the adapter asks
					// vSendHandler to resend it.
					onLineDataVO.setTimeDtae(String.valueOf(System.currentTimeMillis()));
					onLineDataVO.setIdTag("1");
					onLineDataVO.setContent(strcontent);
					onLineDataVO.setRead(true);
					adapter.addData(onLineDataVO);	
					if(XmppConnection.getInstance().sendMessage(strMeName,contractCoordinator,strcontent)){
						onLineDataVO.setSendStart("1");
					}else{
						onLineDataVO.setSendStart("-1");
						AppUtils.toast(DiscussOnLineNoNumActivity.this, R.string.discuss_online_message_error);
					}
					onLineDataVOs.add(onLineDataVO);
					// Saved whatever the send outcome, so a failed message stays in history with
					// status "-1" and can be resent.
					CommonDBHelper.getInstance(DiscussOnLineNoNumActivity.this).saveOnLineHistory(onLineDataVO);
					mListView.setSelection(onLineDataVOs.size());	
				}
			}
		});
		pullToRefreshListView.setOnRefreshListener(new OnRefreshListener2() {
			
			@Override
			public void onPullDownToRefresh() {		
				// Page 1 is loaded at start by getDbData, so the first pull asks for page 2. With
				// no records yet it restarts at page 1.
				if(onLineDataVOs != null && onLineDataVOs.size()!=0){
					mPage++;
				}else{
					mPage = 1;
				}
				upData();
			}
			
			@Override
			public void onPullUpToRefresh() {
			}
			
		});
	}
	
	/**
	 * Prepends each record at index 0, which reverses the query order. For lst [a,b,c] the list
	 * becomes [c,b,a,...old]. The adapter receives the raw page through pullUpdata.
	 */
	private void upData(){
		List<ChattingRecordsInfo> lst = CommonDBHelper.getInstance(this).queryOnLineHistory(contractCoordinator,mPage);
		if(onLineDataVOs == null){
			onLineDataVOs = new ArrayList<ChattingRecordsInfo>();
		}
		if(lst!=null){
			for(int i=0;i<lst.size();i++){
				onLineDataVOs.add(0,lst.get(i));
			}
		}
		pullToRefreshListView.onRefreshComplete();
		adapter.pullUpdata(lst);
		
	}
	
	/**
	 * Appends the page from its last element to its first, giving the same reversed order as
	 * upData. Both handlers call it before adapter.setData.
	 */
	private void getDbData(){
		List<ChattingRecordsInfo> lst = CommonDBHelper.getInstance(this).queryOnLineHistory(contractCoordinator,mPage);
		if(onLineDataVOs == null){
			onLineDataVOs = new ArrayList<ChattingRecordsInfo>();
		}
		if(lst!=null){
			for(int i=lst.size()-1;i>=0;i--){
				onLineDataVOs.add(lst.get(i));
			}
		}
	}
	
	private Handler vhandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			// Incoming records also become onLineDataVO, so the back button's summary reflects the
			// last received line.
			onLineDataVO = (ChattingRecordsInfo) msg.obj;
			onLineDataVOs.add(onLineDataVO);
			CommonDBHelper.getInstance(DiscussOnLineNoNumActivity.this).saveOnLineHistory(onLineDataVO);
			adapter.addData(onLineDataVO);
			mListView.setSelection(onLineDataVOs.size());
			return false;
		}

	});
	
	private Handler vdatahandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// 10020 carries the coordinator's PersonInfo from queryPersonInfo.
			switch (msg.what) {
				case 10020:
					PersonInfo ps = (PersonInfo)msg.obj;
					// A blank mobile code leaves any earlier personMobile in place.
					if (!TextUtils.isEmpty(ps.getPerson_Mobile_Code())) {
						personMobile = ps.getPerson_Mobile_Code();
					}
					if(TextUtils.isEmpty(personMobile)){
						phoneBtn.setEnabled(false);
						phoneBtn.setImageResource(R.drawable.online_phone);
					}else{
						phoneBtn.setEnabled(true);
						phoneBtn.setImageResource(R.drawable.online_phone_online);
					}												
					strName = ps.getLast_Name();
					//本地获取聊天记录
					Map<String,String> paraMaps = new HashMap<String,String>();
					paraMaps.put("strMeName", strMeName);
					paraMaps.put("contractCoordinator", contractCoordinator);
					paraMaps.put("strName", strName);
					// The adapter is created only here or in OnLineErrorHandler, so sending,
					// refreshing and incoming messages depend on one of them having run first.
					adapter = new DiscussOnLineNoNumAdapter(DiscussOnLineNoNumActivity.this,paraMaps,userService,vSendHandler);
					mListView.setAdapter(adapter);
					getDbData();
					adapter.setData(onLineDataVOs);
					mListView.setSelection(onLineDataVOs.size());		
					//设置当前所在界面标识
					XmppConnection.getInstance().setmActivityTag(4);
					break;	
				default:
					break;
			}
			return false;
		}
		
	});
	
	/**
	 * Resend request from the adapter. msg.obj is the timeDtae string of the record to resend. The
	 * loop stops at the first record with that timestamp.
	 */
	private Handler vSendHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			String msgTimeDate = (String) msg.obj;
			ChattingRecordsInfo dataVO = null;
			int i = 0;
			for (i = 0; i < onLineDataVOs.size(); i++) {
				dataVO = onLineDataVOs.get(i);
				if(msgTimeDate.equals(dataVO.getTimeDtae())){
					break;
				}
			}
            // The status string goes to the list record, the database and the adapter, so all
            // three agree after a resend.
            if(dataVO!=null && !TextUtils.isEmpty(contractCoordinator)){
            	String strstart = "-1";
        		if(XmppConnection.getInstance().sendMessage(strMeName,contractCoordinator,dataVO.getContent())){
        			strstart = "1";
					onLineDataVOs.get(i).setSendStart("1");
				}else{
					onLineDataVOs.get(i).setSendStart("-1");
					AppUtils.toast(DiscussOnLineNoNumActivity.this, R.string.discuss_online_message_error);
				}
				CommonDBHelper.getInstance(DiscussOnLineNoNumActivity.this).saveOnLineHistory(dataVO);
				adapter.upData(msgTimeDate,strstart);
				mListView.setSelection(onLineDataVOs.size());
            }
            return false;
		}
	});
	

	/**保存统筹员信息到全局变量中。
	 * @param data 
	 */
	private void setData(OrderInfo data) {
		
		// The W3 account wins; the reserve coordinator is used only when it is null or empty.
		if( null != data.getW3Account() && data.getW3Account().length() != 0 ){
			contractCoordinator = data.getW3Account();
		}else if(null != data.getReserveContractCoordinator() && data.getReserveContractCoordinator().length() != 0){
			contractCoordinator = data.getReserveContractCoordinator();
		}
		
		// The signed-in user's name is read from the cache under "user_info" and is used as the
		// sender in XMPP sends.
		IndividualInfo individualInfoVO = (IndividualInfo)MPCache.readCache("user_info", DiscussOnLineNoNumActivity.this);
		if(individualInfoVO!=null){
			strMeName = individualInfoVO.getUserName();
		}
		// Without a coordinator there is no one to chat with, so the activity finishes instead of
		// querying.
		if(!TextUtils.isEmpty(contractCoordinator)){
			userService = CommonUtil.createUserService(this,contractCoordinator,vdatahandler,new  OnLineErrorHandler(DiscussOnLineNoNumActivity.this));
			userService.queryPersonInfo(contractCoordinator);		
		}else{
			finish();			
		}
	}
	
	/**
	 * On a failed person query, the coordinator account is used as the display name and history is
	 * still loaded, so the chat stays usable.
	 */
	class OnLineErrorHandler extends MPHttpErrorHandler {
		public OnLineErrorHandler(Context dialogContext) {
			super(dialogContext);
		}

		@Override
		protected void handleErrorMessage(Message msg) {
			if(msg.obj!=null){
				LogTools.e("请求统筹人员信息出错："+msg.obj.toString());
			}		
			strName = contractCoordinator;	
			//本地获取聊天记录
			Map<String,String> paraMaps = new HashMap<String,String>();
			paraMaps.put("strMeName", strMeName);
			paraMaps.put("contractCoordinator", contractCoordinator);
			paraMaps.put("strName", strName);
			adapter = new DiscussOnLineNoNumAdapter(DiscussOnLineNoNumActivity.this,paraMaps,userService,vSendHandler);
			mListView.setAdapter(adapter);
			getDbData();
			adapter.setData(onLineDataVOs);
			mListView.setSelection(onLineDataVOs.size());
		}
	}
	
	/**
	 * Emoji pages from FaceConversionUtil; each inner list fills one grid page.
	 */
	private List<List<ChatEmoji>> emojis;
	private List<FaceAdapter> faceAdapters;
	private ImageView img_discuss_online_face;
	private RelativeLayout lay_discuss_online_face;
	private ViewPager vp_face;
	private LinearLayout layout_point;
	private OnCorpusSelectedListener mListener;
	private int current = 0;
	private ArrayList<View> pageViews;
	/**
	 * Page indicator dots, one per emoji page.
	 */
	private ArrayList<ImageView> pointViews;// 表情小圆点
	private ImageButton phoneBtn;
	/**
	 * Builds one 7-column GridView per emoji page. Each has its own FaceAdapter, stored in
	 * faceAdapters at the same index as its page. The activity listens for clicks on every grid.
	 */
	private void Init_viewPager() {
		pageViews = new ArrayList<View>();
		faceAdapters = new ArrayList<FaceAdapter>();
		for (int i = 0; i < emojis.size(); i++) {
			GridView view = new GridView(this);
			FaceAdapter adapter = new FaceAdapter(this, emojis.get(i));
			view.setAdapter(adapter);
			faceAdapters.add(adapter);
			view.setOnItemClickListener(this);
			view.setNumColumns(7);
			view.setBackgroundColor(Color.TRANSPARENT);
			view.setHorizontalSpacing(1);
			view.setVerticalSpacing(1);
			view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			view.setCacheColorHint(0);
			view.setPadding(5, 0, 5, 0);
			view.setSelector(new ColorDrawable(Color.TRANSPARENT));
			view.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			view.setGravity(Gravity.CENTER);
			pageViews.add(view);
		}
	}

	/**
	 * 初始化显示小圆点的
	 */
	private void Init_Point() {
		pointViews = new ArrayList<ImageView>();
		ImageView imageView;
		for (int i = 0; i < emojis.size(); i++) {
			imageView = new ImageView(this);
			
			imageView.setBackgroundResource(R.drawable.face_d1);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			// Width and height are set directly in pixels, so the dots are 8x8 px with 10 px side
			// margins.
			layoutParams.width = 8;
			layoutParams.height = 8;
			layout_point.addView(imageView, layoutParams);
			if (i == 0) {
				imageView.setBackgroundResource(R.drawable.face_d2);
			}
			pointViews.add(imageView);
		}
	}


	/**
	 * 绘制表情圆点
	 * 
	 * @param index
	 */
	public void draw_Point(int index) {
		/************重新绘制指示点****************/
		layout_point.removeAllViews();
		ImageView imageView;
		for (int i = 0; i < emojis.size(); i++) {
			imageView = new ImageView(this);
			
			imageView.setBackgroundResource(R.drawable.face_d1);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			layoutParams.width = 8;
			layoutParams.height = 8;
			layout_point.addView(imageView, layoutParams);
			if (i == index) {
				imageView.setBackgroundResource(R.drawable.face_d2);
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

		// position is relative to the grid of the visible page, so the adapter at current resolves
		// it.
		ChatEmoji emoji = (ChatEmoji) faceAdapters.get(current).getItem(position);
		//判断是否是"删除"按钮
		if (emoji.getId() == R.drawable.del_icon) {
			int selection = et_sendmessage.getSelectionStart();
			String text = et_sendmessage.getText().toString();
			// Deleting at the cursor. A whole "[...]" face code is removed only when the text
			// after cursor-1 is exactly "]" and an opening bracket precedes it, meaning the cursor
			// sits right after a closing bracket at the end. For example, "hi[smile]" with cursor 9
			// deletes 2..9 and leaves "hi".
			// Anywhere else it removes one character.
			if (selection > 0) {
				String tail = text.substring(selection - 1);
				if ("]".equals(tail) && text.lastIndexOf("[") >= 0) {
					int start = text.lastIndexOf("[");
					int end = selection;
					et_sendmessage.getText().delete(start, end);
					return;
				}
				et_sendmessage.getText().delete(selection - 1, selection);
			}
		}

		// Non-delete emojis append their FaceConversionUtil span at the end of the text, not at
		// the cursor.
		if (!TextUtils.isEmpty(emoji.getCharacter())) {
			if (mListener != null)
				mListener.onCorpusSelected(emoji);
			SpannableString spannableString = FaceConversionUtil.getInstace()
					.addFace(this, emoji.getId(), emoji.getCharacter());
			et_sendmessage.append(spannableString);
		}
	}
	
	/**表情监听设置函数
	 * @param listener
	 */
	public void setOnCorpusSelectedListener(OnCorpusSelectedListener listener) {  
	        mListener = listener;  
	}  
	
	/**
	 * 表情选择监听
	 */
	public interface OnCorpusSelectedListener {  
	        void onCorpusSelected(ChatEmoji emoji);  
	        void onCorpusDeleted();  
	}  
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case CN_REQUESTCODE:
			//结果返回
			if (resultCode == CN_RESULTCODE) {
				this.mnewInterest = "Y";
			} else if (resultCode == 0) {
				this.mnewInterest = "N";
			}
			break;
		default:
			break;
		}

	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard using the text box's window token.
		imm.hideSoftInputFromWindow(et_sendmessage.getWindowToken(), 0);
	}
	private void showKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the current state, so it shows the keyboard only when it is
		// hidden.
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
