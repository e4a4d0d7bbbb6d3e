/*
 * Base activity for the screens. On create it registers the activity with ActivityMgr, applies the
 * language configuration and creates a LoginService, then calls the initDatas hook that subclasses
 * override. On resume it forces portrait orientation, and on destroy it unregisters the activity.
 */
package com.huawei.echannel.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.huawei.echannel.ui.login.LoginService;
import com.huawei.echannel.utils.ActivityMgr;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.hae.mcloud.rt.businesscradle.CradleActivity;

public abstract class BasicActivity extends CradleActivity {
    protected LoginService mLoginService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //添加当前的activity到堆栈
        ActivityMgr.getInstance().addActivity(this);
        //更新语言配置
        IntererLanguageUtil.updateLangConfiguration(this);
        // mLoginService is created before initDatas, so subclass setup and later handlers such as
        // GuidActivity.loadLoginPage can use it.
        mLoginService = new LoginService(this);
        initDatas();
    }

    @Override
    protected  void onPause(){
        super.onPause();
        LogUtils.logTest("ACTIVITY_MANAGER", getClass().getName() + ".onPause");
    }

    @Override
    protected void onResume() {
        // Orientation is set only when it differs from portrait, which avoids a redundant request
        // on every resume.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
        LogUtils.logTest("ACTIVITY_MANAGER", getClass().getName() + ".onResume");
    }

    protected void initDatas(){
    }

    @Override
    protected void onDestroy(){
        // The activity is removed from ActivityMgr before the superclass tears it down, balancing
        // the add in onCreate.
        ActivityMgr.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
