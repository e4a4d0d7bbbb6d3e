/*
 * Lets the user pick Chinese or English for the app. Tapping a row updates the icons and the
 * "meLanguageSet" preference at once. When the choice differs from the language in AppPreferences,
 * switchLanage records it in languageSet and sends it to the server through SystemService.
 * processHandler takes the reply (what 10027): on success setLanguage stores the language,
 * refreshes the resources and restarts MainActivity. languageSet is written before each request
 * and read after its reply, so a reply only means something after switchLanage has sent one.
 */
package com.huawei.echannel.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.echannel.R;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.network.service.ISystemService;
import com.huawei.echannel.network.service.impl.SystemService;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.Preferences;

import java.util.Locale;

public class SetLanguagActivity extends BasicActivity{
	/** 语言类型 **/
	private String languageSet = "zh";
	private ImageView englishStatus;
	private ImageView chineseStatus;
	
	/** 系统服务接口 **/
	private ISystemService systemService;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_language_dialog);
		systemService = new SystemService(this, processHandler);
		initDatas();
	}

	@Override
	protected void initHeadView(HeadView headView) {
		super.initHeadView(headView);
		headView.setTitleText(R.string.setting_language_title);
		headView.setLeftContainerClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	private void initDatas(){
		englishStatus = (ImageView) findViewById(R.id.english_status);
		chineseStatus = (ImageView) findViewById(R.id.chinese_status);
		// Icons start from the stored language in AppPreferences, not from the pending
		// "meLanguageSet" choice.
		showAppliedLanguage();
		
		LinearLayout chineseLayout =  (LinearLayout) findViewById(R.id.chinese_ly);
		chineseLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The icons and the stored choice change at once, before the server confirms. A
				// failed request puts them back to the applied language.
				switchLanage("zh");
				chineseStatus.setImageResource(R.drawable.me_langue_on);
				englishStatus.setImageResource(R.drawable.me_langue_off);
				
				Preferences.put("meLanguageSet", "zh");
			}
		});
		LinearLayout englishLayout =  (LinearLayout) findViewById(R.id.english_ly);
		englishLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				switchLanage("en");
				chineseStatus.setImageResource(R.drawable.me_langue_off);
				englishStatus.setImageResource(R.drawable.me_langue_on);
				
				Preferences.put("meLanguageSet", "en");
			}
		});
	}
	
	private void showAppliedLanguage() {
		// Any value other than "zh" in any letter case, null included, marks English as applied.
		if ("zh".equalsIgnoreCase(AppPreferences.getLanguage())) {
			chineseStatus.setImageResource(R.drawable.me_langue_on);
			englishStatus.setImageResource(R.drawable.me_langue_off);
		} else {
			chineseStatus.setImageResource(R.drawable.me_langue_off);
			englishStatus.setImageResource(R.drawable.me_langue_on);
		}
	}

	private void switchLanage(String language) {
		// 获取当前设置的语言
		String localeLanguage = AppPreferences.getLanguage();
		
		// Choosing the language already applied sends nothing, so no reply comes and the screen
		// stays open. Example: with "zh" applied, tapping English sets languageSet to "en" and the
		// locale to Locale.ENGLISH; tapping Chinese changes only the icons and the preference.
		if (!localeLanguage.equalsIgnoreCase(language)) {
			// 应用内语言设置
			Resources resources = this.getResources();
			// setLanguage later passes this same Configuration to updateConfiguration, which
			// applies the locale set here.
			android.content.res.Configuration config = resources.getConfiguration();
			if ("en".equals(language)) {
				languageSet = "en";
				config.locale = Locale.ENGLISH;
			} else {
				languageSet = "zh";
				config.locale = Locale.SIMPLIFIED_CHINESE;
			}
			// 提交设置
			systemService.summitLanguage(languageSet);
		}
	}
	private Handler processHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			// 提交语言设置的返回结果
			if (10027 == msg.what) {
				// A null or false result shows the failure toast and restores the icons and the
				// stored choice to the applied language.
				Boolean actionResult = null;
				if (msg.obj != null) {
					// The cast expects the service to post a Boolean for this message code.
					actionResult = (Boolean) msg.obj;
				}
				if (actionResult != null && actionResult) {
					setLanguage();
				} else {
					AppUtils.toast(SetLanguagActivity.this, getResources().getString(
							R.string.home_me_set_lanuage_failure));
					showAppliedLanguage();
					Preferences.put("meLanguageSet", AppPreferences.getLanguage());
				}
			}
			return false;
		}
	});

	/**
	 * *设置语言
	 */
	@SuppressWarnings("deprecation")
	private void setLanguage() {
		// Stored first so later showAppliedLanguage and switchLanage calls compare against the new
		// language.
		AppPreferences.setLanguage(languageSet);
		Resources resources = this.getResources();//获得res资源对象
		Configuration config = resources.getConfiguration();//获得设置对象
		DisplayMetrics dm = resources.getDisplayMetrics();//获得屏幕参数：主要是分辨率，像素等。
		// Pushes the locale set in switchLanage into the resources; the deprecation warning
		// suppressed above comes from this call.
		resources.updateConfiguration(config, dm);
		this.onConfigurationChanged(config);

		// 修改后重新进入主页面
		Intent intent = new Intent(this, MainActivity.class);
		this.startActivity(intent);
		finish();
	}
}
