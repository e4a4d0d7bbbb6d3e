/*
 * Drives the overview tab, which shows PO counts and operation figures from one request, plus
 * separate project and product panels that reload themselves. The filter state (customer, region,
 * country, office) lives in fields that doSearchAction replaces before it reloads. A date-range
 * helper triggers the same reload when a range is picked. getCommonOverviewParams builds the
 * shared query map from these fields, the date helper and AppPreferences, with different keys
 * filled for Uniportal and other accounts. A drag menu either opens a diagram detail screen with
 * the current filters or scrolls to the product panel.
 */
package com.huawei.echannel.povisibility.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.huawei.echannel.povisibility.R;
import com.huawei.echannel.povisibility.ui.DiagramDetailActivity;
import com.huawei.echannel.povisibility.ui.DiagramDetailUniqueActivity;
import com.huawei.echannel.povisibility.ui.model.OverviewPoOperationVO;
import com.huawei.echannel.povisibility.ui.widget.DragMenuLayout;
import com.huawei.echannel.povisibility.ui.widget.OperationOverviewLayout;
import com.huawei.echannel.povisibility.ui.widget.PickRangeDateHelper;
import com.huawei.echannel.povisibility.ui.widget.PoFulfilOverviewLayout;
import com.huawei.echannel.povisibility.ui.widget.ProFulfilOverviewLayout;
import com.huawei.echannel.utils.AppPreferences;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.network.JsonRequestTask;
import com.huawei.echannel.utils.network.SimpleTaskListener;
import com.huawei.echannel.utils.ui.BasicFragment;
import com.huawei.it.hwa.android.mobstat.StatService;

import java.util.HashMap;
import java.util.Map;

/** 总览页签 */
public class OverviewFragment extends BasicFragment {

    /**
     * Tag string; no code in this class reads it.
     */
    private static final String TAG = "OverviewFragment";

    /**
     * Filled from the four PO counts in the overview response.
     */
    private PoFulfilOverviewLayout mPoLayout;

    /**
     * Takes the estimate ratio and arrival cycle, and is hidden for Uniportal accounts.
     */
    private OperationOverviewLayout mOperationLayout;

    private ProFulfilOverviewLayout mProjectLayout;

    private ProFulfilOverviewLayout mProductLayout;

    /**
     * Owns the selected date range. Both onPickDone and getCommonOverviewParams read it, and other
     * classes get it through getPickRangeDateHelper.
     */
    private PickRangeDateHelper mPickRangeDateHelper = new PickRangeDateHelper();

    /**
     * The four filter fields start empty and change only through doSearchAction.
     */
    private String mCustomCode = "";

    private String mRegionCode = "";

    private String mCountryCode = "";

    private String mOfficeCode = "";

    private ScrollView mScrollView;

    /**
     * Kept across onCreateView calls so the layout is inflated once; the views are still looked up
     * again on every call.
     */
    private View inflateView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // 避免重新加载view对象
        if (inflateView == null) {
            inflateView = inflater.inflate(R.layout.fragment_overview, null);
        }

        mScrollView = (ScrollView) inflateView.findViewById(R.id.po_overiew_scrollview);

        mPoLayout = (PoFulfilOverviewLayout) inflateView.findViewById(R.id.po_overview_layout);

        mOperationLayout = (OperationOverviewLayout) inflateView.findViewById(R.id.operation_overview_layout);

        mProjectLayout = (ProFulfilOverviewLayout) inflateView.findViewById(R.id.project_overview_layout);

        mProductLayout = (ProFulfilOverviewLayout) inflateView.findViewById(R.id.product_overview_layout);

        // Records a statistics event each time the view is created.
        StatService.onEvent(getContext(), "P0350", "总览页签", true);

        boolean isUniportal = AppPreferences.isUniportalAccount();
        if (!isUniportal) {
            mOperationLayout.setVisibility(View.VISIBLE);
        } else {
            mOperationLayout.setVisibility(View.GONE);
        }

        // Item 0 opens a diagram detail screen and item 1 scrolls down. Any other position does
        // nothing.
        DragMenuLayout mMenu = (DragMenuLayout) inflateView.findViewById(R.id.drag_menu_layout);
        mMenu.setMenuItems(new int[] {R.drawable.overview_pop_detail, R.drawable.overview_pro_back},
                new DragMenuLayout.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(View view, int pos) {
                        // The Uniportal screen gets no extras. The other screen gets the filter
                        // fields, check_all and the saved search word.
                        Intent intent = null;
                        switch (pos) {
                            case 0:
                                if (AppPreferences.isUniportalAccount()) {
                                    intent = new Intent(view.getContext(), DiagramDetailUniqueActivity.class);
                                } else {
                                    intent = new Intent(view.getContext(), DiagramDetailActivity.class);
                                    String checkAll = AppPreferences.getCheckAll();
                                    // getCheckAll must not return null here. Clearing the customer
                                    // code applies only to this intent; mCustomCode is kept for
                                    // later queries.
                                    String customCode = mCustomCode;
                                    if (checkAll.equals("1")) {
                                        // 全部权限时不按客户过滤
                                        customCode = "";
                                    }
                                    // When the customer code is null, the switch ends here and no
                                    // activity is started.
                                    if (customCode == null) {
                                        break;
                                    }
                                    intent.putExtra("custom_code", customCode);
                                    intent.putExtra("country_code", mCountryCode);
                                    intent.putExtra("region_code", mRegionCode);
                                    intent.putExtra("office_code", mOfficeCode);
                                    intent.putExtra("check_all", checkAll);
                                    String searchWord = AppPreferences.getSearchWord();
                                    intent.putExtra("searchWord", searchWord);
                                }
                                startActivity(intent);
                                break;

                            case 1:
                                // getY is measured from the product panel's parent, so this scroll
                                // is exact only if that parent starts at the top of the scroll
                                // content.
                                mScrollView.scrollTo(0, (int) mProductLayout.getY());
                                break;

                            default:
                                break;
                        }
                    }
                });

        mPickRangeDateHelper.setPickDoneListener(new PickRangeDateHelper.OnPickDoneListener() {

            @Override
            public void onPickDone() {
                reloadData();
            }
        });

        return inflateView;
    }

    /**
     * A non-Uniportal user with no country picked and no default country gets a prompt and nothing
     * is loaded. Otherwise all three data sources reload.
     */
    private void reloadData() {
        String countryCode = AppPreferences.getDefaultCountry();
        // 非uniportal用户未选择国家时进行提示
        if (!AppPreferences.isUniportalAccount() && EtextUtils.isEmpty(mCountryCode)
                        && EtextUtils.isEmpty(countryCode)) {
            LogUtils.toast(getContext(), getString(R.string.str_ov_selectcountry));
        } else {
            mProjectLayout.reloadData();
            mProductLayout.reloadData();
            startLoadData();
        }
    }

    /**
     * Unlike reloadData, this path skips the country check and always starts all three loads.
     */
    @Override
    public void loadData() {
        super.loadData();
        mProjectLayout.reloadData();
        mProductLayout.reloadData();
        startLoadData();
    }

    private void startLoadData() {
        Map<String, String> xmlParams = getCommonOverviewParams();
        loadOverviewData(xmlParams);
    }

    private void loadOverviewData(Map<String, String> xmlParams) {
        // Query type "0" and the method name "poFulfillOverviewUpdate" are added on top of the
        // common parameters before the map is wrapped for the request.
        xmlParams.put("P_QUERY_TYPE", "0");
        Map<String, Object> params = ReqeustParamUtils.buildHanaParamMap(xmlParams, "poFulfillOverviewUpdate");
        Context context = getActivity();
        JsonRequestTask reqTask = new JsonRequestTask.Builder(context, "services/customer/getAppSearchData",
                        OverviewPoOperationVO.class).setCoreJsonType(1)
                                        .setReqParams(params)
                                        .setTaskListener(new SimpleTaskListener<OverviewPoOperationVO>(context) {
                                            @Override
                                            public boolean onTaskSuccess(OverviewPoOperationVO resultEntity) {
                                                // The count order is non-delivered, in transit,
                                                // estimated, then arrived; the PO layout reads the
                                                // array in that order.
                                                mPoLayout.setData(new int[] {resultEntity.getNon_delivery_po_cnt(), resultEntity.getOnway_po_cnt(), resultEntity.getEstimate_po_cnt(), resultEntity.getArrived_po_cnt()});
                                                mOperationLayout.setData(resultEntity.getEstimate_po_ratio(),
                                                                resultEntity.getArrived_cycle());
                                                return true;
                                            }
                                        }).build();
        reqTask.asyncStart();
    }

    /**
     * 获取各个请求的公共参数
     */
    public Map<String, String> getCommonOverviewParams() {
        // Paging is fixed at page 1, and the begin and end dates always come from the date helper.
        Map<String, String> xmlParams = new HashMap<String, String>();
        xmlParams.put("check_all", AppPreferences.getCheckAll());
        xmlParams.put("P_W3_ACCOUNT", AppPreferences.getLoginName());

        // Uniportal accounts are filtered only by KHM, and every location and customer key is sent
        // empty.
        if (AppPreferences.isUniportalAccount()) {
            xmlParams.put("P_KHM", AppPreferences.getKHM());

            xmlParams.put("P_REP_OFFICE_CODE", "");
            xmlParams.put("P_REP_OFFICE_ID", "");
            xmlParams.put("P_CUSTOMER_NUM", "");
            xmlParams.put("P_REGION_CODE", "");

            xmlParams.put("P_COUNTRY_CODE", "");
            xmlParams.put("P_REGION_ID", "");
            xmlParams.put("P_COUNTRY", "");
        } else {
            String searchWord = AppPreferences.getSearchWord();
            xmlParams.put("P_KHM", searchWord);

            // Both office keys come from the saved office id, not from mOfficeCode, so the office
            // picked in doSearchAction reaches only the detail-screen intent.
            xmlParams.put("P_REP_OFFICE_CODE", AppPreferences.getOfficeId());
            xmlParams.put("P_REP_OFFICE_ID", AppPreferences.getOfficeId());
            xmlParams.put("P_CUSTOMER_NUM", mCustomCode);
            xmlParams.put("P_REGION_CODE", mRegionCode);

            xmlParams.put("P_REGION_ID", mRegionCode);
            String countryCode = "";
            // An empty selected country falls back to the saved default. For example, with
            // mCountryCode "" and default "BR", both P_COUNTRY_CODE and P_COUNTRY become "BR".
            if (EtextUtils.isEmpty(mCountryCode)) {
                countryCode = AppPreferences.getDefaultCountry();
            } else {
                countryCode = mCountryCode;
            }
            xmlParams.put("P_COUNTRY_CODE", countryCode);
            xmlParams.put("P_COUNTRY", countryCode);
        }

        xmlParams.put("P_BEGIN_DATE", mPickRangeDateHelper.getBeginDate());
        xmlParams.put("P_END_DATE", mPickRangeDateHelper.getEndDate());

        xmlParams.put("P_PAGE_NUM", "1");
        xmlParams.put("P_PAGE_CUR", "1");
        return xmlParams;
    }

    /**
     * Gives access to the shared date helper, so changes made through it affect the next query.
     */
    public PickRangeDateHelper getPickRangeDateHelper() {
        return mPickRangeDateHelper;
    }

    /**
     * 根据选择的客户、区域、国家和办事处重新查询
     */
    public void doSearchAction(OverviewParamForInter param) {
        // 设置参数并重新查询内容
        mCustomCode = param.customCode;
        // All four fields are replaced, including with empty strings, before reloadData runs its
        // country check.
        mRegionCode = param.region_id;
        mCountryCode = param.country_id;
        mOfficeCode = param.office_id;

        reloadData();
    }

    /**
     * Holds the search filter passed to doSearchAction; each field starts as an empty string.
     */
    public static class OverviewParamForInter {
        /**
         * This check and the five like it each return false no matter what.
         */
        public static boolean isInterfaceSAI1() {
            return false;
        }

        public static boolean isInterfaceSAI2() {
            return false;
        }

        public static boolean isInterfaceSAI3() {
            return false;
        }

        public static boolean isInterfaceSAI4() {
            return false;
        }

        public static boolean isInterfaceSAI5() {
            return false;
        }

        public static boolean isInterfaceSAI6() {
            return false;
        }

        public OverviewParamForInter() {
            super();
        }

        // 区域id
        public String region_id = "";

        // 国家code
        public String country_id = "";

        // 客户名称
        public String customName = "";

        // 客户代码
        public String customCode = "";

        // 办事处code
        public String office_id = "";

    }

}
