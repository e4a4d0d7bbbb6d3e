/*
 * Main screen with two pages, home and me, in a pager that bottom buttons switch between. Tab
 * icons come in two variants, picked by the is_China config value that arrives through a callback.
 * Pressing back twice within 2 seconds stops the push service and ends the process. onResume may
 * open the privacy screen once and registers a receiver that shows a PO notice bar; onPause
 * unregisters it. While a pending share is stored in MainPreferences, onResume checks the user's
 * country against it and then opens a project or PO detail screen in another bundle.
 */
package com.huawei.echannel.isupply;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.isupply.ui.activity.PrivacyBtnActivity;
import com.huawei.echannel.isupply.ui.fragment.HomeFragment;
import com.huawei.echannel.isupply.ui.fragment.MeFragment;
import com.huawei.echannel.isupply.ui.widget.UnableSlideViewPager;
import com.huawei.echannel.midl.IContainerBundleService;
import com.huawei.echannel.midl.MessageBundleService;
import com.huawei.echannel.midl.PoVisibilityBundleService;
import com.huawei.echannel.midl.ProVisibilityBundleService;
import com.huawei.echannel.utils.ActivityMgr;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.DisplayUtils;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.utils.adapter.SimpleFragmentPagerAdapter;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.UserHelper;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BasicActivity implements ViewPager.OnPageChangeListener,View.OnClickListener {
	
	/**
	 * The order is fixed: index 0 is home and 1 is me, matching the positions used in
	 * onPageSelected and onClick.
	 */
	private List<Fragment> fragmentList  = new ArrayList<Fragment>();
	
	private UnableSlideViewPager vpSuplyMain;
	private SimpleFragmentPagerAdapter pagerAdapter;
	private HomeFragment homeFragment;
	private MeFragment meFragment;
	
	private RelativeLayout rlHome, rlMe,notify_layout;
	private TextView tvLeft,tvRight,push_content,tv_click;
	/**
	 * Time of the last back press, 0 at start, so the first press always shows the toast.
	 */
	private long firstTime;
	private ImageView ivBttmLeft, ivBttmRight,ivPlaceholder,img_push_del;

	private POMessageReceive receiver;
	/**
	 * Stays false until the config callback runs, so the "_out" icon variants are chosen by
	 * default.
	 */
	private boolean isLoginChina = false;
	
    @Override
	protected void prepareData(){
		super.prepareData();
		//开启登录界面的请求 全局国家的接口
		UserHelper.requestCountryInfo(this, null);
	}
	
	@Override
	protected void initListener() {
		rlHome.setOnClickListener(this);
		rlMe.setOnClickListener(this);
		vpSuplyMain.setOnPageChangeListener(this);
	}

	@Override
	protected View createContentView() {
		View view = View.inflate(this, R.layout.activity_main1, null);
		rlHome = (RelativeLayout) view.findViewById(R.id.ll_home_bottom_left);
		rlMe = (RelativeLayout) view.findViewById(R.id.ll_home_bottom_right);
		
		ivBttmLeft = (ImageView) view.findViewById(R.id.iv_home_bottom_first);
		ivBttmRight = (ImageView) view.findViewById(R.id.iv_home_bottom_me);

        // Must run after ivBttmLeft and ivBttmRight are found, since the callback sets them.
        // Boolean.valueOf gives true only for "true" in any case; null or any other text gives
        // false, and isSuccess is not read.
        ConfigUtils.getCommonValue(new Callback<String>()  {
            @Override
            public void callResult(boolean isSuccess, String result) {

                isLoginChina = (Boolean.valueOf(result));

                if (!isLoginChina) {
                    ivBttmLeft.setBackgroundResource(R.drawable.home_bottom_fist_check_out);
                    ivBttmRight.setBackgroundResource(R.drawable.home_bottom_me_out);
                } else {
                    ivBttmLeft.setBackgroundResource(R.drawable.home_bottom_fist_check);
                    ivBttmRight.setBackgroundResource(R.drawable.home_bottom_me);
                }
            }
        }, "is_China", "false");

		ivPlaceholder = (ImageView) view.findViewById(R.id.iv_placeholder);

		tvLeft = (TextView) view.findViewById(R.id.tv_home_bottom_line_left);
		tvRight = (TextView) view.findViewById(R.id.tv_home_bottom_line_right);
		vpSuplyMain = (UnableSlideViewPager) view.findViewById(R.id.vp_main);
		
		
		homeFragment = new HomeFragment();
		fragmentList.add(homeFragment);
		meFragment = new MeFragment();
		fragmentList.add(meFragment);
		initNotifyLayout(view);
		
		pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
		vpSuplyMain.setAdapter(pagerAdapter);
		// With only two pages, a limit of 1 keeps both fragments alive.
		vpSuplyMain.setOffscreenPageLimit(1); //预加载Fragment
		vpSuplyMain.setCurrentItem(0);
		return view;
	}

	@Override
	protected boolean needAddHeader() {
		return false;
	}

	private void initNotifyLayout(View view) {

		notify_layout = (RelativeLayout) view.findViewById(R.id.notify_layout);
		push_content = (TextView) view.findViewById(R.id.push_content);
		img_push_del = (ImageView) view.findViewById(R.id.img_push_del);
		tv_click = (TextView) view.findViewById(R.id.tv_click);
		
		img_push_del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Only hides the bar; the next PO broadcast shows it again.
				notify_layout.setVisibility(View.GONE);
				
			}
		});

		tv_click.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the message list without a result callback, then hides the bar.
				MessageBundleService.Proxy.asInterface().startSupplyMessageListActivityAsync(
						null, context, null);
				
				notify_layout.setVisibility(View.GONE);
				
			}
		});
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Resets both tabs to the default icons and grey text, then the selected branch sets both
		// icons again in the right variant. Example: position 1 with isLoginChina false gives
		// me_check_out and fist_out.
		resetTabView();
		switch (position) {
		case 0:
			tvLeft.setTextColor(getResources().getColor(R.color.ec_02a8f2));
           //分为国内和国外
              if (!isLoginChina)
              {
                  ivBttmLeft .setBackgroundResource(R.drawable.home_bottom_fist_check_out);
                  ivBttmRight.setBackgroundResource(R.drawable.home_bottom_me_out);
              }
              else
              {
                  ivBttmRight.setBackgroundResource(R.drawable.home_bottom_me);
                  ivBttmLeft .setBackgroundResource(R.drawable.home_bottom_fist_check);
              }
             break;
		case 1:
			tvRight.setTextColor(getResources().getColor(R.color.ec_02a8f2));
		    if (!isLoginChina)
            {
                ivBttmRight.setBackgroundResource(R.drawable.home_bottom_me_check_out);
                ivBttmLeft .setBackgroundResource(R.drawable.home_bottom_fist_out);
            }
            else
            {
                ivBttmRight .setBackgroundResource(R.drawable.home_bottom_me_check);
                ivBttmLeft  .setBackgroundResource(R.drawable.home_bottom_fist);
            }
			break;
			
		}
	}

	/**
	 * 设置导航图片为黑色（未选中状态）
	 */
	private void resetTabView() {
		ivBttmLeft.setBackgroundResource(R.drawable.home_bottom_fist);
		ivBttmRight.setBackgroundResource(R.drawable.home_bottom_me);
		
		tvLeft.setTextColor(getResources().getColor(R.color.ec_787878));
		tvRight.setTextColor(getResources().getColor(R.color.ec_787878));
		
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_home_bottom_left:
			// The pager calls onPageSelected only when the page actually changes, so tapping the
			// current tab leaves the icons unchanged.
			vpSuplyMain.setCurrentItem(0);
			break;
		case R.id.ll_home_bottom_right:
			// A statistics event is recorded only for the me tab.
			StatService.onEvent(this, "P0200", "设置",true);
			vpSuplyMain.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	public void startMainActivity(View view){
		IContainerBundleService.Proxy.asInterface().startContactAcitivityAsync(null);
	}

	public void onBackPressed() {
		// Example: a press at 10,000 ms stores firstTime; a press at 11,500 ms gives 12,000 >
		// 11,500, so the app exits. A press at 12,500 ms instead shows the toast and restarts the
		// window.
		if(firstTime + 2000 > System.currentTimeMillis()){
			super.onBackPressed();
			//停止百度推送服务
			IContainerBundleService.Proxy.asInterface().stopBaiduPushServerAsync(new Callback<Void>() {
				@Override
				public void callResult(boolean isSuccess, Void result) {
					ActivityMgr.getInstance().finishAllActivity();
					System.exit(0);
				}
			});
		}else{
			LogUtils.toast(this, R.string.text_press_again_to_exit);
		}
		// Updated on both branches, so every press starts a new 2-second window.
		firstTime = System.currentTimeMillis();
	}
	
	 private boolean isFirst = false;
	
	@Override
	protected void onResume() {
		super.onResume();
		// isFirst lives only in this instance. Until the statement is agreed to, the privacy screen
		// opens at most once per MainActivity and again after it is recreated.
		if (!AppPreferences.isReadPrivacy()&&!isFirst) {
			Intent intent = new Intent(this, PrivacyBtnActivity.class);
			startActivity(intent);
			isFirst = true;
		}
		StatService.onPageStart(this, "Pg027", "运营商_首页",true);

	     // The null check, together with the reset in onPause, keeps at most one registration.
	     // From API 33 the RECEIVER_NOT_EXPORTED flag keeps other apps' broadcasts from reaching
	     // it.
	     if(receiver == null){

				receiver = new POMessageReceive();
				IntentFilter filter = new IntentFilter(POMessageReceive.NOTIFY_BROADCASTRECEIVER);
				if (Build.VERSION.SDK_INT >= 33) {
					registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
				} else {
					registerReceiver(receiver, filter);
				}
			}
	     // This runs on every resume while share_flag is true. The flag is cleared by the
	     // project-detail callback, by the order plug-in when it opens the shared PO, by a failed
	     // permission check, or when the share data cannot be parsed.
	     boolean isShare = MainPreferences.getBoolean("share_flag");
	     String shareType = MainPreferences.getValue("share_type","");
			if(isShare){
			    // Matching ignores case. Any other type, including the empty default, only shows a
			    // toast and leaves share_flag as it is.
			    if("pro_detail".equalsIgnoreCase(shareType)){
			    //打开项目详情页面
                    dualShareProject();
			    }else if("po_detail".equalsIgnoreCase(shareType)){
			        //打开订单详情
                    dualSharePoInfo();
			    }else{
			        LogUtils.toast(this, "分享类型数据异常");
			    }
			}
	}

	private void dualShareProject() {
        // A failed check has already cleared share_flag or found no share data, so returning here
        // simply stops.
        if(!checkCountryPermission()){
            return;
        }
        
        // optString returns "" for a missing key instead of throwing.
        String dataInfo = MainPreferences.getValue("share_data");

        try {
            JSONObject jsonObject = new JSONObject(dataInfo);
            String projectNo = jsonObject.optString("projectNo");
            String countryNo = jsonObject.optString("countryNo");
            String pagePostiion = jsonObject.optString("page_pos");
            String projectName = jsonObject.optString("projectName");
            
            Intent intent = new Intent();
            intent.putExtra("projectcode", projectNo);
            intent.putExtra("projectName", projectName);
            intent.putExtra("country", countryNo);
            // Defaults to 0 when page_pos is absent or empty, and "2" becomes 2. Non-numeric text
            // throws NumberFormatException, which the catch below handles.
            int page_pos = 0;
            if(!EtextUtils.isEmpty(pagePostiion)){
                page_pos = Integer.valueOf(pagePostiion);
            }
            
            intent.putExtra("page_pos", page_pos);
            // share_flag is cleared only inside the callback, whether or not it succeeded, so it
            // stays true until the detail bundle answers.
            ProVisibilityBundleService.Proxy.asInterface().startItemDetailActivityAsync(new Callback<Void>() {
                
                @Override
                public void callResult(boolean isSuccess, Void result) {
                    MainPreferences.put("share_flag", false);
                    
                }
            }, this, intent);
        } catch (Exception e) {
            // Any failure while parsing or launching is logged and shown, and the share is dropped
            // by clearing the flag.
            LogUtils.logTest(MainActivity.class.getSimpleName(), Log.getStackTraceString(e));
            LogUtils.toast(this, "参数解析异常");
            MainPreferences.put("share_flag", false);
        }
    }
	
	private boolean checkCountryPermission(){
	    // Empty share data returns false with no toast and without clearing share_flag.
	    String dataInfo = MainPreferences.getValue("share_data");
	    
	    if(EtextUtils.isEmpty(dataInfo)){
	        return false;
	    }
	    String userCountry = ConfigUtils.getCommentValue("user_country", "");

        JSONObject jsonObject = null;
        // Stays as the text "null" if the JSON cannot be parsed, and becomes "" when the key is
        // missing.
        String countryNo = "null";
        try {
            jsonObject = new JSONObject(dataInfo);
            countryNo = jsonObject.optString("countryNo");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean isPermissionPass = true;
        // Passes for "All" in any case, an exact match ignoring case, or a case-sensitive
        // substring. "CN,PK" with "PK" passes through contains, and an empty countryNo always
        // passes because every string contains "". An empty userCountry with "DE" fails.
        if("All".equalsIgnoreCase(userCountry)){
            isPermissionPass = true;
        }else{
            if(userCountry.equalsIgnoreCase(countryNo)){
                isPermissionPass = true;
            }else{
                if(userCountry.contains(countryNo)){
                    isPermissionPass = true;
                }else{
                    isPermissionPass = false;
                }
            }
        }
        // On failure the user is told and the share is dropped.
        if(!isPermissionPass){
            LogUtils.toast(context, R.string.no_permisson);
            MainPreferences.put("share_flag", false);
        }
        return isPermissionPass;
	}
	
	private void dualSharePoInfo() {
	    if(!checkCountryPermission()){
	        return;
	    }
		String dataInfo = MainPreferences.getValue("share_data");
	
	    try {
            JSONObject jsonObject = new JSONObject(dataInfo);
            String poNo = jsonObject.optString("poNo");
            String contractNo = jsonObject.optString("contractNo");
            String countryNo = jsonObject.optString("countryNo");
            String position = jsonObject.optString("position");
            String pagePostiion = jsonObject.optString("page_pos");
            
            Intent intent = new Intent();
            // The text "null" in any case, which is also what optString gives for a JSON null,
            // becomes an empty PO number.
            if("null".equalsIgnoreCase(poNo)){
                poNo="";
            }
            intent.putExtra("pono", poNo);
            intent.putExtra("contract_no", contractNo);
            intent.putExtra("country", countryNo);
            intent.putExtra("position", position);
            // page_pos is passed on as the raw string under "po_postion", unlike the project path,
            // which passes an int.
            intent.putExtra("po_postion", pagePostiion);
            // The callback is null, so nothing here clears share_flag once the launch succeeds.
            PoVisibilityBundleService.Proxy.asInterface().startPluginActivityAsync(
                    null, context, intent);
            
        } catch (Exception e) {
            // Unlike the project path, a failure here only clears the flag, with no log or toast.
            MainPreferences.put("share_flag", false);
        }
	
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPageEnd(this, "Pg027", "运营商_首页",true);
		// Cleared after unregistering so that the next onResume registers a fresh receiver.
		if(receiver != null){
			unregisterReceiver(receiver);
			
			receiver = null;
		
		}
	}
	

	private class POMessageReceive extends BroadcastReceiver {
		
		 /**
		  * Used both in the IntentFilter and to check the action in onReceive.
		  */
		 private static final String NOTIFY_BROADCASTRECEIVER = "com.huawei.echannel.action.broadcastreceiver.pomessage";

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any broadcast whose calling uid differs from this process's uid is ignored.
			if (Binder.getCallingUid() != android.os.Process.myUid()) {
				LogUtils.logTest("service", "Uid fail");
				return;
			}

			String action = intent.getAction();
			if (NOTIFY_BROADCASTRECEIVER.equals(action)) {
				// The bar is shown before the content is read; missing content becomes "".
				notify_layout.setVisibility(View.VISIBLE);
				String pushcontent = intent.getStringExtra("content");
				if (pushcontent == null) {
					pushcontent = "";
				}
				// Comparison trims the text and ignores case. The two known status texts are
				// replaced by localized strings in a 30dp bar, and any other text is shown as
				// received in a 75dp bar.
				if("PO status abnormal".trim().equalsIgnoreCase(pushcontent.trim())){
				    pushcontent = getString(R.string.order_po_attent_abnormal);
			       notify_layout.getLayoutParams().height = DisplayUtils.dip2px(MainActivity.this, 30);
				}else if("PO status update".trim().equalsIgnoreCase(pushcontent.trim())){
				    pushcontent = getString(R.string.order_po_attent_update);
				    notify_layout.getLayoutParams().height = DisplayUtils.dip2px(MainActivity.this, 30);
                }else{
                    notify_layout.getLayoutParams().height = DisplayUtils.dip2px(MainActivity.this, 75);
                }
				StringBuilder sb = new StringBuilder();
				// The shown text is the alert prefix followed by the resolved content.
				sb.append(getString(R.string.order_po_alert)).append(pushcontent);
				push_content.setText(sb.toString());
			}
		}
	}

}
