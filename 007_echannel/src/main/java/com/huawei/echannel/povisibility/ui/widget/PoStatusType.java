/*
 * Shows a full-screen popup list of status entries and reports the chosen entry's status code to a
 * LeaveStatusListener. Data flows from tmpList through filterEmpty into statusList, which the
 * adapter displays. Tapping a row marks its code as selected in the adapter, passes the code to
 * the listener and closes the popup; releasing a touch below the list also closes it.
 */
package com.huawei.echannel.povisibility.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.ui.adpater.PoStatusTypeAdapter;
import com.huawei.echannel.povisibility.ui.model.OrderPoStatusVo;
import com.huawei.echannel.povisibility.ui.widget.refresh.inter.LeaveStatusListener;

import java.util.ArrayList;
import java.util.List;

public class PoStatusType extends PopupWindow{

    private View mMenuView;
    
    private Context context;
    
    private LeaveStatusListener popListener;
    
    private PoStatusTypeAdapter adapter;

    private ListView statusListView;
    
    private String currPositon;

    /**
     * Backing list shared with the adapter; updateList refills it in place rather than replacing
     * it.
     */
    private List<OrderPoStatusVo> statusList = new ArrayList<>();

    /**
     * Raw entries before filtering; may be null, which updateList treats the same as an empty
     * list.
     */
    private List<OrderPoStatusVo> tmpList = new ArrayList<>();

    private final PopupWindow popupWindow;
    
    private boolean isLocal = true;

    /**
     * currPositon is handed to the adapter inside initView, so the field assignments must come
     * before the initView call, as they do here.
     */
    public PoStatusType(Context context, String currPositon, String currCategory, LeaveStatusListener popListener) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.order_postatus_list, null);
        mMenuView.setContentDescription("order_postatustype");
        setContentView(mMenuView);
        // FILL_PARENT in both directions makes the popup cover the screen, so the area below the
        // list belongs to this window and receives the touches that close it.
        setWidth(LayoutParams.FILL_PARENT);
        setHeight(LayoutParams.FILL_PARENT);
        ColorDrawable dw = new ColorDrawable(0x7d000000);
        setBackgroundDrawable(dw);
        setTouchable(true);
        setFocusable(true);
        // Kept so the anonymous listeners can reach this popup to check isShowing and dismiss it.
        popupWindow = this;
        this.context = context;
        this.currPositon = currPositon;
        this.popListener = popListener;
        initView();
    }

    private void initView() {
        statusListView = (ListView) mMenuView.findViewById(R.id.statusList);
        adapter = new PoStatusTypeAdapter(context, currPositon, statusList);
        statusListView.setAdapter(adapter);
        statusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// The clicked row's status code is what the adapter marks and the listener
            	// receives; the row position itself is not passed on.
            	String currStatusCode = adapter.getItem(position).getPostatuscode();
            	adapter.setMySelection(currStatusCode);
                popListener.getCode(currStatusCode);
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // Example: with the list's bottom at 600 px, a release at y 750 dismisses the
                // popup and a release at y 400 does not; only ACTION_UP counts, and returning true
                // consumes every touch on this view.
                int height = statusListView.getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                	if(y > height){
                		dismiss();
                	}
                }
                return true;
            }
        });
        
        loadStatus();
    }

    /**
     * Refills statusList with the filtered tmpList, or empties it when tmpList is null or empty,
     * and hands the same list object to the adapter either way.
     */
    private void updateList() {
        if (null != tmpList && tmpList.size() > 0) {
        	statusList.clear();
            statusList.addAll(filterEmpty(tmpList));
        	adapter.setData(statusList);
        } else {
        	statusList.clear();
        	adapter.setData(statusList);
        }
    }

    /**
     * No stored status list is available, so the list is marked as not local.
     */
    private void loadStatus(){
    	tmpList = null;
    	if(null != tmpList){
    		isLocal = true;
    		updateList();
    	}else{
    		isLocal = false;
    	}
    }
    
    /**
	 * filterEmpty:过滤非匹配数据.
	 */
	private List<OrderPoStatusVo> filterEmpty(List<OrderPoStatusVo> tmpStatus) {
		// Builds a new list keeping each entry whose status code is not "-1"; every entry needs a
		// non-null code because equals is called on it. Example: codes "1", "-1", "3" yield "1",
		// "3".
		List<OrderPoStatusVo> filterList = new ArrayList<OrderPoStatusVo>();
		for (OrderPoStatusVo filterStatus : tmpStatus) {
			if (!filterStatus.getPostatuscode().equals("-1")) {
				filterList.add(filterStatus);
			}
		}
		return filterList;
	}
}
