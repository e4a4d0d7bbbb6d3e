/*
 * Lists recent chats read page by page from the local CommonDBHelper history, with pull-down
 * reload and pull-up paging. While the view exists, a handler is registered with XmppConnection,
 * and any message it receives reloads the list. Tapping a row turns the chat into an OrderInfo and
 * opens one of two chat screens, depending on whether it has an agreement number. A matching
 * result from that screen reloads the list, and onDestroyView unregisters the handler.
 */
package com.huawei.echannel.ui.fragment.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.echannel.R;
import com.huawei.echannel.db.CommonDBHelper;
import com.huawei.echannel.model.OrderInfo;
import com.huawei.echannel.model.RecentChatInfo;
import com.huawei.echannel.ui.activity.chat.DiscussOnLineActivity;
import com.huawei.echannel.ui.activity.chat.DiscussOnLineNoNumActivity;
import com.huawei.echannel.ui.adapter.DiscussLatelyAdapter;
import com.huawei.echannel.ui.widget.MultifunctionListView;
import com.huawei.echannel.xmpp.XmppConnection;
import com.huawei.mjet.widget.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

public class DiscussLatelyFragment extends Fragment {
	
	/**拉动刷新的自定义View**/
	private MultifunctionListView mPullRefreshListView;
	/**显示框**/
	private ListView mListView;
	/**记录点击条目**/
	private int mTagPosition=0;
	/**用于分页**/
	private int mPage=1;
	/**list数据**/
	private List<RecentChatInfo> lineListDataVOs;

	/**current activity返回传递**/
	private final static int CN_REQUESTCODE = 0X7d1;
	private final static int CN_RESULTCODE = 0X064;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Tag 2 is set before the handler is registered; onActivityResult sets it again on every
		// return.
		XmppConnection.getInstance().setmActivityTag(2);
		XmppConnection.getInstance().SetOnLineListHanlder(vHandler);
		View view=inflater.inflate(R.layout.layout_pulllistview, null);
		initView(view);
		initViewListener();
		updata();
		return view;
	}
	
	private void initView(View view){
		mPullRefreshListView=(MultifunctionListView)view.findViewById(R.id.lay_pulllistview);
		mListView=mPullRefreshListView.getRefreshableView();
		mPage=1;
	}

	/**
	 * DES:初始化View监听
	 */
	private void initViewListener() {
		mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			/**下拉刷新**/
			@Override
			public void onPullDownToRefresh() {
				mPage = 1;
				updata();
				mPullRefreshListView.onRefreshComplete();
			}

			/**上拉分页***/
			@Override
			public void onPullUpToRefresh() {
				// Asks for the next page only when something is already listed, otherwise starts
				// over at page 1.
				if (lineListDataVOs != null && !lineListDataVOs.isEmpty()) {
					mPage = mPage + 1;
				} else {
					mPage = 1;
				}
				
				addData();
				mPullRefreshListView.onRefreshComplete();
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> list, View view, int ps,
					long arg3) {
				// List positions are one ahead of data indexes: tapping position 3 opens
				// lineListDataVOs[2], and updata adds the 1 back when restoring the selection.
				mTagPosition=ps-1;
				RecentChatInfo dataVO=lineListDataVOs.get(mTagPosition);  
				Intent intent=new Intent();
                OrderInfo listVO = new OrderInfo();
                listVO.setW3Account(dataVO.getContractCoordinator());
                listVO.setName(dataVO.getContractName());
                listVO.setAgreementNumber(dataVO.getAgreementNumber());
                // Chats with no agreement number go to the no-number chat screen.
                if(dataVO.getAgreementNumber() == null || dataVO.getAgreementNumber().length() == 0) {
                	intent.setClass(getActivity(),DiscussOnLineNoNumActivity.class);
                } else {
                	intent.setClass(getActivity(),DiscussOnLineActivity.class);
                }
                intent.putExtra("OrderListVO",listVO);
                intent.putExtra("requestCode",CN_REQUESTCODE);
                startActivityForResult(intent,CN_REQUESTCODE);
			}
		});
	}
	
	public void addData(){
		CommonDBHelper dbHelper = CommonDBHelper.getInstance(getActivity());
		List<RecentChatInfo> olst = dbHelper.queryOnLineListHistory(mPage);
		// An empty page leaves the list as it is, though mPage has already been advanced.
		if (olst == null || olst.isEmpty()) {
			return;
		}
		if (lineListDataVOs == null) {
			// With nothing listed yet, it does a full reload instead of appending.
			updata();
			return;
		}
		for (int i = 0; i < olst.size(); i++) {
			lineListDataVOs.add(olst.get(i));
		}
		// Rebuilding the adapter would jump to the top, so the first visible row is saved and
		// restored.
		int first = mListView.getFirstVisiblePosition();
		mListView.setAdapter(new DiscussLatelyAdapter(getActivity(),lineListDataVOs));
		mListView.setSelection(first);
		mPullRefreshListView.onRefreshComplete();
	}

	private Handler vHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message arg0) {
			// Every message from the connection triggers a full reload; returning false leaves the
			// message unhandled.
			updata();
			return false;
		}
	});
	public void updata(){
		CommonDBHelper dbHelper = CommonDBHelper.getInstance(getActivity());
		// Loads pages 1 to mPage into a new adapter, then scrolls back to the last tapped row.
		lineListDataVOs = dbHelper.queryOnLineListHistory(1);
		// Example: with mPage = 3 it reads pages 1, 2 and 3, but stops after page 1 if page 2 is
		// empty. A null first page skips the loop.
		for (int p = 2; p <= mPage && lineListDataVOs != null; p++) {
			List<RecentChatInfo> more = dbHelper.queryOnLineListHistory(p);
			if (more == null || more.isEmpty()) {
				break;
			}
			lineListDataVOs.addAll(more);
		}
		if(lineListDataVOs==null||lineListDataVOs.isEmpty()){
			// The adapter is still set after the empty view is shown, so the list is cleared too.
			mPullRefreshListView.showEmptyView();
		}
		mListView.setAdapter(new DiscussLatelyAdapter(getActivity(),lineListDataVOs));
		mListView.setSelection(mTagPosition+1);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		XmppConnection.getInstance().setmActivityTag(2);
		// Only this screen's request code paired with result code CN_RESULTCODE causes a reload.
		if (requestCode == CN_REQUESTCODE && resultCode == CN_RESULTCODE){
			updata();
		}
	}

	@Override
	public void onDestroyView() {
		// Unregistering and dropping queued messages stops a late message from reloading a
		// destroyed view.
		XmppConnection.getInstance().SetOnLineListHanlder(null);
		vHandler.removeCallbacksAndMessages(null);
		super.onDestroyView();
	}
}
