/*
 * Shows one purchase order in two pages, info and batch, and offers a share action plus a popup
 * with dial and chat actions for a contact. onCreate reads the PO, contract and page position
 * extras before initView, initData and setinitListener, in that order, because the listeners and
 * the adapter need the views and pager those calls create. It then starts a service and restores
 * the page from page_pos. show_index tracks the visible page and drives both the share text and
 * the page_pos value in the share URL. The share text reads poStatus, projectname and batchNo from
 * MainPreferences, and onDestroy blanks those keys and stops the service.
 */
package com.huawei.echannel.povisibility.ui;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.echannel.midl.MessageBundleService;
import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.service.WeChatService;
import com.huawei.echannel.povisibility.ui.fragment.OrderPoBatchFragment;
import com.huawei.echannel.povisibility.ui.fragment.OrderPoInfoBrazilFragment;
import com.huawei.echannel.povisibility.ui.utils.PopupWindowUtils;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.ContainerBundleUtils;
import com.huawei.echannel.utils.DisplayUtils;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.utils.adapter.SimpleFragmentPagerAdapter;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.hae.mcloud.rt.utils.NetworkUtils;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 巴西订单详细页面，该页面分成说明和batch两个部分
 */
public class OrderPoDetailBrazilActivity extends BasicActivity {
    private TextView tv_info, tv_batch, tv_call, tv_chat;
    private PopupWindow mPuw;
    private Intent wechatServiceIntent;
    private View line_info, line_batch;
    private ViewPager vp_po;
    private String po;
    private String contract;
    private String pagePostion;
    /**
     * Set in onPageSelected: 0 while the info page is visible, 1 while the batch page is visible.
     */
    public int show_index = 0;
    private ArrayList<Fragment> brazilList;
    /**
     * Built fresh on each share click, so it reflects the values stored at that moment.
     */
    String des;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        po = getIntent().getStringExtra("pono");
        contract = getIntent().getStringExtra("contractno");
        pagePostion = getIntent().getStringExtra("page_pos");
        initView();
        initData();
        setinitListener();
        // The intent is kept in a field so onDestroy can stop the same service through the plugin
        // application.
        wechatServiceIntent = new Intent(getApplicationContext(), WeChatService.class);
        ContainerBundleUtils.getPluginApplication().startService(wechatServiceIntent);
        setShareItem();
    }
    //根据传过来的界面是分享设置界面。
    private void setShareItem() {
        LogUtils.logError("url>>>>>>>>postion",pagePostion);
        // A null or "0" page_pos opens the info page, and any other text, such as "1" or "x",
        // opens the batch page.
        if (pagePostion == null){
            vp_po.setCurrentItem(0);
        }else{
            if ("0".equals(pagePostion)) {
                vp_po.setCurrentItem(0);
            } else {
                vp_po.setCurrentItem(1);
            }
        }

    }

    private void setinitListener() {
        // The stored "reqeustData" flag decides at startup whether sharing is enabled.
        boolean requestError = MainPreferences.getBoolean("reqeustData");
        if (show_index==0) {
            setShareBtnEnable(requestError);
        }
        getHeaderView().setRight2BtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network the user gets only a toast, and no share popup is built.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    LogUtils.toast(context, R.string.no_network_txt);
                }else {
                    // potitle falls back to the text "null" when no PO number arrived, and it is
                    // used only in the share URL.
                    String potitle = "null";
                    if (po != null && !TextUtils.isEmpty(po)){
                        potitle = po;
                    }
                    String status = MainPreferences.getValue("poStatus");
                    String projectName = MainPreferences.getValue("projectname");
                    String batchNo = MainPreferences.getValue("batchNo");
                    String title = getResources().getString(R.string.app_name) + " PO:"+po;
                    // On the info page the text is always status plus project. On the batch page
                    // it uses the same form when a status is stored, and otherwise falls back to
                    // the batch number. For example, an empty status and batchNo "B12" give "PO "
                    // + po, a newline, the batch label and "B12".
                    if (show_index == 0){
                        des = getResources().getString(R.string.order_po_info_status)+status+"\n"
                                +getResources().getString(R.string.order_po_info_project)+projectName;
                    }else{
                        if (status != null && !TextUtils.isEmpty(status)){
                            des = getResources().getString(R.string.order_po_info_status)+status+"\n"
                                    +getResources().getString(R.string.order_po_info_project)+projectName;
                        }else{
                            if (TextUtils.isEmpty(batchNo)){
                                des = OrderPoDetailBrazilActivity.this.getString(R.string.batch_no)+getResources().getString(R.string.batch_no_null);
                            }else{
                                des = "PO "+po+"\n"+OrderPoDetailBrazilActivity.this.getString(R.string.batch_no)+batchNo;
                            }
                        }
                    }

                    String titleUrl = getShareUrl(potitle);
                    // The popup helper is configured first and then shown anchored to the header.
                    PopupWindowUtils.getInstance(OrderPoDetailBrazilActivity.this).initSharePopWindow("zh", titleUrl, title, des, "", R.drawable.icon_app, OrderPoDetailBrazilActivity.this);
                    PopupWindowUtils.getInstance(OrderPoDetailBrazilActivity.this).showShareWindom(null, getHeaderView());
                    StatService.onEvent(view.getContext(), "P0260", "微信分享-巴西", true);
                }
            }
        });

        vp_po.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // show_index is updated before the tab visuals so a share click right after a
                // swipe uses the new page.
                show_index = position;
                switch (position) {
                    case 0:
                        tv_info.setSelected(true);
                        tv_batch.setSelected(false);
                        line_info.setVisibility(View.VISIBLE);
                        line_batch.setVisibility(View.INVISIBLE);
                        break;
                    case 1:
                        tv_info.setSelected(false);
                        tv_batch.setSelected(true);
                        line_info.setVisibility(View.INVISIBLE);
                        line_batch.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        tv_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the tab that is already selected does nothing, which avoids a redundant
                // page change.
                if (!tv_info.isSelected()) {
                    vp_po.setCurrentItem(0);
                }
            }
        });
        tv_batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!tv_batch.isSelected()) {
                    vp_po.setCurrentItem(1);
                }
            }
        });
    }

    //设置分享按钮的状态
    public void setShareBtnEnable(boolean shouldDisplayShare) {
        // The same flag drives both the icon and the enabled state, so a grey icon always means
        // the button is disabled.
        getHeaderView().setRight2BtnImg(shouldDisplayShare ? R.drawable.share : R.drawable.share_gray);
        getHeaderView().setRight2BtnEnable(shouldDisplayShare);
    }

    @NonNull
    private String getShareUrl(String potitle) {
        // page_pos carries show_index as text, the same form setShareItem reads from the page_pos
        // extra. Country and position are fixed values.
        Map<String,String> map = new HashMap<>();
        map.put("contractNo",contract);
        map.put("countryNo","BR");
        map.put("position","0");
        map.put("page_pos","" + show_index);
        map.put("date_type","po_detail");
        map.put("poNo",potitle);
        return ConfigUtils.getShareUrl(map);
    }
    //显示导航界面的右边布局
    public void showRightButton(final String contractNa, final String contractW3, final String argNum, final String phoneNum) {
        // Each call builds a new popup and replaces mPuw. It also sets the share icon image, but
        // not the share button's enabled state.
        initPuw(contractNa, contractW3, argNum, phoneNum);
        getHeaderView().setRight2BtnImg(R.drawable.share);
        getHeaderView().setRightBtnImg(R.drawable.order_item_more);
        getHeaderView().setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                // Places the popup at the button's left edge, directly below it. For example, a
                // button at window position (600, 40) with height 96 puts the popup at (600, 136).
                mPuw.showAtLocation(view, Gravity.TOP | Gravity.LEFT, location[0], (location[1] + view.getHeight()));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared keys so a later detail screen does not show this PO's status, project
        // or batch.
        MainPreferences.put("poStatus","");
        MainPreferences.put("projectname","");
        MainPreferences.put("batchNo","");
        ContainerBundleUtils.getPluginApplication().stopService(wechatServiceIntent);
    }

    private void initPuw(final String contractNa, final String contractW3, final String argNum, final String phoneNum) {
        final View view = View.inflate(this, R.layout.item_puw_call_contract, null);
        tv_call = (TextView) view.findViewById(R.id.tv_call_brazil);
        tv_chat = (TextView) view.findViewById(R.id.tv_chat_brazil);

        // The width is 150 dp converted to pixels for the device, and the height wraps its
        // content.
        mPuw = new PopupWindow(view, DisplayUtils.dip2px(this, 150), ViewGroup.LayoutParams.WRAP_CONTENT);
        mPuw.setBackgroundDrawable(new ColorDrawable(00000000));
        // Setting a background together with outside touch and focus lets a tap outside the popup
        // dismiss it.
        mPuw.setOutsideTouchable(true);
        mPuw.setFocusable(true);
        mPuw.setClippingEnabled(true);

        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A null phone number gives a toast and leaves the popup open. Otherwise the
                // dialer opens with the number prefilled and the popup closes.
                if (phoneNum != null) {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phoneNum);
                    intent.setData(data);
                    startActivity(intent);
                    mPuw.dismiss();
                } else {
                    LogUtils.toast(OrderPoDetailBrazilActivity.this, "There is no phone number,please selet another way for help");
                }

            }
        });
        tv_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The chat request passes argNum as the contract number and an empty PO number,
                // along with the contact's name and account.
                intent.putExtra("contractno", argNum);
                intent.putExtra("pono", "");
                intent.putExtra("name", contractNa);
                intent.putExtra("w3_account", contractW3);
                MessageBundleService.Proxy.asInterface().startDiscussOnLineCarrierActivityAsync(null, OrderPoDetailBrazilActivity.this, intent);
                mPuw.dismiss();
            }
        });
    }

    private void initData() {
        brazilList = new ArrayList<>();

        // The info fragment receives the contract and PO number in its constructor and also
        // receives the shared bundle below.
        OrderPoInfoBrazilFragment info = new OrderPoInfoBrazilFragment(this, contract, po);

        String currContractNo = getIntent().getStringExtra("contractno");
        // Falls back to 0 when the caller sent no po_postion extra.
        int concerPostion = getIntent().getIntExtra("po_postion", 0);
        pagePostion = getIntent().getStringExtra("page_pos");
        Bundle bundle = new Bundle();
        bundle.putString("contractno", currContractNo);
        bundle.putInt("concerPostion", concerPostion);
        bundle.putString("country", getIntent().getStringExtra("country"));
        // onCreate runs on the main thread, so this Handler is bound to the main looper.
        OrderPoBatchFragment batch = new OrderPoBatchFragment(new Handler());
        batch.setArguments(bundle);
        info.setArguments(bundle);

        // Adding info before batch fixes the indexes 0 and 1 that the tabs, setShareItem and
        // show_index rely on.
        brazilList.add(info);
        brazilList.add(batch);

        vp_po.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager(), brazilList));
        // With two pages, a limit of 1 keeps the page that is off screen alive as well.
        vp_po.setOffscreenPageLimit(1);
    }

    private void initView() {
        setContentView(R.layout.activity_podetail_brazil);

        tv_info = (TextView) findViewById(R.id.tv_po_info);
        tv_batch = (TextView) findViewById(R.id.tv_po_batch);
        line_info = findViewById(R.id.view_line_bottom_info);
        line_batch = findViewById(R.id.view_line_bottom_batch);

        vp_po = (ViewPager) findViewById(R.id.vp_po_brazil);
        // These initial states match page 0, because onPageSelected does not fire for the page the
        // pager starts on.
        tv_info.setSelected(true);
        tv_batch.setSelected(false);
        vp_po.setOffscreenPageLimit(1);
        line_info.setVisibility(View.VISIBLE);
        line_batch.setVisibility(View.INVISIBLE);

        // po must already be read from the intent, which is why onCreate assigns it before calling
        // initView.
        setTitle("PO:" + po);
    }
}
