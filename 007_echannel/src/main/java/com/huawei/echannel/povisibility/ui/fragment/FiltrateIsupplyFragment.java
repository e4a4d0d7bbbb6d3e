/*
 * Builds and runs a filter panel for order lists: order-status checkboxes, an all/exception radio
 * pair, a customer-name box and cascading region, office and country pickers shown in popup
 * windows. onCreateView reads the status arrays and account flags first, then builds the views,
 * the three list adapters and the click listeners. Picker data comes from one server endpoint:
 * refreshView parses each JSON reply into the shared list fields, and a Handler message then
 * redraws the matching adapter. For countries, and for regions and offices on the Brazil path,
 * that message also opens the popup. The listeners, adapters and request callbacks all share the
 * selected keys, the local_status marker of the last opened picker and the list fields. The
 * confirm button passes the keys and checked status codes to the PO or project list of the hosting
 * MyOrdersActivity, then resets the panel.
 */
package com.huawei.echannel.povisibility.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.huawei.echannel.povisibility.PoVisibilityApp;
import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.net.RequestService;
import com.huawei.echannel.povisibility.ui.MyOrdersActivity;
import com.huawei.echannel.povisibility.ui.model.Country;
import com.huawei.echannel.povisibility.ui.model.OfficeBean;
import com.huawei.echannel.povisibility.ui.model.Region;
import com.huawei.echannel.povisibility.ui.widget.FlowLayout;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.ConfigUtils;
import com.huawei.echannel.utils.DisplayUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicFragment;
import com.huawei.it.hwa.android.mobstat.StatService;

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

public class FiltrateIsupplyFragment extends BasicFragment {
    /**
     * Values of local_status that name the picker the shared mListView popup is serving. The
     * item-click switch in bindListener dispatches on them, and COUNTRY_INT doubles as the Handler
     * message code for a country reply.
     */
    public static final int REGION_INT = 2 ;
    public static final int OFFICE_INT = 3;
    private static final int COUNTRY_INT = 4;
    /**
     * Sent as P_CATEGORY in both requests and compared in refreshView to choose which list a reply
     * is parsed into.
     */
    private static final  String REGION_TYPE = "1";
    private static final  String OFFICE_TYPE = "2";
    private static final String COUTRY_TYPE = "4";

    /**
     * Popup that hosts mListView and is shared by the region, office and country pickers; only
     * initPW creates it, and initView calls initPW only for non-uniportal accounts.
     */
    private PopupWindow mPw;
    private FlowLayout layoutStatusView;
    private RadioButton rbAll;
    private RadioButton rbException;
    private Button btnOffice;
    private Button btnRegion;
    private Button btnCountry;
    private Button btnSure;
    private Button btnReset;
    private EditText et_customername;

    /**
     * A single list reused by all three pickers. Its adapter is swapped before each showing, and
     * row 0 is the header added in initView, so each data row sits at its ListView position minus
     * one.
     */
    private ListView mListView;

    /**
     * officeList keeps the whole office list from the last office reply, and mOfficeList is what
     * OfficeAdapter shows. After refreshView both point at the same list, until searchAndShow
     * replaces mOfficeList with a filtered list and clearing the search text points it back.
     */
    private List<OfficeBean> officeList;
    private List<OfficeBean> mOfficeList = new ArrayList<OfficeBean>();
    private List<Region> mRegionList = new ArrayList<Region>();
    private List<Country> mCountryList = new ArrayList<>();
    private OfficeAdapter mOfficeAdapter;
    private RegionAdapter mRegionAdapter;
    private CountryAdapter mCountryAdapter;
    private LinearLayout optionRegion;
    private Context mContext=null;
    private LinearLayout linear_region;
    private LinearLayout linear_office;
    private LinearLayout linear_country;
    private RadioGroup mAll_abnormal_order;
    private View mOrder_status_title;
    private LinearLayout mOrder_status;
    private View layout_customername;

    String[] statusTexts;
    String[] statusCodes;

    /**
     * Starts at 0 and returns to 0 in resetView. After a reset, the next country press, and on the
     * Brazil path the next region or office press, fetches fresh data instead of reusing the
     * cached list.
     */
    private int local_status=0; // 2：表示点击地区部  3：表示点击代表处   4：表示点击国家
    /**
     * Selected filter keys that the confirm button passes on; an empty string means no filter.
     * mCountryKey can also become "ALL#" when the country header row is picked, or "BR" on submit
     * while the Brazil status tab is active.
     */
    private String mRegionKey="";
    private String mOfficeKey="";
    private String mCountryKey="";
    /**
     * Sent as P_PAGE_CUR. Nothing in this class changes it from 1, so every request asks for the
     * first page.
     */
    private int currPageNo = 1;

    private TextView mOrderGeneralTitle;
    private TextView mOrderBrazilTitle;
    private View mBottomLineGeneral;
    private View mBottomLineBrazil;
    private View view_brazil;
    private EditText et_office;
    private ListView lv_office_brazil;
    private PopupWindow mPwBrazil;
    /**
     * True only when the configured isuniportal value is exactly "true". resetView reads this
     * flag, while initView chooses the uniportal layout from AppPreferences.isUniportalAccount()
     * instead.
     */
    private boolean isUniportal;

    /**
     * Brazil status sets, with texts and codes paired by index; initView uses the _unip pair only
     * in the uniportal Brazil layout.
     */
    private String[] statusTexts_brazil;
    private String[] statusCodesBrazil;
    private String[] statusCodesBrazil_unip;
    private String[] statusTexts_brazil_unip;
    private String userCountry;
    private boolean isBrazil;
    private String language;
    /**
     * True while the Brazil status tab is selected; on submit it turns an empty country key into
     * "BR".
     */
    private boolean isSelectBrazilStatus;

    /**
     * Bound to the looper of the thread that constructs the fragment. It receives the message sent
     * at the end of refreshView, so adapter redraws and popup showing happen after the reply's
     * list field has already been replaced.
     */
    private Handler vhandler =new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Region reply: the list is redrawn. Only on the Brazil path does the popup open here,
            // because there the region button waits for this fetch; elsewhere regions were fetched
            // at startup and the button shows them itself.
            if (msg.what == REGION_DATA) {
                    mRegionAdapter.notifyDataSetChanged();
                if (isBrazil){
                        mListView.setAdapter(mRegionAdapter);
                        showPw(btnRegion, mPw);
                    }
            }else if (msg.what == OFFICE_DATA){
                mOfficeAdapter.notifyDataSetChanged();
                if (isBrazil){
                    lv_office_brazil.setAdapter(mOfficeAdapter);
                    showPw(btnOffice, mPwBrazil);
                }
            }else if (msg.what == COUNTRY_INT){
                mListView.setAdapter(new CountryAdapter());
                showPw(btnCountry,mPw);
            }
            return false;
        }
    });


    /**
     * Order matters. initStatus must run before initView, which reads the status arrays and the
     * isBrazil flag, and bindListener needs the buttons and mListView that initView sets up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_filtrate_operation_isupply, null);
        initStatus();
        initView(inflater, v);
        initDatas();
        bindListener();
        return v;
    }

    /**
     * Sizes the shared popup from 150 by 200 through DisplayUtils.dip2px. The empty ColorDrawable
     * gives the window a background so outside touches can dismiss it, and focusable lets it take
     * key events such as back.
     */
    private void initPW() {
        mPw = new PopupWindow(mListView, DisplayUtils.dip2px(getActivity(), 150), DisplayUtils.dip2px(getActivity(), 200));
        //允许点击外部消失
        mPw.setOutsideTouchable(true);
        //设置背景
        mPw.setBackgroundDrawable(new ColorDrawable());
        //获得焦点
        mPw.setFocusable(true);
        mPw.setClippingEnabled(true);

    }

    /**
     * Same setup as initPW, but it wraps view_brazil (the search field plus office list), so
     * initViewBrazil must have run first. Focus also lets the search field receive typing.
     */
    private void initPWBrazil() {
        mPwBrazil = new PopupWindow(view_brazil, DisplayUtils.dip2px(getActivity(), 150), DisplayUtils.dip2px(getActivity(), 200));
        //允许点击外部消失
        mPwBrazil.setOutsideTouchable(true);
        //设置背景
        mPwBrazil.setBackgroundDrawable(new ColorDrawable());
        //获得焦点
        mPwBrazil.setFocusable(true);
        mPwBrazil.setClippingEnabled(true);

        // Clearing the search text on dismiss fires afterTextChanged in initViewBrazil, which
        // restores the full office list for the next opening.
        mPwBrazil.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (et_office != null) {
                    et_office.setText("");
                }
            }
        });
    }

    /**
     * The adapters read the fragment's list fields on each call and hold no data of their own, so
     * they are created once. Later list replacements reach the screen through
     * notifyDataSetChanged.
     */
    private void initDatas() {
        mOfficeAdapter = new OfficeAdapter();
        mRegionAdapter = new RegionAdapter();
        mCountryAdapter = new CountryAdapter();
    }

    /**
     * Country lookup request, used only by the country button. It differs from requestData in its
     * parameter names for region and office, a page size of 2000 and the server method name. Its
     * reply goes through the same refreshView, where type picks the branch.
     */
    private void requestData1(final String type, final String regionKey,final String countryKey,final String officeKey,final String khm) {
        showLoadingDialog();
        NetworkStringRequest networkStringRequest = new NetworkStringRequest(getActivity().getApplicationContext(), new NetworkCallBack() {
            @Override
            public void onDualSuccess(String results) {
                refreshView(results,type);
            }

            @Override
            public void onDualFail(String errorMsg) {
                // The no-network error gets its own toast; any other failure shows "no data".
                if ("NetworkUnAvailable".equals(errorMsg)) {
                    LogUtils.toast(getActivity(), R.string.no_network);
                } else {
                    LogUtils.toast(getActivity(), R.string.order_no_data);
                }
                // The loading dialog is closed here on failure; on success refreshView closes it.
                dismissLoadingDialog();
            }
        }) {

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                // The call parameters are built as a string map, turned into JSON with Gson,
                // passed through RequestService.getXMLParameter2 and stored under "xml", next to
                // the fixed dataType, module and methodName entries.
                Map<String, Object> parameterHashMap = new HashMap<String, Object>();
                Map<String, String> map = new HashMap<String, String>();
                map.put("P_CATEGORY", type);//1：地区部 2：代表处 4：国家
                map.put("P_REGION", regionKey);//地区部
                map.put("P_COUNTRY",countryKey);//国家
                map.put("P_BSCMC", officeKey);//代表处
                map.put("P_PAGE_NUM", "2000");
                map.put("P_PAGE_CUR", String.valueOf(currPageNo));//当前页
                map.put("P_KHM", khm);
                // Account name taken from config, or an empty string when it is unset.
                map.put("P_W3_ACCOUNT", ConfigUtils.getCommentValue("login_name", ""));

                String parameter = new Gson().toJson(map);
                parameterHashMap.put("xml", RequestService.getXMLParameter2(parameter));
                parameterHashMap.put("dataType", "json");
                parameterHashMap.put("module", "hana.order.visibilty.app");
                parameterHashMap.put("methodName", "getPOBaseInfo");
                return parameterHashMap;
            }

            @Override
            protected String getHttpGetMethod() {
                return "services/customer/getCustomerScmServer";
            }
        };

        networkStringRequest.initHttpMode(547);
        networkStringRequest.requestData();
    }
    /**
     * Region and office lookup request. Its parameters use the REGION and BSCMC keys and a page
     * size of 200. Failures show a toast and close the loading dialog, as in requestData1.
     */
    private void requestData(final String type, final String regionKey,final String countryKey,final String officeKey,final String khm) {
        showLoadingDialog();
        NetworkStringRequest networkStringRequest = new NetworkStringRequest(getActivity().getApplicationContext(), new NetworkCallBack() {
            @Override
            public void onDualSuccess(String results) {
                refreshView(results,type);
            }

            @Override
            public void onDualFail(String errorMsg) {
                if ("NetworkUnAvailable".equals(errorMsg)) {
                    LogUtils.toast(getActivity(), R.string.no_network);
                } else {
                    LogUtils.toast(getActivity(), R.string.order_no_data);
                }
                dismissLoadingDialog();
            }
        }) {

            @Override
            protected Map<String, Object> getBodyRequestParams() {
                Map<String, Object> parameterHashMap = new HashMap<String, Object>();
                Map<String, String> map = new HashMap<String, String>();
                map.put("P_CATEGORY", type);//1：地区部 2：代表处 4：国家
                map.put("REGION", regionKey);//地区部
                map.put("P_COUNTRY",countryKey);//国家
                map.put("BSCMC", officeKey);// 代表处
                map.put("P_PAGE_NUM", "200");
                map.put("P_PAGE_CUR", String.valueOf(currPageNo));//当前页
                map.put("P_KHM", khm);
                map.put("P_W3_ACCOUNT", ConfigUtils.getCommentValue("login_name", ""));

                String parameter = new Gson().toJson(map);
                parameterHashMap.put("xml", RequestService.getXMLParameter2(parameter));
                parameterHashMap.put("dataType", "json");
                parameterHashMap.put("module", "hana.order.visibilty.app");
                parameterHashMap.put("methodName", "getBaseInfo");
                return parameterHashMap;
            }

            @Override
            protected String getHttpGetMethod() {
                return "services/customer/getCustomerScmServer";
            }
        };

        networkStringRequest.initHttpMode(547);
        networkStringRequest.requestData();
    }

    /**
     * Rebuilds a status group from parallel arrays: each CheckBox gets texts[i] and a tag. With no
     * listener, which is how every call in this class passes it, the tag is sCodes[i], later read
     * by getStatusCode; with a listener the tag is the 1-based index. sCodes must be at least as
     * long as texts when listener is null.
     */
    private void addItemView(FlowLayout containerView, String[] texts,String[] sCodes ,OnClickListener listener) {
        if (getActivity() == null)
            return;
        // Old boxes are removed first, so switching between the general and Brazil sets never
        // mixes them; their checked state is lost on each switch.
        containerView.removeAllViewsInLayout();

        for (int i = 0; i < texts.length; i++) {
            CheckBox itemView = (CheckBox)LayoutInflater.from(getActivity()).
                    inflate(R.layout.layout_filtrate_option_item,null);
            itemView.setText(texts[i]);
            if(listener != null){
                itemView.setOnClickListener(listener);
                itemView.setTag(i + 1);
            }else{
                itemView.setTag(sCodes[i]);
            }
            containerView.addView(itemView);
        }
    }

    /**
     * Finds the views, builds the shared list once and lays out the panel for the account type.
     * Uniportal accounts lose the region, office and exception controls, and non-uniportal Brazil
     * users get a country row and two status tabs. It ends by applying the selectedTab argument
     * and, off the Brazil path, prefetching regions.
     */
    @SuppressLint("ResourceAsColor")
    private void initView(LayoutInflater inflater,View v){
        layoutStatusView = (FlowLayout)v.findViewById(R.id.layout_status_container);
        mContext = getActivity().getApplicationContext();
        rbAll = (RadioButton)v.findViewById(R.id.cbx_screen_all);
        rbException = (RadioButton)v.findViewById(R.id.cbx_screen_exceptioncode);
        btnSure = (Button)v.findViewById(R.id.btn_screen_send);
        btnReset = (Button)v.findViewById(R.id.tn_screen_clear);
        btnRegion = (Button)v.findViewById(R.id.bt_fragment_filtrate_option_region);
        btnOffice = (Button)v.findViewById(R.id.bt_fragment_filtrate_option_office);
        linear_office = (LinearLayout) v.findViewById(R.id.ll_fragment_filtrate_option_office);
        linear_region = (LinearLayout) v.findViewById(R.id.ll_fragment_filtrate_option_region);
        linear_country = (LinearLayout) v.findViewById(R.id.ll_fragment_filtrate_option_country);
        btnCountry = (Button) v.findViewById(R.id.bt_fragment_filtrate_option_country);
        mOrderGeneralTitle = (TextView) v.findViewById(R.id.tv_order_general_title);
        mOrderBrazilTitle = (TextView) v.findViewById(R.id.tv_order_brazil_title);
        mBottomLineGeneral = v.findViewById(R.id.view_line_bottom1);
        mBottomLineBrazil = v.findViewById(R.id.view_line_bottom2);

        mAll_abnormal_order = (RadioGroup) v.findViewById(R.id.all_abnormal_order);
        mOrder_status_title = v.findViewById(R.id.order_status_title);
        mOrder_status = (LinearLayout) v.findViewById(R.id.order_status);
        et_customername = (EditText) v.findViewById(R.id.et_customername);
        layout_customername = v.findViewById(R.id.layout_customer_name);
        // Built only while still null, so a recreated view reuses the same list and header row.
        if(mListView == null) {
            mListView = new ListView(getActivity());
            mListView.setBackgroundResource(R.drawable.p_saixuan);
            mListView.setScrollbarFadingEnabled(false);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mListView.setLayoutParams(params);

            // Header row at position 0: picking it clears that picker's choice, which is why the
            // item clicks subtract one from the position.
            TextView tv = new TextView(getActivity());
            tv.setWidth(DisplayUtils.dip2px(getActivity(), 200));
            tv.setHeight(DisplayUtils.dip2px(getActivity(), 35));
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setBackgroundResource(R.drawable.filter_option_pop_tv_bg_selector);
            tv.setTextColor(getResources().getColorStateList(R.color.filter_option_pop_tv_selector));
            tv.setText(getActivity().getString(R.string.fragment_filtrate_option_select));
            mListView.addHeaderView(tv);
        }
        // Defaults are the all-orders radio checked and the exception radio shown; the uniportal
        // branch below hides the exception radio again.
        rbAll.setChecked(true);
        rbException.setVisibility(View.VISIBLE);

        //订单状态选项
        addItemView(layoutStatusView, statusTexts,statusCodes,null);
        // Uniportal accounts keep only the country and status filters. Brazil uniportal users see
        // only the Brazil title, which cannot be clicked, and the uniportal Brazil status set
        // replaces the general set added above.
        if(AppPreferences.isUniportalAccount()){
            linear_office.setVisibility(View.GONE);
            linear_region.setVisibility(View.GONE);
            rbException.setVisibility(View.GONE);
            if (isBrazil){
                mOrderBrazilTitle.setSelected(false);
                mOrderBrazilTitle.setClickable(false);
                mOrderGeneralTitle.setVisibility(View.GONE);
                mBottomLineGeneral.setVisibility(View.GONE);
                mOrderBrazilTitle.setVisibility(View.VISIBLE);
                mBottomLineBrazil.setVisibility(View.GONE);
                addItemView(layoutStatusView, statusTexts_brazil_unip,statusCodesBrazil_unip,null);
            }
        }else {
            //巴西用户特殊处理
            linear_office.setVisibility(View.VISIBLE);
            linear_region.setVisibility(View.VISIBLE);
            initPW();
            // Brazil path: builds the search popup and starts on the general status tab with its
            // underline shown.
            if (isBrazil){
                initViewBrazil(inflater);

                linear_country.setVisibility(View.VISIBLE);
                mOrderGeneralTitle.setSelected(true);
                mBottomLineGeneral.setVisibility(View.VISIBLE);
                mOrderBrazilTitle.setVisibility(View.VISIBLE);
                mBottomLineBrazil.setVisibility(View.INVISIBLE);

                // Each tab handler acts only when its tab is not already selected. It swaps the
                // status checkboxes, which clears their checks, and sets isSelectBrazilStatus for
                // the submit step.
                mOrderGeneralTitle.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mOrderGeneralTitle.isSelected()){
                            isSelectBrazilStatus = false;
                            mOrderGeneralTitle.setSelected(true);
                            mOrderBrazilTitle.setSelected(false);
                            mBottomLineGeneral.setVisibility(View.VISIBLE);
                            mOrderBrazilTitle.setVisibility(View.VISIBLE);
                            mBottomLineBrazil.setVisibility(View.INVISIBLE);
                            addItemView(layoutStatusView, statusTexts,statusCodes,null);
                            StatService.onEvent(v.getContext(), "P0248", "Order Status ", true);
                        }
                    }
                });
                mOrderBrazilTitle.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!mOrderBrazilTitle.isSelected()){
                            isSelectBrazilStatus = true;
                            mOrderGeneralTitle.setSelected(false);
                            mOrderBrazilTitle.setSelected(true);
                            mBottomLineGeneral.setVisibility(View.INVISIBLE);
                            mOrderBrazilTitle.setVisibility(View.VISIBLE);
                            mBottomLineBrazil.setVisibility(View.VISIBLE);
                            addItemView(layoutStatusView, statusTexts_brazil,statusCodesBrazil,null);
                            StatService.onEvent(v.getContext(), "P0249", "Order Status of Brazil", true);

                        }
                    }
                });

                // Needs view_brazil, which initViewBrazil built above.
                initPWBrazil();
            }

        }

        // Hides the status and customer controls when the panel is opened for the project tab.
        if (getArguments() != null) {
            setFromPage(getArguments().getInt("selectedTab"));
        }

        // Non-Brazil users get regions fetched now, so the region button can show them at once;
        // Brazil users fetch them on the region press.
        if (!isBrazil){
            requestData(REGION_TYPE,"","","","");
        }


    }

    /**
     * Called right after a search keypress, while the keyboard is up, so the toggle with
     * HIDE_NOT_ALWAYS hides it.
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * Builds the searchable office popup content: a text field above its own ListView with the
     * same select header row. Searching narrows mOfficeList, and item clicks set the office key
     * the same way the office case in bindListener does.
     */
    private void initViewBrazil(LayoutInflater inflater) {
        view_brazil = inflater.inflate(R.layout.item_filtrate_search,null);
        et_office = (EditText) view_brazil.findViewById(R.id.edit_office_search);

        lv_office_brazil = (ListView) view_brazil.findViewById(R.id.lv_office_search);
        TextView tv = new TextView(getActivity());
        tv.setWidth(DisplayUtils.dip2px(getActivity(), 200));
        tv.setHeight(DisplayUtils.dip2px(getActivity(), 35));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setBackgroundResource(R.drawable.filter_option_pop_tv_bg_selector);
        tv.setTextColor(getResources().getColorStateList(R.color.filter_option_pop_tv_selector));
        tv.setText(getActivity().getString(R.string.fragment_filtrate_option_select));
        lv_office_brazil.addHeaderView(tv);

        et_office.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action filters the list; typing alone does not.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String query = et_office.getText().toString().trim();
                    // A blank query keeps the current list and shows a toast, and returning false
                    // leaves the action to the editor's default handling.
                    if (!TextUtils.isEmpty(query)) {
                        //搜索符合条件的方法
                        searchAndShow(query);
                        hideKeyboard();
                        return true;
                    } else {
                        LogUtils.toast(mContext, "searching area can not be blank !");
                    }
                }
                return false;
            }
        });

        et_office.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Emptying the field, by hand or through the popup's dismiss listener, points
                // mOfficeList back at the full list and undoes any search.
                String query = editable.toString().trim();
                if (TextUtils.isEmpty(query)) {
                    mOfficeList = officeList;
                    mOfficeAdapter.notifyDataSetChanged();
                }
            }
        });
        lv_office_brazil.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Position 0 is the header and clears the office choice. Other positions index
                // mOfficeList, which may be the filtered list, so ListView position 3 maps to the
                // third office currently shown.
                if (position == 0) {
                    btnOffice.setText(getResources().getString(R.string.fragment_filtrate_option));
                    btnOffice.setBackgroundResource(R.drawable.bg_info_card_no);
                    mOfficeKey = "";
                } else {
                    if ("zh".equals(language)){
                        btnOffice.setText(mOfficeList.get(position - 1).getBscmc_chinese_name());
                    }else {
                        btnOffice.setText(mOfficeList.get(position - 1).getBscmc());
                    }
                    btnOffice.setBackgroundResource(R.drawable.bg_info_card);
                    // The office key stored is the entry's region_id value.
                    mOfficeKey = mOfficeList.get(position - 1).getRegion_id();

                }
                mPwBrazil.dismiss();
            }
        });
    }

    /**
     * 更加搜索条件查找，bscmc  bscmc_chinese_name
     */
    private void searchAndShow(String query) {
        // Searches the full officeList rather than the list on screen, so each search starts from
        // every office. Chinese display matches Chinese names, other languages match the bscmc
        // name. The result replaces mOfficeList; an empty result leaves only the header row.
        List<OfficeBean> searchList = new ArrayList<>();
        if ("zh".equals(language)) {
            for (OfficeBean officeBean : officeList) {
                if (isContain(query,officeBean.getBscmc_chinese_name())) {
                    searchList.add(officeBean);
                }
            }
        } else {

            for (OfficeBean officeBean : officeList) {
                if (isContain(query,officeBean.getBscmc())) {
                    searchList.add(officeBean);
                }
            }
        }
        mOfficeList = searchList;
        mOfficeAdapter.notifyDataSetChanged();
    }

    /**
     * Case-insensitive substring test that looks for the shorter string inside the longer one, so
     * either side may contain the other. Query "sao" against name "Sao Paulo" is true because the
     * name contains it. Query "Sao Paulo Rep" against name "Paulo" is also true because the query
     * contains it. At equal lengths the two must match ignoring case.
     */
    private boolean isContain(String query, String name) {
        //只要包含搜索条件，不区分大小写即可
        String big = query.length() > name.length() ? query : name;
        String small = big.equals(query) ? name : query;
        return big.toLowerCase().contains(small.toLowerCase());
    }

    /**
     * Wires the shared list's row clicks, the three picker buttons and the confirm and reset
     * buttons. They coordinate through local_status and the key fields: each picker button sets
     * local_status after acting, and the row click uses it to know which list the row came from.
     */
    private void bindListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SuppressLint("ResourceAsColor")
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // local_status was set by the button that opened the popup, so it names the list
                // now attached; at 0 no case runs.
                switch (local_status) {

                    case REGION_INT:
                        //地区部
                        if (position != 0) {
                            // Chinese display shows region_name; other languages show
                            // region_english_name.
                            if ("zh".equals(language)) {
                                btnRegion.setText(mRegionList.get(position - 1).getRegion_name());
                            }else {
                                btnRegion.setText(mRegionList.get(position -1).getRegion_english_name());
                            }
                            StatService.onEvent(mContext, "P0160", "筛选条件-异常订单", true);
                            //拿到二级的部门ID
                            mRegionKey = mRegionList.get(position -1).getRegion_id();
                            // Off the Brazil path, offices for the chosen region are fetched at
                            // once so they are ready when the office button is pressed. On the
                            // Brazil path they are fetched on that press.
                            if (!isBrazil){
                                requestData(OFFICE_TYPE, mRegionKey,"","","") ;
                            }

                            btnRegion.setBackgroundResource(R.drawable.bg_info_card);
                        } else {
                            btnRegion.setText(R.string.fragment_filtrate_option);
                            btnRegion.setBackgroundResource(R.drawable.bg_info_card_no);
                            mRegionKey = "";
                        }

                        // Any region change, including clearing it, drops the chosen office,
                        // because the office list depends on the region.
                        mPw.dismiss();
                        mOfficeKey = "";
                        btnOffice.setText(R.string.fragment_filtrate_option);
                        btnOffice.setBackgroundResource(R.drawable.bg_info_card_no);
                        StatService.onEvent(mContext, "P0161", "筛选条件-地区部", true);
                        break;

                    case OFFICE_INT:
                        //代表处
                        StatService.onEvent(mContext, "P0162", "筛选条件-代表处", true);
                        // The header row clears the office key; any other row stores the entry's
                        // region_id as the key, as the Brazil search list does.
                        if (position != 0) {
                            if ("zh".equals(language)){
                                btnOffice.setText(mOfficeList.get(position - 1).getBscmc_chinese_name());
                            }else {
                                btnOffice.setText(mOfficeList.get(position - 1).getBscmc());
                            }
                            btnOffice.setBackgroundResource(R.drawable.bg_info_card);
                            mOfficeKey = mOfficeList.get(position - 1).getRegion_id();

                        } else {
                            btnOffice.setText(getResources().getString(R.string.fragment_filtrate_option));
                            btnOffice.setBackgroundResource(R.drawable.bg_info_card_no);
                            mOfficeKey = "";
                        }
                        mPw.dismiss();
                        break;
                    case COUNTRY_INT:
                        //国家
                        if (position != 0) {
                            if ("zh".equals(language)){
                                btnCountry.setText(mCountryList.get(position - 1).getCountry_name_chn());
                            }else {
                                btnCountry.setText(mCountryList.get(position - 1).getCountry_name());
                            }
                            btnCountry.setBackgroundResource(R.drawable.bg_info_card);
                            // The country key is the country code; the header row stores "ALL#"
                            // instead of an empty key.
                            mCountryKey = mCountryList.get(position - 1).getCountry_code();
                        } else {
                            btnCountry.setText(getResources().getString(R.string.fragment_filtrate_option));
                            btnCountry.setBackgroundResource(R.drawable.bg_info_card_no);
                            mCountryKey = "ALL#";
                        }

                        //根据所选国家切换订单状态
                        if ("BR".equals(mCountryKey)) {
                            // Brazil chosen: only the Brazil title shows, unselected and not
                            // clickable, and the Brazil status set replaces the current boxes.
                            mOrderGeneralTitle.setSelected(false);
                            mOrderBrazilTitle.setSelected(false);
                            mOrderBrazilTitle.setClickable(false);
                            mOrderGeneralTitle.setVisibility(View.GONE);
                            mOrderBrazilTitle.setVisibility(View.VISIBLE);
                            mBottomLineGeneral.setVisibility(View.GONE);
                            mBottomLineBrazil.setVisibility(View.GONE);
                            addItemView(layoutStatusView, statusTexts_brazil,statusCodesBrazil,null);
                        } else if ("ALL#".equalsIgnoreCase(mCountryKey)){
                            mOrderGeneralTitle.setSelected(true);
                            mOrderBrazilTitle.setSelected(false);
                            mOrderBrazilTitle.setClickable(true);
                            mOrderGeneralTitle.setClickable(true);
                            mOrderGeneralTitle.setVisibility(View.VISIBLE);
                            mOrderBrazilTitle.setVisibility(View.VISIBLE);
                            mBottomLineBrazil.setVisibility(View.INVISIBLE);
                            mBottomLineGeneral.setVisibility(View.VISIBLE);
                            addItemView(layoutStatusView, statusTexts, statusCodes, null);
                        }else {
                            // Any other country shows only the general status title, not
                            // clickable, with the general status set.
                            mOrderGeneralTitle.setSelected(false);
                            mOrderBrazilTitle.setSelected(false);
                            mOrderGeneralTitle.setClickable(false);
                            mOrderGeneralTitle.setVisibility(View.VISIBLE);
                            mOrderBrazilTitle.setVisibility(View.GONE);
                            mBottomLineBrazil.setVisibility(View.GONE);
                            mBottomLineGeneral.setVisibility(View.GONE);
                            addItemView(layoutStatusView, statusTexts, statusCodes, null);
                        }
                        mPw.dismiss();
                        break;
                }
            }
        });

        btnRegion.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the Brazil path a press fetches regions, unless the region list was the last
                // one opened, and the handler opens the popup when the reply arrives. Otherwise
                // the cached regions show at once.
                if (isBrazil && local_status != REGION_INT) {
                    requestData(REGION_TYPE, "", "", "", "");
                }else {
                    mListView.setAdapter(mRegionAdapter);
                    showPw(btnRegion, mPw);
                }
                //由于条件有改变，国家清除
                mCountryList.clear();
                mCountryKey = "";
                btnCountry.setText(getResources().getString(R.string.fragment_filtrate_option));
                btnCountry.setBackgroundResource(R.drawable.bg_info_card_no);
                // Setting local_status after the country list is cleared also makes the next
                // country press fetch again rather than show the emptied list.
                local_status = REGION_INT;
            }

        });

        //全球和巴西最终都是走office接口，而全球office有地区部筛选，所以加一个地区部的判断即可
        btnOffice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //由于条件有改变，国家清除
                mCountryList.clear();
                mCountryKey = "";
                btnCountry.setText(getResources().getString(R.string.fragment_filtrate_option));
                btnCountry.setBackgroundResource(R.drawable.bg_info_card_no);
                // Brazil path: with no region chosen, the press only shows a toast. If the office
                // list was the last one opened it is shown again from cache; otherwise offices for
                // the region are fetched and the handler opens mPwBrazil.
                if (isBrazil){
                    if (local_status == OFFICE_INT || TextUtils.isEmpty(mRegionKey)) {
                        if (TextUtils.isEmpty(mRegionKey)) {
                            LogUtils.toast(getActivity(), R.string.select_location);
                            return;
                        } else {
                            lv_office_brazil.setAdapter(mOfficeAdapter);
                            showPw(btnOffice, mPwBrazil);
                        }
                    }else {
                        requestData(OFFICE_TYPE, mRegionKey,"","","");
                    }
                }else {
                    // Non-Brazil path: if regions never arrived, offices are requested with the
                    // current region key and the popup opens on the office list already held. With
                    // regions present, a press with no chosen region or no loaded offices only
                    // shows a toast.
                    if (mRegionList == null ||
                            mRegionList.size() <= 0 ) {
                        requestData(OFFICE_TYPE,mRegionKey,"","","");
                    }else if(TextUtils.isEmpty(mRegionKey) ||
                            mOfficeList == null ||
                            mOfficeList.isEmpty()){
                        LogUtils.toast(getActivity(), R.string.select_location);
                        return;
                    }
                    mListView.setAdapter(mOfficeAdapter);
                    showPw(btnOffice, mPw);
                }

                // Reached only when a popup was opened or a fetch was started; the toast branches
                // return before this line.
                local_status = OFFICE_INT;


            }
        });

        btnCountry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first country press after another picker, or after a reset, fetches
                // countries for the current region and office keys through requestData1, and the
                // handler then opens the popup. A repeat press shows the cached countries.
                if (local_status != COUNTRY_INT) {

                    requestData1(COUTRY_TYPE,mRegionKey,"",mOfficeKey,"");
                }else {
                    mListView.setAdapter(mCountryAdapter);
                    showPw(btnCountry, mPw);
                }

                local_status = COUNTRY_INT;
            }
        });

        // 确定
        btnSure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                Context context = v.getContext();
                // Acts only when the panel is hosted by MyOrdersActivity; otherwise the press does
                // nothing, not even a reset.
                if (context instanceof MyOrdersActivity) {
                    MyOrdersActivity activity = (MyOrdersActivity) context;

                    // Project tab: only the country, region and office keys are passed on.
                    if (activity.isSelectedProjectTab()) {
                        ProjectListFragment projectListFragment = activity.getProjectListFragment();

                        ProjectListFragment.ProjectSearchParamForOuter projectSearchParamForOuter = new ProjectListFragment.ProjectSearchParamForOuter();
                        projectSearchParamForOuter.country = mCountryKey;
                        projectSearchParamForOuter.region = mRegionKey;
                        projectSearchParamForOuter.office = mOfficeKey;

                        projectListFragment.doSearchAction(projectSearchParamForOuter);
                    } else {//po
                        StatService.onEvent(mContext, "P0164", "确定", true);
                        if (rbAll.isChecked())
                            StatService.onEvent(mContext, "P0159", "筛选条件-全部", true);
                        else if (rbException.isChecked())
                            StatService.onEvent(mContext, "P0160", "筛选条件-异常订单", true);

                        // With the Brazil status tab active and no country chosen, the search is
                        // limited to Brazil.
                        if (isSelectBrazilStatus && TextUtils.isEmpty(mCountryKey) ){
                            mCountryKey = "BR";
                        }
                        PoListFragment poListFragment = activity.getPoListFragment();
                        PoListFragment.PoSearchParamForOuter poSearchParamForOuter = new PoListFragment.PoSearchParamForOuter();
                        poSearchParamForOuter.customName = et_customername.getText().toString();
                        poSearchParamForOuter.country = mCountryKey;
                        poSearchParamForOuter.region = mRegionKey;
                        poSearchParamForOuter.office = mOfficeKey;
                        // status is the comma-terminated code list from getStatusCode, getMsgFlag
                        // follows the exception radio, and the search key comes from the
                        // activity's own search field.
                        poSearchParamForOuter.status = getStatusCode();
                        poSearchParamForOuter.getMsgFlag = rbException.isChecked();
                        poSearchParamForOuter.searchKey = activity.getSearchEdt().getText().toString();


                        poListFragment.doSearchAction(poSearchParamForOuter);

                    }

                    // After either search the menu closes and the panel is cleared, so the next
                    // time it opens it starts from a blank filter.
                    activity.closeSlidingMenu();

                    resetView();

                }

            }
        });

        //重置
        btnReset.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetView();
            }
        });

    }

    /**
     * 重置筛选页面空间状态
     */
    public void resetView() {
        // Does nothing before initView has run, because the views would still be null.
        if (!isCreatedView()) {
            return;
        }

        StatService.onEvent(mContext, "P0163", "清除条件", true);

        rbAll.setChecked(true);
        isSelectBrazilStatus =false;
        mRegionKey = "";
        mOfficeKey = "";
        mCountryKey = "";
        // Back to 0, so the buttons that test local_status fetch fresh data on their next press.
        local_status=0;
        btnRegion.setText(PoVisibilityApp.getInstance().getString(R.string.fragment_filtrate_option));
        btnOffice.setText(PoVisibilityApp.getInstance().getString(R.string.fragment_filtrate_option));
        btnCountry.setText(PoVisibilityApp.getInstance().getString(R.string.fragment_filtrate_option));
        // Non-uniportal Brazil users get the two-tab status layout back with the general set.
        // Other users keep their current boxes, which resetItemView below unchecks.
        if (isBrazil && !isUniportal){
            mOrderGeneralTitle.setSelected(true);
            mOrderBrazilTitle.setSelected(false);
            mOrderBrazilTitle.setClickable(true);
            mOrderGeneralTitle.setClickable(true);
            mOrderGeneralTitle.setVisibility(View.VISIBLE);
            mOrderBrazilTitle.setVisibility(View.VISIBLE);
            mBottomLineBrazil.setVisibility(View.INVISIBLE);
            mBottomLineGeneral.setVisibility(View.VISIBLE);
            addItemView(layoutStatusView, statusTexts,statusCodes,null);
        }
        btnRegion.setBackgroundResource(R.drawable.bg_info_card_no);
        btnOffice.setBackgroundResource(R.drawable.bg_info_card_no);
        btnCountry.setBackgroundResource(R.drawable.bg_info_card_no);
        rbException.setChecked(false);
        et_customername.setText("");
        //取消所有订单状态
        resetItemView(layoutStatusView);
    }

    /**
     * Unchecks every CheckBox that is a direct child of the group; other child types are left as
     * they are.
     */
    private void resetItemView(ViewGroup viewPoGroup) {
        for (int i = 0; i < viewPoGroup.getChildCount(); i++) {
            View itemView = viewPoGroup.getChildAt(i);
            if (itemView instanceof CheckBox) {
                ((CheckBox) itemView).setChecked(false);
            }
        }
    }

    /** 保存所有选中的状态 */
    private String getStatusCode() {
        // Joins the tags of checked boxes in layout order, each followed by a comma. With codes X,
        // Y and Z where X and Z are checked, the result is "X,Z,"; with none checked it is empty.
        // Every child is cast to CheckBox, which holds because addItemView adds only CheckBoxes.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < layoutStatusView.getChildCount(); i++) {
            CheckBox itemView = (CheckBox) layoutStatusView.getChildAt(i);
                if(itemView.isChecked()) {
                    sb.append(itemView.getTag()).append(",");
                }
        }
        return sb.toString();
    }


    /**
     * Loads the general and Brazil status texts and their codes, then sets the account flags.
     * isBrazil is set when user_country contains "BR" or "ALL", so an "ALL" value also takes the
     * Brazil path. language set to "zh" selects Chinese names throughout.
     */
    private void initStatus() {
        /**isupply 订单部分*/
        statusTexts = getResources().getStringArray(R.array.filtrate_status_general_isupply);
        statusCodes = getResources().getStringArray(R.array.filtrate_status_code_general_isupply);
        statusCodesBrazil = getResources().getStringArray(R.array.filtrate_status_code_brazil);
        statusCodesBrazil_unip = getResources().getStringArray(R.array.filtrate_status_code_brazil_uniport);
        statusTexts_brazil = getResources().getStringArray(R.array.filtrate_status_brazil);
        statusTexts_brazil_unip = getResources().getStringArray(R.array.filtrate_status_brazil_uniport);
        String unip = ConfigUtils.getCommentValue("isuniportal", "false");
        if ("true".equals(unip)) {
            isUniportal = true;
        }
        userCountry = ConfigUtils.getCommentValue("user_country","");
        if (userCountry != null && (userCountry.contains("BR") || userCountry.contains("ALL"))) isBrazil = true;

        language = IntererLanguageUtil.getCurrentDisplayLang();
    }

    /** 初始化ListView Item 的布局 */
    private TextView initItemTv(View convertView) {
        // Reuses convertView when one is given, so every row view must be a TextView. Each row is
        // sized from 200 by 40 through DisplayUtils.dip2px and given the selector background and
        // text colors.
        TextView tv = convertView == null ? new TextView(getActivity()) : (TextView) convertView;
        tv.setWidth(DisplayUtils.dip2px(getActivity(), 200));
        tv.setHeight(DisplayUtils.dip2px(getActivity(), 40));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        //设置textview的样式
        tv.setBackgroundResource(R.drawable.filter_option_pop_tv_bg_selector);
        tv.setTextColor(getResources().getColorStateList(R.color.filter_option_pop_tv_selector));
        return tv;
    }


    /**
     * Parses a lookup reply and stores it by type. The reply needs status "0" and a result string
     * holding a JSON array whose first element carries the rows under "BO". Those rows become a
     * Region, OfficeBean or Country list, and a Handler message then hands off the display work. A
     * non-zero status or any exception shows the no-data toast, while an empty result string or an
     * empty array ends silently.
     */
    private void refreshView(String vOrderPoServices,String type){
        // Dismissed first, so every path, including the early returns, closes the dialog.
        dismissLoadingDialog();
        JSONObject json;

        try {
            json = new JSONObject(vOrderPoServices);

            String status=json.optString("status", "");
            if (!"0".equals(status)){
                Toast.makeText(getActivity(), getString(R.string.order_no_data), Toast.LENGTH_SHORT).show();
            }else {

                String result= json.optString("result","");
                if (!TextUtils.isEmpty(result)){

                    JSONArray busJSArray = new JSONArray(result);
                    if (busJSArray ==null || busJSArray.length()==0){
                        return;
                    }
                    // Only the first array element is read. Its BO array must exist, or
                    // getJSONArray throws into the catch below.
                    JSONObject firstResult = busJSArray.getJSONObject(0);
                    JSONArray jsonArray= firstResult.getJSONArray("BO");
                    if (REGION_TYPE.equals(type)){
                        //从后台拿到数据 转换成model进行实用
                        mRegionList = JsonUtils.parseJson2List2(jsonArray.toString(), Region.class);
                        // The Brazil path sorts regions: Chinese names by the default-locale
                        // Collator, other languages by plain String.compareTo, which is
                        // case-sensitive and puts uppercase ASCII letters before lowercase.
                        if (isBrazil){
                            if (mRegionList!=null && !mRegionList.isEmpty()) {
                                Collections.sort(mRegionList, new Comparator<Region>() {
                                    @Override
                                    public int compare(Region region, Region t1) {
                                        if ("zh".equals(language)){
                                            CollationKey key1 = Collator.getInstance().getCollationKey(region.getRegion_name());
                                            CollationKey key2 = Collator.getInstance().getCollationKey(t1.getRegion_name());
                                            return key1.compareTo(key2);
                                        }else {
                                            return region.getRegion_english_name().compareTo(t1.getRegion_english_name());
                                        }
                                    }
                                });
                            }
                        }
                        // Sent even when the parsed list is empty, so on the Brazil path the popup
                        // can open with only the header row.
                        vhandler.sendEmptyMessage(REGION_DATA);
                    }else if (OFFICE_TYPE.equals(type)) {
                        mOfficeList = JsonUtils.parseJson2List2(jsonArray.toString(), OfficeBean.class);
                        if (isBrazil){
                            if (mOfficeList!=null && !mOfficeList.isEmpty()){
                                Collections.sort(mOfficeList, new Comparator<OfficeBean>() {
                                    @Override
                                    public int compare(OfficeBean office, OfficeBean t1) {
                                        if ("zh".equals(language)){
                                            CollationKey key1 = Collator.getInstance().getCollationKey(office.getBscmc_chinese_name());
                                            CollationKey key2= Collator.getInstance().getCollationKey(t1.getBscmc_chinese_name());
                                            return key1.compareTo(key2);
                                        }else {
                                            return office.getBscmc().compareTo(t1.getBscmc());
                                        }
                                    }
                                });
                            }
                        }
                        // officeList keeps the full, sorted reply for searchAndShow; at this point
                        // it is the same list object as mOfficeList.
                        officeList = mOfficeList;
                        if (mOfficeList == null || mOfficeList.isEmpty()) {
                            return;
                        }
                        // X_RETURN_TOTAL on the first row decides the outcome. A value of "0"
                        // gives the no-more-data toast and no Handler message, so the list is not
                        // redrawn and no popup opens.
                        if ("0".equals(mOfficeList.get(0).getX_RETURN_TOTAL())) {
                            LogUtils.toast(mContext, R.string.no_more_data);
                            //没有更多的数据
                        } else{
                            vhandler.sendEmptyMessage(OFFICE_DATA);
                        }
                    }else if (COUTRY_TYPE.equals(type)){
                        mCountryList = JsonUtils.parseJson2List2(jsonArray.toString(), Country.class);
                        // Countries are sorted on every path, using the same Collator or compareTo
                        // rule by language, and the message is sent even for an empty list.
                        if (mCountryList != null && !mCountryList.isEmpty()) {
                            Collections.sort(mCountryList, new Comparator<Country>() {
                                @Override
                                public int compare(Country c1, Country t1) {
                                    if ("zh".equals(language)){
                                        CollationKey key1 = Collator.getInstance().getCollationKey(c1.getCountry_name_chn());
                                        CollationKey key2 = Collator.getInstance().getCollationKey(t1.getCountry_name_chn());
                                        return key1.compareTo(key2);
                                    }else {
                                        return c1.getCountry_name().compareTo(t1.getCountry_name());
                                    }
                                }
                            });
                        }
                        vhandler.sendEmptyMessage(COUNTRY_INT);
                    }
                }
            }
        } catch (Exception e) {
            // Catches JSON errors, a missing BO array and any failure while parsing or sorting;
            // the user sees the no-data toast and no list is shown.
            Toast.makeText(getActivity(), getString(R.string.order_no_data), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Shows mOfficeList, whichever list it currently points at, as text rows, and treats a null
     * list as empty. Positions here are list indexes, one less than the ListView position because
     * of the header.
     */
    class OfficeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mOfficeList != null ? mOfficeList.size() : 0;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public Object getItem(int position) {
            return mOfficeList.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup vp) {

            TextView tv = initItemTv(convertView);
            OfficeBean bean = mOfficeList.get(position);
            if ("zh".equals(language)){
                tv.setText(bean.getBscmc_chinese_name());
            }else {
                tv.setText(bean.getBscmc());
            }
            return tv;
        }
    }

    /**
     * Shows mRegionList by display language. getItem returns null and getItemId returns 0 for
     * every row, so the click handler reads mRegionList directly by position.
     */
    class RegionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mRegionList != null ? mRegionList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int nPos, View convertView, ViewGroup vp) {
            TextView tv = initItemTv(convertView);
            if ("zh".equals(language)){
                tv.setText(mRegionList.get(nPos).getRegion_name());
            }else {
                tv.setText(mRegionList.get(nPos).getRegion_english_name());
            }
            return tv;
        }
    }

    /**
     * Same scheme as OfficeAdapter, over mCountryList. The handler attaches a fresh instance after
     * each reply, while a repeat country press reattaches mCountryAdapter; both read the same
     * field, so they show the same rows.
     */
    class CountryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mCountryList != null ? mCountryList.size() : 0;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public Object getItem(int position) {
            return mCountryList.get(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup vp) {

            TextView tv = initItemTv(convertView);
            if ("zh".equals(language)){
                tv.setText(mCountryList.get(position).getCountry_name_chn());
            }else {
                tv.setText(mCountryList.get(position).getCountry_name());
            }
            return tv;
        }
    }


    /**
     * Opens pw with its top-left corner at the anchor's left edge, just below the anchor, in
     * window coordinates. An anchor at (40, 300) with a measured height of 120 places the popup at
     * (40, 420).
     */
    private void showPw(View btnRegion, PopupWindow pw){
        int[] location = new int[2];
        btnRegion.getLocationInWindow(location);
        //当前位置向下偏移btnRegion的高度
        pw.showAtLocation(btnRegion, Gravity.TOP | Gravity.LEFT, location[0], location[1] + btnRegion.getMeasuredHeight());
    }

    /**
     * Handler message codes for region and office replies, kept distinct from COUNTRY_INT, which
     * serves as the country reply code.
     */
    private static final int REGION_DATA = 20002;
    private static final int OFFICE_DATA = 20001 ;

    //根据页面判断
    public void setFromPage(Integer selectedTab) {

        // Skips the change until initView has found the views.
        if(!isCreatedView()) {
            return;
        }

        // The project tab hides the all/exception radios, the status section and the customer-name
        // field, since the project search on confirm passes only the location keys; any other tab
        // shows them.
        if (MyOrdersActivity.TAB_PROJECT.equals(selectedTab)) {
            mAll_abnormal_order.setVisibility(View.GONE);
            mOrder_status_title.setVisibility(View.GONE);
            mOrder_status.setVisibility(View.GONE);
            layout_customername.setVisibility(View.GONE);
        } else {
            mAll_abnormal_order.setVisibility(View.VISIBLE);
            mOrder_status_title.setVisibility(View.VISIBLE);
            mOrder_status.setVisibility(View.VISIBLE);
            layout_customername.setVisibility(View.VISIBLE);
        }

    }

    /**
     * mAll_abnormal_order is assigned in initView, so a non-null value marks the view as built.
     * resetView and setFromPage rely on this to ignore calls made before onCreateView.
     */
    private boolean isCreatedView() {
        return mAll_abnormal_order != null;
    }
}
