/*
 * Builds the order filter pane: a scope radio group (all, followed, my orders, exception), flow
 * layouts of time and status check boxes, and region, country and office drop-down buttons that
 * share one PopupWindow and ListView. FindLocationService delivers the drop-down lists
 * asynchronously through vhandler, which swaps the list field and notifies the matching adapter;
 * picking a region clears the office choice and requests that region's offices. The loaction field
 * records which drop-down the shared popup is showing, so one item listener can update the right
 * list and key. Confirm packs every selection into an Intent for FiltrateResultActivity and closes
 * the host's pane; reset restores the defaults.
 */
package com.huawei.echannel.ui.fragment.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.echannel.R;
import com.huawei.echannel.common.CommonUtil;
import com.huawei.echannel.model.OfficeBean;
import com.huawei.echannel.network.service.FindLocationService;
import com.huawei.echannel.ui.activity.order.FiltrateResultActivity;
import com.huawei.echannel.ui.activity.order.DraftMainActivity;
import com.huawei.echannel.ui.activity.order.OrderMainActivity;
import com.huawei.echannel.ui.widget.FlowLayout;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.it.hwa.android.mobstat.StatService;
import com.huawei.mjet.utility.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class FiltrateFragment extends Fragment {

    private ListView mListView; 
    private CountryAdapter mCountryadater;
    private OfficeAdapter mOfficeadater;
    private RegionAdapter mRegionAdapter;
    private RadioButton rbAll;
    private RadioButton rbFollow;
    private RadioButton cbx_screen_myOrder;
    private RadioButton rbException;
    private String mOfficeKey;
    private String mRegionKey;
    private String mCountryKey;
    private Button btnReset;
    private Button btnSure;
    FlowLayout layoutTimeView;
    FlowLayout layoutStatusView;
    String[] timeTexts;
    String[] timeLabels;
    String[] statusTexts;
    String[] statusCodes;
    String[] eventIds;
    String[] eventLabels;
    /**
     * The three lists start empty rather than null, so each adapter reports zero rows until
     * vhandler replaces the reference with the service's reply.
     */
    private List<OfficeBean> countryList = new ArrayList<OfficeBean>();
    private List<OfficeBean> OfficeList = new ArrayList<OfficeBean>();
    private List<OfficeBean> regionList = new ArrayList<OfficeBean>();
    /**
     * One popup serves all three buttons; its content is mListView, whose adapter is swapped by
     * whichever button opens it.
     */
    private PopupWindow mPw;
    private Button mCountry;
    private Button mOffice;
    private Button mRegion;
    private FindLocationService mFlService;
    //用来判断那个下拉框弹出
    private int loaction = 0;
    //常量模块选择国家
    public static final int COUNTRY = 1;
    //常量模块选择区域
    public static final int REGION = 2;
    //常量模块选择办事处
    public static final int OFFICE = 3;
    private LinearLayout mLcountry;
    private LinearLayout mLoffice;
    private LinearLayout mLregion;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_filtrate_option,
                null);
        timeTexts = getResources().getStringArray(R.array.filtrate_times);
        timeLabels = getResources().getStringArray(R.array.filtrate_times_label);
        // initStatus must run before initView, because initView builds the status row from
        // statusTexts and statusCodes.
        initStatus(); // 初始化状态
        //初始化service获取下拉框数据
        mFlService=new FindLocationService(getActivity(), vhandler);
        initView(view); // 初始化控件
        initDatas();//初始化数据
        initPW();//初始化popupwindow
        bindListener();
        return view;
    }
    
    
    /**
     * 初始化popupwindow
     */
    private void initPW(){
        // Width 150 dp and height 200 dp are converted to pixels; the content is mListView, so
        // initView must have created it before this runs.
        mPw=new PopupWindow(mListView, DisplayUtils.dip2px(getActivity(), 150), DisplayUtils.dip2px(getActivity(), 200));
        mPw.setOutsideTouchable(true);
        // PopupWindow needs a background drawable for the outside-touch setting to dismiss it on a
        // tap outside.
        mPw.setBackgroundDrawable(new ColorDrawable());
        mPw.setFocusable(true);
        mPw.setClippingEnabled(true);
    }
    
    /**
     * 初始化数据
     */
    private void initDatas() {
        //获取下拉框数据
        mFlService.queryRegionList();
        mFlService.queryCountryList();
        mCountryadater=new CountryAdapter();
        mOfficeadater=new OfficeAdapter();
        mRegionAdapter=new RegionAdapter();
    }

    /**
     * 添加view
     */
    private void addItemView(FlowLayout containerView, String[] texts,
            android.view.View.OnClickListener listener) {
        // Clearing first keeps a repeated call from appending a second copy of the items.
        containerView.removeAllViewsInLayout();
        for (int i = 0; i < texts.length; i++) {
            CheckBox itemView = (CheckBox) LayoutInflater.from(getActivity())
                    .inflate(R.layout.layout_filtrate_option_item, null);
            itemView.setText(texts[i]);
            // The listener argument picks both behaviour and tag type: the time row gets the
            // single-select listener and a 1-based Integer tag (third box gives 3, which
            // getTimeCode returns), while the status row gets no listener and the code string at
            // the same index, so statusCodes must be at least as long as texts.
            if(listener!=null){
                itemView.setOnClickListener(listener);
                itemView.setTag(i+1);
            }else{
                itemView.setTag(statusCodes[i]);
            }
            containerView.addView(itemView);
        }
    }

    @SuppressLint("ResourceAsColor")
    private void initView(View view) {
        layoutTimeView = (FlowLayout) view
                .findViewById(R.id.layout_time_container); // "时间"父容器
        layoutStatusView = (FlowLayout) view
                .findViewById(R.id.layout_status_container); // "状态"父容器

        rbAll = (RadioButton) view.findViewById(R.id.cbx_screen_all); // "所有"单选框
        rbFollow = (RadioButton) view.findViewById(R.id.cbx_screen_eye); // "我关注的"单选框
        cbx_screen_myOrder = (RadioButton) view
                .findViewById(R.id.cbx_screen_myOrder); // "我的订单"单选框
        rbException = (RadioButton) view
                .findViewById(R.id.cbx_screen_exceptioncode); // "异常订单"单选框
        btnSure = (Button) view.findViewById(R.id.btn_screen_send); // "确定"按钮
        btnReset = (Button) view.findViewById(R.id.tn_screen_clear); // "重置"按钮
        //寻找popupwindow弹出位置控件
        mRegion=(Button)view.findViewById(R.id.bt_fragment_filtrate_option_region);
        mCountry=(Button) view.findViewById(R.id.bt_fragment_filtrate_option_country);
        mOffice=(Button) view.findViewById(R.id.bt_fragment_filtrate_option_office);
        //寻找下拉布局
        mLoffice=(LinearLayout) view.findViewById(R.id.ll_fragment_filtrate_option_office);
        mLregion=(LinearLayout) view.findViewById(R.id.ll_fragment_filtrate_option_region);
        mLcountry=(LinearLayout) view.findViewById(R.id.ll_fragment_filtrate_option_country);
        // For uniportal accounts the location rows keep the visibility set in the layout; only
        // other accounts have all three forced visible, and resetView uses the same test.
        boolean isOuter = AppUtils.isUniportalAccount();
        if(!isOuter){
            mLoffice.setVisibility(View.VISIBLE);
            mLregion.setVisibility(View.VISIBLE);
            mLcountry.setVisibility(View.VISIBLE);
        }
        
        // The ListView is built once per fragment instance, so a recreated view does not add a
        // second header; the header is row 0, which shifts every data row by one in the item
        // listener.
        if(mListView==null){
            mListView = new ListView(getActivity());
            mListView.setBackgroundResource(R.drawable.p_saixuan);
            ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mListView.setLayoutParams(params);     
            TextView tv=new TextView(getActivity());
            tv.setWidth(DisplayUtils.dip2px(getActivity(), 200));
            tv.setHeight(DisplayUtils.dip2px(getActivity(), 35));
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setBackgroundResource(R.drawable.filter_option_pop_tv_bg_selector);
            tv.setTextColor(getResources().getColorStateList(R.color.filter_option_pop_tv_selector));
            tv.setText(getActivity().getString(R.string.fragment_filtrate_option_select));
            mListView.addHeaderView(tv);
            
        }
        
        // The default scope is "all", the same state resetView returns to.
        rbAll.setChecked(true);
        
        // 一般组用户显示异常订单按钮，其他组不显示
        if (CommonUtil.isGeneralLevel()) {
            rbException.setVisibility(View.VISIBLE);
        } else {
            rbException.setVisibility(View.GONE);
        }
        rbFollow.setVisibility(View.VISIBLE);

        // 分别添加时间和状态条件框
        addItemView(layoutTimeView, timeTexts, new OnClickTimeListener());// "时间"
        addItemView(layoutStatusView, statusTexts, null); // "状态"
    }

    /**
     * 绑定监听
     */
    private void bindListener() { 
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @SuppressLint("ResourceAsColor")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
                //position=0为表头，没有被选中
                switch (loaction) {
                // Row 0 is the header and restores the placeholder text and a null key; any other
                // row maps to index position-1, so position 2 selects countryList.get(1).
                case COUNTRY:
                   if(position!=0){
                       mCountry.setText(countryList.get(position-1).getCountry());
                       mCountry.setBackgroundResource(R.drawable.bg_info_card);
                       mCountryKey=countryList.get(position-1).getKey();
                   }else{
                       mCountry.setText(getResources().getString(R.string.fragment_filtrate_option_select));
                       mCountry.setBackgroundResource(R.drawable.bg_info_card_no);
                       mCountryKey=null;
                   }
                    mPw.dismiss();
                    break;
                // A region pick empties OfficeList and refreshes its adapter before requesting
                // that region's offices, so the office button shows a toast until the reply
                // arrives.
                case REGION:
                    if(position!=0){
                        mRegion.setText(regionList.get(position-1).getRegion());
                        OfficeList=new ArrayList<OfficeBean>();
                        mOfficeadater.notifyDataSetChanged();
                        mFlService.queryOfficeList(regionList.get(position-1).getKey());
                        mRegion.setBackgroundResource(R.drawable.bg_info_card);
                        mRegionKey=regionList.get(position-1).getKey();
                    }else{
                        mRegion.setText(getResources().getString(R.string.fragment_filtrate_option));
                        mRegion.setBackgroundResource(R.drawable.bg_info_card_no);
                        mRegionKey=null;
                    }
                    // The office choice belonged to the previous region, so it is cleared whether
                    // a region or the header was picked.
                    mOffice.setText(getResources().getString(R.string.fragment_filtrate_option));
                    mOffice.setBackgroundResource(R.drawable.bg_info_card_no);
                    mOfficeKey=null;
                    mPw.dismiss();
                    break;
                // Office rows come from the OfficeList last delivered by vhandler for the chosen
                // region.
                case OFFICE:
                    if(position!=0){
                        mOffice.setText(OfficeList.get(position-1).getRegOffice());
                        mOffice.setBackgroundResource(R.drawable.bg_info_card);
                        mOfficeKey=OfficeList.get(position-1).getKey();
                    }else{
                        mOffice.setText(getResources().getString(R.string.fragment_filtrate_option));
                        mOffice.setBackgroundResource(R.drawable.bg_info_card_no);
                        mOfficeKey=null;
                    }                    
                    mPw.dismiss();
                    break;
                
                default:
                    break;
                }
            }
        });
      //区域popupwindow选择框的监听
        mRegion.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The adapter created in initDatas reads the current regionList field and is the
                // one vhandler notifies, so a list delivered after start-up is shown.
                mListView.setAdapter(mRegionAdapter);
                // getLocationInWindow fills the button's left and top; adding the measured height
                // places the popup's top-left corner just under the button.
                int[] location=new int[2]; 
                mRegion.getLocationInWindow(location);              
               mPw.showAtLocation(mRegion, Gravity.LEFT|Gravity.TOP,location[0], location[1]+mRegion.getMeasuredHeight());  
               // loaction is set each time the popup opens, so the shared item listener routes the
               // next pick to this button's list and key.
               loaction = REGION;
            }
        });
        
        
        //国家popupwindow选择框的监听
          mCountry.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Swapping the adapter replaces the popup's rows with the country list; loaction
                // then tells the listener to read countryList.
                mListView.setAdapter(mCountryadater);
                int[] location=new int[2];
                mCountry.getLocationInWindow(location);
                mPw.showAtLocation(mCountry, Gravity.LEFT|Gravity.TOP,location[0], location[1]+mRegion.getMeasuredHeight());
                loaction=COUNTRY;
                
            }
        });
          
        //办事处popupwindow选择框的监听
          mOffice.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The office popup opens only after a region key is set and its office list has
                // arrived non-empty; after a header pick or reset, mRegionKey is null and a toast
                // is shown.
                if(mRegionKey!=null&&OfficeList!=null&&!OfficeList.isEmpty()){
                    // As for region and country, the adapter created in initDatas is reused here.
                    // It still sees a new OfficeList because it reads the field on each call.
                    mListView.setAdapter(mOfficeadater);
                    int[] location=new int[2];
                    mOffice.getLocationInWindow(location);
                   // The office popup is shifted 10 dp right of the button's left edge.
                   mPw.showAtLocation(mOffice, Gravity.LEFT|Gravity.TOP, location[0]+DisplayUtils.dip2px(getActivity(), 10), location[1]+mRegion.getMeasuredHeight());
                   loaction=OFFICE;
                }else{
                    Toast.makeText(getActivity(), getString(R.string.select_location), Toast.LENGTH_SHORT).show();
                }
            }
        });
        
        //确定按钮的点击事件
        btnSure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // 事件统计：我的订单：订单筛选--全部
                if (rbAll.isChecked()) {
                    // At most one scope event is sent, tested in the order all, followed,
                    // exception; no branch covers cbx_screen_myOrder.
                    StatService.onEvent(getActivity(), "allOrder", "allOrder",
                            true);
                } else if (rbFollow.isChecked()) {// 我关注的
                    StatService.onEvent(getActivity(), "myAttentionOrder",
                            "myAttentionOrder", true);
                } else if (rbException.isChecked()) {// 异常订单
                    StatService.onEvent(getActivity(), "abnormalOrder",
                            "abnormalOrder", true);
                }
                Intent intent = new Intent(getActivity(),
                        FiltrateResultActivity.class);
                intent.putExtra("screen_all", rbAll.isChecked());
                intent.putExtra("screen_eye", rbFollow.isChecked());
                intent.putExtra("screen_my_order",
                        cbx_screen_myOrder.isChecked());// 我的订单
                intent.putExtra("screen_exceptioncode", rbException.isChecked());
                // getTimeCode and getStatusCode also send one statistics event per checked box
                // while building these values.
                intent.putExtra("screen_time", getTimeCode());
                intent.putExtra("screen_state", getStatusCode());
                // Keys are null when the header row was picked, after a reset, or when no pick was
                // made, so these extras may carry null.
                intent.putExtra("countryKey", mCountryKey);
                intent.putExtra("regionKey", mRegionKey);
                intent.putExtra("officeKey", mOfficeKey);
                // The host (the order or the draft list) closes its filter pane after the result
                // screen starts.
                getActivity().startActivity(intent);
                // The host must be DraftMainActivity or OrderMainActivity; any other host fails
                // the cast in the else branch.
                if (getActivity() instanceof DraftMainActivity) {
                    ((DraftMainActivity) getActivity()).showRight();
                } else {
                    ((OrderMainActivity) getActivity()).showRight();
                }
            }
        });
        //重置按钮的点击事件
        btnReset.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                resetView();
            }
        });
    }

    /**
     * 恢复为原状
     */
    public void resetView() {
        // Public so the host can clear the pane; the location keys and buttons are reset only for
        // accounts whose location rows initView showed.
        rbAll.setChecked(true);
        if(!AppUtils.isUniportalAccount()){
            mCountryKey=null;
            mRegionKey=null;
            mOfficeKey=null;
            mRegion.setText(getActivity().getString(R.string.fragment_filtrate_option));
            mCountry.setText(getActivity().getString(R.string.fragment_filtrate_option));
            mOffice.setText(getActivity().getString(R.string.fragment_filtrate_option));
            mRegion.setBackgroundResource(R.drawable.bg_info_card_no);
            mCountry.setBackgroundResource(R.drawable.bg_info_card_no);
            mOffice.setBackgroundResource(R.drawable.bg_info_card_no);
        }
        rbFollow.setChecked(false);
        rbException.setChecked(false);
        resetItemView(layoutTimeView);
        resetItemView(layoutStatusView);
    }

    /**
     * 重置条件view
     */
    private void resetItemView(ViewGroup viewGroup) {
        // Only CheckBox children are unchecked; any other child view of the container is left as
        // it is.
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View itemView = viewGroup.getChildAt(i);
            if (itemView instanceof CheckBox) {
                CheckBox cbx = (CheckBox) itemView;
                cbx.setChecked(false);
            }
        }
    }

    /**
     * 获得时间搜索条件
     */
    private int getTimeCode() {
        // Returns the tag of the last checked time box, which is the only one because
        // OnClickTimeListener allows one; 0 means no time limit was chosen. With the second box
        // checked the result is 2 and the event uses timeLabels[1].
        int code = 0;
        for (int i = 0; i < layoutTimeView.getChildCount(); i++) {
            CheckBox itemView = (CheckBox) layoutTimeView.getChildAt(i);
            if (itemView.isChecked()) {
                code = (Integer) itemView.getTag();
                // 时间条件 - 统计
                StatService.onEvent(getActivity(), timeLabels[i],
                        timeLabels[i], true);
            }
        }
        return code;
    }

    /**
     * 获得状态搜索条件
     */
    private String getStatusCode() {
        // Joins the codes of checked boxes with a trailing comma, so codes A and C give "A,C,",
        // and no checked box gives an empty string; eventIds and eventLabels are read by the same
        // index, so all status arrays must line up.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < layoutStatusView.getChildCount(); i++) {
            CheckBox itemView = (CheckBox) layoutStatusView.getChildAt(i);
            if (itemView.isChecked()) {
                sb.append(itemView.getTag()).append(",");
                // 状态条件 - 统计
                StatService.onEvent(getActivity(), eventIds[i],
                        eventLabels[i], true);
            }
        }
        return sb.toString();
    }

    /**
     * 按照当前身份(0：一般账号，1：二级账号)，初始化可选状态
     */
    private void initStatus() {

        // Level 0 and level 1 each load a matching set of four arrays; any other level leaves all
        // four unset.
        switch (CommonUtil.getAgencyLevel()) {
        case 0:
            statusTexts = getResources().getStringArray(
                    R.array.filtrate_status_general);
            statusCodes = getResources().getStringArray(
                    R.array.filtrate_status_code_general);
            eventIds = getResources().getStringArray(
                    R.array.filtrate_status_eventid_general);
            eventLabels = getResources().getStringArray(
                    R.array.filtrate_status_label_general);
            break;
        case 1:
            statusTexts = getResources().getStringArray(
                    R.array.filtrate_status_secondary);
            statusCodes = getResources().getStringArray(
                    R.array.filtrate_status_code_secondary);
            eventIds = getResources().getStringArray(
                    R.array.filtrate_status_eventid_secondary);
            eventLabels = getResources().getStringArray(
                    R.array.filtrate_status_label_secondary);
            break;
        default:
            break;
        }
    }

    /**
     * 时间选择点击事件
     */
    private class OnClickTimeListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            CheckBox view = (CheckBox) v;
            // The click arrives after the CheckBox has toggled itself, so isChecked is the new
            // state: a newly checked box clears the row and rechecks itself, keeping one choice,
            // while an unchecked box leaves the row empty, and getTimeCode then returns 0.
            if (view.isChecked()) {
                resetItemView(layoutTimeView); // 先重置所有checkbox为未选中态
                view.setChecked(true); // 把当前点击的checkbox重新设置为想要的选择态
            } else {
                resetItemView(layoutTimeView);
            }
        }

    }
    /**
     * ListView国家数据的adapter
     */
    class CountryAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Returns 0 when vhandler stored a null list, so the popup shows only the header.
            return countryList!=null?countryList.size():0;
        }

        @Override
        public Object getItem(int position) {
            // The item listener reads countryList directly by position, so getItem and getItemId
            // are not used by this fragment's own code.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view=null;
            // A recycled row is restyled on every call, so reused and new rows get the same size,
            // colours and text.
            if(convertView==null){
                view=new TextView(getActivity());
            }else{
                view=convertView;
            }
            TextView tv=(TextView) view;
            tv.setWidth(DisplayUtils.dip2px(getActivity(), 200));
            tv.setHeight(DisplayUtils.dip2px(getActivity(), 35));
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setBackgroundResource(R.drawable.filter_option_pop_tv_bg_selector);
            tv.setTextColor(getResources().getColorStateList(R.color.filter_option_pop_tv_selector));
            tv.setText(countryList.get(position).getCountry());
            return tv;
        }
        
    }
    /**
     * ListView区域数据的adapter
     */
    class RegionAdapter extends BaseAdapter{

        @Override
        public int getCount() {
           // Same null guard as the country adapter, applied to regionList.
           return regionList!=null?regionList.size():0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view=null;
            if(convertView==null){
                view=new TextView(getActivity());
            }else{
                view=convertView;
            }
            TextView tv=(TextView) view;
            // Region rows are 199 dp wide, while country and office rows use 200 dp.
            tv.setWidth(DisplayUtils.dip2px(getActivity(), 199));
            tv.setHeight(DisplayUtils.dip2px(getActivity(), 35));
            tv.setBackgroundResource(R.drawable.filter_option_pop_tv_bg_selector);
            tv.setTextColor(getResources().getColorStateList(R.color.filter_option_pop_tv_selector));
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setText(regionList.get(position).getRegion());
            return tv;
        }
        
    }
    /**
     * ListView办事处数据的adapter
     */
    class OfficeAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Returns 0 while OfficeList is empty or null, the state after a region change and
            // before the office reply arrives.
            return OfficeList!=null?OfficeList.size():0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view=null;
            if(convertView==null){
                view=new TextView(getActivity());
            }else{
                view=convertView;
            }
            TextView tv=(TextView) view;
            tv.setWidth(DisplayUtils.dip2px(getActivity(), 200));
            // Office rows are 40 dp high; country and region rows use 35 dp.
            tv.setHeight(DisplayUtils.dip2px(getActivity(), 40));
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setBackgroundResource(R.drawable.filter_option_pop_tv_bg_selector);
            tv.setTextColor(getResources().getColorStateList(R.color.filter_option_pop_tv_selector));
            tv.setText(OfficeList.get(position).getRegOffice());
            return tv;
        }
        
    }
    /**
     * 接收下拉框数据并刷新对应adapter
     */
    private Handler vhandler=new Handler(new Handler.Callback() {
        
        @Override
        public boolean handleMessage(Message msg) {
           // The message code chooses the list: 20002 replaces regionList, 20001 OfficeList and
           // 20003 countryList, each followed by notifying its own adapter; the reference is
           // replaced, not copied into, and other codes are ignored.
           if(msg.what==20002){
               regionList=(List<OfficeBean>) msg.obj;
               mRegionAdapter.notifyDataSetChanged();
           }else if(msg.what==20001){
               OfficeList=(List<OfficeBean>) msg.obj;
               mOfficeadater.notifyDataSetChanged();
           }else if(msg.what==20003){
               countryList=(List<OfficeBean>) msg.obj;
               mCountryadater.notifyDataSetChanged();
           }
            // Returning false lets the Handler's own handleMessage run as well after this
            // callback.
            return false;
        }
    });
}
