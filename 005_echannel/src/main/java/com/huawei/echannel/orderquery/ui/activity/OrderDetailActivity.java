/*
 * Shows the details of one order, picked by the contract number in the launching intent, and lets
 * the user follow it, chat with or call a coordinator, evaluate it, and open batch, shortage and
 * finance screens. createContentView reads the intent extras and builds the layout plus a
 * drop-down popup. initDatas posts the detail request, and its JSON reply goes through paseData to
 * setData, which fills the header fields, starts a person lookup for a phone number, and fills
 * mViews_ordq with the ViewPager pages. The popup entries and most click handlers read mdata,
 * which stays null until that reply has been applied. Following is toggled through a second
 * request, and backOrder reports a changed follow state back to the caller as the activity result.
 */
package com.huawei.echannel.orderquery.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Binder;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.echannel.midl.MessageBundleService;
import com.huawei.echannel.orderquery.R;
import com.huawei.echannel.orderquery.modle.MessageInfo;
import com.huawei.echannel.orderquery.modle.OrderDetailInfo;
import com.huawei.echannel.orderquery.modle.PersonInfo;
import com.huawei.echannel.orderquery.request.NetworkReqeustHelper;
import com.huawei.echannel.orderquery.ui.fragment.EcBaseOrderListFragment;
import com.huawei.echannel.orderquery.ui.widget.LoadingDialog;
import com.huawei.echannel.orderquery.utils.CommonUtil;
import com.huawei.echannel.orderquery.utils.DateUtils;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.ContainerBundleUtils;
import com.huawei.echannel.utils.DisplayUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.utils.PermisionUtils;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.adapter.SimpleViewPagerAdapter;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BasicActivity {
    /**
     * Holds the payment status name at index 0 and the invoice status name at index 1. This order
     * matches the titles and icons in addFinanceItem, so the two must stay in step.
     */
    private String[] FinanceStatus = new String[2];
    private TextView tv_contractName;
    private TextView tv_hwContractNO;
    private TextView signDate;
    private TextView tv_signDate;
    private TextView tv_productLineName;
    private TextView tv_quoteNo;
    private TextView tv_completedShipment;
    private TextView tv_customerCode;
    private TextView tv_customerPONo;

    private LinearLayout mOqLeftLayout;
    private LinearLayout mOqRightLayout;
    private TextView mLeftTextView;
    private TextView mLeftView;
    private TextView mRightTextView;
    private TextView mRightView;
    /**
     * Pages for the ViewPager, built by setData's helpers before the adapter is created. The left
     * tab maps to index 0 and the right tab to index 1.
     */
    private List<View> mViews_ordq;
    /**
     * The first record of the detail reply. It stays null until setData runs, so code reached from
     * the popup should only run after the reply has arrived.
     */
    private OrderDetailInfo mdata;
    private SimpleViewPagerAdapter mAdapter;
    /**
     * The evaluate entry inside the popup. Its visibility is set twice in setData, first by the
     * 90-day window and then by the account checks, and the second setting wins.
     */
    private LinearLayout mInevaluate;

    private ImageView mQianbi;

    private TextView mTv_popu_evaluate;

    private LinearLayout mOnlineLayout;

    private ViewPager lay_detail_list;

    private String strhwContractNO;

    /**
     * Empty or null until the order has been evaluated. An empty value makes the evaluate entry
     * open EvaluateActivity, and a non-empty one opens a query screen. The evaluate broadcast also
     * fills it in.
     */
    private String mCreationDate;

    private String resellerCIS;

    private String mResellerName;

    private String podSignDate;

    private String costomerCode;

    /**
     * The country from the intent. It chooses which evaluation query screen opens. The sign-date
     * label uses mdata's own country instead, so the two values can differ.
     */
    private String country;
    
    private String mName;

    private EvaluateBroadcastReceiver mEvaluateBroadcastReceiver;
    
    /**
     * From the "NextViewClick" extra, default true. When false, tapping the online entry closes
     * this screen instead of starting a chat.
     */
    private boolean isNextViewClick;
    /**
     * The follow flag as it was when the detail loaded. backOrder compares the current flag with
     * it to tell whether the user changed it.
     */
    private String moldInterest = "N";
    
    /**
     * Picks the result code from the follow state. If mdata is set and its interest differs from
     * the loaded value, "Y" gives 1 and anything else gives 0; an unchanged flag, or no data yet,
     * gives RESULT_OK. For example, loaded "N", then followed, gives interest "Y" and result 1.
     * Following and then unfollowing gives "N" again, so the result is RESULT_OK.
     */
    private void backOrder(){
        if(mdata != null && !moldInterest.equals(mdata.getInterest())){
            if("Y".equals(mdata.getInterest())) {
                setResult(1);
            } else {
                setResult(0);
            }
        } else {
            setResult(RESULT_OK);
        }
        finish();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each visible period is reported as one page view.
        StatService.onPageStart(this, "OrderDetailPage",true);
        // The registration is guarded by a null check, so repeated resumes register only once. The
        // receiver stays registered across pauses and is removed in finish or onDestroy.
        registerEvaluateBroadcastReceiver();
    }

    @Override
    public void finish() {
        // The receiver is released here and again in onDestroy. The second call does nothing
        // because the field has already been cleared.
        unregisterEvaluateBroadcastReceiver();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        unregisterEvaluateBroadcastReceiver();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "OrderDetailPage",true);
    }

    /**
     * Moves the pager and recolours the two tabs: the selected tab gets the highlight colour and a
     * visible marker, the other gets the plain colour and a hidden marker. Values other than 0 and
     * 1 move the pager but leave the tab styling as it was.
     */
    private void changeItem(int item) {
        lay_detail_list.setCurrentItem(item);

        if (item == 0) {
            mRightTextView
                    .setTextColor(getResources().getColor(R.color.settings_text));
            mRightView.setVisibility(View.INVISIBLE);
            mLeftTextView.setTextColor(getResources()
                    .getColor(R.color.deepskyblue));
            mLeftView.setVisibility(View.VISIBLE);
        } else if (item == 1) {
            mLeftTextView
                    .setTextColor(getResources().getColor(R.color.settings_text));
            mRightTextView.setTextColor(getResources()
                    .getColor(R.color.deepskyblue));
            mLeftView.setVisibility(View.INVISIBLE);
            mRightView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Expects a non-empty list: only the first element is used, and an empty list throws here.
     * paseData catches and logs that. Pages are appended to mViews_ordq, and the adapter is built
     * from them at the end.
     */
    private void setData(List<OrderDetailInfo> lst) {
        mdata = lst.get(0);
        
        // The phone lookup uses the contract coordinator, or the reserve coordinator when the
        // first is null or empty. When both are empty no lookup runs and the popup phone entry
        // stays greyed.
        if (mdata.getContractCoordinator() == null || mdata.getContractCoordinator().length() == 0) {
            if (mdata.getReserveContractCoordinator() == null || mdata.getReserveContractCoordinator().length() == 0) {
            } else {
                queryPersonInfo(mdata.getReserveContractCoordinator());
            }
        } else {
            queryPersonInfo(mdata.getContractCoordinator());
        }
        // The baseline for backOrder's changed-state check.
        moldInterest = mdata.getInterest();
        
        tv_contractName.setText(mdata.getContractName());
        tv_hwContractNO.setText(mdata.getHwContractNO());
        String signData =mdata.getPodSignDate();
        // No evaluation yet, so the 90-day window is checked. A days value of -1 from DateUtils
        // and any value above 90 both hide the entry and clear isShow. For example, 30 days since
        // the sign date shows the add-evaluation entry, and 91 days hides it.
        if (TextUtils.isEmpty(mCreationDate)) {
            int days = DateUtils.daysBetween(signData, DateUtils.getNowDateTime());
            if (days != -1 && days <= 90) {
                mQianbi.setImageResource(R.drawable.order_list_lan_star);
                mTv_popu_evaluate.setText(R.string.add_envalation);
                mTv_popu_evaluate.setTextColor(getResources().getColor(R.color.deepskyblue));
                mInevaluate.setVisibility(View.VISIBLE);
            }else{
                isShow=false;
                mInevaluate.setVisibility(View.GONE);
            }
        } else {
            // An evaluation already exists, so the entry is relabelled to open the evaluation
            // query instead.
            mQianbi.setImageResource(R.drawable.order_list_hui_star);
            mTv_popu_evaluate.setTextColor(getResources().getColor(R.color.deepskyblue));
            mTv_popu_evaluate.setText(R.string.inquery_envalation);
        }
        
        // Decides the final visibility of the evaluate entry and overrides the choice made above.
        // It can only show for China logins with agency level 0 or 1. Uniportal accounts also need
        // a delivered status and isShow still true; other accounts need any non-null creation
        // date.
        if(AppPreferences.isLoginInChina()){
            if(0 == AppPreferences.getAgencyLevel() 
                    || 1 == AppPreferences.getAgencyLevel() ){
                if(AppPreferences.isUniportalAccount()){
                    // The status name must equal the first literal exactly, or "delivered"
                    // ignoring case.
                    if("到货签收".equals(mdata.getPoStatusName())
                            || "delivered".equalsIgnoreCase(mdata.getPoStatusName())){
                        if(isShow){
                            mInevaluate.setVisibility(View.VISIBLE);
                        }else{
                            mInevaluate.setVisibility(View.GONE);
                        }
                    }else{
                        mInevaluate.setVisibility(View.GONE);
                    }
                }else{
                    // This tests for null only, so an empty creation date from the intent still
                    // makes the entry visible here.
                    if(mCreationDate == null) {
                        mInevaluate.setVisibility(View.GONE);
                    } else {
                        mInevaluate.setVisibility(View.VISIBLE);
                    }
                }
            }else{
                mInevaluate.setVisibility(View.GONE);

            }
        }else{
            mInevaluate.setVisibility(View.GONE);
        }
        
        mInevaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Reads mCreationDate at click time, not when the listener was attached, so a date
                // set later by the evaluate broadcast sends the click to the query screens. The
                // evaluation form is opened for a result with request code 0.
                if (TextUtils.isEmpty(mCreationDate)) {
                    Intent intent = new Intent(OrderDetailActivity.this, EvaluateActivity.class);
                    intent.putExtra("hwContractName", mdata.getContractName());
                    intent.putExtra("name", mdata.getContractName());
                    intent.putExtra("w3Account", mdata.getW3Account());
                    intent.putExtra("customerName", mdata.getCustomerName());
                    intent.putExtra("hwContractNO", strhwContractNO);
                    intent.putExtra("resellerName", mResellerName);
                    intent.putExtra("resellerCIS", resellerCIS);
                    intent.putExtra("podSignDate", podSignDate);
                    intent.putExtra("costomerCode", costomerCode);
                    startActivityForResult(intent, 0);
                }else{
                    Intent intent;
                    // Any country other than "CN", including null, goes to
                    // HWQueryEvaluateActivity. For "CN", uniportal accounts get
                    // QueryEvaluateActivity and others get QueryInterEvaluateListActivity.
                    if(!"CN".equalsIgnoreCase(country)){
                        intent = new Intent(context, HWQueryEvaluateActivity.class);
                    }else{
                        intent = new Intent(context, AppPreferences.isUniportalAccount()? QueryEvaluateActivity.class : QueryInterEvaluateListActivity.class);
                    }
                    
                    intent.putExtra("hwContractNO", strhwContractNO);
                    intent.putExtra("country", country);
                    intent.putExtra("name", mName);
                    intent.putExtra("customerName", mdata.getCustomerName());
                    context.startActivity(intent);
                }
            }
        });

        tv_customerPONo.setText(mdata.getCustomerPONo());
        // Outside "CN" the date field shows the ETA under a different label. The literal "Self
        // Pickup" is replaced by a localized string, and other values are passed through
        // DateUtils.dateFormat with the "MM/dd/yyyy" and "yyyy-MM-dd" patterns.
        if (!"CN".equals(mdata.getCountry())) {
            signDate.setText(R.string.order_query_list_item_out);
            if("Self Pickup".equals(mdata.getEtaTime())){
                tv_signDate.setText(context.getResources().getString(R.string.self_pickup));
            }else{
                tv_signDate.setText(DateUtils.dateFormat(mdata.getEtaTime(), "MM/dd/yyyy", "yyyy-MM-dd"));
            }
        }else {
            signDate.setText(R.string.order_detail_txt_c);
            tv_signDate.setText(DateUtils.dateFormat(mdata.getSignDate(), "MM/dd/yyyy", "yyyy-MM-dd"));
        }
        tv_productLineName.setText(mdata.getProductLineName());
        tv_quoteNo.setText(mdata.getQuoteNo());
        if ("Y".equals(mdata.getCompletedShipment())) {
            tv_completedShipment.setText(getResources().getString(R.string.order_detail_y));
        } else {
            tv_completedShipment.setText(getResources().getString(R.string.order_detail_n));
        }
        tv_customerCode.setText(mdata.getCustomerName());

        // Must be filled before showGeneralItem or showBibasicItem runs, because addFinanceItem
        // reads it when it builds its rows.
        FinanceStatus = new String[] { mdata.getPaymentStatusName(),
                mdata.getInvoiceStatusName()};
        // Agency level 0 gets the general layout: a batch list or progress view plus a finance
        // page. Any other level gets a single left page and the right tab hidden. For level 0, the
        // online entry shows only for uniportal accounts whose order status passes
        // CommonUtil.isShowGeneralPhone.
        if (AppPreferences.getAgencyLevel() == 0) {
            if(AppPreferences.isUniportalAccount()){
                if (CommonUtil.isShowGeneralPhone(lst.get(0).getPoStatus())) {
                    mOnlineLayout.setVisibility(View.VISIBLE);
                } else {
                    mOnlineLayout.setVisibility(View.GONE);
                }
                showGeneralItem(mdata);
            }else{
                mOnlineLayout.setVisibility(View.GONE);
                showGeneralItem(mdata);
            }
        } else {
            // 电话
            if (CommonUtil.isShowPhone(lst.get(0).getPoStatus())) {
                mOnlineLayout.setVisibility(View.VISIBLE);
            } else {
                mOnlineLayout.setVisibility(View.GONE);
            }
            // A count of exactly "0" selects the progress timeline. Any other value, null
            // included, lists the batches from the reply.
            if (!"0".equals(mdata.getArrivalBatchesCount())) {
                showBibasicItem(lst, null, mdata);
            } else {
                showBibasicItem(lst, "0", mdata);
            }
        }

        // Created only after every page has been added to mViews_ordq. The page listener keeps the
        // tab styling in step with swipes.
        mAdapter = new SimpleViewPagerAdapter(mViews_ordq);
        lay_detail_list.setAdapter(mAdapter);
        lay_detail_list.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            public void onPageSelected(int position) {
                changeItem(position);
            }

            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            public void onPageScrollStateChanged(int arg0){
            }
        });
    }
    
    /**
     * Wires the header buttons: back goes through backOrder, so a follow change is reported. The
     * right button opens the popup. That listener reads mListPopupWindow and the popup views,
     * which createContentView assigns later, so it must not fire before createContentView has
     * finished.
     */
    private void initHead(){
        setTitle(R.string.title_order_detail);
        getHeaderView().setLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backOrder();
            }
        });
        
        getHeaderView().setRightBtnImg(R.drawable.hw_order_detail_9);
        getHeaderView().setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap closes the popup. While mdata is null the popup never opens, which
                // keeps the popup handlers that read mdata from running before the reply arrives.
                if (mListPopupWindow.isShowing()) {
                    mListPopupWindow.dismiss();
                } else if(mdata != null){
                    // The phone entry is disabled and greyed while no contact phone is known.
                    // queryPersonInfo fills that phone in later, so it is checked again on every
                    // open.
                    if(TextUtils.isEmpty(mdata.getResllerContactPhone())){
                        lay_popu_num.setEnabled(false);
                        img_popu_num.setImageResource(R.drawable.online_phone);
                        txt_popu_num.setTextColor(getResources().getColor(R.color.settings_text));
                    }else{
                        lay_popu_num.setEnabled(true);
                        img_popu_num.setImageResource(R.drawable.blue_phone);
                        txt_popu_num.setTextColor(getResources().getColor(R.color.black));
                    }
                    
                    if("Y".equals(mdata.getInterest())) {
                        img_popu_state.setImageResource(R.drawable.order_list_popu_fullxin);
                        txt_popu_state.setText(getResources().getString(R.string.order_detail_nowatch));
                    } else {
                        img_popu_state.setImageResource(R.drawable.order_list_popu_nonxin);
                        txt_popu_state.setText(getResources().getString(R.string.order_detail_addwatch));
                    }
                    mListPopupWindow.showAsDropDown(v);
                }
            }
        });
    }
    
    /**
     * Grows the pager to fit its taller page. It measures the pager and then its first two
     * children with unspecified specs, takes the larger measured height, and, if that exceeds the
     * current height, sets it plus 100 px. For example, pages of 800 and 650 in a 600-px pager
     * give a height of 900. With fewer than two pages nothing changes.
     */
    private void setViewPagerHight() {
        int widths = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int higt = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        lay_detail_list.measure(widths, higt);
        ViewTreeObserver vto = lay_detail_list.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first callback, so the resize runs only once and setting new
                // layout params cannot trigger it again.
                lay_detail_list.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                int viewPageHeight = lay_detail_list.getHeight();
                View leftOqView = null;
                View rightOqView = null;
                if (mViews_ordq.size() > 1) {
                    leftOqView = lay_detail_list.getChildAt(0);
                    rightOqView = lay_detail_list.getChildAt(1);
                }
                if (leftOqView == null || rightOqView == null){
                    return;
                }
                
                leftOqView.measure(widths, higt);
                rightOqView.measure(widths, higt);
                int targetHeight = 0;
                if (leftOqView.getMeasuredHeight() > rightOqView.getMeasuredHeight()) {
                    targetHeight = leftOqView.getMeasuredHeight();
                } else {
                    targetHeight = rightOqView.getMeasuredHeight();
                }
                ViewGroup.LayoutParams pms = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                if (targetHeight > viewPageHeight) {
                    pms.height = targetHeight + 100;
                    lay_detail_list.setLayoutParams(pms);
                }
            }
        });
    }

    @SuppressLint("InflateParams")
    private void showGeneralItem(OrderDetailInfo detailInfo) {
        lay_detail_list.removeAllViews();
        // For "110" the right tab is made visible only for uniportal accounts, and it stays
        // disabled, so the single page cannot be switched away from.
        if("110".equals(detailInfo.getPoStatus())){
            mLeftTextView.setTextColor(getResources().getColor(R.color.settings_text));
            mLeftView.setVisibility(View.INVISIBLE);
            mOqLeftLayout.setVisibility(View.VISIBLE);
            mOqLeftLayout.setEnabled(false);
            if(AppPreferences.isUniportalAccount()){
                mOqRightLayout.setVisibility(View.VISIBLE);
                mRightView.setVisibility(View.INVISIBLE);
                mOqRightLayout.setEnabled(false);
                mRightTextView.setTextColor(getResources().getColor(R.color.settings_text));
            }
            
            LinearLayout layout = new LinearLayout(OrderDetailActivity.this);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            layout.setBackgroundColor(getResources().getColor(R.color.color_main_bg));
            TextView textOqView = new TextView(OrderDetailActivity.this);
            textOqView.setPadding(30, 0, 0, 0);
            textOqView.setGravity(Gravity.CENTER_VERTICAL);
            textOqView.setTextSize(2, 16);
            textOqView.setBackgroundColor(getResources().getColor(R.color.white));
            textOqView.setText(getResources().getString(R.string.order_detail_quash));
            textOqView.setHeight(DisplayUtils.dip2px(context, 50));
            textOqView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            textOqView.setTextColor(getResources().getColor(R.color.red));
            layout.addView(textOqView);
            mViews_ordq.add(layout);
        } else if ("120".equals(detailInfo.getPoStatus())) {
            mOqLeftLayout.setVisibility(View.VISIBLE);
            mOqLeftLayout.setEnabled(false);
            View view = getLayoutInflater().inflate(R.layout.cargobath_listview_title_general_item, null);
            addViewRuan(view, detailInfo, View.VISIBLE);
            mViews_ordq.add(view);

            mOqRightLayout.setVisibility(View.VISIBLE);
            mOqLeftLayout.setEnabled(true);
            mOqRightLayout.setEnabled(true);
            addFinanceItem();
        } else {
            mOqLeftLayout.setVisibility(View.VISIBLE);
            mOqLeftLayout.setEnabled(false);
            // addBatchItem places its page at index 0 and addFinanceItem appends after it, so the
            // finance page is always the right tab.
            addBatchItem(detailInfo.getDetailList());

            mOqRightLayout.setVisibility(View.VISIBLE);
            mOqLeftLayout.setEnabled(true);
            mOqRightLayout.setEnabled(true);
            addFinanceItem();
        }
    }

    @SuppressLint("InflateParams")
    private void showBibasicItem(List<OrderDetailInfo> lst, String count, OrderDetailInfo orderDetailsInfo) {
        lay_detail_list.removeAllViews();
        mLeftTextView.setTextColor(getResources().getColor(R.color.settings_text));
        mLeftView.setVisibility(View.VISIBLE);
        mLeftTextView.setVisibility(View.VISIBLE);
        mOqLeftLayout.setVisibility(View.VISIBLE);
        mOqRightLayout.setVisibility(View.INVISIBLE);
        mOqRightLayout.setEnabled(false);
        mOqLeftLayout.setEnabled(false);

        if ("0".equals(count)) {
            View view = getLayoutInflater().inflate(R.layout.cargobath_listview_title_item, null);
            RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.list_botom_layout);
            TextView publishtime = (TextView) view.findViewById(R.id.ofcb_txt_publishtime);
            TextView ordertime = (TextView) view.findViewById(R.id.ofcb_txt_ordertime);
            ImageView publishImg = (ImageView) view.findViewById(R.id.ofcb_img_publish);
            ImageView orderImg_ordq = (ImageView) view.findViewById(R.id.ofcb_img_order);
            // The formatted dates only decide the icon states. The text fields show the raw values
            // from the reply.
            String publishDate = DateUtils.dateFormat(orderDetailsInfo.getPublishDate(),"MM/dd/yyyy", "yyyy-MM-dd");
            String submitDate = DateUtils.dateFormat(orderDetailsInfo.getSubmitDate(), "MM/dd/yyyy", "yyyy-MM-dd");
            publishtime.setText(orderDetailsInfo.getPublishDate());
            ordertime.setText(orderDetailsInfo.getSubmitDate());

            // For statuses "120" and "70" both steps are highlighted and the bottom layout is
            // shown, whatever the dates are.
            if ("120".equals(orderDetailsInfo.getPoStatus())|| "70".equals(orderDetailsInfo.getPoStatus())) {
                orderImg_ordq.setImageResource(R.drawable.flowiconhove);
                publishImg.setImageResource(R.drawable.flowiconhove);
                layout.setVisibility(View.VISIBLE);
                mViews_ordq.add(view);
            } else {
                // Otherwise the highlight follows the dates: a submit date marks both steps, a
                // publish date alone marks only the first, and neither leaves both plain.
                if (!TextUtils.isEmpty(submitDate)) {
                    publishImg.setImageResource(R.drawable.flowiconhove);
                    orderImg_ordq.setImageResource(R.drawable.flowiconhove);
                } else if (!TextUtils.isEmpty(publishDate)) {
                    publishImg.setImageResource(R.drawable.flowiconhove);
                    orderImg_ordq.setImageResource(R.drawable.flowicon);
                } else {
                    publishImg.setImageResource(R.drawable.flowicon);
                    orderImg_ordq.setImageResource(R.drawable.flowicon);
                }
                mViews_ordq.add(view);
            }
        } else {
            addBatchItem(lst);
        }
    }

    @SuppressLint("InflateParams")
    private void addFinanceItem() {
        LinearLayout layout = new LinearLayout(OrderDetailActivity.this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(getResources().getColor(R.color.color_main_bg));
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        final String[] titles = {getString(R.string.order_detail_txt_paystate), getString(R.string.order_detail_txt_receiptstate)};
        int[] imgs = {R.drawable.order_pay, R.drawable.order_kaipiao};

        for (int i = 0; i < 2; i++) {

            View view = LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.order_detail_finance_item, null);
            ImageView imgPostatus = (ImageView) view.findViewById(R.id.order_detail_finance_item_postatus);
            TextView txtStatus = (TextView) view.findViewById(R.id.order_detail_finance_item_status);
            TextView txtContent = (TextView) view.findViewById(R.id.order_detail_finance_item_content);
            ImageView arrow = (ImageView) view.findViewById(R.id.cargobatch_img);
            arrow.setVisibility(View.VISIBLE);
            // Finance details are not opened for this account type, so the arrow is hidden
            String isUserChina = MainPreferences.getValue("isuniportal", "false");
            // The arrow is hidden only when all three stored values match: "isuniportal" is
            // "true", "agency_level" is "0" and "currentRoleCode" is "Y".
            if (Boolean.parseBoolean(isUserChina) 
                    && "0".equals(MainPreferences.getValue("agency_level", "0"))
                    && "Y".equals(MainPreferences.getValue("currentRoleCode"))) {
                arrow.setVisibility(View.INVISIBLE);
            }

            // A final copy of the loop index for indexing the arrays. Both rows share the same
            // click behaviour, so the listener does not use it.
            final int k = i;
            imgPostatus.setImageResource(imgs[k]);
            txtStatus.setText(titles[k]);
            txtContent.setText(FinanceStatus[k]);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click asks ConfigUtils for "is_China", defaulting to "true", and decides
                    // in the callback. The no-navigation condition matches the arrow check, but
                    // here the first flag comes from this config value rather than the
                    // "isuniportal" preference.
                    ConfigUtils.getCommonValue(new Callback<String>() {
                        @Override
                        public void callResult(boolean arg0, String value) {
                            boolean isChina = Boolean.valueOf(value);
                            if (isChina
                                    && "0".equals(MainPreferences.getValue("agency_level", "0")) 
                                    && "Y".equals(MainPreferences.getValue("currentRoleCode"))){
                                return;
                            }
                            // A stored "user_iswx_login" of "true" gives only a no-permission
                            // toast. Everyone else opens the finance details for this screen's
                            // contract number.
                            if (Boolean.parseBoolean(MainPreferences.getValue("user_iswx_login", "false"))) {
                                LogUtils.toast(getApplication(), getString(R.string.account_without_permission));
                            } else {
                                Intent intent = new Intent(OrderDetailActivity.this, FinanceDetailActivity.class);
                                intent.putExtra("hwContractNo", strhwContractNO);
                                startActivity(intent);
                            }
                        }
                    },"is_China", "true");
                }
            });
            layout.addView(view);
        }
        // Fill-viewport makes the scroll content stretch to the page height, so the background
        // colour covers the whole page even with only two rows.
        ScrollView scroll = new ScrollView(OrderDetailActivity.this);
        scroll.setFillViewport(true);
        scroll.addView(layout);
        mViews_ordq.add(scroll);
    }

    @SuppressLint("InflateParams")
    private void addBatchItem(List<OrderDetailInfo> list) {
        ScrollView scroll1 = new ScrollView(OrderDetailActivity.this);
        scroll1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scroll1.setFillViewport(true);
        LinearLayout layout = new LinearLayout(OrderDetailActivity.this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(getResources().getColor(R.color.color_main_bg));
        if (list == null || list.isEmpty() ) {
            mOqLeftLayout.setVisibility(View.VISIBLE);
            mOqRightLayout.setVisibility(View.VISIBLE);
            View view = getLayoutInflater().inflate(R.layout.cargobath_listview_title_general_item, null);
            addViewRuan(view, mdata, View.GONE);
            mViews_ordq.add(view);
        }else{
            if(list.size() == 1){
                layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Each row is inflated, filled and added in list order. Its status icon and text are
            // filled later, when the agency-level lookup returns.
            for (int i = 0; i < list.size(); i++) {
                final OrderDetailInfo d = list.get(i);
                View view = LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.order_detail_item, null);
                final ImageView imgpostatus = (ImageView) view.findViewById(R.id.order_detail_item_postatus);

                TextView btnowedetail = (TextView) view.findViewById(R.id.order_detail_item_btn);
                TextView buHuoTextView = (TextView) view.findViewById(R.id.order_order_buhuo);
                TextView txtbatchNo = (TextView) view.findViewById(R.id.order_detail_item_batchNo);
                final TextView txtbatchStatus = (TextView) view.findViewById(R.id.order_detail_item_batchStatus);
                if ("Y".equals(d.getMakeupFlag())) {
                    buHuoTextView.setVisibility(View.VISIBLE);
                } else {
                    buHuoTextView.setVisibility(View.GONE);
                }
                txtbatchNo.setText(getString(R.string.cargo_batch_title, d.getBatchNo()));
                ConfigUtils.getCommonValue(new Callback<String>() {
                    @Override
                    public void callResult(boolean arg0, String value) {
                        // The stored "agency_level" value must be an integer string, or parseInt
                        // throws inside the callback. Level 0 uses the reply's status name and
                        // turns orange for batch status "100". Other levels map the status through
                        // CommonUtil and turn orange for "60".
                        int level = Integer.parseInt(value);
                        if (level == 0) {
                            imgpostatus.setImageResource(CommonUtil.getGeneralPostatus(d.getBatchStatus()));
                            txtbatchStatus.setText(d.getBatchStatusName());
                            if("100".equals(d.getBatchStatus())){
                                txtbatchStatus.setTextColor(context.getResources().getColor(R.color.order_status_orange));
                            }else{
                                txtbatchStatus.setTextColor(context.getResources().getColor(R.color.order_status_green));
                            }
                        }else{
                            imgpostatus.setImageResource(CommonUtil.getPostatus(d.getBatchStatus()));
                            txtbatchStatus.setText(CommonUtil.getPostatusToString(OrderDetailActivity.this,d.getBatchStatus()));
                            if("60".equals(d.getBatchStatus())){
                                txtbatchStatus.setTextColor(context.getResources().getColor(R.color.order_status_orange));
                            }else{
                                txtbatchStatus.setTextColor(context.getResources().getColor(R.color.order_status_green));
                            }
                        }
                    }
                },"agency_level", "0");
                // The record goes in the view's tag, and the click handler reads it back from
                // there rather than from the loop variable.
                view.setTag(d);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderDetailInfo d = (OrderDetailInfo) v.getTag();
                        if (AppPreferences.isLoginInChina()) {
                            StatService.onEvent(getApplicationContext(), "BatchList",
                                    "BatchList", true);
                        }
                        Intent intent = new Intent(OrderDetailActivity.this, CargoBatchActivity.class);
                        intent.putExtra("contractId", d.getContractId());
                        intent.putExtra("hwContractNo", d.getHwContractNO());
                        intent.putExtra("batchNo", d.getBatchNo());
                        intent.putExtra("country", d.getCountry());
                        // The "customercode" extra carries the customer PO number from mdata, not
                        // from the row's own record.
                        intent.putExtra("customercode", mdata.getCustomerPONo());
                        intent.putExtra("commerceShipContFlag", mdata.getCommerceShipContFlag());
                        intent.putExtra("shipmentBatch", d.getShipmentBatchNO());
                        startActivity(intent);
                    }
                });
                // INVISIBLE rather than GONE keeps the button's space, so rows with and without
                // shortages line up.
                if ("Y".equals(d.getShortFlag())) {
                    btnowedetail.setVisibility(View.VISIBLE);
                } else {
                    btnowedetail.setVisibility(View.INVISIBLE);
                }
                btnowedetail.setTag(d);
                btnowedetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderDetailInfo oInfo = (OrderDetailInfo) v.getTag();
                        Intent intent = new Intent(OrderDetailActivity.this, OweListActivity.class);
                        intent.putExtra("contractId", oInfo.getContractId());
                        intent.putExtra("hwContractNo", oInfo.getHwContractNO());
                        intent.putExtra("batchNo", oInfo.getBatchNo());
                        startActivity(intent);
                    }
                });
                layout.addView(view);
            }
            scroll1.addView(layout);
            // The batch page always ends up first: it is appended to an empty list, otherwise
            // inserted at index 0 ahead of any page already there.
            if (mViews_ordq != null && mViews_ordq.isEmpty()) {
                mViews_ordq.add(scroll1);
            } else {
                mViews_ordq.add(0, scroll1);
            }
        }
    }

    /**
     * When the screen was opened from a message, sets the read flag on the MessageInfo taken from
     * the "message" extra. A missing extra is skipped.
     */
    private void handlePushMessage() {
        boolean isFromMessage_ord = getIntent().getBooleanExtra("fromMessage", false);
        if (isFromMessage_ord) {
            MessageInfo message = (MessageInfo) getIntent().getSerializableExtra("message");
            if (message != null) {
                message.setRead(true);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                backOrder();
                ret = true;
                break;
            default:
                ret = super.onKeyDown(keyCode, event);
                break;
        }
        return ret;
    }

    /**
     * Fills the four-step timeline from the four dates and shows or hides its bottom layout. Each
     * later date lights its step and all steps before it, in the order publish (10), submit (20),
     * accept (30), sign (40). For example, accept and publish dates but no sign date light 10, 20
     * and 30 and leave 40 plain. The first non-empty date in the chain sign, accept, submit,
     * publish decides.
     */
    private void addViewRuan(View view, OrderDetailInfo info, int visibility) {
        ImageView imggeneralstate40 = (ImageView) view.findViewById(R.id.ofcb_img_general_state40);
        TextView txtgeneralstate10 = (TextView) view.findViewById(R.id.ofcb_txt_general_state10);
        TextView txtgeneralstate20 = (TextView) view.findViewById(R.id.ofcb_txt_general_state20);
        ImageView imggeneralstate10 = (ImageView) view.findViewById(R.id.ofcb_img_general_state10);
        ImageView imggeneralstate20 = (ImageView) view.findViewById(R.id.ofcb_img_general_state20);
        ImageView imggeneralstate30 = (ImageView) view.findViewById(R.id.ofcb_img_general_state30);

        String publishDate = DateUtils.dateFormat(info.getPublishDate(), "MM/dd/yyyy", "yyyy-MM-dd");
        String submitDate = DateUtils.dateFormat(info.getSubmitDate(), "MM/dd/yyyy", "yyyy-MM-dd");
        String acceptDate = DateUtils.dateFormat(info.getAcceptDate(),"MM/dd/yyyy", "yyyy-MM-dd");
        String singDate = DateUtils.dateFormat(info.getSingDate(), "MM/dd/yyyy", "yyyy-MM-dd");
        TextView txtgeneralstate30 = (TextView) view.findViewById(R.id.ofcb_txt_general_state30);
        TextView txtgeneralstate40 = (TextView) view.findViewById(R.id.ofcb_txt_general_state40);
        RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.cargobath_botom_layout);
        layout.setVisibility(visibility);
        if (!TextUtils.isEmpty(singDate)) {
            imggeneralstate30.setImageResource(R.drawable.flowiconhove);
            imggeneralstate10.setImageResource(R.drawable.flowiconhove);
            imggeneralstate20.setImageResource(R.drawable.flowiconhove);
            imggeneralstate40.setImageResource(R.drawable.flowiconhove);
        } else if (!TextUtils.isEmpty(acceptDate)) {
            imggeneralstate30.setImageResource(R.drawable.flowiconhove);
            imggeneralstate10.setImageResource(R.drawable.flowiconhove);
            imggeneralstate20.setImageResource(R.drawable.flowiconhove);
            imggeneralstate40.setImageResource(R.drawable.flowicon);
        } else if (!TextUtils.isEmpty(submitDate)) {
            imggeneralstate30.setImageResource(R.drawable.flowicon);
            imggeneralstate40.setImageResource(R.drawable.flowicon);
            imggeneralstate10.setImageResource(R.drawable.flowiconhove);
            imggeneralstate20.setImageResource(R.drawable.flowiconhove);
        } else if (!TextUtils.isEmpty(publishDate)) {
            imggeneralstate30.setImageResource(R.drawable.flowicon);
            imggeneralstate40.setImageResource(R.drawable.flowicon);
            imggeneralstate10.setImageResource(R.drawable.flowiconhove);
            imggeneralstate20.setImageResource(R.drawable.flowicon);
        } else {
            imggeneralstate20.setImageResource(R.drawable.flowicon);
            imggeneralstate30.setImageResource(R.drawable.flowicon);
            imggeneralstate10.setImageResource(R.drawable.flowicon);
            imggeneralstate40.setImageResource(R.drawable.flowicon);
        }
        // Each step's text shows its formatted date, and steps without a date show whatever
        // dateFormat returned for the missing value.
        txtgeneralstate30.setText(acceptDate);
        txtgeneralstate10.setText(publishDate);
        txtgeneralstate20.setText(submitDate);
        txtgeneralstate40.setText(singDate);
    }

    /**
     * Entries of the popup, taken from its inflated view in createContentView. The phone entry is
     * restyled in initHead and queryPersonInfo, and the follow entry in initHead.
     */
    private LinearLayout lay_popu_num;
    private ImageView img_popu_num;
    private TextView txt_popu_num;

    private LinearLayout lay_popu_state;
    private ImageView img_popu_state;
    private TextView txt_popu_state;
    
    /**
     * Created in createContentView. The header's right button toggles it, and the follow click
     * dismisses it before sending the request.
     */
    private PopupWindow mListPopupWindow;
    /**
     * Starts true and is cleared only when the 90-day evaluation window has passed. setData then
     * hides the entry for uniportal accounts even when the status is delivered.
     */
    private boolean isShow=true;

    /**
     * Updates the popup after an evaluation has been submitted. It restyles the evaluate entry and
     * sets mCreationDate to today's date in "yyyy-MM-dd" form, so the next tap opens the
     * evaluation query instead of a new form.
     */
    private class EvaluateBroadcastReceiver extends BroadcastReceiver {
        @Override
        @SuppressLint("SimpleDateFormat")
        public void onReceive(Context context, Intent intent) {
            // Broadcasts whose calling uid differs from this process's uid are ignored.
            if(Binder.getCallingUid() != android.os.Process.myUid()) {
                return;
            }
            String action = intent.getAction();
            if ("com.huawei.echannel.action.broadcastreceiver.evaluate".equals(action)) {
                mQianbi.setImageResource(R.drawable.order_list_hui_qianbi);
                mTv_popu_evaluate.setTextColor(getResources().getColor(R.color.deepskyblue));
                mTv_popu_evaluate.setText(R.string.inquery_envalation);
                
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd"); 
                mCreationDate = format.format(new Date());  
            }
        } 
    }  
    
    /**
     * Registers at most once: while the field is non-null, a later onResume skips the call. The
     * filter takes only the evaluate action, and registration goes through ContainerBundleUtils
     * with the permission from PermisionUtils.
     */
    public void registerEvaluateBroadcastReceiver() {
        if (mEvaluateBroadcastReceiver == null) {
            mEvaluateBroadcastReceiver = new EvaluateBroadcastReceiver();
            IntentFilter fter = new IntentFilter();
            fter.addAction("com.huawei.echannel.action.broadcastreceiver.evaluate");
            ContainerBundleUtils.registerPermissionBroadcast(mEvaluateBroadcastReceiver, fter,
                    PermisionUtils.getEvaluatePermission());
        }
    }

    /**
     * Unregisters through the plugin application and clears the field, so repeated calls from
     * finish and onDestroy are harmless.
     */
    public void unregisterEvaluateBroadcastReceiver() {
        if (mEvaluateBroadcastReceiver != null) {
            ContainerBundleUtils.getPluginApplication().unregisterReceiver(mEvaluateBroadcastReceiver);
            mEvaluateBroadcastReceiver = null;
        }
    }
    
    @Override
    protected void initListener() {
        lay_popu_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListPopupWindow.dismiss();
                // An interest of "Y" means the order is followed, so the tap unfollows it; any
                // other value follows it. The local flag changes only after the server confirms,
                // in handleMyFollow.
                if("Y".equals(mdata.getInterest()))  {
                    StatService.onEvent(OrderDetailActivity.this,"cancelAttention ","cancelAttention",true);
                    followOrCancleOrder(false);
                } else {
                    StatService.onEvent(OrderDetailActivity.this,"addAttention ","addAttention",true);
                    followOrCancleOrder(true);
                }
            }
        });
    }

    @SuppressLint("InflateParams")
    @Override
    protected View createContentView() {
        initHead();
        isNextViewClick = getIntent().getBooleanExtra("NextViewClick", true);
        mName = getIntent().getStringExtra("name");
        strhwContractNO = getIntent().getStringExtra("hwContractNO");
        resellerCIS =getIntent().getStringExtra("resellerCIS");
        mCreationDate = getIntent().getStringExtra("creationDate");
        mResellerName = getIntent().getStringExtra("resellerName");
        podSignDate = getIntent().getStringExtra("podSignDate");
        costomerCode = getIntent().getStringExtra("costomerCode");
        country = getIntent().getStringExtra("country");
        handlePushMessage();
        View rootView = View.inflate(this, R.layout.activity_order_detail, null);

        mViews_ordq = new ArrayList<View>();

        mOqLeftLayout = (LinearLayout) rootView.findViewById(R.id.lay_left);
        mLeftTextView = (TextView) rootView.findViewById(R.id.lay_left_text);
        mLeftView = (TextView) rootView.findViewById(R.id.lay_left_red);

        mOqRightLayout = (LinearLayout) rootView.findViewById(R.id.lay_right);
        mRightTextView = (TextView) rootView.findViewById(R.id.lay_right_text);
        mRightView = (TextView) rootView.findViewById(R.id.lay_right_red);

        tv_customerPONo = (TextView) rootView.findViewById(R.id.tv_order_customer_po);
        tv_contractName = (TextView) rootView.findViewById(R.id.tv_contractName);
        tv_hwContractNO = (TextView) rootView.findViewById(R.id.tv_hwContractNO);
        tv_signDate = (TextView) rootView.findViewById(R.id.tv_signDate);
        tv_productLineName = (TextView) rootView.findViewById(R.id.tv_productLineName);
        tv_quoteNo = (TextView) rootView.findViewById(R.id.tv_quoteNo);
        tv_completedShipment = (TextView) rootView.findViewById(R.id.tv_completedShipment);
        tv_customerCode = (TextView) rootView.findViewById(R.id.tv_customerCode);
        signDate = (TextView) rootView.findViewById(R.id.sign_date);
        lay_detail_list = (ViewPager) rootView.findViewById(R.id.lay_detail_list);
        // The online, phone, follow and evaluate entries all live in this popup view, not in the
        // main layout.
        View view=  LayoutInflater.from(this).inflate(R.layout.order_detail_popupwindow, null);
        mOnlineLayout= (LinearLayout) view.findViewById(R.id.lay_popu_online);    
        lay_popu_num = (LinearLayout) view.findViewById(R.id.lay_popu_num);
        img_popu_num = (ImageView) view.findViewById(R.id.img_popu_num);
        txt_popu_num = (TextView) view.findViewById(R.id.txt_popu_num);

        lay_popu_state = (LinearLayout) view.findViewById(R.id.lay_popu_state);
        img_popu_state = (ImageView) view.findViewById(R.id.img_popu_state);
        txt_popu_state = (TextView) view.findViewById(R.id.txt_popu_state);
        
        mTv_popu_evaluate=(TextView) view.findViewById(R.id.txt_popu_evaluate);
        mQianbi=(ImageView) view.findViewById(R.id.img_popu_evaluate);
        mInevaluate=(LinearLayout) view.findViewById(R.id.lay_popu_evaluate);


        // Outside-touchable and focusable with a background drawable, so a tap outside or the back
        // key dismisses the popup.
        mListPopupWindow = new PopupWindow(view,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,false);
        mListPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mListPopupWindow.setOutsideTouchable(true);
        mListPopupWindow.setFocusable(true);

        // The tab headers switch pages through changeItem. setEnabled calls elsewhere decide
        // whether these taps are delivered.
        mOqLeftLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                changeItem(0);
            }
        });
        mOqRightLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                changeItem(1);
            }
        });
        mOnlineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatService.onEvent(OrderDetailActivity.this, "chat", "chat",true);
                if (isNextViewClick) {
                    String contractCoordinatorAccount = null;
                    // The chat partner is the W3 account, falling back to the reserve coordinator.
                    // With neither, null is passed. A missing contract number stops with a toast
                    // instead.
                    if (mdata.getW3Account() == null || mdata.getW3Account().length() == 0) {
                        if (mdata.getReserveContractCoordinator() == null || mdata.getReserveContractCoordinator().length() == 0) {
                            contractCoordinatorAccount = null;
                        } else {
                            contractCoordinatorAccount = mdata.getReserveContractCoordinator();
                        }
                    } else {
                        contractCoordinatorAccount = mdata.getW3Account();
                    }
                
                    if (TextUtils.isEmpty(strhwContractNO)) {
                        LogUtils.toast(OrderDetailActivity.this, getResources().getString(R.string.order_detail_no_numcall));
                    } else {
                        MessageBundleService.Proxy.asInterface().startDiscussOnLineActivityAsync(null,
                                context, null, strhwContractNO, mdata.getContractName(),
                                contractCoordinatorAccount, false);
                    }
                } else {
                    finish();
                }
            }
        });
        return rootView;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        NetworkStringRequest mRequest = new NetworkStringRequest(this){
            @Override
            protected String getHttpGetMethod() {
                return "services/contract/businessVisibleServer";
            }
            @Override
            protected Map<String,Object> getBodyRequestParams() {
                // Builds the "msg" payload from header values naming the service and
                // "findOrderDetail", with the contract number as the only body field. It then puts
                // that payload into the base request parameters.
                Map<String,String> defaultHeadParams = ReqeustParamUtils.getDefaultHeadParams("lepusContractService","findOrderDetail",IntererLanguageUtil.getCurrentDisplayLang());
                Map<String,String> bodyParams = new HashMap<String, String>();
                bodyParams.put("hwContractNo", strhwContractNO);
                String string = (String) ReqeustParamUtils.getRequestParams(defaultHeadParams, bodyParams).get("msg");
                Map<String,Object> param =  super.getBodyRequestParams();
                param.put("msg", string);
                return param;
            }
        };
        mRequest.setNetworkCallBack(new NetworkCallBack() {
            public void onDualFail(String error) {
            }

            public void onDualSuccess(String result) {
                paseData(result);
            }
        });
        mRequest.initHttpMode(547);
        mRequest.setLoadingDialog(new LoadingDialog(this));
        mRequest.requestData();
        lay_popu_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatService.onEvent(OrderDetailActivity.this, "callPhone", "callPhone",true);
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call. The entry is enabled only when the number is non-empty.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ mdata.getResllerContactPhone()));
                startActivity(intent);
            }
        });

    }

    /**
     * Parses the detail reply. Only a response that passes CommonUtil.validateResp reaches
     * setData, with the "result.resultMsg" array turned into OrderDetailInfo records. Any
     * exception, including setData's on an empty array, is logged and the screen stays unfilled.
     */
    private void paseData(String result) {
        try {
            JSONObject resultObject = new JSONObject(result);
            try {
                if (CommonUtil.validateResp(resultObject)) {
                    JSONObject resultResult = (JSONObject) resultObject.get("result");
                    JSONArray resultMsg = (JSONArray) resultResult.get("resultMsg");
                    List<OrderDetailInfo> orderDetailInfolist = JsonUtils.parseJson2List(resultMsg.toString(), OrderDetailInfo.class);
                    setData(orderDetailInfolist);
                }
            } catch (Exception ex) {
                LogUtils.logTest(EcBaseOrderListFragment.class.getSimpleName(), "订单接口请求出错：" + ex.getMessage());
            }
        } catch (Exception e) {
            LogUtils.logTest(EcBaseOrderListFragment.class.getSimpleName(), "接口请求出错：" + e.getMessage());
        }
    }
    /**
     * Builds a confirm-call dialog with the contact phone as its title; confirm opens the dialer
     * and cancel closes the dialog. show comes before setContentView because AlertDialog builds
     * its own content on first show, which would replace a view set earlier.
     */
    private Dialog initDialog() {
        final Dialog oqDialog = new AlertDialog.Builder(this).create();
        View rootView = View.inflate(this, R.layout.dialog_call, null);
        TextView title = (TextView) rootView.findViewById(R.id.tv_title);
        TextView confirm = (TextView) rootView.findViewById(R.id.confirm);
        TextView cancel = (TextView) rootView.findViewById(R.id.cancel);

        if(mdata!=null){
            title.setText(mdata.getResllerContactPhone());
        }
        oqDialog.show();
        oqDialog.setContentView(rootView);
        confirm.setText(getString(R.string.order_detail_call));
        confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                oqDialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + mdata.getResllerContactPhone()));
                startActivity(intent);
            }
        });
        cancel.setText(getString(R.string.no));
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                oqDialog.dismiss();
            }
        });
        return oqDialog;
    }

    /**
     * Looks up a person by employee number with the current display language and "full" set to
     * "1". A non-empty mobile number in the reply becomes mdata's contact phone and enables the
     * popup's phone entry.
     */
    private void queryPersonInfo(String accountEmpNo) {
        String lang = IntererLanguageUtil.getCurrentDisplayLang();
        Map<String, String> param = new HashMap<String, String>();

        param.put("empNo", accountEmpNo);
        param.put("lang", lang);
        param.put("full", "1");
        NetworkReqeustHelper.onHttpGetUserInfoRequest(context, param,0, new NetworkCallBack() {
            @SuppressLint("ShowToast")
            public void onDualSuccess(String result) {
                PersonInfo ps;
                JSONObject resultObject;
                if (result != null) {
                    try {
                        resultObject = new JSONObject(result);
                        JSONObject resultObject1 = (JSONObject) resultObject.get("result");

                        ps = JsonUtils.parseJson2Object(resultObject1.toString(), PersonInfo.class);
                        // An empty mobile number stores "" instead, so the phone entry stays
                        // disabled the next time the popup opens.
                        if (!TextUtils.isEmpty(ps.getPerson_Mobile_Code())) {
                            mdata.setResllerContactPhone(ps.getPerson_Mobile_Code());
                            if(TextUtils.isEmpty(ps.getPerson_Mobile_Code())){
                                lay_popu_num.setEnabled(false);
                                img_popu_num.setImageResource(R.drawable.online_phone);
                            }else{
                                lay_popu_num.setEnabled(true);
                                img_popu_num.setImageResource(R.drawable.blue_phone);
                            }
                        } else {
                            mdata.setResllerContactPhone("");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A null result only gives an error toast, and JSON errors are printed.
                    // Neither changes mdata.
                    LogUtils.toast(OrderDetailActivity.this, R.string.query_request_error);
                }
            }

            public void onDualFail(String error) {
            }
        }, true);
    }


    /**
     * Asks the server to follow or unfollow this contract. The body is a list of the contract
     * number followed by "true" or "false". mdata must be loaded because its contract number is
     * read when the body is built.
     */
    public void followOrCancleOrder(final boolean isFllow){
        NetworkStringRequest requestMM = new NetworkStringRequest(context){
            @Override
            protected String getHttpGetMethod() {
                return "services/contract/businessVisibleServer";
            }
            @Override
            protected Map<String,Object> getBodyRequestParams() {
                Map<String,String> defaultHeadParams = ReqeustParamUtils.getDefaultHeadParams("lepusContractService","upsertInterestOrder",IntererLanguageUtil.getCurrentDisplayLang());
                List<String> bodyParams = new ArrayList<String>();
                bodyParams.add(mdata.getHwContractNO());
                bodyParams.add(String.valueOf(isFllow));
                String string = (String) ReqeustParamUtils.getRequestParams(defaultHeadParams, bodyParams).get("msg");
                Map<String,Object> param =  super.getBodyRequestParams();
                param.put("msg", string);
                return param;
            }
        };
        requestMM.setNetworkCallBack(new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result) {
                handleMyFollow(result);
            }
            @Override
            public void onDualFail(String error) {
            }
        });
        requestMM.initHttpMode(547);
        requestMM.setLoadingDialog(new LoadingDialog(context));
        requestMM.requestData();
    }

    /**
     * Flips the local interest flag and shows the matching toast only when "result.resultMsg" is
     * Boolean true. A false value, a different type or bad JSON leaves the flag unchanged, and
     * errors are logged.
     */
    private void handleMyFollow(String result){
        try {
            JSONObject resultObject = new JSONObject(result);
            if (resultObject != null) {
                try {
                    JSONObject resultResult = (JSONObject) resultObject.get("result");
                    Boolean isSccuss = (Boolean) resultResult.get("resultMsg");
                    // The flip is based on the current flag, not the requested action, so each
                    // confirmed request toggles the flag once between "Y" and "N".
                    if(isSccuss){
                        if("Y".equals(mdata.getInterest())) {
                            mdata.setInterest("N");
                            LogUtils.toast(OrderDetailActivity.this, R.string.order_detail_watch_n);
                        } else {
                            mdata.setInterest("Y");
                            LogUtils.toast(OrderDetailActivity.this, R.string.order_detail_watch_y);
                        }
                    }
                } catch (Exception ex) {
                    LogUtils.logTest(EcBaseOrderListFragment.class.getSimpleName(), "接口请求出错：" + ex.getMessage());
                }
            }
        } catch (Exception e) {
            LogUtils.logTest(EcBaseOrderListFragment.class.getSimpleName(), "接口请求出错：" + e.getMessage());
        }
    }

}
