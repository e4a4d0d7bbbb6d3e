package com.huawei.echannel.isupply.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.huawei.echannel.isupply.R;
import com.huawei.echannel.isupply.ui.activity.SettingCountryActivity;
import com.huawei.echannel.isupply.ui.widget.FragmnetFirstItem;
import com.huawei.echannel.isupply.ui.widget.PromtDialog;
import com.huawei.echannel.midl.LogisticsVisibityBundleService;
import com.huawei.echannel.midl.MessageBundleService;
import com.huawei.echannel.midl.PoVisibilityBundleService;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.ContainerBundleUtils;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicFragment;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HomeFragment extends BasicFragment implements View.OnClickListener{
	private FragmnetFirstItem  mPo,mLogistic,mFarvert,mMessage,mAppraise,mStripTracing;
	/**图片**/
	private int[] imgs ={R.drawable.po_visibility,R.drawable.my_logistic,R.drawable.my_striptracing,R.drawable.my_favorites,R.drawable.my_message,R.drawable.my_appraise};
	/**文字**/
	private int[] fonts ={R.string.order_visibility_main,R.string.logistic_visibility_main,R.string.str_strip_tracing,R.string.favorites_visibility_main,R.string.message_visibility_main,R.string.appraise_visibility_main};

	private PromtDialog noticeDialog;

	final static int STRIP_TRACING_TYPE = 1;
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View mainView = inflater.inflate(R.layout.fragment_main, null);
		initView(mainView);
		initEvent();

		// uni供应商账号不获取国家编码
		final boolean isUniportal = AppPreferences.isUniportalAccount();
		if(!isUniportal) {
			// 公共接口
			getAppCountry("2", "");
		}
		return mainView;
	}
	/**
	 * 
	 * description:给控件注册事件
	 *
	 */
	private void initEvent() {
		mPo.setOnClickListener(this);
		mLogistic.setOnClickListener(this);
		mMessage.setOnClickListener(this);
		mFarvert.setOnClickListener(this);
		mAppraise.setOnClickListener(this);
		mStripTracing.setOnClickListener(this);
	}
	/**
	 * 
	 * 通过传入的view加载控件
	 *
	 */
	private void initView(final View mainView) {
		mPo = (FragmnetFirstItem) mainView.findViewById(R.id.ll_po_visialbe);
		mPo.setImage(imgs[0]);
		mPo.setTitleText(fonts[0]);
		mPo.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		
		mLogistic = (FragmnetFirstItem) mainView.findViewById(R.id.ll_logistic_visiable);
		mLogistic.setImage(imgs[1]);
		mLogistic.setTitleText(fonts[1]);
		mLogistic.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

		mStripTracing = (FragmnetFirstItem) mainView.findViewById(R.id.ll_my_striptracing);
		mStripTracing.setImage(imgs[2]);
		mStripTracing.setTitleText(fonts[2]);
		mStripTracing.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		
		mFarvert = (FragmnetFirstItem) mainView.findViewById(R.id.ll_my_farvert);
		mFarvert.setImage(imgs[3]);
		mFarvert.setTitleText(fonts[3]);
		mFarvert.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		
		mMessage = (FragmnetFirstItem) mainView.findViewById(R.id.ll_my_message);
		mMessage.setImage(imgs[4]);
		mMessage.setTitleText(fonts[4]);
		mMessage.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		

		mAppraise = (FragmnetFirstItem) mainView.findViewById(R.id.ll_my_appraise);
		mAppraise.setImage(imgs[5]);
		mAppraise.setTitleText(fonts[5]);
		mAppraise.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
	}
	@Override
	public void onClick(final View v) {
		switch (v.getId()) {
		case R.id.ll_po_visialbe:
			StatService.onEvent(ContainerBundleUtils.getPluginApplication(), "P0157", "我的订单icon", true);
			PoVisibilityBundleService.Proxy.asInterface().startPluginActivityAsync(null, getActivity(), null);
			break;
		case R.id.ll_logistic_visiable:
			StatService.onEvent(ContainerBundleUtils.getPluginApplication(), "P0185",
					"我的物流con", true);
			LogisticsVisibityBundleService.Proxy.asInterface().startPluginActivityAsync(null, getActivity(), null);
			break;
		case R.id.ll_my_striptracing:
			StatService.onEvent(getContext(), "P0359", "首页点击条码溯源 运营商", true);
			Intent intent = new Intent();
			intent.putExtra("type", STRIP_TRACING_TYPE);
			LogisticsVisibityBundleService.Proxy.asInterface().startStriptracActivityAsync(null, getActivity(), intent);
			break;
		case R.id.ll_my_farvert:
			StatService.onEvent(ContainerBundleUtils.getPluginApplication(), "P0192", "我的关注con", true);
			PoVisibilityBundleService.Proxy.asInterface().startPoConcerActivityAsync(null, getActivity(), null);
			break;
		case R.id.ll_my_message:
			StatService.onEvent(ContainerBundleUtils.getPluginApplication(), "P0193", "我的消息con", true);
			MessageBundleService.Proxy.asInterface().startSupplyMessageListActivityAsync(null, getActivity(), null);
			break;
		case R.id.ll_my_appraise:
			StatService.onEvent(ContainerBundleUtils.getPluginApplication(), "P0198", "我的评价icon", true);
			PoVisibilityBundleService.Proxy.asInterface().startQueryEvaluateISListActivityAsync(null, getActivity(), null);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		setMessageCount();
	}
	/**
	 * 
	 * description:设置未读消息的红点数量
	 *
	 */
	public void setMessageCount() {
		MessageBundleService.Proxy.asInterface().queryUnReadPoMessageCountAsync(new Callback<Long>(){

			@Override
			public void callResult(final boolean isSuccess, final Long unreadCount) {
				if(unreadCount != null && unreadCount > 0 ) {
					mMessage.setTextVisibility(View.VISIBLE);
					mMessage.setSmallText(unreadCount.longValue() > 99 ? "99+" :""+unreadCount);

				}else {
					mMessage.setTextVisibility(View.GONE);
					mMessage.setSmallText("");
				}

			}
		}, getActivity());
	}
	/**
	 * 
	 * description:查询并保存默认国家，未设置时提示用户设置
	 *
	 */
	  public void getAppCountry(final String p_query_type,final String p_country){
		  final Map<String, String> pm = new HashMap<String, String>();
		  pm.put("P_W3_ACCOUNT", AppPreferences.getLoginName());
		  pm.put("P_KHM", AppPreferences.getKHM());
		  pm.put("P_QUERY_TYPE", ""+p_query_type);
		  pm.put("P_COUNTRY", ""+p_country);
		final NetworkStringRequest request = new NetworkStringRequest(getActivity()) {

			@Override
			protected String getHttpGetMethod() {
				return "services/customer/getCustomerScmServer";
			}

			@Override
			protected Map<String, Object> getBodyRequestParams() {
				final Map<String,Object> params = new HashMap<String, Object>();
				params.put("xml", ReqeustParamUtils.getScmXMLParameterUat(new Gson().toJson(pm)));
				// 参数类型为json
				params.put("dataType", "json");
				// 模块名称
				params.put("module", "hana.order.visibilty.app");
				// 方法名称
				params.put("methodName", "getSetAppCountry");
				return params;
			}
		};
		  request.setNetworkCallBack(new NetworkCallBack() {
			@Override
			public void onDualSuccess(final String result) {
				try {
					final JSONObject jsonObj = new JSONObject(result);
				     String infos = jsonObj.optJSONArray("result").optJSONObject(0).optJSONArray("BO").optString(0);
				      JSONObject obj=new JSONObject(infos);
				      @SuppressWarnings("unused")
					String X_RETURN_MSG=obj.optString("X_RETURN_MSG");
				      @SuppressWarnings("unused")
					String X_RETURN_STATUS=obj.optString("X_RETURN_STATUS");
                      String country_name=obj.optString("country_name");
                      String country=obj.optString("country");
					 String country_name_chn=obj.optString("country_name_chn");
					AppPreferences.setDefaultCountry(country);
					AppPreferences.setDefaultCountryChn(country_name_chn);
					AppPreferences.setDefaultCountryEn(country_name);
					if(country.equals("")){
						showDialog();
					}
				}catch (final Exception e) {
					LogUtils.logDebug("getCountry",e);  
			    }
			
		

		}

			@Override
			public void onDualFail(final String error) {

			}
		});
		  request.initHttpMode(547);
		  request.setLoadingDialog(null);
		  request.requestData();
	}
	  /**
	   *
	   * 显示设定国家提示框
	   *
	   */
	private void showDialog() {
		final PromtDialog setCountryDialog=new PromtDialog(getActivity());
		setCountryDialog.setTitleVisibility(true);
		setCountryDialog.setContent(getString(R.string.setting_country_alert));
		setCountryDialog.setConfirmText(getString(R.string.text_me));
		setCountryDialog.setConfirmClick(new View.OnClickListener(){

			@Override
			public void onClick(final View v) {
				final Intent intent=new Intent(getActivity(), SettingCountryActivity.class);
				startActivity(intent);
				setCountryDialog.dismiss();
			}

		});
		setCountryDialog.setCancelClick(new View.OnClickListener(){

			@Override
			public void onClick(final View v) {
				setCountryDialog.dismiss();
			}
			
		});
		setCountryDialog.show();
		
	}
}
