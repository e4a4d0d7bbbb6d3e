/*
 * Shows one on/off switch per order status, fills them from the saved selection on the server, and
 * posts the whole checked set whenever the user flips one. createContentView builds the switch
 * group from string arrays chosen by agency level. initDatas queries the saved state and applies
 * it. onChange, the group's listener, fetches the device id, posts the codes, and flips the switch
 * back if any step fails. All three paths share isManualTrigger, which is lowered around every
 * programmatic setChecked so that those changes are not sent back to the server as updates.
 */
package com.huawei.echannel.message.ui.activity.order;

import android.view.LayoutInflater;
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

public class StatusSettingActivity extends BasicActivity implements SwitchGroupView.OnStatusChangeListener {
    /**
     * Layout holder found in createContentView; the switch group is added to it.
     */
    private LinearLayout containerView;
    /**
     * Built in getGroupItems. It stays null when the agency level has no arrays, so the query
     * callback checks it before use.
     */
    private SwitchGroupView groupMsgView;
    /**
     * Gates onChange: while false, switch changes are treated as programmatic and no update is
     * posted. It starts false, so toggles do nothing until the saved-state request has
     * succeeded.
     */
    private boolean isManualTrigger = false;

    @Override
    protected void initDatas() {
        Map<String, String> map = new HashMap<>();
        NetworkReqeustHelper.onHttpPostRequest(this, map, "queryConditionRenewal", 0, new NetworkCallBack() {
            @Override
            public void onDualSuccess(String results) {
                String messageInfo = "";
                try {
                    // The saved set arrives as a JSON string in result.resultMsg. If parsing
                    // throws, an error toast is shown, messageInfo stays empty, and that empty
                    // string is still handed to the list parser.
                    JSONObject json = new JSONObject(results);
                    JSONObject result = json.optJSONObject("result");
                    messageInfo = result.optString("resultMsg", "");
                } catch (JSONException ex) {
                    LogUtils.toast(StatusSettingActivity.this, R.string.home_me_setting_error);
                }
                // Elements become MessageTypeInfo, the same type the group was built from, so the
                // list can go straight to setCheckedItems.
                List<MessageTypeInfo> messageTypes = JsonUtils.parseJson2List(messageInfo, MessageTypeInfo.class);
                // A null or empty list leaves every switch off.
                if (groupMsgView != null && messageTypes != null && !messageTypes.isEmpty()) {
                    //按钮状态变化造成的查询没有回调
                    isManualTrigger = false;
                    // Any onChange that setCheckedItems raises arrives while the flag is false and
                    // is ignored, so restoring saved state posts nothing.
                    groupMsgView.setCheckedItems(messageTypes);
                }
                // The flag is raised whether or not a list was applied, so from here on toggles
                // count as user actions.
                isManualTrigger = true;
            }

            @Override
            public void onDualFail(String error) {
                // A failed query only shows a toast. isManualTrigger stays false, so no later
                // toggle on this screen is posted.
                if ("NetworkUnAvailable".equals(error)) {
                    LogUtils.toast(StatusSettingActivity.this.context, R.string.no_network);
                } else {
                    LogUtils.toast(StatusSettingActivity.this.context, R.string.request_error);
                }
            }
        }, true);
    }

    @Override
    protected View createContentView() {
        setTitle(R.string.my_message_setting_title);
        // The layout is inflated without a parent, and the view is returned as the screen content.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_my_message_setting, null);
        containerView = (LinearLayout) view.findViewById(R.id.view_container);
        // The switches are built here, and initDatas still guards against groupMsgView being null.
        getGroupItems();
        return view;
    }

    private void getGroupItems() {
        String[] itemTmpNames = null;
        String[] itemTmpCodes = null;
        String[] itemTmpLabels = null;
        HashMap<String, MessageTypeInfo> itemTmps = new HashMap<>();
        // Level 0 picks the general arrays and 1 the secondary ones. Any other level leaves all
        // three null, so no group is built.
        int level = AppPreferences.getAgencyLevel();
        if (level == 0) {
            itemTmpNames = getResources().getStringArray(R.array.order_status_name_general);
            itemTmpCodes = getResources().getStringArray(R.array.order_status_code_general);
            itemTmpLabels = getResources().getStringArray(R.array.order_status_label_general);
        } else if (1 == level) {
            itemTmpNames = getResources().getStringArray(R.array.order_status_name_secondary);
            itemTmpCodes = getResources().getStringArray(R.array.order_status_code_secondary);
            itemTmpLabels = getResources().getStringArray(R.array.order_status_label_secondary);
        }
        // All three arrays must be present and non-empty, or the method returns with groupMsgView
        // still null.
        if (itemTmpNames == null || EtextUtils.isEmpty(itemTmpNames) || itemTmpCodes == null || EtextUtils.isEmpty(itemTmpCodes) ||
                itemTmpLabels == null || EtextUtils.isEmpty(itemTmpLabels)) {
            return;
        }
        // The loop is bounded by the names array, so the code and label arrays need at least as
        // many entries. Index i in each array describes the same status.
        for (int i = 0; i < itemTmpNames.length; i++) {
            MessageTypeInfo item = new MessageTypeInfo();
            item.setItemsName(itemTmpNames[i]);
            item.setItemCode(itemTmpCodes[i]);
            item.setItemLabel(itemTmpLabels[i]);
            item.setOpen(false);
            // Items are keyed by code, so a repeated code replaces the earlier entry and leaves
            // one switch per distinct code. Every item starts off until the saved state is
            // applied.
            itemTmps.put(itemTmpCodes[i], item);
        }
        groupMsgView = new SwitchGroupView(context, itemTmps);
        containerView.addView(groupMsgView);
        // Registering this activity sends the group's switch changes to onChange.
        groupMsgView.setOnStatusChangeListener(this);
    }

    @Override
    public void onChange(final List<MessageTypeInfo> checkedItems, final UISwitchButton button) {
        if (isManualTrigger) {
            // Codes are joined with a trailing comma: codes 01 and 02 give "01,02,", and an empty
            // list gives "". The string is built before the async call, so it holds the set passed
            // in at toggle time.
            final StringBuffer itemCodes = new StringBuffer();
            for (MessageTypeInfo item : checkedItems) {
                itemCodes.append(item.getItemCode()).append(",");
            }
            ToolBundle.Proxy.asInterface().getDeviceIdAsync(new Callback<String>() {
                @Override
                public void callResult(final boolean isSuccess, final String deviceId) {
                    // The rest runs on the UI thread because it shows toasts and may change the
                    // switch.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isSuccess || EtextUtils.isEmpty(deviceId)) {
                                LogUtils.toast(StatusSettingActivity.this, R.string.get_device_fail);
                                if (null != button) {
                                    // Lowering the flag around the revert stops that setChecked
                                    // from posting another update.
                                    isManualTrigger = false;
                                    button.setChecked(!button.isChecked());
                                    isManualTrigger = true;
                                }
                                return;
                            }
                            Map<String, String> mapBody = new HashMap<>();
                            mapBody.put("type", itemCodes.toString());
                            mapBody.put("equipmentnumber", deviceId);
                            NetworkReqeustHelper.onHttpPostRequest(StatusSettingActivity.this, mapBody, "upInsertConditionRenewal",
                                    0, new NetworkCallBack() {
                                        @Override
                                        public void onDualSuccess(String result) {
                                            // A null result does nothing: there is no toast and
                                            // the switch keeps its new position.
                                            if (null != result) {
                                                boolean actionResult = false;
                                                try {
                                                    JSONObject json = new JSONObject(result);
                                                    JSONObject resultJson = json.optJSONObject("result");
                                                    // Success is the boolean in result.resultMsg. If it
                                                    // is missing or false, or the JSON fails to parse,
                                                    // actionResult stays false and the switch is
                                                    // reverted.
                                                    actionResult = resultJson.optBoolean("resultMsg");
                                                } catch (JSONException ex) {
                                                    LogUtils.toast(StatusSettingActivity.this, R.string.home_me_setting_error);
                                                }
                                                if (actionResult) {
                                                    LogUtils.toast(StatusSettingActivity.this, R.string.home_me_setting_succeed);
                                                } else {
                                                    failUpdateStatu(button);
                                                }
                                            }
                                        }

                                        @Override
                                        public void onDualFail(String error) {
                                            if ("NetworkUnAvailable".equals(error)) {
                                                LogUtils.toast(StatusSettingActivity.this.context, R.string.no_network);
                                            } else {
                                                LogUtils.toast(StatusSettingActivity.this.context, R.string.request_error);
                                            }
                                            // A network or server failure also flips the switch
                                            // back to its state before the toggle.
                                            failUpdateStatu(button);
                                        }

                                        // Both failure paths use this to flip the button back
                                        // while the flag is down, then toast the settings error.
                                        // With a null button, nothing is reverted or shown.
                                        private void failUpdateStatu(UISwitchButton button) {
                                            if (null != button) {
                                                isManualTrigger = false;
                                                button.setChecked(!button.isChecked());
                                                LogUtils.toast(StatusSettingActivity.this, R.string.home_me_setting_error);
                                                isManualTrigger = true;
                                            }
                                        }
                                    }, true);
                        }
                    });
                }
            });
        }
    }
}
