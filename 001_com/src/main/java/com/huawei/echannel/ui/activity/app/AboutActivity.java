/*
 * Shows the app's version name on an about screen and offers an underlined link that starts a
 * client upgrade. onCreate reads the version name into mVersion before initViews, because
 * initViews writes that field into the version text view. setListener needs tvUpdata, which
 * initViews assigns, so the three calls must stay in that order. The title depends on whether the
 * login is in China, and page-view statistics are reported on resume and pause under one page key.
 */
package com.huawei.echannel.ui.activity.app;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.echannel.R;
import com.huawei.echannel.common.AppPreferences;
import com.huawei.echannel.ui.activity.BasicActivity;
import com.huawei.echannel.ui.widget.HeadView;
import com.huawei.it.hwa.android.mobstat.StatService;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.upgrade.manager.MPUpgradeManager;

/**
 * ChineseName: 关于界面
 * <p/>
 * EnglishName: AboutActivity
 * <p/>
 * Description: 应用名称和应用版本展示界面
 */
public class AboutActivity extends BasicActivity {

    private TextView mVersiName;
    private TextView mVersionNum;
    private TextView tvUpdata;
    /** 应用版本号 */
    private String mVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        getAppVersionName();
        initViews();
        setListener();
    }

    /**
     * 获取版本名
     */
    private void getAppVersionName() {
        PackageManager packageManager = getPackageManager();
        try {
            // Flag 0 asks for no extra package details; only versionName is read from the result.
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            mVersion = packInfo.versionName;

        } catch(PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version falls back to an empty string, so the
            // version view shows blank text.
            mVersion = "";
        }
    }

    @Override
    protected void initHeadView(HeadView headView) {
        super.initHeadView(headView);
        headView.setTitleText(AppPreferences.isLoginInChina() ? R.string.about_title
                : R.string.activity_title_about_us_en);
    }

    private void initViews() {
        // 添加下划线
        tvUpdata = (TextView) findViewById(R.id.tv_set_about_updata);
        // OR-ing in the underline bit keeps every paint flag already set on the view and adds only
        // the underline.
        tvUpdata.getPaint().setFlags(tvUpdata.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

        mVersiName = (TextView) findViewById(R.id.icon_num);
        mVersionNum = (TextView) findViewById(R.id.tv_version);
        mVersionNum.setText(mVersion);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same page key as onPause, so both calls name the same page.
        StatService.onResume(this, "VISIAboutViewController", true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this, "VISIAboutViewController", true);
    }

    private void setListener() {
        // 升级
        tvUpdata.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                /*
                 * 调用平台升级接口
                 */
                MPUpgradeManager.getInstance().upgradeClient(AboutActivity.this,
                        new MPHttpErrorHandler(AboutActivity.this), null);

            }
        });
    }
}
