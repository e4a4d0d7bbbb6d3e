/*
 * Shows five on/off images for the user's message notification flags and lets each one be toggled
 * through a remote config service. prepareData calls getW3UserMessageInfo, whose response goes to
 * parseResult, which fills userInfo and sets every image from its Y/N flag. A click maps the image
 * to an index from 0 to 4, and modifyMsgUserInfo sends the inverse of that one flag. parseModify
 * flips both the image and the stored flag only when the server reports success, which keeps
 * userInfo matching the server, because the next request computes its new value from userInfo.
 */
package com.huawei.echannel.isupply.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.huawei.echannel.isupply.MainActivity;
import com.huawei.echannel.isupply.R;
import com.huawei.echannel.isupply.modle.MsgSetUserInfo;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusSettingActivity extends BasicActivity implements View.OnClickListener
{
    private static final String TAG = "StatusSettingActivity";

    /**
     * Each image shows one flag: asd is shipped, apd is packaged, ata is arrived, except is
     * abnormal and runEta is ETA update. Its drawable is setting_on_bg when the flag is Y and
     * setting_off_bg otherwise.
     */
    private ImageView asdImg, apdImg, ataImg, exceptImg, runEtaImg;

    //已从接口获取的数据
    private MsgSetUserInfo userInfo;

    @Override
    protected View createContentView()
    {
        View view = getLayoutInflater().inflate(R.layout.activity_message_setting, null);
        asdImg = view.findViewById(R.id.img_asd_data);

        apdImg = view.findViewById(R.id.img_apd_data);

        ataImg = view.findViewById(R.id.img_ata_data);

        exceptImg = view.findViewById(R.id.img_except_data);

        runEtaImg = view.findViewById(R.id.img_can_eta_data);

        setTitle(R.string.custom_status_notice_title);
        return view;
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Page statistics start here and end in onPause with the same page id and name, so each
        // visible period is recorded as one interval.
        StatService.onPageStart(this, "Pg050", "运营商_自定义通知状态页", true);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        StatService.onPageEnd(this, "Pg050", "运营商_自定义通知状态页", true);
    }

    @Override
    protected void initListener()
    {
        asdImg.setOnClickListener(this);
        apdImg.setOnClickListener(this);
        ataImg.setOnClickListener(this);
        exceptImg.setOnClickListener(this);
        runEtaImg.setOnClickListener(this);
    }

    @Override
    protected void prepareData()
    {
        super.prepareData();
        // Until the response arrives, userInfo stays null and any toggle attempt only shows
        // setting_fail.
        getW3UserMessageInfo();//获取用户信息
    }

    private void getW3UserMessageInfo()
    {
        NetworkStringRequest request = new NetworkStringRequest(StatusSettingActivity.this, new NetworkCallBack()
        {
            @Override
            public void onDualSuccess(String result)
            {
                parseResult(result);
            }

            @Override
            public void onDualFail(String error)
            {
                // The network layer reports a missing connection with the literal
                // "NetworkUnAvailable", which is shown as a localized message; any other error
                // text is shown to the user as it is.
                if("NetworkUnAvailable".equals(error))
                {
                    LogUtils.toast(context, R.string.no_network);
                }
                else
                {
                    LogUtils.toast(StatusSettingActivity.this, error);
                }
            }
        })
        {
            @Override
            protected Map<String, Object> getBodyRequestParams()
            {
                // The inner body holds the account, app name, language and the comma-separated
                // names of the five flags to read. Gson serializes it to JSON, and
                // getScmXMLParameterUat wraps that JSON into the "xml" field of the outer map.
                Map<String, Object> postParam = new HashMap<String, Object>();

                Map<String, Object> param;

                postParam.put("P_W3_ACCOUNT",AppPreferences.getLoginName());
                postParam.put("P_APP_NAME","ORDER_V");
                postParam.put("P_LANG","EN");
                postParam.put("P_CONFIG_NAMES",
                        "MSG_ACCEPT_PO_SHIPPED,MSG_ACCEPT_PO_PACKAGED,MSG_ACCEPT_PO_ARRIVED,MSG_ACCEPT_PO_ABNORMAL,MSG_ACCEPT_ETA_UPDATE");

                param = new HashMap<String, Object>();
                String parameter= new Gson().toJson(postParam);

                // The outer map routes the call: module and methodName select getUserCfgValues on
                // the server, and dataType asks for JSON.
                param.put("xml", ReqeustParamUtils.getScmXMLParameterUat(parameter));
                param.put("dataType", "json");
                param.put("module", "hana.order.visibilty.app");
                param.put("methodName", "getUserCfgValues");
                return param;
            }
            @Override
            protected String getHttpGetMethod()
            {
                return "services/customer/getCustomerScmServer";
            }
        };
        // The write in modifyMsgUserInfo uses the same mode value and path.
        request.initHttpMode(547).requestData();
    }

    private void parseResult(String result)
    {
        // Empty defaults mean a parse failure leaves msg, code and configs empty, and the code
        // after the try still runs with them.
        String msg = "";
        String code = "";
        String configs = "";
        try
        {
            // The expected shape is a "result" array whose first object holds a "BO" array. The
            // first BO entry is itself JSON text carrying X_RETURN_MSG, X_RETURN_STATUS and
            // configs, and configs is JSON text that is parsed separately below.
            JSONObject jsonObject = new JSONObject(result);
            JSONArray arrayResult = jsonObject.optJSONArray("result");
            JSONObject jsonObjOne = arrayResult.optJSONObject(0);

            JSONArray jsonArrayBO = jsonObjOne.optJSONArray("BO");
            String infos = jsonArrayBO.optString(0);

            JSONObject jsonBo = new JSONObject(infos);
            msg = jsonBo.optString("X_RETURN_MSG");
            code = jsonBo.optString("X_RETURN_STATUS");

            configs = jsonBo.optString("configs");

        }
        catch(Exception e)
        {
            // An absent array or object makes the next dereference throw, for example a
            // NullPointerException when "result" is missing; the exception is only logged.
            LogUtils.logDebug(TAG, e);
        }

        // userInfo is reassigned on every load from the configs text, whatever the parse above
        // produced.
        userInfo = JsonUtils.parseJson2Object(configs, MsgSetUserInfo.class);

        // Either a SUCCESS message or status "100" counts as success here, so msg "OK" with code
        // "100" passes. parseModify instead requires SUCCESS in both fields.
        if(userInfo != null && ("SUCCESS".equalsIgnoreCase(msg)
                || "100".equalsIgnoreCase(code)))
        {
            // "Y" is matched case-insensitively, and any other value, including empty or null,
            // shows the off drawable.
            asdImg.setImageResource(
                    "Y".equalsIgnoreCase(userInfo.getMSG_ACCEPT_PO_SHIPPED()) ? R.drawable.setting_on_bg
                            : R.drawable.setting_off_bg);

            apdImg.setImageResource(
                    "Y".equalsIgnoreCase(userInfo.getMSG_ACCEPT_PO_PACKAGED()) ? R.drawable.setting_on_bg
                            : R.drawable.setting_off_bg);

            ataImg.setImageResource(
                    "Y".equalsIgnoreCase(userInfo.getMSG_ACCEPT_PO_ARRIVED()) ? R.drawable.setting_on_bg
                            : R.drawable.setting_off_bg);

            exceptImg.setImageResource("Y".equalsIgnoreCase(userInfo.getMSG_ACCEPT_PO_ABNORMAL())
                    ? R.drawable.setting_on_bg : R.drawable.setting_off_bg);

            runEtaImg.setImageResource(
                    "Y".equalsIgnoreCase(userInfo.getMSG_ACCEPT_ETA_UPDATE()) ? R.drawable.setting_on_bg
                            : R.drawable.setting_off_bg);
        }
        else
        {
            // The server message replaces the generic request_error text only when flags were
            // parsed and the message is non-empty.
            String error = getString(R.string.request_error);
            if(userInfo != null && !EtextUtils.isEmpty(msg))
            {
                error = msg;
            }
            LogUtils.toast(this, error);
        }
    }

    @Override
    public void onClick(View v)
    {
        // The index identifies the flag: 0 is shipped, 1 packaged, 2 arrived, 3 abnormal and 4 ETA
        // update. The request body and parseModify use the same mapping, and unknown ids do
        // nothing.
        switch(v.getId())
        {
            case R.id.img_apd_data:
                modifyMsgUserInfo(1);
                break;
            case R.id.img_asd_data:

                modifyMsgUserInfo(0);
                break;
            case R.id.img_ata_data:
                modifyMsgUserInfo(2);
                break;
            case R.id.img_except_data:
                modifyMsgUserInfo(3);
                break;
            case R.id.img_can_eta_data:
                modifyMsgUserInfo(4);
                break;
            default:
                break;
        }
    }

    private void modifyMsgUserInfo(final int param)
    {
        // Without loaded flags there is no current value to invert, so the toggle is refused.
        if(userInfo == null)
        {
            LogUtils.toast(context, R.string.setting_fail);
        }
        else
        {
            NetworkStringRequest request = new NetworkStringRequest(this, new NetworkCallBack()
            {
                @Override
                public void onDualSuccess(String result)
                {
                    // param is captured so the response handler knows which flag and image to
                    // flip.
                    parseModify(param, result);
                }

                @Override
                public void onDualFail(String error)
                {
                    if("NetworkUnAvailable".equals(error))
                    {
                        LogUtils.toast(context, R.string.no_network);
                    }
                    else
                    {
                        LogUtils.toast(StatusSettingActivity.this, error);
                    }
                }
            })
            {
                @Override
                protected Map<String, Object> getBodyRequestParams()
                {
                    Map<String, Object> postParam = new HashMap<String, Object>();

                    JSONObject objParam = new JSONObject();
                    try
                    {
                        // Only the chosen flag goes into P_CONFIGS, with the inverse of its
                        // current value. A stored "Y" or "y" sends "N", and anything else,
                        // including null or empty, sends "Y". userInfo itself is not changed here.
                        if(param == 0)
                        {
                            objParam.put("MSG_ACCEPT_PO_SHIPPED",
                                    "y".equalsIgnoreCase(userInfo.getMSG_ACCEPT_PO_SHIPPED()) ? "N" : "Y");
                        }
                        else if(1 == param)
                        {
                            objParam.put("MSG_ACCEPT_PO_PACKAGED",
                                    "y".equalsIgnoreCase(userInfo.getMSG_ACCEPT_PO_PACKAGED()) ? "N" : "Y");
                        }
                        else if(2 == param)
                        {
                            objParam.put("MSG_ACCEPT_PO_ARRIVED", "y".equalsIgnoreCase(userInfo.getMSG_ACCEPT_PO_ARRIVED()) ? "N" : "Y");
                        }
                        else if(3 == param)
                        {
                            objParam.put("MSG_ACCEPT_PO_ABNORMAL",
                                    "y".equalsIgnoreCase(userInfo.getMSG_ACCEPT_PO_ABNORMAL()) ? "N" : "Y");
                        }
                        else if(4 == param)
                        {
                            objParam.put("MSG_ACCEPT_ETA_UPDATE",
                                    "y".equalsIgnoreCase(userInfo.getMSG_ACCEPT_ETA_UPDATE()) ? "N" : "Y");

                        }
                    }
                    catch(Exception e)
                    {
                        // A failure is only logged, and the request still goes out with whatever
                        // objParam holds.
                        LogUtils.logTest(TAG, Log.getStackTraceString(e));
                    }

                    postParam.put("P_W3_ACCOUNT", AppPreferences.getLoginName());
                    postParam.put("P_APP_NAME", "ORDER_V");
                    postParam.put("P_LANG", "EN");
                    // P_CONFIGS carries the object as a string inside the Gson-serialized body, so
                    // it arrives as escaped text rather than as a nested object.
                    postParam.put("P_CONFIGS", objParam.toString());
                    Map<String, Object> param;
                    param = new HashMap<String, Object>();
                    String parameter = new Gson().toJson(postParam);
                    param.put("xml", ReqeustParamUtils.getScmXMLParameterUat(parameter));
                    param.put("dataType", "json");
                    param.put("module", "hana.order.visibilty.app");
                    param.put("methodName", "setUserCfgValues");
                    return param;
                }

                @Override
                protected String getHttpGetMethod()
                {
                    return "services/customer/getCustomerScmServer";
                }

                @Override
                protected int getAssetTestFileID()
                {
                    return 0;
                }
            };
            request.initHttpMode(547).requestData();
        }
    }

    private void parseModify(int param, String result)
    {
        // infos is what the final toast shows. It starts as setting_fail, is overwritten by the
        // raw first BO entry, and on confirmed success is replaced by the success text, so a
        // non-success reply is displayed as that raw BO string.
        String infos = getString(R.string.setting_fail);
        try
        {
            JSONObject json = new JSONObject(result);
            // The outer status must be "0". The "result" value is then read as text and reparsed
            // as an array.
            String status = json.optString("status", "");
            if("0".equals(status))
            {
                String resultText = json.optString("result", "");

                if(!EtextUtils.isEmpty(resultText))
                {
                    JSONArray busJSArray = new JSONArray(resultText);
                    JSONObject busJSObject = busJSArray.optJSONObject(0);

                    JSONArray jsonArrayBO = busJSObject == null ? null : busJSObject.optJSONArray("BO");
                    // A missing first object or BO array becomes a JSONException, so it falls into
                    // the same catch and the fail message is shown.
                    if(jsonArrayBO == null)
                    {
                        throw new JSONException("Missing BO array");
                    }
                    infos = jsonArrayBO.optString(0);
                    JSONObject results = new JSONObject(infos);
                    String msg = results.optString("X_RETURN_MSG");
                    String code = results.optString("X_RETURN_STATUS");

                    // Both fields must equal SUCCESS, ignoring case, and userInfo must still be
                    // loaded before any image or flag is touched.
                    if("SUCCESS".equalsIgnoreCase(msg) && "SUCCESS".equalsIgnoreCase(code)&& userInfo != null)
                    {
                        infos = getString(R.string.home_me_setting_succeed);
                        // Each branch reads the stored flag before flipping it. If the stored
                        // value is "Y", the server now holds "N", so the image goes off and the
                        // field becomes "N". If it is "N" or empty, the image goes on and the
                        // field becomes "Y".
                        if(1 == param)
                        {
                            boolean isManufacture = "y".equalsIgnoreCase(userInfo.getMSG_ACCEPT_PO_PACKAGED());
                            apdImg.setImageResource(
                                    !isManufacture ? R.drawable.setting_on_bg : R.drawable.setting_off_bg);
                            userInfo.setMSG_ACCEPT_PO_PACKAGED(
                                    "y".equalsIgnoreCase(userInfo.getMSG_ACCEPT_PO_PACKAGED()) ? "N" : "Y");

                        }
                        else if(2 == param)
                        {
                            boolean isArrival = "y".equalsIgnoreCase(userInfo.getMSG_ACCEPT_PO_ARRIVED());
                            ataImg
                                    .setImageResource(!isArrival ? R.drawable.setting_on_bg : R.drawable.setting_off_bg);
                            userInfo.setMSG_ACCEPT_PO_ARRIVED(
                                    "y".equalsIgnoreCase(userInfo.getMSG_ACCEPT_PO_ARRIVED()) ? "N" : "Y");
                        }
                        else if(3 == param)
                        {
                            boolean isExceptPo = "y".equalsIgnoreCase(userInfo.getMSG_ACCEPT_PO_ABNORMAL());
                            exceptImg
                                    .setImageResource(!isExceptPo ? R.drawable.setting_on_bg : R.drawable.setting_off_bg);

                            userInfo.setMSG_ACCEPT_PO_ABNORMAL(
                                    "y".equalsIgnoreCase(userInfo.getMSG_ACCEPT_PO_ABNORMAL()) ? "N" : "Y");
                        }
                        else if(4 == param)
                        {
                            boolean isRunEta = "y".equalsIgnoreCase(userInfo.getMSG_ACCEPT_ETA_UPDATE());
                            // This is the same toggle with the condition written the other way
                            // round: a stored "y" selects the off drawable.
                            runEtaImg
                                    .setImageResource(isRunEta ? R.drawable.setting_off_bg : R.drawable.setting_on_bg);
                            userInfo.setMSG_ACCEPT_ETA_UPDATE(
                                    "y".equalsIgnoreCase(userInfo.getMSG_ACCEPT_ETA_UPDATE()) ? "N" : "Y");
                        }
                        else
                        {
                            // Index 0, and any index outside 1 to 4, lands here and toggles the
                            // shipped flag.
                            boolean isShipment = "y".equalsIgnoreCase(userInfo.getMSG_ACCEPT_PO_SHIPPED());
                            asdImg.setImageResource(
                                    !isShipment ? R.drawable.setting_on_bg : R.drawable.setting_off_bg);

                            userInfo.setMSG_ACCEPT_PO_SHIPPED(
                                    "y".equalsIgnoreCase(userInfo.getMSG_ACCEPT_PO_SHIPPED()) ? "N" : "Y");
                        }
                    }
                }
            }
        }
        catch(JSONException e)
        {
            // Only JSONException is caught; it is logged under MainActivity's simple name, and the
            // toast below is still shown.
            LogUtils.logError(MainActivity.class.getSimpleName(), e.toString());
        }
        final String sMessage = infos;
        // The toast is posted through runOnUiThread, while the image updates above are made
        // directly in the calling thread.
        runOnUiThread(new Runnable()
        {

            @Override
            public void run()
            {
                LogUtils.toast(StatusSettingActivity.this, sMessage);
            }
        });
    }
}
