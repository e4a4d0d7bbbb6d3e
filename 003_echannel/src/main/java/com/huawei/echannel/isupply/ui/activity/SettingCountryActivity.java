/*
 * Lets the user pick a default country from a list fetched from the server and confirms that
 * choice with a second server call. createContentView reads the saved default into
 * oldDefaultCountry and calls loadData, which requests the list; refreshView parses and sorts it,
 * then posts COUNTRY_INT so vhandler refreshes the adapter. A tap saves the new code to
 * AppPreferences at once, then setAppCountry sends it to the server. Every outcome of that call
 * posts COUNTRY_INT_SELECTED. The handler then reports success only if the server confirmed, and
 * writes back the last confirmed country. countryList, oldDefaultCountry and newDefaultCountry are
 * the state shared by these steps.
 */
package com.huawei.echannel.isupply.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.huawei.echannel.isupply.R;
import com.huawei.echannel.isupply.modle.OverviewCountryBean;
import com.huawei.echannel.isupply.net.RequestService;
import com.huawei.echannel.isupply.ui.adpater.CountryListAdapter;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicActivity;

import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingCountryActivity extends BasicActivity implements AdapterView.OnItemClickListener {

    private static final String TAG = "SettingCountryActivity";
    /**
     * The adapter starts with this empty list; refreshView replaces the field with the parsed
     * list, and the handler passes whichever list the field holds at handling time.
     */
    private List<OverviewCountryBean> countryList = new ArrayList<>();
    /**
     * Code of the country tapped most recently, set in onItemClick before the server is asked.
     */
    private String newDefaultCountry;
    /**
     * Last country the server confirmed; starts from AppPreferences and advances to
     * newDefaultCountry only on a SUCCESS reply.
     */
    private String oldDefaultCountry;
    private ListView lv_list_country;
    private CountryListAdapter countryListAdapter;
    /**
     * Message code for the end of a setAppCountry call, whatever its outcome.
     */
    private static final int COUNTRY_INT_SELECTED = 3;
    /**
     * Message code for a freshly loaded and sorted country list.
     */
    private static final int COUNTRY_INT = 4;
    private Handler vhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == COUNTRY_INT_SELECTED) {
                // Example: saved "CN", user taps "DE". On SUCCESS old becomes "DE", the codes
                // match, the success toast shows and "DE" is kept. On any failure old stays "CN",
                // the fail toast shows and the preference goes back to "CN".
                if (oldDefaultCountry.equals(newDefaultCountry)) {
                    Toast.makeText(SettingCountryActivity.this, getString(R.string.home_me_setting_succeed), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(SettingCountryActivity.this, getString(R.string.setting_fail), Toast.LENGTH_LONG).show();
                }
                // Written on every outcome, which undoes the early save from onItemClick when the
                // server did not confirm.
                AppPreferences.setDefaultCountry(oldDefaultCountry);
                countryListAdapter.refreshData(countryList);
            } else if (msg.what == COUNTRY_INT) {
                countryListAdapter.refreshData(countryList);
            }
            return false;
        }
    });

    @Override
    protected View createContentView() {
        View view = View.inflate(this, R.layout.activity_setting_country, null);
        lv_list_country = (ListView) view.findViewById(R.id.country_list_lv);
        lv_list_country.setOnItemClickListener(this);
        View emptyView = LayoutInflater.from(this).inflate(R.layout.order_nodata_found, null);
        lv_list_country.setEmptyView(emptyView);
        countryListAdapter = new CountryListAdapter(this, countryList);
        lv_list_country.setAdapter(countryListAdapter);
        // Must be read before the list loads and before any tap, since the handler compares
        // against it.
        oldDefaultCountry = AppPreferences.getDefaultCountry();
        setTitle(R.string.setting_country);
        loadData();
        return view;
    }

    private void loadData() {
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null list, entry or country code ignores the tap and sends nothing to the server.
        if (countryList == null || countryList.get(position) == null || countryList.get(position).getCountry_code() == null) {
            return;
        }
        newDefaultCountry = countryList.get(position).getCountry_code();
        OverviewCountryBean overviewCountryBean = countryList.get(position);
        // Saved before the server replies so the adapter can mark the new choice right away; the
        // handler reverts it if not confirmed.
        AppPreferences.setDefaultCountry(newDefaultCountry);
        countryListAdapter.refreshData(countryList);
        setAppCountry("1", newDefaultCountry, overviewCountryBean);
    }

    @Override
    protected void initListener() {

    }

    private void requestData() {
        // Closed by refreshView on success or by onDualFail, so every outcome ends the dialog.
        showLoadingDialog();
        NetworkStringRequest networkStringRequest = new NetworkStringRequest(this, new NetworkCallBack() {
            @Override
            public void onDualSuccess(String response) {
                refreshView(response);
            }

            @Override
            public void onDualFail(String errorMsg) {
                // Only this exact error string shows the no-network toast; every failure closes
                // the loading dialog.
                if ("NetworkUnAvailable".equals(errorMsg)) {
                    LogUtils.toast(SettingCountryActivity.this, R.string.no_network);
                }
                dismissLoadingDialog();

            }
        }) {
            @Override
            protected String getHttpGetMethod() {
                return "services/customer/getCustomerScmServer";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                // The parameter map is turned into JSON with Gson and wrapped by
                // RequestService.getXMLParameter2 under "xml", next to the module and method
                // names.
                Map<String, Object> param = new HashMap<>();
                Map<String, String> pm = new HashMap<>();
                pm.put("P_CATEGORY", "4");//P_CATEGORY 4 代表获取国家
                pm.put("P_REGION", "");//P_REGION  区域信息
                pm.put("P_COUNTRY", "");//P_COUNTRY  国家信息
                pm.put("P_BSCMC", "");
                pm.put("P_PAGE_NUM", "2000");//每页数量
                pm.put("P_PAGE_CUR", "1");//当前页
                pm.put("P_KHM", "");//KHM
                // Account comes from ConfigUtils "login_name", defaulting to empty text.
                pm.put("P_W3_ACCOUNT", ConfigUtils.getCommentValue("login_name", ""));
                param.put("xml", RequestService
                        .getXMLParameter2(new Gson().toJson(pm)));
                param.put("dataType", "json");
                param.put("module", "hana.order.visibilty.app");
                param.put("methodName", "getPOBaseInfo");
                return param;
            }
        };
        networkStringRequest.initHttpMode(547);
        networkStringRequest.requestData();
    }

    /**
     * Sends the chosen country for the logged-in account and KHM from AppPreferences, wrapping the
     * JSON with getScmXMLParameterUat. The + "" turns a null argument into the text "null".
     */
    public void setAppCountry(final String p_query_type, final String p_country, final OverviewCountryBean selectedNewCountry) {
        final Map<String, String> pm = new HashMap<>();
        pm.put("P_W3_ACCOUNT", AppPreferences.getLoginName());
        pm.put("P_KHM", AppPreferences.getKHM());
        pm.put("P_QUERY_TYPE", p_query_type + "");
        pm.put("P_COUNTRY", p_country + "");
        final NetworkStringRequest networkStringRequest = new NetworkStringRequest(context) {
            @Override
            protected String getHttpGetMethod() {
                return "services/customer/getCustomerScmServer";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, Object> param = new HashMap<>();
                param.put("xml", ReqeustParamUtils.getScmXMLParameterUat(new Gson().toJson(pm)));
                param.put("dataType", "json");
                param.put("module", "hana.order.visibilty.app");
                param.put("methodName", "getSetAppCountry");
                return param;
            }
        };
        // Success, parse error and failure all post COUNTRY_INT_SELECTED, so the handler always
        // settles the choice and restores the preference.
        networkStringRequest.setNetworkCallBack(new NetworkCallBack() {
            @Override
            public void onDualSuccess(String response) {
                try {
                    JSONObject responseJson = new JSONObject(response);
                    // Expects result[0].BO[0] to hold a JSON string that is parsed a second time.
                    // If any level is missing, opt* returns null and the next call throws. The
                    // catch below then logs it and lets the handler restore the confirmed country.
                    String codeResult = responseJson.optJSONArray("result").optJSONObject(0).optJSONArray("BO").optString(0);
                    JSONObject jsonObject = new JSONObject(codeResult);
                    String msg = jsonObject.optString("X_RETURN_MSG");
                    String code = jsonObject.optString("X_RETURN_STATUS");

                    // Only a reply with X_RETURN_STATUS SUCCESS stores the chosen country's names
                    // and marks it confirmed, for the comparison in the handler.
                    if ("SUCCESS".equalsIgnoreCase(code)) {
                    // Both language names are stored so either display language can show the
                    // confirmed country.
                    AppPreferences.setDefaultCountryChn(selectedNewCountry.getCountry_name_chn());
                    AppPreferences.setDefaultCountryEn(selectedNewCountry.getCountry_name());
                    oldDefaultCountry = newDefaultCountry;
                    }
                    Message message = new Message();
                    message.what = COUNTRY_INT_SELECTED;
                    Bundle bundle = new Bundle();
                    bundle.putString("p_country", p_country);
                    message.setData(bundle);
                    vhandler.sendMessage(message);
                } catch (Exception e) {
                    LogUtils.logDebug(TAG, e);
                    // A reply that cannot be parsed leaves oldDefaultCountry unchanged, so the
                    // handler shows the failure toast and restores the previous country.
                    vhandler.sendEmptyMessage(COUNTRY_INT_SELECTED);
                }
            }

            @Override
            public void onDualFail(String errorMsg) {
                LogUtils.logDebug(TAG, errorMsg);
                // Network failure takes the same path as an unconfirmed reply.
                vhandler.sendEmptyMessage(COUNTRY_INT_SELECTED);
            }
        });
        networkStringRequest.initHttpMode(547);
        networkStringRequest.setLoadingDialog(null);
        networkStringRequest.requestData();
    }

    /**
     * Dismisses the dialog first so it closes on every path below. Only status "0" is treated as
     * data. Its "result" is a string that is parsed again as a JSONArray, and the first element's
     * "BO" array becomes the bean list. An empty result or array posts nothing and leaves the old
     * list. Any exception shows the same no-data toast.
     */
    private void refreshView(String response) {
        dismissLoadingDialog();
        JSONObject busJSON;
        try {
            busJSON = new JSONObject(response);
            String status = busJSON.optString("status", "");
            String result;
            if(!"0".equals(status)){
                Toast.makeText(SettingCountryActivity.this, getString(R.string.order_no_data), Toast.LENGTH_SHORT).show();
            }else{
                result = busJSON.optString("result", "");
                if (!TextUtils.isEmpty(result)) {
                    final JSONArray busJSArray = new JSONArray(result);
                    if (busJSArray != null && busJSArray.length() != 0) {
                        JSONObject jsonObject = busJSArray.getJSONObject(0);
                        JSONArray jsonArray = jsonObject.getJSONArray("BO");
                        // Replaces the field with a new list; the adapter only sees it once the
                        // handler calls refreshData.
                        countryList = JsonUtils.parseJson2List2(jsonArray.toString(), OverviewCountryBean.class);
                        // The display language is checked on each comparison. Chinese names are
                        // ordered with the default-locale Collator; other languages use
                        // String.compareTo on English names, which is case-sensitive, so "Zambia"
                        // sorts before "albania".
                        Collections.sort(countryList, new Comparator<OverviewCountryBean>() {
                            @Override
                            public int compare(OverviewCountryBean overviewCountryBean, OverviewCountryBean other) {
                                if ("zh".equals(IntererLanguageUtil.getCurrentDisplayLang())) {
                                    CollationKey c1 = Collator.getInstance().getCollationKey(overviewCountryBean.getCountry_name_chn());
                                    CollationKey c2 = Collator.getInstance().getCollationKey(other.getCountry_name_chn());
                                    return c1.compareTo(c2);
                                } else {
                                    return overviewCountryBean.getCountry_name().compareTo(other.getCountry_name());
                                }
                            }
                        });
                        // Posts to vhandler, which hands the sorted list to the adapter.
                        vhandler.sendEmptyMessage(COUNTRY_INT);
                    }
                }
            }
        } catch (Exception e) {
            Toast.makeText(SettingCountryActivity.this, getString(R.string.order_no_data), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
