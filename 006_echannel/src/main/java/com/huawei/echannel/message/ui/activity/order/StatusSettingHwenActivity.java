/*
 * Presents the order-status notification switches with this screen's own layout and title. It
 * seeds them from the server's saved selection and posts the checked codes with the device id
 * whenever the user changes one. createContentView builds the group from string arrays chosen by
 * agency level, initDatas fetches and applies the saved state, and onChange hands user toggles to
 * updateMsgStatus. isMsgManualTrigger is shared across these paths and held false during every
 * programmatic switch change, so those changes are not posted back. Any failed update flips the
 * switch back.
 */
package com.huawei.echannel.message.ui.activity.order;

import android.view.View;
import android.widget.LinearLayout;

import com.huawei.echannel.message.R;
import com.huawei.echannel.message.bean.MessageTypeInfo;
import com.huawei.echannel.message.network.response.NetworkReqeustHelper;
import com.huawei.echannel.message.ui.widget.SwitchGroupView;
import com.huawei.echannel.message.ui.widget.UISwitchButton;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.midl.ToolBundle;
import com.huawei.echannel.utils.ui.BasicActivity;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusSettingHwenActivity extends BasicActivity implements SwitchGroupView.OnStatusChangeListener {
    /**
     * While false, onChange posts nothing. It starts false and becomes true once the saved-settings
     * query returns successfully.
     */
    private boolean isMsgManualTrigger = false;
    /**
     * Layout holder looked up in createContentView; it receives the switch group.
     */
    private LinearLayout container;
    /**
     * Stays null if the agency level yields no arrays, and the query callback checks for that.
     */
    private SwitchGroupView groupView;

    @Override
    protected View createContentView() {
        setTitle(R.string.setting_custom_notify_state_en);
        // The layout is inflated with a null root, and the returned view becomes the screen
        // content.
        View inflate = View.inflate(this, R.layout.activity_my_message_setting_en,null);
        container = (LinearLayout) inflate.findViewById(R.id.view_container);
        getGroupMsgItems();
        return inflate;
    }

    private void getGroupMsgItems() {
        String[] itemNames = null;
        String[] itemCodes = null;
        String[] itemLabels = null;
        HashMap<String, MessageTypeInfo> items = new HashMap<>();
        // Level 0 uses the general arrays and 1 the secondary ones. Any other value leaves the
        // arrays null and builds no group.
        int level = AppPreferences.getAgencyLevel();
        if (level == 0) {
            itemNames = getResources().getStringArray(R.array.order_status_name_general);
            itemCodes = getResources().getStringArray(R.array.order_status_code_general);
            itemLabels = getResources().getStringArray(R.array.order_status_label_general);
        } else if (1 == level) {
            itemNames = getResources().getStringArray(R.array.order_status_name_secondary);
            itemCodes = getResources().getStringArray(R.array.order_status_code_secondary);
            itemLabels = getResources().getStringArray(R.array.order_status_label_secondary);
        }
        // Missing or empty arrays end the method before any switch exists.
        if (itemNames == null || EtextUtils.isEmpty(itemNames) || itemCodes == null || EtextUtils.isEmpty(itemCodes) ||
                itemLabels == null || EtextUtils.isEmpty(itemLabels)) {
            return;
        }

        // Names set the loop length, so the codes and labels arrays must be at least as long, with
        // matching indexes.
        for (int i = 0; i < itemNames.length; i++) {
            MessageTypeInfo item = new MessageTypeInfo();
            item.setItemsName(itemNames[i]);
            item.setItemCode(itemCodes[i]);
            item.setItemLabel(itemLabels[i]);
            item.setOpen(false);
            // Items are keyed by code, so a duplicate code keeps only its last item. All switches
            // start off.
            items.put(itemCodes[i], item);
        }
        groupView = new SwitchGroupView(context, items);
        container.addView(groupView);
        // This activity now receives each switch change in onChange.
        groupView.setOnStatusChangeListener(this);
    }

    @Override
    protected void initDatas() {
        Map<String, String> parameter = new HashMap<>();
        NetworkReqeustHelper.onHttpPostRequest(this, parameter, "queryConditionRenewal", 0, new NetworkCallBack() {
            @Override
            public void onDualSuccess(String results) {
                String infoStr = "";
                try {
                    // The saved codes are a JSON string under result.resultMsg. A parse error is
                    // only printed: no toast, and infoStr stays empty.
                    JSONObject json = new JSONObject(results);
                    JSONObject result = json.optJSONObject("result");
                    infoStr = result.optString("resultMsg", "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                List<MessageTypeInfo> messageTypeInfos = JsonUtils.parseJson2List(infoStr, MessageTypeInfo.class);
                // A null or empty list, or a missing switch group, applies nothing.
                if (groupView != null && messageTypeInfos != null && !messageTypeInfos.isEmpty()) {
                    isMsgManualTrigger = false;
                    // setCheckedItems runs with the flag lowered, so any change events it fires
                    // are dropped instead of posted.
                    groupView.setCheckedItems(messageTypeInfos);
                }
                // The flag is raised after every successful query, even one that applied nothing,
                // which enables posting for later toggles.
                isMsgManualTrigger = true;
            }

            @Override
            public void onDualFail(String error) {
                // On failure the flag is never raised, so toggles on this screen are not sent.
                if ("NetworkUnAvailable".equals(error)) {
                    LogUtils.toast(context, R.string.no_network);
                } else {
                    // The message is resolved to text first and toasted as a string.
                    String requestError = context.getResources().getString(R.string.request_error);
                    LogUtils.toast(context, requestError);
                }
            }
        }, true);
    }

    @Override
    public void onChange(List<MessageTypeInfo> checkedItems, UISwitchButton button) {
        // Changes made while the flag is down are dropped here.
        if (isMsgManualTrigger) {//手动触发
            updateMsgStatus(checkedItems,button);
        }
    }

    /**
     * Joins the checked codes, fetches the device id, then posts the complete set from the UI
     * thread. Each failure path that has a button flips it back.
     */
    private void updateMsgStatus(final List<MessageTypeInfo> checkedItems, final UISwitchButton button) {
        // Each code is followed by a comma, so codes A and B give "A,B,". The string is built
        // before the async call, fixing the set at toggle time.
        final StringBuffer itemCodesBuffer = new StringBuffer();
        for (MessageTypeInfo item : checkedItems) {
            itemCodesBuffer.append(item.getItemCode()).append(",");
        }
        ToolBundle.Proxy.asInterface().getDeviceIdAsync(new Callback<String>() {
            @Override
            public void callResult(final boolean isSuccess, final String deviceId) {
                // Work moves to the UI thread because the rest shows toasts and may change the
                // switch.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Without a device id nothing is posted, and the switch goes back.
                        if (isSuccess&&!EtextUtils.isEmpty(deviceId)) {
                            Map<String, String> mapBody = new HashMap<>();
                            mapBody.put("type", itemCodesBuffer.toString());
                            mapBody.put("equipmentnumber", deviceId);
                            // The body carries the joined codes as type and the device id as
                            // equipmentnumber.
                            NetworkReqeustHelper.onHttpPostRequest(StatusSettingHwenActivity.this, mapBody, "upInsertConditionRenewal", 0, new NetworkCallBack() {
                                @Override
                                public void onDualFail(String error) {
                                    if ("NetworkUnAvailable".equals(error)) {
                                        LogUtils.toast(context, R.string.no_network);
                                    } else {
                                        String requestError = context.getResources().getString(R.string.request_error);
                                        LogUtils.toast(context, requestError);
                                    }
                                    // After the toast, the switch is put back to where it was
                                    // before the toggle.
                                    failUpdateMsgStatu(button);
                                }

                                @Override
                                public void onDualSuccess(String result) {
                                    // A null result leaves the switch as toggled and shows
                                    // nothing.
                                    if (null != result) {
                                        boolean actionResult = false;
                                        try {
                                            JSONObject json = new JSONObject(result);
                                            JSONObject resultJson = json.optJSONObject("result");
                                            // Success needs result.resultMsg to be true. A missing
                                            // value, false, or a parse failure leaves actionResult
                                            // false, and the switch is reverted.
                                            actionResult = resultJson.optBoolean("resultMsg");
                                        } catch (JSONException ex) {
                                            LogUtils.toast(StatusSettingHwenActivity.this, R.string.home_me_setting_error);
                                        }
                                        if (actionResult) {
                                            LogUtils.toast(StatusSettingHwenActivity.this, R.string.home_me_setting_succeed);
                                        } else {
                                            failUpdateMsgStatu(button);
                                        }
                                    }
                                }

                                // The button is flipped back while isMsgManualTrigger is false, so
                                // the revert posts nothing, then the flag is restored. A null
                                // button skips both the revert and the toast.
                                private void failUpdateMsgStatu(UISwitchButton button) {
                                    if (null != button) {
                                        isMsgManualTrigger = false;
                                        button.setChecked(!button.isChecked());
                                        LogUtils.toast(StatusSettingHwenActivity.this, R.string.home_me_setting_error);
                                        isMsgManualTrigger = true;
                                    }
                                }
                            }, true);
                        }else {
                            LogUtils.toast(StatusSettingHwenActivity.this, R.string.get_device_fail);
                            if (null != button) {
                                // The revert happens with the flag down so it is not sent as a new
                                // update.
                                isMsgManualTrigger = false;
                                button.setChecked(!button.isChecked());
                                isMsgManualTrigger = true;
                            }
                        }
                    }
                });
            }
        });

    }
}
