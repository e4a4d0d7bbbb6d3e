/*
 * Shows a submitted hardware-contract evaluation as five star bars and the comment text. When
 * launched with a "flag" equal to "HWEvaluateActivity", it takes the ratings straight from intent
 * extras. Otherwise it asks the "findAppraise" method of the contract service for that contract
 * number and fills the same widgets from the reply. prepareData reads the extras,
 * createContentView finds the widgets, and initDatas chooses between the two paths, with paseData
 * and setData handling the server reply.
 */
package com.huawei.echannel.orderquery.ui.activity;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.huawei.echannel.orderquery.R;
import com.huawei.echannel.orderquery.modle.EvaluateBean;
import com.huawei.echannel.orderquery.ui.fragment.EcBaseOrderListFragment;
import com.huawei.echannel.orderquery.utils.CommonUtil;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description: 硬件评级查询页面<br>
 * 
 */
public class HWQueryEvaluateActivity extends BasicActivity{

    /**
     * 合同号
     */
    private String mHwContractNO;
    /**
     * Ratings arrive as strings (the evaluation screen puts them with String.valueOf) and are
     * parsed with Float.parseFloat only on the local-display path.
     */
    private String mFractionPacking;
    private String mFractionStockup;
    private String mFractionTransport;
    private String mFractionShip;
    private String mFractionTimely;
    /**
     * 及时下达
     */
    private RatingBar mOnTimePoIsssued;
    /**
     * 及时生产
     */
    private RatingBar mOnTimeProduction;
    /**
     * 订单协同绩效
     */
    private RatingBar mPerformance;
    /**
     * 总体满意度
     */
    private RatingBar totalPerformance;
    /**
     * Overall rating string from the "fractionIntegral" extra, shown on totalPerformance.
     */
    private String total_performance;
    /**
     * 物流服务
     */
    private RatingBar mLogisticeService;
    /**
     * 评级
     */
    private TextView mEvaluate;
    private String mEvaluateContent;
    /**
     * Caller tag; the evaluation screen sets it to its own simple class name.
     */
    private String mFlag;
    private String totalSatityVisi;

    @Override
    protected void prepareData() {
        // All extras are read before super.prepareData(); any a caller did not supply stay null.
        mHwContractNO = getIntent().getStringExtra("hwContractNO");
        mFractionPacking = getIntent().getStringExtra("fractionPacking");
        mFractionStockup = getIntent().getStringExtra("fractionStockup");
        mFractionTransport = getIntent().getStringExtra("fractionTransport");
        mFractionShip = getIntent().getStringExtra("fractionShip");
        mFractionTimely = getIntent().getStringExtra("fractionTimely");
        total_performance = getIntent().getStringExtra("fractionIntegral");
        mEvaluateContent = getIntent().getStringExtra("mEvaluateContent");
        mFlag = getIntent().getStringExtra("flag");
        super.prepareData();
    }

    @Override
    protected View createContentView() {
        setTitle(R.string.evaluate_hw_title);
        View rootView = View.inflate(this, R.layout.activity_query_evaluate_hw, null);
        mOnTimePoIsssued = (RatingBar) rootView.findViewById(R.id.q_rb_on_time_po_issued);
        mOnTimeProduction = (RatingBar) rootView.findViewById(R.id.q_rb_on_time_producition);
        totalPerformance = (RatingBar) rootView.findViewById(R.id.Oder_total_satify);
        mLogisticeService = (RatingBar) rootView.findViewById(R.id.q_rb_logistics_service);
        mEvaluate = (TextView) rootView.findViewById(R.id.q_tv_evaluate_text_hw);
        mPerformance = (RatingBar) rootView.findViewById(R.id.q_Oder_visibility_performance_hw);
        return rootView;
    }
    @Override
    protected void initDatas() {
        super.initDatas();
        // A matching flag selects local display: the values come from the evaluation just
        // submitted, so no request is made. Each string is parsed as a float, e.g. "4" becomes
        // 4.0f for four stars.
        if (mFlag != null && "HWEvaluateActivity".equals(mFlag)) {
            mOnTimePoIsssued.setRating(Float.parseFloat(mFractionTimely));
            mOnTimeProduction.setRating(Float.parseFloat(mFractionStockup));
            mLogisticeService.setRating(Float.parseFloat(mFractionTransport));
            mPerformance.setRating(Float.parseFloat(mFractionPacking));
            totalPerformance.setRating(Float.parseFloat(total_performance));
            mEvaluate.setText(mEvaluateContent);
        } else {
            // Otherwise the stored evaluation is fetched; only the contract number is sent in the
            // body, under the key "hwContractNo".
            NetworkStringRequest request = new NetworkStringRequest(
                    HWQueryEvaluateActivity.this) {
                @Override
                protected String getHttpGetMethod() {
                    return "services/contract/businessVisibleServer";
                }
                // Header parameters name "findAppraise" on "lepusContractService" in the current
                // display language; the assembled "msg" is added to the parent's body map.
                @Override
                protected Map<String, Object>getBodyRequestParams() {

                    // 子系统
                    String serviceName = "lepusContractService";
                    // 查询评价类方法
                    String method = "findAppraise";
                    // 请求头报文
                    Map<String, String> currentHttpParamsMap = ReqeustParamUtils
                            .getDefaultHeadParams(serviceName, method,
                                    IntererLanguageUtil
                                            .getCurrentDisplayLang());
                    Map<String, String> bodyParams = new HashMap<String, String>();
                    // 合同号
                    bodyParams.put("hwContractNo", mHwContractNO);
                    // 组装報文
                    String msg = (String) ReqeustParamUtils.getRequestParams(
                            currentHttpParamsMap, bodyParams).get("msg");
                    Map<String, Object> mapPrams = super
                            .getBodyRequestParams();
                    // 请求报文参数
                    mapPrams.put("msg", msg);
                    return mapPrams;

                }
            };
            request.setNetworkCallBack(new NetworkCallBack() {
                @Override
                public void onDualSuccess(String result) {
                    paseData(result);
                }
                @Override
                public void onDualFail(String errorMsg) {
                    // Only a no-network failure shows a message; any other failure leaves the bars
                    // as created, with no toast.
                    if ("NetworkUnAvailable".equals(errorMsg)) {
                        LogUtils.toast(context, R.string.no_network);
                    }
                }
            });
            request.initHttpMode(547)
            .setLoadingDialog(null);
            request.requestData();
        }
    }
    /**
     * http数据解析
     * 
     * @param json 返回的json字符串
     */
    private void paseData(String json) {
        // Parsing continues only when CommonUtil.validateResp accepts the reply; then
        // result.resultMsg must be a JSON object, which JsonUtils maps onto EvaluateBean. A
        // rejected reply does nothing, and parse or cast errors are only logged, so the screen
        // keeps its initial state.
        JSONObject resultObject = null;
        try {
            resultObject = new JSONObject(json);
            try {
                if (CommonUtil.validateResp(resultObject)) {
                    JSONObject contentObject = (JSONObject) resultObject
                            .get("result");
                    JSONObject rContentObject = (JSONObject) contentObject
                            .get("resultMsg");
                    // 评分
                    EvaluateBean eBean = JsonUtils.parseJson2Object(
                            rContentObject.toString(), EvaluateBean.class);
                    setData(eBean);
                }
            } catch (Exception exce) {
                LogUtils.logTest(EcBaseOrderListFragment.class.getSimpleName(),"接口请求出错："+exce.getMessage());
            }         
        } catch (Exception e) {
            LogUtils.logTest(EcBaseOrderListFragment.class.getSimpleName(),"接口请求出错："+e.getMessage());
        }
    }

    /**
     * 设置评级数据
     * 
     * @param obj 返回的评价实体
     */
    protected void setData(EvaluateBean obj) {
        // A null bean shows a query-failed toast and resets every bar to 0 and the text to empty.
        // Otherwise each bar takes the matching bean score, e.g. fractionTimely goes to
        // mOnTimePoIsssued and fractionIntegral to totalPerformance.
        if (obj == null) {
            LogUtils.toast(context, R.string.query_envalate_fail);
            mOnTimePoIsssued.setRating(0);
            mOnTimeProduction.setRating(0);
            mLogisticeService.setRating(0);
            mPerformance.setRating(0);
            totalPerformance.setRating(0);
            mEvaluate.setText("");
        } else {
            mOnTimePoIsssued.setRating(obj.getFractionTimely());
            mOnTimeProduction.setRating(obj.getFractionStockup());
            mLogisticeService.setRating(obj.getFractionTransport());
            mPerformance.setRating(obj.getFractionPacking());
            totalPerformance.setRating(obj.getFractionIntegral());
            mEvaluate.setText(obj.getAppraise());
        }
    }
}
