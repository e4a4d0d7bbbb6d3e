/*
 * Builds a slide-out filter panel where the user picks a region, then an office, then a country
 * from a popup list, searches customers by text, ticks customers, and passes the choices to
 * OverviewFragment. Each selector button either reuses its cached list or calls getData;
 * refreshView parses the reply, fills the list and shows the shared popup. A customer search goes
 * through doSearchAction and requestData, and refreshView adds each returned page to
 * allListOverviewCustDatas for CustomerInfoAdapter. The selected keys, the cached lists,
 * local_status and check_all are shared by all listeners, and check_all is mirrored into
 * AppPreferences on every change. The view parts are built in onCreateView, while the lists and
 * adapters are created only in onViewCreated, so listeners depend on initDatas having run.
 */
package com.huawei.echannel.povisibility.ui.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.huawei.echannel.povisibility.PoVisibilityApp;
import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.net.RequestService;
import com.huawei.echannel.povisibility.ui.MyOrdersActivity;
import com.huawei.echannel.povisibility.ui.adpater.CustomerInfoAdapter;
import com.huawei.echannel.povisibility.ui.model.Country;
import com.huawei.echannel.povisibility.ui.model.OverviewKHMBean;
import com.huawei.echannel.povisibility.ui.model.OverviewOfficeBean;
import com.huawei.echannel.povisibility.ui.model.Region;
import com.huawei.echannel.povisibility.ui.widget.CustomerWindowHelper;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.DisplayUtils;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.InputToolUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds all filter state in fields, so a reset or a re-created view starts from the empty-string
 * and empty-list defaults.
 */
public class SettingOverviewFragment extends BasicFragment {
    /**
     * Category codes sent as P_CATEGORY by getData and compared in refreshView to decide which
     * list a reply fills.
     */
    private static final String REGION_TYPE = "1";
    private static final String OFFICE_TYPE = "2";
    private static final String COUTRY_TYPE = "4";
    private static final String CUSTOMER_KHM_TYPE = "5";
    /**
     * Popup modes kept in local_status so the shared popup's item clicks reach the right list;
     * these values differ from the string codes above, for example COUNTRY_INT is 2 while
     * COUTRY_TYPE is "4".
     */
    private static final int REGION_INT = 1, OFFICE_INT = 3, COUNTRY_INT = 2;
    /**
     * The only message code the handler below reacts to; the handler is given to
     * CustomerInfoAdapter in initDatas.
     */
    private static int CANCEL_CHECK_WHAT = 546;
    /**
     * Set by a selector button before its list is fetched or shown; 0 means no popup list is
     * current, and item clicks then do nothing.
     */
    private int local_status = 0;
    private View rootView;

    private ListView mListView;
    /**
     * Cached lookup lists, replaced as a whole in refreshView and cleared when a higher-level
     * choice changes, so an empty list means the next button click fetches again.
     */
    private List<Region> mRegionList;
    private List<OverviewOfficeBean> mOfficeList;
    private List<Country> mCountryList;
    private RegionAdapter mRegionAdapter;
    private OfficeAdapter mOfficeAdapter;
    private CountryAdapter mCountryAdapter;
    Button btnRegion;
    Button btnOffice;
    Button btnCountry;
    ImageView imgSearch;
    EditText edtCustomerInfo;
    LinearLayout llyCustominfo;
    private ListView mCustomerListView;
    private CustomerInfoAdapter mCustomerInfoAdapter;
    private Button btnConfirm, btnClear;
    private LinearLayout linear_all;
    private CheckBox cbx_all_customer;
    private PopupWindow mPopupSelectWindow;

    // Get select option value
    private String mRegionKey = "";
    private String mOfficeKey = "";
    private String mCountryKey = "";
    /**
     * Read once in initView; while empty, the region, country and search actions only show a
     * permission toast.
     */
    private String userCountryKey = ""; // the country which user bind
    /**
     * Set in initDatas; "zh" picks the Chinese name fields in buttons and popup rows, and anything
     * else picks the English ones.
     */
    String language;

    // the current page about customer info
    private int mCustomerCurPage = 1;
    // search customer info
    private String mCustomerInfo = "";

    private CustomerWindowHelper mHistoryWindowHelper;
    private LinearLayout mHistoryView;

    /**
     * Page size for lookup requests in getData only; customer pages in requestData ask for 10
     * rows.
     */
    private int P_PAGE_NUM = 2000;
    /**
     * Sent to AppPreferences each time it changes, so other screens read the same value.
     */
    private String check_all = "0";// 0:no select,1:select
    /**
     * total_num comes from X_RETURN_TOTAL in the latest customer page, and total_selected_num is
     * taken from the adapter on confirm; both are held against the 100 limit.
     */
    private int total_num = 0;
    private int total_selected_num = 0;
    /**
     * Set by checkCustomerSize; while true, scrolling to the bottom shows a no-more-data toast
     * instead of asking for another page.
     */
    private boolean isAllData; // the status of customer get data is over

    /**
     * listOverviewCustInfo holds only the latest page, while allListOverviewCustDatas gathers
     * every page of the current search and is what the adapter shows.
     */
    List<OverviewKHMBean> listOverviewCustInfo;
    List<OverviewKHMBean> allListOverviewCustDatas;
    /**
     * False only after the handler unchecks the select-all box in code, so the checkbox listener
     * leaves the individual row ticks as they are.
     */
    private boolean flag = true;
    /**
     * Created as a field on the thread that builds the fragment, so messages are handled on that
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // flag is cleared before setChecked(false) because that call runs the change listener
            // at once; with flag false, the listener saves "0" but skips setAllUnChecked, so the
            // rows the user still has ticked stay ticked.
            if (msg.what == CANCEL_CHECK_WHAT) {
                check_all = "0";
                AppPreferences.saveCheckAll(check_all);
                flag = false;
                cbx_all_customer.setChecked(false);
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_setting_overview, container, false);
        initView(rootView);
        return rootView;
    }

    private void initView(View view) {
        // Clears the persisted office id and select-all flag, so values left from an earlier
        // session are not read before the user chooses again.
        AppPreferences.saveOfficeId("");
        AppPreferences.saveCheckAll("0");
        btnRegion = (Button) view.findViewById(R.id.bt_fragment_filtrate_option_region);
        btnOffice = (Button) view.findViewById(R.id.bt_fragment_filtrate_option_office);
        btnCountry = (Button) view.findViewById(R.id.bt_fragment_filtrate_option_country);
        btnConfirm = (Button) view.findViewById(R.id.btn_screen_send);
        btnClear = (Button) view.findViewById(R.id.tn_screen_clear);
        edtCustomerInfo = (EditText) view.findViewById(R.id.et_customername);
        imgSearch = (ImageView) view.findViewById(R.id.img_search);
        llyCustominfo = (LinearLayout) view.findViewById(R.id.lly_custominfo);
        // An empty value here disables most of the panel, as the click handlers below show.
        userCountryKey = ConfigUtils.getCommentValue("user_country", "");

        mCustomerListView = (ListView) view.findViewById(R.id.customer_listview);
        linear_all = (LinearLayout) view.findViewById(R.id.listview_all);
        cbx_all_customer = (CheckBox) view.findViewById(R.id.cbx_all_customer);
        // The select-all row stays INVISIBLE, keeping its layout space, until a customer page with
        // a non-zero total arrives.
        linear_all.setBackgroundResource(R.drawable.customerinfo_bg);
        linear_all.setVisibility(View.INVISIBLE);
        mHistoryView = (LinearLayout) view.findViewById(R.id.history_customer);
        // The helper drives the search-history panel shown under the text field.
        mHistoryWindowHelper = new CustomerWindowHelper(mHistoryView);
        // Order matters: initListView creates mListView, initPW wraps it in the popup, and
        // initListener attaches the item listener to it.
        initListView();
        initPW();
        initListener();
    }

    private void initListener() {
        // A tap on empty panel space hides the history panel.
        rootView.setOnClickListener(listener);
        cbx_all_customer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    flag = true;
                    check_all = "1";
                    AppPreferences.saveCheckAll(check_all);
                    // Only rows already loaded are ticked; pages fetched later are ticked in
                    // refreshView because check_all is "1".
                    mCustomerInfoAdapter.setAllChecked(allListOverviewCustDatas);
                } else {
                    check_all = "0";
                    AppPreferences.saveCheckAll(check_all);
                    // flag is true after a user tap, so all rows are unticked; after the handler's
                    // programmatic uncheck it is false, so rows are left alone.
                    if (flag) {
                        mCustomerInfoAdapter.setAllUnChecked(allListOverviewCustDatas);
                    }
                }
            }
        });
        btnRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EtextUtils.isEmpty(userCountryKey)) {
                    LogUtils.toast(getContext(), getString(R.string.str_country_permission));
                } else {
                    // An empty cache starts a fetch, and refreshView shows the popup when the
                    // reply arrives; a filled cache is shown right away.
                    if (mRegionList.isEmpty()) {
                        getData(REGION_TYPE, "", "", "", "");
                    } else {
                        mListView.setAdapter(mRegionAdapter);
                        showPw(btnRegion, mPopupSelectWindow);
                    }
                    // local_status is set now, even before a fetched reply arrives, so the later
                    // item click is routed to the region branch.
                    local_status = REGION_INT;
                }
            }
        });
        btnOffice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a region, only a toast is shown.
                if (!TextUtils.isEmpty(mRegionKey)) {
                    // Offices are fetched for the chosen region, which is sent as P_REGION.
                    if (mOfficeList.isEmpty()) {
                        getData(OFFICE_TYPE, mRegionKey, "", "", "");
                    } else {
                        mListView.setAdapter(mOfficeAdapter);
                        showPw(btnOffice, mPopupSelectWindow);
                    }
                    local_status = OFFICE_INT;
                } else if (TextUtils.isEmpty(mRegionKey)) {
                    LogUtils.toast(getActivity(), R.string.select_location);
                }
            }
        });
        btnCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EtextUtils.isEmpty(userCountryKey)) {
                    LogUtils.toast(getContext(), getString(R.string.str_country_permission));
                } else {
                    if (mCountryList.isEmpty()) {
                        // Country lookup passes the region as P_REGION and the office as P_BSCMC;
                        // either may be empty, because this button does not require them.
                        getData(COUTRY_TYPE, mRegionKey, "", mOfficeKey, "");
                    } else {
                        mListView.setAdapter(mCountryAdapter);
                        showPw(btnCountry, mPopupSelectWindow);
                    }
                    local_status = COUNTRY_INT;
                }
            }
        });
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EtextUtils.isEmpty(userCountryKey)) {
                    LogUtils.toast(getContext(), getString(R.string.str_country_permission));
                } else {
                    doSearchAction();
                }

            }
        });
        mCustomerListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page once scrolling stops with the last row visible; the customer
                // list has no header, so getCount() - 1 is the last adapter row.
                if (scrollState == SCROLL_STATE_IDLE && mCustomerListView.getLastVisiblePosition() == mCustomerListView.getCount() - 1) {
                    if (isAllData) {
                        LogUtils.toast(getContext(), getString(R.string.no_more_data));
                    } else {
                        // The page number is raised before the request, and getBodyRequestParams
                        // reads it when building the body.
                        mCustomerCurPage++;
                        requestData(CUSTOMER_KHM_TYPE, "1", mRegionKey, mOfficeKey,
                                EtextUtils.isEmpty(mCountryKey) ? userCountryKey : mCountryKey, mCustomerInfo);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 is the "select" header added in initListView, so data rows sit at
                // position - 1, and tapping the header clears that level's choice.
                switch (local_status) {
                    case REGION_INT:
                        if (position != 0) {
                            btnRegion.setText("zh".equals(language) ? mRegionList.get(position - 1).getRegion_name()
                                    : mRegionList.get(position - 1).getRegion_english_name());
                            mRegionKey = mRegionList.get(position - 1).getRegion_id();
                            btnRegion.setBackgroundResource(R.drawable.bg_info_card);
                        } else {
                            btnRegion.setText(R.string.fragment_filtrate_option);
                            btnRegion.setBackgroundResource(R.drawable.bg_info_card_no);
                            mRegionKey = "";
                        }
                        // A region change clears the office and country choices and their caches,
                        // so both lists are fetched again for the new region.
                        mCountryKey = "";
                        mOfficeKey = "";
                        mPopupSelectWindow.dismiss();
                        btnOffice.setText(R.string.fragment_filtrate_option);
                        btnOffice.setBackgroundResource(R.drawable.bg_info_card_no);
                        btnCountry.setText(R.string.fragment_filtrate_option);
                        btnCountry.setBackgroundResource(R.drawable.bg_info_card_no);
                        mOfficeList.clear();
                        mCountryList.clear();
                        break;
                    case OFFICE_INT:
                        if (position != 0) {
                            btnOffice.setText("zh".equals(language) ? mOfficeList.get(position - 1).getBscmc_chinese_name() : mOfficeList.get(position - 1).getBscmc());
                            btnOffice.setBackgroundResource(R.drawable.bg_info_card);
                            // The office key takes the bean's getRegion_id value, and that value
                            // goes out as P_REP_OFFICE_ID and P_BSCMC.
                            mOfficeKey = mOfficeList.get(position - 1).getRegion_id();
                        } else {
                            btnOffice.setText(getResources().getString(R.string.fragment_filtrate_option));
                            btnOffice.setBackgroundResource(R.drawable.bg_info_card_no);
                            mOfficeKey = "";
                        }
                        // An office change clears only the country level; the region choice stays.
                        mCountryKey = "";
                        mPopupSelectWindow.dismiss();
                        btnCountry.setText(R.string.fragment_filtrate_option);
                        btnCountry.setBackgroundResource(R.drawable.bg_info_card_no);
                        mCountryList.clear();
                        break;
                    case COUNTRY_INT:
                        if (position != 0) {
                            btnCountry.setText("zh".equals(language) ? mCountryList.get(position - 1).getCountry_name_chn()
                                    : mCountryList.get(position - 1).getCountry_name());
                            btnCountry.setBackgroundResource(R.drawable.bg_info_card);
                            mCountryKey = mCountryList.get(position - 1).getCountry_code();
                        } else {
                            btnCountry.setText(getResources().getString(R.string.fragment_filtrate_option));
                            btnCountry.setBackgroundResource(R.drawable.bg_info_card_no);
                            mCountryKey = "";
                        }
                        // Country is the lowest level, so only the popup is closed.
                        mPopupSelectWindow.dismiss();
                        break;

                }
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A country is required before any hand-off; the customer rows alone are not
                // enough.
                if (EtextUtils.isEmpty(mCountryKey)) {
                    LogUtils.toast(getContext(), getString(R.string.str_ov_selectcountry));
                } else {
                    // Counts the rows ticked in the adapter; this count is checked only when
                    // select-all is off.
                    total_selected_num = mCustomerInfoAdapter.getAllCheckedCount();
                    // Both limits block the hand-off: with select-all on and a server total of
                    // 150, the toast shows even if fewer rows are loaded; with it off, 80 ticked
                    // rows out of 150 pass.
                    if (check_all.equals("1") && total_num > 100) {
                        if ("zh".equals(language)) {
                            Toast.makeText(getContext(), "客户数量超过100个,请精确子公司名称/编码查询条件！", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), "Customer Name more than 100 bars,please exact customer Name or Code conditions.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else if (check_all.equals("0") && total_selected_num > 100) {
                        if ("zh".equals(language)) {
                            Toast.makeText(getContext(), "客户数量超过100个,请精确子公司名称/编码查询条件！", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), "Customer Name more than 100 bars,please exact customer Name or Code conditions.",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // The hand-off happens only when the host is MyOrdersActivity; in any
                        // other host, Confirm does nothing.
                        Context context = v.getContext();
                        if (context instanceof MyOrdersActivity) {
                            MyOrdersActivity myOrdersActivity = (MyOrdersActivity) context;
                            OverviewFragment overviewFragment = myOrdersActivity.getOverviewFragment();
                            OverviewFragment.OverviewParamForInter searchParams = new OverviewFragment.OverviewParamForInter();
                            String searchWord = edtCustomerInfo.getText().toString().trim();
                            // The trimmed search text is saved so the overview side can read it
                            // from preferences.
                            AppPreferences.saveSearchWord(searchWord);
                            searchParams.country_id = mCountryKey;
                            searchParams.region_id = mRegionKey;
                            searchParams.office_id = mOfficeKey;
                            // The office id is persisted alongside the search params.
                            AppPreferences.saveOfficeId(mOfficeKey);
                            // Ticked customers reach the overview as the adapter's code string.
                            searchParams.customCode = mCustomerInfoAdapter == null ? "" : mCustomerInfoAdapter.getCustomerCodes();
                            // The search runs in the overview fragment first, and then the sliding
                            // menu is closed to show it.
                            overviewFragment.doSearchAction(searchParams);
                            myOrdersActivity.closeSlidingMenu();
                        }
                    }
                }
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetView();
            }
        });

        edtCustomerInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Showing the history on click covers a field that already has focus, since the
                // focus listener fires only when focus changes.
                mHistoryWindowHelper.showWindow();
            }
        });
        edtCustomerInfo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mHistoryWindowHelper.showWindow();
                }
            }
        });
        edtCustomerInfo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Accepts the keyboard's search action or a hardware Enter key; returning true
                // consumes the event so no further action runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    doSearchAction();
                    return true;
                }
                return false;
            }
        });
        mHistoryWindowHelper.setOnHistoryItemClickListener(new CustomerWindowHelper.OnHistoryItemClickListener() {
            @Override
            public void onHistoryItemClick(int position, String item) {
                // The text is set before doSearchAction, which reads the query from the field.
                edtCustomerInfo.setText(item);
                // Puts the cursor after the inserted text.
                edtCustomerInfo.setSelection(item.length());
                doSearchAction();
            }
        });
    }

    /**
     * Checks for query text first, then for a chosen country, and only then resets paging and asks
     * for page 1; for example, text "abc" with no country gives the select-country toast and sends
     * nothing.
     */
    private void doSearchAction() {
        mCustomerInfo = edtCustomerInfo.getText().toString();
        if (TextUtils.isEmpty(mCustomerInfo)) {
            LogUtils.toast(getActivity(), R.string.str_customer_warn);
        } else if (TextUtils.isEmpty(mCountryKey)) {
            LogUtils.toast(getActivity(), R.string.str_ov_selectcountry);
        } else {
            InputToolUtils.hideInput(getActivity());
            mHistoryWindowHelper.dismissWindow();
            // Hands the query to the history helper after its window is dismissed.
            mHistoryWindowHelper.updateWindowUI(mCustomerInfo);
            // Clearing the adapter and setting page 1 before the request means checkCustomerSize
            // compares the new total against an empty adapter, and refreshView clears the gathered
            // list.
            mCustomerInfoAdapter.clearDatas();
            mCustomerCurPage = 1;
            // Lets scroll paging run again for the new query.
            isAllData = false;
            requestData(CUSTOMER_KHM_TYPE, "1", mRegionKey, mOfficeKey, EtextUtils.isEmpty(mCountryKey) ? userCountryKey : mCountryKey, mCustomerInfo);
        }
    }

    /**
     * Also clears the cached lookup lists, so every selector fetches again after a reset.
     * local_status 0 means no selector list is current.
     */
    public void resetView() {
        local_status = 0;
        mRegionKey = "";
        mOfficeKey = "";
        mCountryKey = "";
        // Uses the application context for the strings, so the text does not depend on the hosting
        // activity.
        btnRegion.setText(PoVisibilityApp.getInstance().getString(R.string.fragment_filtrate_option));
        btnOffice.setText(PoVisibilityApp.getInstance().getString(R.string.fragment_filtrate_option));
        btnCountry.setText(PoVisibilityApp.getInstance().getString(R.string.fragment_filtrate_option));
        AppPreferences.saveSearchWord("");
        btnRegion.setBackgroundResource(R.drawable.bg_info_card_no);
        btnOffice.setBackgroundResource(R.drawable.bg_info_card_no);
        btnCountry.setBackgroundResource(R.drawable.bg_info_card_no);
        edtCustomerInfo.setText("");
        // Persisted flags are reset the same way initView does, but the check_all field and the
        // checkbox keep their current state.
        AppPreferences.saveCheckAll("0");
        AppPreferences.saveOfficeId("");
        mHistoryWindowHelper.dismissWindow(); //clear button  should be collapsed.
        linear_all.setVisibility(View.INVISIBLE);//clear
        mCustomerListView.setVisibility(View.INVISIBLE);//clear
        // Empties the customer rows and restarts paging, so a later scroll-to-end asks for page 2
        // of the next search, not a stale page.
        mCustomerInfoAdapter.clearDatas();
        mCustomerCurPage = 1;
        // Clearing every cache makes each selector fetch its list again on its next click.
        mCountryList.clear();
        mRegionList.clear();
        mOfficeList.clear();
        // Zeroing the counts keeps the 100 limit from using an earlier search.
        total_num = 0;
        total_selected_num = 0;
    }

    /**
     * Attached to the root view in initListener to hide the history panel.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mHistoryView.setVisibility(View.GONE);
        }
    };

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the lists and adapters exist only from here on, and the
        // button listeners read them only after this.
        initDatas();
    }

    private void initDatas() {
        mRegionList = new ArrayList<>();
        mOfficeList = new ArrayList<>();
        mCountryList = new ArrayList<>();

        mRegionAdapter = new RegionAdapter();
        mOfficeAdapter = new OfficeAdapter();
        mCountryAdapter = new CountryAdapter();

        // The adapter starts empty and receives mHandler, whose only handled message clears the
        // select-all state.
        mCustomerInfoAdapter = new CustomerInfoAdapter(new ArrayList<>(), getActivity(), mHandler);
        mCustomerListView.setAdapter(mCustomerInfoAdapter);

        // Read once, so a language change while the view exists is not reflected.
        language = IntererLanguageUtil.getCurrentDisplayLang();
    }

    private void initPW() {
        // The popup's content is mListView, so initListView must already have run; its size is
        // fixed at 150 by 200 dp.
        mPopupSelectWindow = new PopupWindow(mListView, DisplayUtils.dip2px(getActivity(), 150),
                DisplayUtils.dip2px(getActivity(), 200));
        // Outside touch together with a non-null background lets a tap outside close the popup,
        // and focusable lets the list receive key and touch events.
        mPopupSelectWindow.setOutsideTouchable(true);
        mPopupSelectWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupSelectWindow.setFocusable(true);
        mPopupSelectWindow.setClippingEnabled(true);
    }

    private void initListView() {
        // The guard keeps a second list and a second header from being created if this runs again.
        if (mListView == null) {
            mListView = new ListView(getActivity());
            mListView.setBackgroundResource(R.drawable.p_saixuan);
            mListView.setScrollbarFadingEnabled(false);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mListView.setLayoutParams(params);
            TextView tv = new TextView(getActivity());
            tv.setWidth(DisplayUtils.dip2px(getActivity(), 200));
            tv.setHeight(DisplayUtils.dip2px(getActivity(), 35));
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setBackgroundResource(R.drawable.filter_option_pop_tv_bg_selector);
            tv.setTextColor(getResources().getColorStateList(R.color.filter_option_pop_tv_selector));
            tv.setText(getActivity().getString(R.string.fragment_filtrate_option_select));
            // This header shifts every item-click position by one, which the item listener offsets
            // with position - 1.
            mListView.addHeaderView(tv);
        }
    }

    /**
     * Reuses the recycled row when there is one and reapplies the size, gravity and colors to
     * every row.
     */
    private TextView initItemTv(View convertView) {
        TextView tv;
        if (convertView == null) {
            tv = new TextView(getActivity());
        } else {
            tv = (TextView) convertView;
        }
        tv.setWidth(DisplayUtils.dip2px(getActivity(), 200));
        tv.setHeight(DisplayUtils.dip2px(getActivity(), 40));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setBackgroundResource(R.drawable.filter_option_pop_tv_bg_selector);
        tv.setTextColor(getResources().getColorStateList(R.color.filter_option_pop_tv_selector));
        return tv;
    }


    /**
     * Anchors the popup's top-left corner just under the view: a button at window position (40,
     * 300) with a measured height of 48 gets the popup at (40, 348).
     */
    private void showPw(View view, PopupWindow pw) {
        int[] location = new int[2];
        view.getLocationInWindow(location);// 获取子View左上点坐标
        pw.showAtLocation(view, Gravity.TOP | Gravity.LEFT, location[0], location[1] + view.getMeasuredHeight());
    }

    /**
     * Fetches one page of customers for the search text; an empty query gets a toast before any
     * dialog or request, and a reply is handled by refreshView with the customer type.
     */
    private void requestData(final String type, final String p_query_type, final String p_region_id, final String p_rep_office_id, final String p_country, final String p_khm) {
        if (CUSTOMER_KHM_TYPE.equals(type) && EtextUtils.isEmpty(p_khm)) {
            LogUtils.toast(getContext(), getString(R.string.str_customer_warn));
            return;
        }
        // The loading dialog is dismissed either in refreshView or in onDualFail.
        showLoadingDialog();
        NetworkStringRequest request = new NetworkStringRequest(getActivity().getApplicationContext(), new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result) {
                refreshView(result, type);
            }

            @Override
            public void onDualFail(String error) {
                // The NetworkUnAvailable error shows the no-network toast and any other error shows
                // the no-data toast. The loading dialog is dismissed in both cases.
                dismissLoadingDialog();
                if ("NetworkUnAvailable".equals(error)) {
                    LogUtils.toast(getActivity(), R.string.no_network);
                } else {
                    Toast.makeText(PoVisibilityApp.getInstance(), PoVisibilityApp.getInstance().getString(R.string.order_no_data), Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected String getHttpGetMethod() {
                return "services/customer/getCustomerScmServer";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                // The body is built when the request runs, so it uses the mCustomerCurPage value
                // at that moment.
                Map<String, Object> parameterHashMap = new HashMap<String, Object>();
                Map<String, String> map = new HashMap<String, String>();
                // Saves the office id as a side effect each time a customer page is requested.
                AppPreferences.saveOfficeId(p_rep_office_id);
                String account = ConfigUtils.getCommentValue("login_name", "");
                map.put("P_W3_ACCOUNT", account);
                map.put("P_QUERY_TYPE", p_query_type);
                map.put("P_REGION_ID", p_region_id);
                map.put("P_REP_OFFICE_ID", p_rep_office_id);
                map.put("P_COUNTRY", p_country);
                map.put("P_KHM", p_khm);
                map.put("P_PAGE_CUR", mCustomerCurPage + "");
                // The page size here is fixed at 10, while P_PAGE_NUM is used only in getData.
                map.put("P_PAGE_NUM", "10");
                String method = "getKHMCode2";
                // The parameters go out as JSON wrapped by RequestService.getXMLParameter2, with
                // the method name in a separate field.
                parameterHashMap.put("xml", RequestService.getXMLParameter2(new Gson().toJson(map)));
                parameterHashMap.put("dataType", "json");
                parameterHashMap.put("module", "hana.order.visibilty.app");
                parameterHashMap.put("methodName", method);
                return parameterHashMap;
            }
        };
        request.initHttpMode(547);
        request.requestData();
    }

    /**
     * Fetches a region, office or country list in one request; arguments arrive as region,
     * country, office (sent as P_BSCMC) and customer text, and the reply goes to refreshView with
     * the same type.
     */
    private void getData(final String type, final String p_region, final String p_country,
                         final String p_bscmc, final String khm) {
        // In this class, getData is called only with the region, office and country types, so this
        // check does not trigger for those calls.
        if (CUSTOMER_KHM_TYPE.equals(type) && EtextUtils.isEmpty(khm)) {
            LogUtils.toast(getContext(), getString(R.string.str_customer_warn));
            return;
        }
        showLoadingDialog();
        NetworkStringRequest request = new NetworkStringRequest(getActivity().getApplicationContext(), new NetworkCallBack() {
            @Override
            public void onDualSuccess(String result) {
                refreshView(result, type);
            }

            @Override
            public void onDualFail(String error) {
                dismissLoadingDialog();
                if ("NetworkUnAvailable".equals(error)) {
                    LogUtils.toast(getActivity(), R.string.no_network);
                } else {
                    Toast.makeText(PoVisibilityApp.getInstance(), PoVisibilityApp.getInstance().getString(R.string.order_no_data), Toast.LENGTH_SHORT).show();
                }
            }
        }) {
            @Override
            protected String getHttpGetMethod() {
                return "services/customer/getCustomerScmServer";
            }

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, Object> parameterHashMap = new HashMap<String, Object>();
                Map<String, String> map = new HashMap<String, String>();
                String account = ConfigUtils.getCommentValue("login_name", "");
                // The category decides which list the server returns; the same type later routes
                // the reply in refreshView.
                map.put("P_CATEGORY", type);
                map.put("P_W3_ACCOUNT", account);
                map.put("P_KHM", khm);
                map.put("P_REGION", p_region);
                map.put("P_COUNTRY", p_country);
                map.put("P_BSCMC", p_bscmc);
                // Always asks for page 1 with up to P_PAGE_NUM rows, so lookup lists are not
                // paged.
                map.put("P_PAGE_CUR", "1");
                map.put("P_PAGE_NUM", P_PAGE_NUM + "");
                String method = "getPOBaseInfo";
                parameterHashMap.put("xml", RequestService.getXMLParameter2(new Gson().toJson(map)));
                parameterHashMap.put("dataType", "json");
                parameterHashMap.put("module", "hana.order.visibilty.app");
                parameterHashMap.put("methodName", method);
                return parameterHashMap;
            }
        };
        request.initHttpMode(547);
        request.requestData();
    }

    /**
     * Does nothing once the fragment has no activity; otherwise a status other than "0" shows a
     * no-data toast, and success reads "result" as a JSON array whose first object holds the "BO"
     * rows.
     */
    private void refreshView(String result, String type) {
        if (getActivity() != null) {
            dismissLoadingDialog();
            try {
                JSONObject json = new JSONObject(result);
                String status = json.optString("status", "");
                if (!"0".equals(status)) {
                    Toast.makeText(getActivity(), getString(R.string.order_no_data), Toast.LENGTH_SHORT).show();
                } else {
                    String resultJson = json.optString("result", "");
                    if (!TextUtils.isEmpty(resultJson)) {
                        JSONArray busJSArray = new JSONArray(resultJson);
                        // An empty result array ends here with the dialog dismissed and no toast.
                        if (busJSArray == null || busJSArray.length() == 0)
                            return;
                        JSONArray jsonArray = busJSArray.getJSONObject(0).getJSONArray("BO");
                        if (REGION_TYPE.equals(type)) { // regoin
                            // Replacing the list reference works because the adapters read the
                            // field each time they are called.
                            mRegionList = JsonUtils.parseJson2List2(jsonArray.toString(), Region.class);
                            mListView.setAdapter(mRegionAdapter);
                            showPw(btnRegion, mPopupSelectWindow);
                        } else if (OFFICE_TYPE.equals(type)) { // office
                            mOfficeList = JsonUtils.parseJson2List2(jsonArray.toString(), OverviewOfficeBean.class);
                            mListView.setAdapter(mOfficeAdapter);
                            showPw(btnOffice, mPopupSelectWindow);
                        } else if (COUTRY_TYPE.equals(type)) { // coutry
                            mCountryList = JsonUtils.parseJson2List2(jsonArray.toString(), Country.class);
                            mListView.setAdapter(mCountryAdapter);
                            showPw(btnCountry, mPopupSelectWindow);
                        } else if (CUSTOMER_KHM_TYPE.equals(type)) { // customer
                            // A page whose rows contain X_RETURN_TOTAL "0" shows a no-data toast
                            // and leaves the earlier rows on screen.
                            if (!jsonArray.toString().contains("\"X_RETURN_TOTAL\":\"0\"")) {
                                linear_all.setVisibility(View.VISIBLE);
                                mCustomerListView.setVisibility(View.VISIBLE);
                                listOverviewCustInfo = JsonUtils.parseJson2List2(jsonArray.toString(), OverviewKHMBean.class);
                                if (listOverviewCustInfo != null && listOverviewCustInfo.size() > 0) {
                                    // A non-numeric total throws here and is caught below, which
                                    // shows the no-data toast and skips adding the page.
                                    total_num = Integer.parseInt(listOverviewCustInfo.get(0).getX_RETURN_TOTAL());
                                }
                                // Runs before this page is added, while the adapter still holds
                                // only earlier pages, which checkCustomerSize's sum relies on.
                                checkCustomerSize(listOverviewCustInfo);
                                if (allListOverviewCustDatas == null) {
                                    allListOverviewCustDatas = new ArrayList<>();
                                }
                                // Page 1 starts a fresh result; later pages are appended.
                                if (mCustomerCurPage == 1) {
                                    allListOverviewCustDatas.clear();
                                }
                                // Without select-all, a row is pre-ticked only when its star flag
                                // is "2"; for example, flags "2", "1", "2" give ticked, unticked,
                                // ticked.
                                if (check_all.equals("0") && listOverviewCustInfo != null && listOverviewCustInfo.size() > 0) {
                                    for (int i = 0; i < listOverviewCustInfo.size(); i++) {
                                        if (listOverviewCustInfo.get(i).getStar_falg().equals("2")) {
                                            listOverviewCustInfo.get(i).setCustomerStatus(true);
                                        } else {
                                            listOverviewCustInfo.get(i).setCustomerStatus(false);
                                        }
                                    }
                                }
                                allListOverviewCustDatas.addAll(listOverviewCustInfo);
                                // With select-all on, every gathered row is ticked again,
                                // including the new page.
                                if (check_all.equals("1") && allListOverviewCustDatas != null && allListOverviewCustDatas.size() > 0) {
                                    for (int i = 0; i < allListOverviewCustDatas.size(); i++) {
                                        allListOverviewCustDatas.get(i).setCustomerStatus(true);
                                    }
                                }
                                // The adapter gets the current country before its rows are
                                // replaced.
                                mCustomerInfoAdapter.setCountry(mCountryKey);
                                mCustomerInfoAdapter.setDatas(allListOverviewCustDatas);
                            } else {
                                LogUtils.toast(PoVisibilityApp.getInstance(), getString(R.string.request_nodata));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any parse failure, or a missing "BO" array, gives a no-data toast instead of a
                // crash.
                Toast.makeText(PoVisibilityApp.getInstance(), getString(R.string.order_no_data), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Determine the status of customer if get data is over.
     *
     * @param listOverviewCustInfo
     */
    private void checkCustomerSize(List<OverviewKHMBean> listOverviewCustInfo) {
        // An empty or null page leaves isAllData as it was.
        if (null == listOverviewCustInfo || listOverviewCustInfo.isEmpty()) {
            return;
        }

        try {
            OverviewKHMBean custInfo = listOverviewCustInfo.get(0);
            // A single row with empty customer code and name marks the end of the data.
            if (1 == listOverviewCustInfo.size() && EtextUtils.isEmpty(custInfo.getKhm()) && EtextUtils.isEmpty(custInfo.getKhmc())) {
                // the situation into here which customer code is null
                isAllData = true;
                return;
            }

            // get total size ,and compare with size.
            int totalSize = Integer.valueOf(custInfo.getX_RETURN_TOTAL());
            // The end is reached when the loaded rows cover the total: with a total of 25, 20 rows
            // shown and 10 new rows, 25 > 30 is false, so paging stops; on page 1 with 10 rows, 25
            // > 10 keeps it going.
            if (totalSize > mCustomerInfoAdapter.getCount() + listOverviewCustInfo.size()) {
                isAllData = false;
            } else {
                isAllData = true;
            }
        } catch (Exception e) {
            // keep the previous status when the total is not a number
        }
    }

    /**
     * Rows for the region popup, read from mRegionList at call time; positions here are list
     * indexes, since the ListView handles the header itself.
     */
    class RegionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return (mRegionList != null) ? mRegionList.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return mRegionList.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = initItemTv(convertView);
            Region bean = mRegionList.get(position);
            // The name field follows the display language read in initDatas.
            if ("zh".equals(language)) {
                tv.setText(bean.getRegion_name());
            } else {
                tv.setText(bean.getRegion_english_name());
            }
            return tv;
        }
    }

    /**
     * Rows for the office popup, using the same layout helper and language rule as the region
     * rows.
     */
    class OfficeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return (mOfficeList != null) ? mOfficeList.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return mOfficeList.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = initItemTv(convertView);
            if ("zh".equals(language)) {
                tv.setText(mOfficeList.get(position).getBscmc_chinese_name());
            } else {
                tv.setText(mOfficeList.get(position).getBscmc());
            }
            return tv;
        }
    }

    /**
     * Rows for the country popup; the index chosen here matches position - 1 in the item listener.
     */
    class CountryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return (mCountryList != null) ? mCountryList.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            return mCountryList.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = initItemTv(convertView);
            if ("zh".equals(language)) {
                tv.setText(mCountryList.get(position).getCountry_name_chn());
            } else {
                tv.setText(mCountryList.get(position).getCountry_name());
            }
            return tv;
        }
    }

}
