/*
 * Lets the user choose Chinese, English, or a default that behaves as Chinese, and marks the
 * choice by lighting one icon of three. initDatas sets the icons from two stored values, the app
 * language from AppPreferences and the meLanguageSet preference, then wires up the three rows. A
 * row click passes a code to switchLanage, which sets the locale and calls setLanguage. That
 * method saves the code, updates the resources, starts MainSupplyActivity and finishes this
 * screen.
 */
package com.huawei.echannel.ui.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.echannel.R;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.echannel.utils.Preferences;

import java.util.Locale;

/**
 * 设置语言
 *
 */
public class IsupplyMeSetLanguagActivity extends BasicActivity{
	private ImageView englishStatus;
	private ImageView chineseStatus;
	private String languageSet = "zh";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_isupply_set_language);
		initDatas();
	}

	/**
	 * 初始化标题栏
	 */
	@Override
	protected void initHeadView(HeadView headView) {
		super.initHeadView(headView);
		headView.setTitleText(R.string.setting_language_title);
		headView.setLeftContainerClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private ImageView mDefualtStatus;
	
	/**
	 * 绑定布局和数据填充
	 */
	private void initDatas() {
		englishStatus = (ImageView) findViewById(R.id.english_status);
		chineseStatus = (ImageView) findViewById(R.id.chinese_status);
		mDefualtStatus = (ImageView) findViewById(R.id.defualt_status);
		String flag = Preferences.getValue("meLanguageSet");
		String languageFlag = AppPreferences.getLanguage();
		
		//在此初始化语言图标状态
		//zh为中文;en为英文
		//设置的时候当我们“默认” 为缺省时，我们自己让它为zh，以便再次进入后可以初始化图标
		if("zh".equals(languageFlag) && flag.equals("zh")){    //中文
			chineseStatus.setImageResource(R.drawable.me_langue_on);
			englishStatus.setImageResource(R.drawable.me_langue_off);
			mDefualtStatus.setImageResource(R.drawable.me_langue_off);
		}else if("en".equalsIgnoreCase(languageFlag)){         //英文
			chineseStatus.setImageResource(R.drawable.me_langue_off);
			englishStatus.setImageResource(R.drawable.me_langue_on);
			mDefualtStatus.setImageResource(R.drawable.me_langue_off);
		}else{											 //默认
			chineseStatus.setImageResource(R.drawable.me_langue_off);
			englishStatus.setImageResource(R.drawable.me_langue_off);
			mDefualtStatus.setImageResource(R.drawable.me_langue_on);
		}
		
		// 设置默认
		LinearLayout defualtLayout = (LinearLayout) findViewById(R.id.defualt_ly);
		defualtLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				switchLanage("zh");
				mDefualtStatus.setImageResource(R.drawable.me_langue_on);
				chineseStatus.setImageResource(R.drawable.me_langue_off);
				englishStatus.setImageResource(R.drawable.me_langue_off);
				// Calling finish inside switchLanage does not stop this method, so the icon
				// changes and this preference write still run.
				Preferences.put("meLanguageSet","default");
			}
		});
		// 中文
		LinearLayout chineseLayout = (LinearLayout) findViewById(R.id.chinese_ly);
		chineseLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				switchLanage("zh");
				chineseStatus.setImageResource(R.drawable.me_langue_on);
				englishStatus.setImageResource(R.drawable.me_langue_off);
				mDefualtStatus.setImageResource(R.drawable.me_langue_off);
				Preferences.put("meLanguageSet","zh");
			}
		});
		// 英文
		LinearLayout englishLayout = (LinearLayout) findViewById(R.id.english_ly);
		englishLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				switchLanage("en");
				chineseStatus.setImageResource(R.drawable.me_langue_off);
				englishStatus.setImageResource(R.drawable.me_langue_on);
				mDefualtStatus.setImageResource(R.drawable.me_langue_off);
				Preferences.put("meLanguageSet","en");
			}
		});
	}

	private void switchLanage(String language) {
		AppPreferences.getLanguage();
		//读取当前资源，获得配置信息
		Resources resources = getResources();
		//获取设置对象
		Configuration config = resources.getConfiguration();
		
		// Codes other than "en" and "zh" leave the locale unchanged but are still saved as
		// languageSet.
		if ("en".equals(language)) {
			language = "en";
			//设置语言类型
			config.locale = Locale.ENGLISH;
		} else if ("zh".equals(language)) {
			language = "zh";
			config.locale = Locale.SIMPLIFIED_CHINESE;
		}
		
		//保存设置语言的编码
		languageSet  = language;
		setLanguage();
	}

	/**
	 * 根据选择好的语言重新加载应用
	 */
	private void setLanguage() {
		//把语言选择保存到xml中
		AppPreferences.setLanguage(languageSet); 
		//获取resources:这个表示资源
		Resources resources = getResources();
		
		//获取设置对象
		Configuration config = resources.getConfiguration();
		
		//获取屏幕参数：主要是分辨率，像素等
		DisplayMetrics dm = resources.getDisplayMetrics();
		
		//更新配置
		resources.updateConfiguration(config, dm);
		
		// Passes the updated configuration to this activity's own handler before the restart.
		onConfigurationChanged(config);
		
		//启动主界面以刷新语言
		 Intent i =new Intent(this,MainSupplyActivity.class);
		 startActivity(i);	
		
		// Finishing after starting MainSupplyActivity takes this screen off the back stack, so
		// going back does not return to it.
		this.finish();
	}
}
