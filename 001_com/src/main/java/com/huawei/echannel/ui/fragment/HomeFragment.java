package com.huawei.echannel.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.common.CommonUtil;
import com.huawei.echannel.db.CommonDBHelper;
import com.huawei.echannel.model.IndividualInfo;
import com.huawei.echannel.model.RecentChatInfo;
import com.huawei.echannel.ui.activity.MainActivity;
import com.huawei.echannel.ui.activity.chat.DiscussListActivity;
import com.huawei.echannel.ui.activity.message.MessageListActivity;
import com.huawei.echannel.ui.activity.order.AttentionActivity;
import com.huawei.echannel.ui.activity.order.AttentionHwenActivity;
import com.huawei.echannel.ui.activity.order.AttentionMainActivity;
import com.huawei.echannel.ui.activity.order.DraftMainActivity;
import com.huawei.echannel.ui.activity.order.OrderMainActivity;
import com.huawei.echannel.ui.activity.product.ProductTypeActivity;
import com.huawei.echannel.ui.widget.FragmnetFirstItem;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.Preferences;
import com.huawei.echannel.xmpp.XmppConnection;
import com.huawei.it.hwa.android.mobstat.StatService;
import com.huawei.mjet.core.cache.MPCache;

import java.util.List;

@SuppressLint("CommitPrefEdits")
public class HomeFragment extends Fragment {
    private static final int CN_REQUESTCODE = 3001;
    
    private MainActivity activity;
    
    private TextView tvName;
    
    private TextView tvWelcome;
    
    private TextView tvCorporation;
    
    private TextView tvCertification;
    
    private FragmnetFirstItem draftQuery;
    
    private FragmnetFirstItem llOrderQuery;
    
    private FragmnetFirstItem llOrderQueryDown;
    
    private FragmnetFirstItem llMyAttention;
    
    private FragmnetFirstItem llMyAttentionDown;
    
    private static FragmnetFirstItem llMyMessage;
    private static FragmnetFirstItem llMyMessagedown;
    
    private FragmnetFirstItem llDataQuery;
    
    private FragmnetFirstItem llDataQueryDown;
    
    private FragmnetFirstItem llDiscussOnline;
    
    private FragmnetFirstItem llDiscussOnlineDown;
    
    private LinearLayout lyFirstTop;
    
    private LinearLayout lyFirstDown;
    
    private LinearLayout lySecondTop;
    
    private LinearLayout lySecondDown;
    
    private int accountTag = 2;
    
    private boolean isEnglish;
    boolean isChina = true;
    
    private boolean isPageStarted = false;
    
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        isChina = getActivity().getApplicationContext()
                .getSharedPreferences("echannel_prefs", Context.MODE_PRIVATE)
                .getBoolean("is_China", true);
        return inflater.inflate(R.layout.fragment_first, null);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        XmppConnection.getInstance().setmActivityTag(1);
        XmppConnection.getInstance().SetHomeHanlder(vOnLineHandler);
        activity = (MainActivity) getActivity();
        initViews(view);
        setListeners();
        
        // 获取在线商谈列表更新数字
        vOnLineHandler.sendMessage(vOnLineHandler.obtainMessage());
    }
    
    /**
     * 对业务数据进行赋值
     * @param individualInfo
     *            用户信息
     */
    private void setDatas(IndividualInfo individualInfo) {
        boolean isOuter = AppUtils.isUniportalAccount();
        if (isOuter) {
            llDiscussOnline.setVisibility(View.VISIBLE);
            llDiscussOnlineDown.setVisibility(View.VISIBLE);
            accountTag = 2;
        }
        else {
            llDiscussOnline.setVisibility(View.GONE);
            llDiscussOnlineDown.setVisibility(View.GONE);
            draftQuery.setVisibility(View.GONE);
            accountTag = 0;
        }
        boolean isChina = getActivity().getApplicationContext()
                .getSharedPreferences("echannel_prefs", Context.MODE_PRIVATE)
                .getBoolean("is_China", true);
        if (isOuter) {
            if (!isChina) {
                draftQuery.setVisibility(View.GONE);
                accountTag = 0;
                llDiscussOnline.setVisibility(View.GONE);
                llDiscussOnlineDown.setVisibility(View.GONE);
            }
            else {
                draftQuery.setVisibility(View.VISIBLE);
            }
        }
        // 判断中/英文版显示
        if ("zh".equalsIgnoreCase(AppUtils.getSystemLanguage(activity))) {
            if (!isChina) {
                llDataQuery.setVisibility(View.GONE);
                llDataQueryDown.setVisibility(View.GONE);
            }
            else {
                llDataQuery.setVisibility(View.VISIBLE);
                llDataQueryDown.setVisibility(View.VISIBLE);
            }
            
            isEnglish = false;
        }
        else {
            llDataQuery.setVisibility(View.GONE);
            llDataQueryDown.setVisibility(View.GONE);
            isEnglish = true;
        }
        setTitles(accountTag, isEnglish);
        
        XmppConnection.getInstance().SetHomeHanlder(vOnLineHandler);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setMessageCount();
        activity.setHomeFragment(this);
    }
    
    /**
     * initViews:(初始化界面) <br/>
     * @param view
     */
    public void initViews(View view) {
        tvName = (TextView) view.findViewById(R.id.ff_tv_name);
        tvWelcome = (TextView) view.findViewById(R.id.tv_welcome);
        if (!isChina) {
            tvWelcome.setText(getResources().getString(R.string.index_txt_welcome_out));
        }
        tvCorporation = (TextView) view.findViewById(R.id.ff_tv_corporation);
        tvCertification = (TextView) view.findViewById(R.id.ff_tv_certification);
        IndividualInfo individualInfo = (IndividualInfo) MPCache.readCache("user_info", activity);
        
        if (individualInfo != null) {
            // 保存用户当前角色代码
            String userroledate = individualInfo.getRoleCode();
            Preferences.put("currentRoleCode", userroledate);
            setUserInfo(individualInfo);
        }
        
        lyFirstTop = (LinearLayout) view.findViewById(R.id.ly_row11);
        lyFirstDown = (LinearLayout) view.findViewById(R.id.ly_row12);
        lySecondTop = (LinearLayout) view.findViewById(R.id.ly_row21);
        lySecondDown = (LinearLayout) view.findViewById(R.id.ly_row22);
        
        draftQuery = (FragmnetFirstItem) view.findViewById(R.id.ll_draft_query);
        llOrderQuery = (FragmnetFirstItem) view.findViewById(R.id.ll_order_query);
        llOrderQueryDown = (FragmnetFirstItem) view.findViewById(R.id.ll_order_query2);
        llMyAttention = (FragmnetFirstItem) view.findViewById(R.id.ll_my_attention);
        llMyAttentionDown = (FragmnetFirstItem) view.findViewById(R.id.ll_my_attention2);
        llMyMessage = (FragmnetFirstItem) view.findViewById(R.id.ll_my_message);
        llMyMessagedown = (FragmnetFirstItem) view.findViewById(R.id.ll_my_message2);
        llDataQuery = (FragmnetFirstItem) view.findViewById(R.id.ll_data_query);
        llDataQueryDown = (FragmnetFirstItem) view.findViewById(R.id.ll_data_query2);
        llDiscussOnline = (FragmnetFirstItem) view.findViewById(R.id.ll_discuss_online);
        llDiscussOnlineDown = (FragmnetFirstItem) view.findViewById(R.id.ll_discuss_online2);
        setDatas(individualInfo);
    }
    
    private void setTitles(int tag, Boolean english) {
        draftQuery.setTitleText(R.string.text_draft_query);
        draftQuery.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        draftQuery.setImage(R.drawable.home_draft_query);
        
        llOrderQuery.setTitleText(R.string.text_order_query);
        llOrderQuery.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        llOrderQuery.setImage(R.drawable.home_order_query);
        llOrderQueryDown.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        if (!isChina) {
            llOrderQueryDown.setTitleText(getResources().getString(R.string.text_order_query_out));
            llOrderQueryDown.setImage(R.drawable.home_order_query_out);
        }
        else {
            llOrderQueryDown.setTitleText(R.string.text_order_query);
            llOrderQueryDown.setImage(R.drawable.home_order_query);
        }
        
        llMyAttention.setTitleText(R.string.home_mine_attention);
        llMyAttention.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        llMyAttention.setImage(R.drawable.home_order_follow);
        llMyAttentionDown.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        if (!isChina) {
            llMyAttentionDown.setTitleText(R.string.home_mine_attention_out);
            llMyAttentionDown.setImage(R.drawable.home_order_follow_out);
        }
        else {
            llMyAttentionDown.setTitleText(R.string.home_mine_attention);
            llMyAttentionDown.setImage(R.drawable.home_order_follow);
        }
        llMyMessage.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        llMyMessage.setTitleText(getResources().getString(R.string.home_mine_information));
        llMyMessage.setImage(R.drawable.home_order_message);
        llMyMessage.setTitleText(R.string.home_mine_information);
        llMyMessage.setImage(R.drawable.home_order_message);
        llMyMessagedown.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        if (!isChina) {
            llMyMessagedown.setTitleText(R.string.home_mine_information_out);
            llMyMessagedown.setImage(R.drawable.home_order_message_out);
        }
        else {
            llMyMessagedown.setTitleText(R.string.home_mine_information);
            llMyMessagedown.setImage(R.drawable.home_order_message);
        }
        
        llDataQuery.setTitleText(R.string.home_goods_query);
        llDataQuery.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        llDataQuery.setImage(R.drawable.home_order_data);
        
        llDataQueryDown.setTitleText(R.string.home_goods_query);
        llDataQueryDown.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        llDataQueryDown.setImage(R.drawable.home_order_data);
        
        llDataQuery.setSmallText(R.string.home_goods_query_small);
        llDataQuery.setSmallTextColor(getResources().getColor(R.color.red));
        llDataQuery.setSmallTextSize(9);
        
        llDataQueryDown.setSmallText(R.string.home_goods_query_small);
        llDataQueryDown.setSmallTextColor(getResources().getColor(R.color.red));
        llDataQueryDown.setSmallTextSize(9);
        
        llDiscussOnline.setTitleText(R.string.home_online_connect);
        llDiscussOnline.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        llDiscussOnline.setImage(R.drawable.home_order_online);
        llDiscussOnlineDown.setTitleText(R.string.home_online_connect);
        llDiscussOnlineDown.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        llDiscussOnlineDown.setImage(R.drawable.home_order_online);
        
        switch (tag) {
            case 0:
                lyFirstTop.setVisibility(View.GONE);
                lySecondTop.setVisibility(View.GONE);
                lyFirstDown.setVisibility(View.VISIBLE);
                lySecondDown.setVisibility(View.VISIBLE);
                break;
            case 1:
                llDataQuery.setVisibility(View.GONE);
                llDataQueryDown.setVisibility(View.GONE);
                lyFirstTop.setVisibility(View.GONE);
                lySecondTop.setVisibility(View.GONE);
                lyFirstDown.setVisibility(View.VISIBLE);
                lySecondDown.setVisibility(View.VISIBLE);
                break;
            case 2:
                lyFirstTop.setVisibility(View.VISIBLE);
                lySecondTop.setVisibility(View.VISIBLE);
                lyFirstDown.setVisibility(View.GONE);
                lySecondDown.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        
        if (isVisibleToUser && !isPageStarted) {
            StatService.onPageStart(getActivity(), "Homepage", true);
            isPageStarted = true;
        }
        else if (isPageStarted) {
            StatService.onPageEnd(getActivity(), "Homepage", true);
            isPageStarted = false;
        }
        
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isPageStarted) {
            StatService.onPageStart(getActivity(), "Homepage", true);
            isPageStarted = true;
        }
        
        CommonUtil.sendBroadcastForClearNotification(getActivity().getApplicationContext());
    }
    
    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && isPageStarted) {
            StatService.onPageEnd(getActivity(), "Homepage", true);
            isPageStarted = false;
        }
        
    }
    
    /**
     * 添加监听方法
     */
    public void setListeners() {
        draftQuery.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                StatService.onEvent(getActivity(), "Quote Search", "Quote Search", true);
                
                Intent intent = new Intent(activity, DraftMainActivity.class);
                startActivity(intent);
                
            }
        });
        
        llOrderQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(activity, OrderMainActivity.class);
                startActivity(intent);
            }
            
        });
        
        llOrderQueryDown.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(activity, OrderMainActivity.class);
                startActivity(intent);
                
            }
        });
        
        llMyAttention.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(activity, AttentionMainActivity.class);
                startActivity(intent);
            }
        });
        
        llMyAttentionDown.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                if (!AppPreferences.isLoginInChina()) {
                    StatService.onEvent(activity,
                            "EnterPrise Business_my favorites2",
                            "EnterPrise Business_my favorites2",
                            true);
                }
                
                Class activityClass = AppPreferences.isLoginInChina() ? AttentionActivity.class
                        : AttentionHwenActivity.class;
                Intent intent = new Intent(activity, activityClass);
                startActivity(intent);
                
            }
        });
        
        llMyMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(activity, MessageListActivity.class);
                startActivity(intent);
            }
        });
        
        llMyMessagedown.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                if (!AppPreferences.isLoginInChina()) {
                    StatService.onEvent(activity,
                            "EnterPrise Business_my message",
                            "EnterPrise Business_my message",
                            true);
                }
                
                Intent intent = new Intent(activity, MessageListActivity.class);
                startActivity(intent);
            }
        });
        
        llDataQuery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(activity, ProductTypeActivity.class);
                startActivity(intent);
            }
            
        });
        
        llDataQueryDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(activity, ProductTypeActivity.class);
                startActivity(intent);
                
            }
        });
        
        llDiscussOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(activity, DiscussListActivity.class);
                startActivityForResult(intent, CN_REQUESTCODE);
                
            }
        });
        
        llDiscussOnlineDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(activity, DiscussListActivity.class);
                startActivityForResult(intent, CN_REQUESTCODE);
            }
        });
    }
    
    // 更新界面的小文字
    // 更新在线商谈的小红点文字
    public void upData() {
        llDiscussOnline.setTextVisibility(View.GONE);
        llDiscussOnlineDown.setTextVisibility(View.GONE);
        List<RecentChatInfo> lineListDataVOs = CommonDBHelper.getInstance(getActivity()).queryAllOnLineListHistory();
        if ((lineListDataVOs == null) || lineListDataVOs.isEmpty()) {
            return;
        }
        
        int nCount = 0;
        for (int i = 0; i < lineListDataVOs.size(); i++) {
            nCount = nCount + lineListDataVOs.get(i).getNoReadCount();
        }
        if (nCount != 0) {
            llDiscussOnline.setTextVisibility(View.VISIBLE);
            llDiscussOnline.setSmallText("(" + nCount + ")");
            llDiscussOnline.setSmallTextColor(getResources().getColor(R.color.red));
            llDiscussOnline.setSmallTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            llDiscussOnlineDown.setTextVisibility(View.VISIBLE);
            llDiscussOnlineDown.setSmallText("(" + nCount + ")");
            llDiscussOnlineDown.setSmallTextColor(getResources().getColor(R.color.red));
            llDiscussOnlineDown.setSmallTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        return;
    }
    
    /**
     * 改变此类用户信息展示LinearLayout中的信息
     * @param userInfo
     *            汇总的用户信息数据
     */
    public void setUserInfo(IndividualInfo userInfo) {
        // 控件尚未初始化时不处理
        if ((userInfo != null) && (null != tvCertification) && (null != tvName)
                && (null != tvCorporation)) {
            tvName.setText(userInfo.getUserName());
            tvCorporation.setText(userInfo.getCompanyName());
            // 根据手机的语言进行判断，展示中文或英文
            String systemLanguage = AppUtils.getSystemLanguage(getActivity().getApplicationContext());
            if ("zh".equals(systemLanguage)) {
                tvCertification.setText(userInfo.getCertificationCN());
            }
            else { // 英文版/其他语言版
                tvCertification.setText(userInfo.getCertificationEN());
            }
            if (TextUtils.isEmpty(userInfo.getCertification())) {
                tvCertification.setVisibility(View.GONE);
            }
            else {
                tvCertification.setVisibility(View.VISIBLE);
            }
        }
    }
    
    public void setMessageCount() {
        long num = CommonDBHelper.getInstance(getActivity()).queryMessageCount(AppUtils.getCurrentAccount());
        if (num > 0) {
            llMyMessage.setTextVisibility(View.VISIBLE);
            llMyMessage.setSmallText("(" + num + ")");
            llMyMessage.setSmallTextColor(getResources().getColor(R.color.red));
            llMyMessage.setSmallTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            llMyMessagedown.setTextVisibility(View.VISIBLE);
            llMyMessagedown.setSmallText("(" + num + ")");
            llMyMessagedown.setSmallTextColor(getResources().getColor(R.color.red));
            llMyMessagedown.setSmallTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
        else {
            llMyMessage.setTextVisibility(View.GONE);
            llMyMessagedown.setTextVisibility(View.GONE);
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == CN_REQUESTCODE) {
            XmppConnection.getInstance().setmActivityTag(1);
            upData();
        }
        else {
            return;
        }
    }
    
    @Override
    public void onDestroy() {
        CommonUtil.sendBroadcastForClearNotification(getActivity().getApplicationContext());
        super.onDestroy();
    }
    
    // 在线商谈的回调
    private Handler vOnLineHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            
            upData();
            
            return false;
        }
    });
}
