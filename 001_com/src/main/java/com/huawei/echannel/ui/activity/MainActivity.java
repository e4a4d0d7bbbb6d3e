/*
 * Hosts the two-page main screen: a ViewPager holding a home fragment and one of two "me"
 * fragments, plus two bottom tabs that switch pages. processHandler is the shared reply channel
 * for the user and system services. It turns profile or person replies into an IndividualInfo,
 * caches it under "user_info" and passes it to homeFragment and meFragment. It also saves filtered
 * chat history to the database. onCreate builds views and listeners, registers mainReceiver and
 * schedules the push service 5 seconds later. onResume clears notifications and reloads data every
 * time. Back must be pressed twice within 2 seconds to exit.
 */
package com.huawei.echannel.ui.activity;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.common.CommonUtil;
import com.huawei.echannel.common.MessageHandler;
import com.huawei.echannel.db.CommonDBHelper;
import com.huawei.echannel.model.ChatLog;
import com.huawei.echannel.model.ChatLogInfo;
import com.huawei.echannel.model.IndividualInfo;
import com.huawei.echannel.model.MessageInfo;
import com.huawei.echannel.model.PersonInfo;
import com.huawei.echannel.network.error.DoNothingHttpErrorHandler;
import com.huawei.echannel.network.request.LoadMessagesTask;
import com.huawei.echannel.network.service.ISystemService;
import com.huawei.echannel.network.service.IUserService;
import com.huawei.echannel.network.service.impl.SystemService;
import com.huawei.echannel.ui.adapter.MainPagerAdapter;
import com.huawei.echannel.ui.fragment.HomeFragment;
import com.huawei.echannel.ui.fragment.MeFragment;
import com.huawei.echannel.ui.fragment.MeHwenFragment;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.ui.widget.UnableSlideViewPager;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.SysApp;
import com.huawei.it.hwa.android.mobstat.StatService;
import com.huawei.mjet.app.MPApplication;
import com.huawei.mjet.core.cache.MPCache;
import com.huawei.mjet.utility.LogTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面 Tab管理
 * 
 */
public class MainActivity extends BasicActivity implements View.OnClickListener {
	/** 首页 */
	private HomeFragment homeFragment = null;
	/** 个人设置页面 */
	private MeFragment meFragment = null;
	/**
	 * Static and first assigned in onResume; mainReceiver uses it, so it is set only once the
	 * activity has been resumed.
	 */
	private static NotificationManager notificationManager;
	/**
	 * Time in ms of the last back press; being static, it outlives a single activity instance.
	 */
	private static long firstTime = 0;
    private ISystemService iSystemService;

	private LoadMessagesTask loadTask;
	private MessageHandler messageHandler;

	private RelativeLayout rlHome, rlMe;

	private TextView tvLeft, tvRight;

	private ImageView ivPlaceholder;

	private UnableSlideViewPager vpMain;

	private FragmentPagerAdapter pagerAdapter;
	private List<Fragment> fragmentList = new ArrayList<Fragment>();

	private ImageView ivBottomLeft, ivBottomRight;
	private MeHwenFragment meHwenFragment = null;

	private IUserService userService;

	private Handler processHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			IndividualInfo info = null;
			switch (msg.what) {
			// msg.obj is read as an IndividualInfo, and its certification text is picked by system
			// language: "zh" in any case takes the CN text, and any other language takes the EN
			// text.
			case 10003:
				if (msg.obj != null) {
					info = (IndividualInfo) msg.obj;
					info.setCertification("zh".equalsIgnoreCase(AppUtils
							.getSystemLanguage(context)) ? info.getCertificationCN() : info
							.getCertificationEN());
				}
				break;
			case 10020:
				// msg.obj is read as a PersonInfo and mapped to a new IndividualInfo with the name
				// chosen by language and the dealers type fixed to "Distributor".
				if (msg.obj != null) {
					PersonInfo pinfo = (PersonInfo) msg.obj;
					info = new IndividualInfo();
					info.setUserName("zh"
							.equalsIgnoreCase(AppUtils.getSystemLanguage(context)) ? pinfo
							.getFull_Name() : pinfo.getEnglish_Name());
					info.setCompanyName(pinfo.getName());
					info.setDealersType("Distributor");
				}
				break;
			case 10025:
				if (msg.obj != null) {
					ChatLog chatLog = (ChatLog) msg.obj;
					// The chat log goes through chatDataClearNoOrderId, and only a non-empty
					// result is saved and triggers a home refresh.
					List<ChatLogInfo> list = CommonUtil.chatDataClearNoOrderId(chatLog);
					if (list != null && !list.isEmpty()) {
						CommonDBHelper.getInstance(MainActivity.this).saveliveOnLineHistory(list);
						homeFragment.upData();
					}
				}
				break;
			default:
				break;
			}
			// info is non-null only after the first two cases with a non-null obj. It then sets
			// the agency level, updates both fragments and replaces the cached "user_info".
			if (info != null) {
				saveAgencyLevel(info);
				homeFragment.setUserInfo(info);
				meFragment.setIndividualInfo(info);
				MPCache.saveCache(info, "user_info", MainActivity.this);
			}
			return false;
		}

	});

	/**
	 * Read from preferences in initViews; it picks the "_out" drawable set when false.
	 */
	private boolean isChina = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		initViews();
		setListeners();
		register();
		startPushService();
	}

	@Override
	protected void initHeadView(HeadView headView) {
		super.initHeadView(headView);
		headView.setVisibility(View.GONE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page start is reported to StatService on each resume.
		StatService.onPageStart(this, "MessagePage", true);
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
		// Runs on every resume, so the user and message data are fetched again each time the
		// screen returns.
		initData();
	}

	@Override
	protected void onDestroy() {
		CommonUtil.sendBroadcastForClearNotification(this);
		super.onDestroy();
		unregisterReceiver(mainReceiver);
	}
	
	private BroadcastReceiver mainReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// For a message-count broadcast, the home badge is refreshed. Notifications are
			// cancelled only when this app is the top activity.
			if ("com.huawei.echannel.count_message".equals(intent.getAction())) {
				// 查询新的消息
				Log.i(MainActivity.class.getSimpleName(), "Main query new message!");
				homeFragment.setMessageCount();
				if (AppUtils.isTopActivity(MainActivity.this, context.getPackageName())) {
					notificationManager.cancelAll();
				}
			} else if ("com.huawei.echannel.image_download_finish".equals(intent.getAction())) {
				meFragment.setHeadPortrait();
			}
		}
	};	

	/**
	 * Both actions share one filter; onDestroy unregisters the receiver.
	 */
	private void register() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.huawei.echannel.count_message");
		filter.addAction("com.huawei.echannel.image_download_finish");
		registerReceiver(mainReceiver, filter);
	}

	private void initData() {
		// A fresh user service is built on each call, with replies routed to processHandler.
		userService = CommonUtil.createUserService(this, processHandler);
		IndividualInfo ind = (IndividualInfo) MPCache.readCache(
				"user_info", context);
		// The cached profile is reused only for accounts where isUniportalAccount is true;
		// otherwise a query is sent and its reply arrives through processHandler.
		if (AppUtils.isUniportalAccount() && ind != null) {
			saveAgencyLevel(ind);
		} else {
			userService.queryIndividualInfo();
		}
		userService.queryPictureInfo(AppUtils.getCurrentAccount(), ivPlaceholder);
		iSystemService = new SystemService(context, processHandler);

		// Success and failure both start a new LoadMessagesTask for the current account, so
		// messages are loaded either way.
		messageHandler =  new MessageHandler(this, new MessageHandler.RequestListener() {
			
			@Override
			public void onSuccess(List<MessageInfo> messageList) {
				loadTask = new LoadMessagesTask(MainActivity.this);
				loadTask.execute(AppUtils.getCurrentAccount());
			}
			
			@Override
			public void onFailed() {
				loadTask = new LoadMessagesTask(MainActivity.this);
				loadTask.execute(AppUtils.getCurrentAccount());
			}
		});
		messageHandler.findAllMessages();
	}

	/**
	 * <p>
	 * 描述：底部菜单恢复为未选中状态
	 * 
	 */
	private void resetTabView() {
		// Sets both tabs back to their unselected images and colors; onPageSelected calls this
		// first and then highlights one tab.
		ivBottomLeft.setBackgroundResource(R.drawable.home_bottom_fist);
		ivBottomRight.setBackgroundResource(R.drawable.home_bottom_me);
		tvLeft.setTextColor(getResources().getColor(R.color.settings_text));
		tvRight.setTextColor(getResources().getColor(R.color.settings_text));
	}

	public class PageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Position 0 highlights the left tab and 1 the right. When isChina is false, both
			// icons switch to the "_out" set.
			resetTabView();
			switch (position) {
			case 0:
				tvLeft.setTextColor(getResources().getColor(R.color.deepskyblue));
				if (!isChina) {
				    ivBottomLeft.setBackgroundResource(R.drawable.home_bottom_fist_check_out);
				    ivBottomRight.setBackgroundResource(R.drawable.home_bottom_me_out);
				} else {
				    ivBottomRight.setBackgroundResource(R.drawable.home_bottom_me);
					ivBottomLeft.setBackgroundResource(R.drawable.home_bottom_fist_check);
			    }
				break;
			case 1:
				tvRight.setTextColor(getResources().getColor(R.color.deepskyblue));
				if (!isChina) {
				    ivBottomRight.setBackgroundResource(R.drawable.home_bottom_me_check_out);
				    ivBottomLeft.setBackgroundResource(R.drawable.home_bottom_fist_out);
				} else {
				    ivBottomRight.setBackgroundResource(R.drawable.home_bottom_me_check);
					ivBottomLeft.setBackgroundResource(R.drawable.home_bottom_fist);
				}
				break;
			default:
				break;
			}
		}

	}

	public void initViews() {
		SharedPreferences china = getApplicationContext().getSharedPreferences("echannel_prefs",
				MODE_PRIVATE);
		// If the key is missing, isChina defaults to true.
		isChina = china.getBoolean("is_China", true);
		rlHome = (RelativeLayout) findViewById(R.id.ll_home_bottom_left);
		rlMe = (RelativeLayout) findViewById(R.id.ll_home_bottom_right);

		ivBottomLeft = (ImageView) findViewById(R.id.iv_home_bottom_first);
		ivBottomRight = (ImageView) findViewById(R.id.iv_home_bottom_me);
		if (!isChina) {
		    ivBottomLeft.setBackgroundResource(R.drawable.home_bottom_fist_check_out);
		    ivBottomRight.setBackgroundResource(R.drawable.home_bottom_me_out);
		} else {
		    ivBottomLeft.setBackgroundResource(R.drawable.home_bottom_fist_check);
	        ivBottomRight.setBackgroundResource(R.drawable.home_bottom_me);
		}
		
		ivPlaceholder = (ImageView) findViewById(R.id.iv_placeholder);

		tvLeft = (TextView) findViewById(R.id.tv_home_bottom_line_left);
		tvRight = (TextView) findViewById(R.id.tv_home_bottom_line_right);

		vpMain = (UnableSlideViewPager) findViewById(R.id.vp_main);

		homeFragment = new HomeFragment();
		fragmentList.add(homeFragment);
		meFragment = new MeFragment();
		meHwenFragment = new MeHwenFragment();
		// The second page is chosen from AppPreferences.isLoginInChina, a different source from
		// the isChina flag read above, which only picks the icons.
		if(AppPreferences.isLoginInChina()){
		    fragmentList.add(meFragment);
		}else{
		    fragmentList.add(meHwenFragment);
		}
		
		
		// The order of fragmentList fixes the page indices: 0 is home and 1 is the chosen "me"
		// fragment, matching the tab clicks in onClick.
		pagerAdapter = new MainPagerAdapter(fragmentList, getSupportFragmentManager());
		vpMain.setAdapter(pagerAdapter);
		// With only two pages, a limit of 1 keeps both fragments alive while the user switches.
		vpMain.setOffscreenPageLimit(1);
		vpMain.setCurrentItem(0);
		
		// The reply is only logged, and only when message 10027 carries Boolean true.
		ISystemService systemService = new SystemService(this, new DoNothingHttpErrorHandler(this), new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 10027:
                    if (msg.obj != null) {
                        Boolean actionResult = (Boolean) msg.obj;
                        if(actionResult) {
                        	LogTools.i(MainActivity.class.getSimpleName(), "语言上传到服务器成功");
                        }
                    }
                    break;
                default:
                    break;
                }
            }
        });
		  String language = AppPreferences.getLanguage();
	     // The stored language is sent each time initViews runs, which happens once per onCreate.
	     systemService.summitLanguage(language);

	}

	public void setListeners() {
		rlHome.setOnClickListener(this);
		rlMe.setOnClickListener(this);

		vpMain.setOnPageChangeListener(new PageListener());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_home_bottom_left:
			vpMain.setCurrentItem(0);
			break;
		case R.id.ll_home_bottom_right:
			// The stat event is sent only when the login was not in China; the page switch happens
			// in both cases.
			if(!AppPreferences.isLoginInChina()){
				StatService.onEvent(MainActivity.this, "EnterPrise Business_set", "EnterPrise Business_set", true);
			}
		    vpMain.setCurrentItem(1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 根据代理商类型获取当前代理商级别
	 * 
	 * @param info
	 */
	private void saveAgencyLevel(IndividualInfo info) {
		if (info != null) {
			// The dealers type is mapped to a level through CommonUtil and stored there.
			CommonUtil.setAgencyLevel(CommonUtil.getAgencyLevel(info.getDealersType()));
		}
	}

	private void startPushService() {
		// Runs 5 * 1000 = 5000 ms after onCreate, on the thread that created the Handler, passing
		// the saved close-all-notification setting.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				AppUtils.handlePushService(MainActivity.this, AppPreferences.isGetCloseAllNotifySetting());				
			}
		}, 5 * 1000);
	}

	public HomeFragment getHomeFragment() {
		return homeFragment;
	}

	public void setHomeFragment(HomeFragment homeFragment) {
		this.homeFragment = homeFragment;
	}

	public MeFragment getMeFragment() {
		return meFragment;
	}

	public void setMeFragment(MeFragment meFragment) {
		this.meFragment = meFragment;
	}

	@Override
	public void onBackPressed() {
		// Example: a press at t=10000 only toasts and stores 10000; a press at 11500 is under
		// 12000 and exits; a press at 12500 toasts again. Since firstTime starts at 0, the first
		// press always toasts.
		if ((firstTime + 2000) > System.currentTimeMillis()) {
			super.onBackPressed();
			// The finishAllActivity call is guarded by the instanceof check, so it runs only when
			// the application is an MPApplication.
			if (getApplication() instanceof MPApplication) {
				((MPApplication) getApplication()).finishAllActivity();
			}
			SysApp.getInstance_2().exit();
		} else {
			AppUtils.toast(this, R.string.text_press_again_to_exit);
		}
		firstTime = System.currentTimeMillis();
	}

	public void setMeHwenFragment(MeHwenFragment meHwenFragment) {
		this.meHwenFragment = meHwenFragment;
	}
}
