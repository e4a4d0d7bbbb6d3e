package com.huawei.echannel.order.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.echannel.midl.DraftAttendBundleService;
import com.huawei.echannel.midl.LogisticsVisibityBundleService;
import com.huawei.echannel.midl.MessageBundleService;
import com.huawei.echannel.midl.OrderQueryBundleService;
import com.huawei.echannel.midl.ProductTypeBundleService;
import com.huawei.echannel.order.R;
import com.huawei.echannel.order.ui.widget.FragmnetFirstItem;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.ContainerBundleUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.utils.PermisionUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.login.EpUserInfo;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.it.hwa.android.mobstat.StatService;

public class HomeFragment extends Fragment {
    static final int STRIP_TRACING_TYPE = 0;

    private int accountTag = 2;

    private boolean isFirst = false;

    /**
     * 用户个人信息
     */
    private TextView tvName;
    private TextView tvWelcome;
    private TextView tvCorporation;
    private TextView tvCertification;


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_first, container, false);
        return view;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews(view);
    }


    private boolean isPageStarted = false;

    /**
     * 搭载布局
     */
    private LinearLayout lyFirstTop, lyFirstCenter, lyFirstDown;

    private FragmnetFirstItem llMyMessage, llDiscussOnline;

    private void initViews(View view) {
        tvName = (TextView) view.findViewById(R.id.ff_tv_name);
        tvWelcome = (TextView) view.findViewById(R.id.tv_welcome);
        tvCorporation = (TextView) view.findViewById(R.id.ff_tv_corporation);
        tvCertification = (TextView) view.findViewById(R.id.ff_tv_certification);

        lyFirstTop = (LinearLayout) view.findViewById(R.id.ly_top);
        lyFirstCenter = (LinearLayout) view.findViewById(R.id.ly_center);
        lyFirstDown = (LinearLayout) view.findViewById(R.id.ly_bottom);

        EpUserInfo epUserInfo = JsonUtils.parseJson2Object(AppPreferences.getEpUserInfoStr(), EpUserInfo.class);
        setUserIndividualInfo(epUserInfo, false);
    }


    public void setUserIndividualInfo(EpUserInfo epUserInfo) {
        setUserIndividualInfo(epUserInfo, true);
    }

    public void setUserIndividualInfo(EpUserInfo epUserInfo, boolean isRefresh) {
        if (getActivity() != null) {
            setUserInfo(epUserInfo);
            if (!isRefresh) {
                setUserOrderView();
            }
        }
    }

    private void setUserOrderView() {
        boolean isUniportalAccount = AppPreferences.isUniportalAccount();
        if (!isUniportalAccount) {  // 员工
            if (!AppPreferences.isLoginInChina()) {  // 海外
                addOverSeaEmployee();
            } else {  // 中国
                addChinaEmployee();
            }
        } else {  // 渠道
            if (!AppPreferences.isLoginInChina()) {  // 海外
                addOverSeaDistributor();
            } else {
                addChinaDistributor();
            }
        }
    }

    private void addOverSeaEmployee() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        FragmnetFirstItem itemOrder = new FragmnetFirstItem(getActivity());
        itemOrder.setLayoutParams(lp);
        itemOrder.setTitleText(R.string.text_order_query_out);
        itemOrder.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        itemOrder.setImage(R.drawable.home_order_query_out);
        itemOrder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StatService.onEvent(getActivity(), "ordersearch_icon", "ordersearch_icon", true);
                OrderQueryBundleService.Proxy.asInterface().startPluginActivityAsync(null, getActivity(), null);
            }
        });
        lyFirstTop.addView(itemOrder);

        FragmnetFirstItem itemAttention = new FragmnetFirstItem(getActivity());
        itemAttention.setLayoutParams(lp);
        itemAttention.setTitleText(R.string.home_mine_attention_out);
        itemAttention.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        itemAttention.setImage(R.drawable.home_order_follow_out);
        itemAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderQueryBundleService.Proxy.asInterface().startAttentionActivityAsync(null, getActivity(), null);
                StatService.onEvent(getActivity(), "favorite_icon", "favorite_icon", true);
            }
        });
        lyFirstTop.addView(itemAttention);

        FragmnetFirstItem itemScan = new FragmnetFirstItem(getActivity());
        itemScan.setLayoutParams(lp);
        itemScan.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        itemScan.setImage(R.drawable.img_en_striptracing);
        itemScan.setTitleText(R.string.str_strip_tracing);
        itemScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StatService.onEvent(getContext(), "P0363","首页点击条码溯源(企业网)", true);

                Intent intent = new Intent();
                intent.putExtra("type", STRIP_TRACING_TYPE);
                LogisticsVisibityBundleService.Proxy.asInterface()
                              .startStriptracActivityAsync(null, getActivity(), intent);
            }
        });

        lyFirstTop.addView(itemScan);

        FragmnetFirstItem itemMessage = new FragmnetFirstItem(getActivity());
        itemMessage.setLayoutParams(lp);
        itemMessage.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        itemMessage.setImage(R.drawable.home_order_message_out);
        itemMessage.setTitleText(R.string.home_mine_information_out);
        itemMessage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StatService.onEvent(getActivity(), "EnterPrise Business_my message", "EnterPrise Business_my message", true);
                MessageBundleService.Proxy.asInterface().startMessageListActivityAsync(null, getActivity(), null);
            }
        });
        llMyMessage = itemMessage;
        lyFirstCenter.addView(itemMessage);
    }


    private void addChinaEmployee() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        FragmnetFirstItem itemOrder = new FragmnetFirstItem(getActivity());
        itemOrder.setLayoutParams(lp);
        itemOrder.setTitleText(R.string.text_order_query);
        itemOrder.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        itemOrder.setImage(R.drawable.home_order_query);
        itemOrder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StatService.onEvent(getActivity(), "ordersearch_icon", "ordersearch_icon", true);
                OrderQueryBundleService.Proxy.asInterface().startPluginActivityAsync(null, getActivity(), null);
            }
        });
        lyFirstTop.addView(itemOrder);

        FragmnetFirstItem itemAttention = new FragmnetFirstItem(getActivity());
        itemAttention.setLayoutParams(lp);
        itemAttention.setTitleText(R.string.home_mine_attention);
        itemAttention.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        itemAttention.setImage(R.drawable.home_order_follow);
        itemAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderQueryBundleService.Proxy.asInterface().startAttentionActivityAsync(null, getActivity(), null);
                StatService.onEvent(getActivity(), "favorite_icon", "favorite_icon", true);
            }
        });
        lyFirstTop.addView(itemAttention);

        FragmnetFirstItem itemScan = new FragmnetFirstItem(getActivity());
        itemScan.setLayoutParams(lp);
        itemScan.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        itemScan.setImage(R.drawable.img_striptracing);
        itemScan.setTitleText(R.string.str_strip_tracing);
        itemScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StatService.onEvent(getContext(), "P0363","首页点击条码溯源(企业网)", true);

                Intent intent = new Intent();
                intent.putExtra("type", STRIP_TRACING_TYPE);
                LogisticsVisibityBundleService.Proxy.asInterface()
                              .startStriptracActivityAsync(null, getActivity(), intent);
            }
        });

        lyFirstTop.addView(itemScan);

        FragmnetFirstItem itemMessage = new FragmnetFirstItem(getActivity());
        itemMessage.setLayoutParams(lp);
        itemMessage.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        itemMessage.setImage(R.drawable.home_order_message);
        itemMessage.setTitleText(R.string.home_mine_information);
        itemMessage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StatService.onEvent(getActivity(), "MESSAGE_ICON", "MESSAGE_ICON", true);
                MessageBundleService.Proxy.asInterface().startMessageListActivityAsync(null, getActivity(), null);
            }
        });
        llMyMessage = itemMessage;
        lyFirstCenter.addView(itemMessage);

        if (("zh").equalsIgnoreCase(IntererLanguageUtil.getCurrentDisplayLang()) && AppPreferences.isLoginInChina()) {
            FragmnetFirstItem itemProduct = new FragmnetFirstItem(getActivity());
            itemProduct.setLayoutParams(lp);
            itemProduct.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            itemProduct.setImage(R.drawable.home_order_data);
            itemProduct.setTitleText(R.string.home_goods_query);
            itemProduct.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ProductTypeBundleService.Proxy.asInterface().startPluginActivityAsync(null, getActivity(), null);
                }
            });
            lyFirstCenter.addView(itemProduct);
        }
    }

    private void addOverSeaDistributor() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        FragmnetFirstItem itemOrder = new FragmnetFirstItem(getActivity());
        itemOrder.setLayoutParams(lp);
        itemOrder.setTitleText(R.string.text_order_query_out);
        itemOrder.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        itemOrder.setImage(R.drawable.home_order_query_out);
        itemOrder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StatService.onEvent(getActivity(), "ordersearch_icon", "ordersearch_icon", true);
                OrderQueryBundleService.Proxy.asInterface().startPluginActivityAsync(null, getActivity(), null);
            }
        });
        lyFirstTop.addView(itemOrder);

        FragmnetFirstItem itemAttention = new FragmnetFirstItem(getActivity());
        itemAttention.setLayoutParams(lp);
        itemAttention.setTitleText(R.string.home_mine_attention_out);
        itemAttention.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        itemAttention.setImage(R.drawable.home_order_follow_out);
        itemAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderQueryBundleService.Proxy.asInterface().startAttentionActivityAsync(null, getActivity(), null);
                StatService.onEvent(getActivity(), "favorite_icon", "favorite_icon", true);
            }
        });
        lyFirstTop.addView(itemAttention);

        FragmnetFirstItem itemScan = new FragmnetFirstItem(getActivity());
        itemScan.setLayoutParams(lp);
        itemScan.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        itemScan.setImage(R.drawable.img_en_striptracing);
        itemScan.setTitleText(R.string.str_strip_tracing);
        itemScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StatService.onEvent(getContext(), "P0363","首页点击条码溯源(企业网)", true);
                Intent intent = new Intent();
                intent.putExtra("type", STRIP_TRACING_TYPE);
                LogisticsVisibityBundleService.Proxy.asInterface()
                              .startStriptracActivityAsync(null, getActivity(), intent);
            }
        });
        lyFirstTop.addView(itemScan);

        FragmnetFirstItem itemMessage = new FragmnetFirstItem(getActivity());
        itemMessage.setLayoutParams(lp);
        itemMessage.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        itemMessage.setImage(R.drawable.home_order_message_out);
        itemMessage.setTitleText(R.string.home_mine_information_out);
        itemMessage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StatService.onEvent(getActivity(), "EnterPrise Business_my message", "EnterPrise Business_my message", true);
                MessageBundleService.Proxy.asInterface().startMessageListActivityAsync(null, getActivity(), null);
            }
        });
        llMyMessage = itemMessage;
        lyFirstCenter.addView(itemMessage);
    }

    private void addChinaDistributor() {
        // 渠道
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        // 报价预算图标 draft_query
        FragmnetFirstItem itemDraft = new FragmnetFirstItem(getActivity());
        itemDraft.setLayoutParams(lp);
        itemDraft.setTitleText(R.string.text_draft_query);
        itemDraft.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        itemDraft.setImage(R.drawable.home_draft_query);
        itemDraft.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StatService.onEvent(getActivity(), "QuoteSearch_icon", "QuoteSearch_icon", true);
                DraftAttendBundleService.Proxy.asInterface().startPluginActivityAsync(null, getActivity(), null);
            }
        });
        lyFirstTop.addView(itemDraft);
        //订单查询图标 order_query
        FragmnetFirstItem itemOrder = new FragmnetFirstItem(getActivity());
        itemOrder.setLayoutParams(lp);
        itemOrder.setTitleText(R.string.text_order_query);
        itemOrder.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        itemOrder.setImage(R.drawable.home_order_query);
        itemOrder.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StatService.onEvent(getActivity(), "ordersearch_icon", "ordersearch_icon", true);
                OrderQueryBundleService.Proxy.asInterface().startPluginActivityAsync(null, getActivity(), null);
            }
        });
        lyFirstTop.addView(itemOrder);


        FragmnetFirstItem itemScan = new FragmnetFirstItem(getActivity());
        itemScan.setLayoutParams(lp);
        itemScan.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        itemScan.setImage(R.drawable.img_striptracing);
        itemScan.setTitleText(R.string.str_strip_tracing);
        itemScan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StatService.onEvent(getContext(), "P0363","首页点击条码溯源(企业网)", true);
                Intent intent = new Intent();
                intent.putExtra("type", STRIP_TRACING_TYPE);
                LogisticsVisibityBundleService.Proxy.asInterface()
                              .startStriptracActivityAsync(null, getActivity(), intent);
            }
        });

        lyFirstTop.addView(itemScan);


        FragmnetFirstItem itemAttention = new FragmnetFirstItem(getActivity());
        itemAttention.setLayoutParams(lp);
        itemAttention.setTitleText(R.string.home_mine_attention);
        itemAttention.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        itemAttention.setImage(R.drawable.home_order_follow);
        itemAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderQueryBundleService.Proxy.asInterface().startAttentionActivityAsync(null, getActivity(), null);
                StatService.onEvent(getActivity(), "favorite_icon", "favorite_icon", true);
            }
        });
        lyFirstCenter.addView(itemAttention);

        FragmnetFirstItem itemMessage = new FragmnetFirstItem(getActivity());
        itemMessage.setLayoutParams(lp);
        itemMessage.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        itemMessage.setImage(R.drawable.home_order_message);
        itemMessage.setTitleText(R.string.home_mine_information);
        itemMessage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StatService.onEvent(getActivity(), "MESSAGE_ICON", "MESSAGE_ICON", true);
                MessageBundleService.Proxy.asInterface().startMessageListActivityAsync(null, getActivity(), null);
            }
        });
        llMyMessage = itemMessage;
        lyFirstCenter.addView(itemMessage);

        if (("zh").equalsIgnoreCase(IntererLanguageUtil.getCurrentDisplayLang()) && AppPreferences.isLoginInChina()) {
            FragmnetFirstItem itemProduct = new FragmnetFirstItem(getActivity());
            itemProduct.setLayoutParams(lp);
            itemProduct.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            itemProduct.setImage(R.drawable.home_order_data);
            itemProduct.setTitleText(R.string.home_goods_query);
            itemProduct.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ProductTypeBundleService.Proxy.asInterface().startPluginActivityAsync(null, getActivity(), null);
                }
            });
            lyFirstCenter.addView(itemProduct);
        }

        FragmnetFirstItem itemProduct = new FragmnetFirstItem(getActivity());
        itemProduct.setLayoutParams(lp);
        itemProduct.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        itemProduct.setImage(R.drawable.home_order_online);
        itemProduct.setTitleText(R.string.home_online_connect);
        itemProduct.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StatService.onEvent(getActivity(), "chatool_icon", "chatool_icon", true);
                MessageBundleService.Proxy.asInterface().startDiscussListActivityAsync(null, getActivity(), null);
            }
        });
        llDiscussOnline = itemProduct;
        if (("zh").equalsIgnoreCase(IntererLanguageUtil.getCurrentDisplayLang()) && AppPreferences.isLoginInChina()) {
            lyFirstDown.addView(itemProduct);
        }else{
            lyFirstCenter.addView(itemProduct);
        }
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isPageStarted) {
            StatService.onPageStart(getActivity(), "Homepage", true);
            isPageStarted = true;
        } else if (!isVisibleToUser && isPageStarted) {
            StatService.onPageEnd(getActivity(), "Homepage", true);
            isPageStarted = false;
        }
    }

    public void onResume() {
        super.onResume();
        if (!AppPreferences.isReadPrivacy() && !isFirst) {
            Intent intent = new Intent(getContext(), PrivacyBtnActivity.class);
            startActivity(intent);
            isFirst = true;
        }
        if (getUserVisibleHint() && !isPageStarted) {
            StatService.onPageStart(getActivity(), "Homepage", true);
            isPageStarted = true;
        }
        ContainerBundleUtils.sendPermissionBroadcast(PermisionUtils.getClearNotifyPermission(), "com.huawei.echannel.service.clear_notification");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ContainerBundleUtils.sendPermissionBroadcast(PermisionUtils.getClearNotifyPermission(), "com.huawei.echannel.service.clear_notification");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && isPageStarted) {
            StatService.onPageEnd(getActivity(), "Homepage", true);
            isPageStarted = false;
        }
    }


    private void setTitles(int tag, Boolean isEnglist) {

    }

    private void setDatas() {

    }

    private void setListeners() {

    }

    private void setUserInfo(EpUserInfo epUserInfo) {

        if (epUserInfo != null) {
            String roleCode = epUserInfo.getRoleCode();
            MainPreferences.put("currentRoleCode", roleCode);

            if (tvCorporation != null) {
                tvCorporation.setText(epUserInfo.getCompanyName());
            }

            boolean isChina = epUserInfo.isChina();
            if (tvName != null) {
                tvName.setVisibility(isChina ? View.VISIBLE : View.GONE);
            }
            if (tvName != null && isChina) {
                tvName.setText(epUserInfo.getUserName());
            }
            if(!isChina){
                tvWelcome.setText(getResources().getString(R.string.index_txt_welcome_out, epUserInfo.getUserName()));
            }
            if (tvCertification != null) {
                tvCertification.setText(epUserInfo.getCertification());
            }

        }
    }

    public void upData(int nCount) {
        if (llDiscussOnline != null) {
            llDiscussOnline.setTextVisibility(View.GONE);
            if (nCount != 0) {
                llDiscussOnline.setTextVisibility(View.VISIBLE);
                llDiscussOnline.setSmallText("(" + nCount + ")");
                llDiscussOnline.setSmallTextColor(getResources().getColor(R.color.red));
                llDiscussOnline.setSmallTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
        }
    }

    private static final String SYS_ACCOUNT_NAME = "login_name";

    public void setMessageCount() {//给消息列表模块添加发消息数量标记

        if (llMyMessage != null) {
            String accountName = ConfigUtils.getCommentValue(SYS_ACCOUNT_NAME, "");
            MessageBundleService.Proxy.asInterface().queryUnReadMessageCountAsync(new Callback<Long>() {
                @Override
                public void callResult(boolean success, Long result) {
                    if (getActivity() == null) {
                        return;
                    }
                    if (result != null && result > 0) {
                        llMyMessage.setTextVisibility(View.VISIBLE);
                        llMyMessage.setSmallText("(" + result + ")");
                        llMyMessage.setSmallTextColor(getResources().getColor(R.color.red));
                        llMyMessage.setSmallTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

                    } else {
                        llMyMessage.setTextVisibility(View.GONE);
                    }
                }
            }, getActivity(), accountName);

        }
    }

}
