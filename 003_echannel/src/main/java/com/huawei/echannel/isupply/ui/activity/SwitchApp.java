/*
 * Lets the user pick one of two apps in a radio group and, on confirm, either closes the screen or
 * checks permission and switches. The change listener reduces the checked button to one of two
 * codes in isSelectOne. Confirming closes the screen unless the code is 8193. In that case,
 * queryLoginUserPaswd posts a checkPermission request, and a true resultMsg leads to
 * switchToEnterprise, which stores the code, refreshes the language configuration and starts the
 * plugin activity.
 */
package com.huawei.echannel.isupply.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.huawei.echannel.isupply.R;
import com.huawei.echannel.midl.OrderBundleService;
import com.huawei.echannel.utils.ActivityMgr;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SwitchApp extends BasicActivity
{

    private RadioGroup mRg = null;
    private Button mSure = null;

    /**
     * After any check change this holds only 8193 or 8194. The initial 8194 goes with the isupply
     * button checked in createContentView, so confirming without a change just finishes.
     */
    protected int isSelectOne = 8194 ;

    @Override
    protected View createContentView()
    {
        View rootView = View.inflate(this, R.layout.activity_switch_app, null);

        mRg = (RadioGroup) rootView.findViewById(R.id.rg_isupply_me_switch_app);
        mRg.check(R.id.rb_isupply_me_switch_isupply);
        mSure = (Button) rootView.findViewById(R.id.bt_activity_switch_app_sure);

        setTitle(R.string.isupply_me_swich_app);

        return rootView;
    }

    @Override
    protected void initListener()
    {
        super.initListener();
        mRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {

                // The raw id is overwritten at once: the order button gives 8193 and every other
                // button gives 8194.
                isSelectOne = checkedId;
                if(checkedId == R.id.rb_isupply_me_switch_order)
                {
                    isSelectOne = 8193;
                }
                else
                {
                    isSelectOne = 8194;
                }
            }
        });
        mSure.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(8193 != isSelectOne)
                {
                    finish();
                }
                else
                {
                    queryLoginUserPaswd();
                }
            }
        });
    }

    private void queryLoginUserPaswd()
    {
        // These fixed paging values are captured by the body builder below.
        Map<String, String> mapParam = new HashMap<String, String>();
        mapParam.put("curPage", "1");
        mapParam.put("pageSize", "10");
        NetworkStringRequest request = new NetworkStringRequest(context, new NetworkCallBack()
        {
            @Override
            public void onDualSuccess(String result)
            {
                boolean isPasswd = false;
                try
                {
                    // resultMsg is read as a boolean that defaults to false. A missing result
                    // object throws, which is logged and leaves isPasswd false, so the
                    // no-permission toast is shown.
                    JSONObject json = new JSONObject(result);
                    JSONObject objResult = json.optJSONObject("result");

                    isPasswd = objResult.optBoolean("resultMsg",false);
                }
                catch(Exception e)
                {
                    LogUtils.logTest(SwitchApp.class.getSimpleName(),Log.getStackTraceString(e));
                }
                if(isPasswd)
                {
                    switchToEnterprise();
                }
                else
                {
                    LogUtils.toast(context, R.string.switch_app_no_permission);
                }
            }

            @Override
            public void onDualFail(String error)
            {
                if("NetworkUnAvailable".equals(error))
                {
                    LogUtils.toast(context, R.string.no_network_txt);
                }
                else
                {
                    // Any failure other than a missing network is reported as missing permission,
                    // not as the server's error text.
                    LogUtils.toast(context, R.string.switch_app_no_permission);
                }
            }
        })
        {
            @Override
            protected Map<String, Object> getBodyRequestParams()
            {
                // The header names the service, its method and the current display language, and
                // ReqeustParamUtils combines it with the paging map into the body.
                Map<String, String> mapHead = new HashMap<String, String>();
                mapHead.put("serviceName", "lepusContractService");
                mapHead.put("serviceMethod", "checkPermission");
                mapHead.put("lang",IntererLanguageUtil.getCurrentDisplayLang());
                return ReqeustParamUtils.getDefObjectRequestParams(mapHead, mapParam, false);
            }

            @Override
            protected String getHttpGetMethod()
            {
                return "services/contract/businessVisibleServer";
            }
        };
        request.initHttpMode(547).requestData();
    }

    private void switchToEnterprise()
    {
        // The code is saved under loginWhichAuto before the language configuration is refreshed
        // and the plugin activity is started.
        MainPreferences.put("loginWhichAuto", 8193);
        IntererLanguageUtil.updateLangConfiguration();
        OrderBundleService.Proxy.asInterface().startPluginActivityAsync(new Callback<Void>() {
            @Override
            public void callResult(boolean b, Void aVoid) {
                // This runs whatever the boolean reports and closes every activity tracked by
                // ActivityMgr.
                ActivityMgr.getInstance().finishAllActivity();
            }
        }, this, null);
    }
}
