/*
 * Shows the evaluation of one contract: five star ratings, the written appraisal and, when there
 * is one, a reply with its date. createContentView first calls initIntent to copy the intent
 * extras into fields, then inflates the layout, finds the views and picks the title from the
 * stored agency level. initDatas depends on those views and fields. When the flag extra is
 * "EvaluateActivity" it fills the ratings straight from the extras and hides the reply. Otherwise
 * it requests the comment for the contract number, and the reply passes through paseData into
 * setData and setStarts. getJsonString is a separate static helper that reads a raw resource as
 * UTF-8 text.
 */
package com.huawei.echannel.orderquery.ui.activity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.echannel.orderquery.R;
import com.huawei.echannel.orderquery.modle.EvaluateBean;
import com.huawei.echannel.orderquery.ui.fragment.EcBaseOrderListFragment;
import com.huawei.echannel.orderquery.utils.CommonUtil;
import com.huawei.echannel.utils.EtextUtils;
import com.huawei.echannel.utils.JsonUtils;
import com.huawei.echannel.utils.MainPreferences;
import com.huawei.echannel.utils.ReqeustParamUtils;
import com.huawei.echannel.utils.language.IntererLanguageUtil;
import com.huawei.echannel.utils.log.LogUtils;
import com.huawei.echannel.utils.login.NetworkCallBack;
import com.huawei.echannel.utils.login.NetworkStringRequest;
import com.huawei.echannel.utils.ui.BasicActivity;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 评价信息
 */
public class QueryEvaluateActivity extends BasicActivity {
    /**
     * 最低星级
     */
    private static final int ZERO_START = 0;

    /**
     * 最满星级
     */
    private static final int FULL_START = 5;
    /**
     * 包装
     */
    private RatingBar mPack;
    /**
     * 备货
     */
    private RatingBar mOrderTimely;
    /**
     * 物流及时交付
     */
    private RatingBar mTransportService;

    /**
     * 评价详细
     */
    private TextView mEvaluate;

    /**
     * 客户名字
     */
    private String mCustomerName;

    /**
     * 华为合同号
     */
    private String mHwContractNO;

    /**
     * 服务友好度
     */
    private RatingBar mFractionTimelyRb;

    /**
     * 总体评价
     */
    private RatingBar totalEvalRb;

    /**
     * 华为回复
     */
    private RelativeLayout replyLayout;

    /**
     * Filled by setData with the reply date and text, and only when the reply is not empty.
     */
    private TextView eva_date;
    private TextView eva_content;

    /**
     * 服务友好度
     */
    private String fractionTimely;

    /**
     * 备货
     */
    private String fractionStockup;

    /**
     * 本次销售产品包装的规范性和运输过程的安全性
     */
    private String packStr;

    /**
     * 物流及时交付
     */
    private String fractionTransport;

    /**
     * 综合评价
     */
    private String totalEval;

    /**
     * 总体评价
     */
    private String mEvaluateContent;

    /**
     * 用户等级
     */
    private String level = "0";

    /**
     * 标号
     */
    private String fractionStockupListCode = null;

    /**
     * 评价
     */
    private String fractionStockupListDesc = null;

    /**
     * 员工角色
     */
    private String fractionStockupRoleDesc = null;

    /**
     * 员工角色
     */
    private String fractionTransportRoleDesc = null;
    /**
     * 标记  评价界面，隐藏华为回复;查看界面，有回复时显示华为回复
     */
    private String mFlag;

    private int height1 = 260;
    private int height2 = 260;

    @Override
    protected View createContentView() {
        // This must run before the title choice below, because the non-default title is the
        // customerName extra.
        initIntent();

        View view = View.inflate(context, R.layout.activity_evaluate_total_watch, null);

        mPack = (RatingBar) view.findViewById(R.id.rb_arrival_timely);
        mOrderTimely = (RatingBar) view.findViewById(R.id.rb_order_timely);
        mTransportService = (RatingBar) view.findViewById(R.id.rb_transport_service);
        totalEvalRb = (RatingBar) view.findViewById(R.id.rb_order_total);
        mFractionTimelyRb = (RatingBar) view.findViewById(R.id.Oder_visibility_performance);

        replyLayout = (RelativeLayout) view.findViewById(R.id.gener_head);
        eva_date = (TextView) view.findViewById(R.id.eva_date);
        eva_content = (TextView) view.findViewById(R.id.eva_content);

        // The default is "0", so a missing preference gives the fixed title; any other stored
        // value shows the customer name instead.
        level = MainPreferences.getValue("agency_level", "0");

        if("0".equals(level)){
            setTitle(R.string.envalation_to_huawei);
        }else{
            setTitle(mCustomerName);
        }

        mEvaluate = (TextView) view.findViewById(R.id.tv_evaluate_text);
        return view;
    }

    /**
     * Copies the extras into fields, and an absent extra leaves its field null. The score extras
     * are kept as strings and parsed to floats only in the evaluate branch of initDatas.
     */
    private void initIntent() {
        mCustomerName = getIntent().getStringExtra("customerName");
        mHwContractNO = getIntent().getStringExtra("hwContractNO");

        fractionStockup = getIntent().getStringExtra("fractionStockup");
        fractionTransport = getIntent().getStringExtra("fractionTransport");
        fractionTimely = getIntent().getStringExtra("fractionTimely");
        totalEval = getIntent().getStringExtra("fractionIntegral");
        packStr = getIntent().getStringExtra("fractionPack");
        mEvaluateContent = getIntent().getStringExtra("appraise");

        fractionStockupListCode = getIntent().getStringExtra("fractionStockupListCode");
        fractionStockupListDesc = getIntent().getStringExtra("fractionStockupListDesc");
        fractionStockupRoleDesc = getIntent().getStringExtra("fractionStockupRoleDesc");
        fractionTransportRoleDesc = getIntent().getStringExtra("fractionTransportRoleDesc");

        // Selects the mode in initDatas: "EvaluateActivity" fills the ratings locally, and any
        // other value, null included, queries the server.
        mFlag = getIntent().getStringExtra("flag");
    }

    @Override
    protected void initDatas() {
        // In this branch the five score extras must all be numeric strings. Float.parseFloat
        // throws NullPointerException on null and NumberFormatException on text such as "", so a
        // caller that skips one of them stops the activity here. For example "4" becomes 4.0
        // stars.
        if (mFlag != null && "EvaluateActivity".equals(mFlag)) {
            //评价界面
            mPack.setRating(Float.parseFloat(packStr));
            mOrderTimely.setRating(Float.parseFloat(fractionStockup));
            mTransportService.setRating(Float.parseFloat(fractionTransport));
            mFractionTimelyRb.setRating(Float.parseFloat(fractionTimely));
            totalEvalRb.setRating(Float.parseFloat(totalEval));
            mEvaluate.setText(mEvaluateContent);
            replyLayout.setVisibility(View.GONE);
        } else {
            //查看界面
            NetworkStringRequest request = new NetworkStringRequest(this) {
                @Override
                protected String getHttpGetMethod() {
                    return "services/contract/businessVisibleServer";
                }

                @Override
                protected Map<String, Object> getBodyRequestParams() {
                    Map<String, String> headParams =
                            ReqeustParamUtils.getDefaultHeadParams("lepusContractService",
                                    "findComment", IntererLanguageUtil.getCurrentDisplayLang());
                    Map<String, String> bodyParams = new HashMap<String, String>();
                    bodyParams.put("hwContractNo", mHwContractNO);

                    Map<String, Object> resultParams = ReqeustParamUtils.getRequestParams(headParams, bodyParams);
                    // Of the combined parameters only the "msg" entry is kept, and it is added to
                    // the map the base request builds.
                    String msg = (String) resultParams.get("msg");

                    Map<String, Object> mPsms = super.getBodyRequestParams();
                    mPsms.put("msg", msg);

                    LogUtils.logError("findquerylist", mPsms.toString());
                    return mPsms;
                }
            };
            // On success the raw JSON goes to paseData. On failure only the "NetworkUnAvailable"
            // case shows a toast, and every other error leaves the views as they were inflated.
            request.setNetworkCallBack(new NetworkCallBack() {
                @Override
                public void onDualSuccess(String jsonString) {
                    LogUtils.logError("评价列表", jsonString);
                    paseData(jsonString);
                }

                @Override
                public void onDualFail(String errorString) {
                    if ("NetworkUnAvailable".equals(errorString)) {
                        LogUtils.toast(QueryEvaluateActivity.this.context, R.string.no_network);
                    }
                }
            });
            request.initHttpMode(547).setLoadingDialog(null);
            request.requestData();
        }
    }

    /**
     * Reads the raw resource as UTF-8 in 1024-character chunks. Any exception is logged, and the
     * text read before it is still returned, which can be "".
     */
    public static String getJsonString(Context context, int resId) {
        StringBuffer buffer = new StringBuffer();
        try {
            InputStream is = context.getResources().openRawResource(resId);

            InputStreamReader reader = new InputStreamReader(is, "utf-8");
            BufferedReader br = new BufferedReader(reader);
            char[] cache = new char[1024];
            int len = -1;
            // read returns -1 at the end of the stream, and the String is built from the first len
            // characters only. For example, a final read of 300 characters appends 300, not the
            // stale 1024 in the buffer.
            while ((len = br.read(cache)) != -1) {
                buffer.append(new String(cache, 0, len));
            }
            is.close();
            reader.close();
            br.close();
        } catch (Exception e) {
            LogUtils.logTest("DisplayUtils", Log.getStackTraceString(e));
        }
        return buffer.toString();
    }

    /**
     * 解析数据
     *
     * @param data data
     */
    private void paseData(String data) {
        // The outer catch covers text that is not JSON. The inner one covers a missing or wrongly
        // typed result/resultMsg or a failed mapping. Both only log, so the ratings keep their
        // previous state.
        try {
            JSONObject jsonObject = new JSONObject(data);
            try {
                // Only a response that passes validateResp is read, following the path result →
                // resultMsg to the object that is mapped to EvaluateBean.
                if (CommonUtil.validateResp(jsonObject)) {
                    JSONObject resultMsg = (JSONObject) ((JSONObject) jsonObject.get("result")).get("resultMsg");
                    EvaluateBean obj = JsonUtils.parseJson2Object(resultMsg.toString(), EvaluateBean.class);
                    setData(obj);
                }
            } catch (Exception ex) {
                LogUtils.logTest(EcBaseOrderListFragment.class.getSimpleName(), "接口请求出错：" + ex.getMessage());
            }
        } catch (Exception e) {
            LogUtils.logTest(EcBaseOrderListFragment.class.getSimpleName(), "接口请求出错：" + e.getMessage());
        }
    }

    /**
     * For a null bean, all five ratings drop to zero and the text clears, and the reply layout is
     * left as it was. For a non-null bean, the text and stars are set, and the reply block becomes
     * visible only when hwAnswer is non-empty, otherwise it is hidden.
     */
    protected void setData(EvaluateBean obj) {
        if (obj == null) {
            LogUtils.toast(context, R.string.query_envalate_fail);
            mPack.setRating(ZERO_START);
            mOrderTimely.setRating(ZERO_START);
            totalEvalRb.setRating(ZERO_START);
            mTransportService.setRating(ZERO_START);
            mFractionTimelyRb.setRating(ZERO_START);
            mEvaluate.setText("");
        } else {
            mEvaluate.setText(obj.getAppraise());
            setStarts(obj);

            String hwAnswer = obj.getHwAnswer();
            if (!EtextUtils.isEmpty(hwAnswer)) {
                replyLayout.setVisibility(View.VISIBLE);
                eva_content.setText(hwAnswer);
                eva_date.setText(obj.getHwAnswerDate());
            } else {
                replyLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each score is copied to its bar when EtextUtils.isEmpty reports it non-empty and it differs
     * from ZERO_START. Otherwise the bar gets zero. The pairs are packing → mPack, stockup →
     * mOrderTimely, integral → totalEvalRb, transport → mTransportService and timely →
     * mFractionTimelyRb.
     */
    private void setStarts(EvaluateBean obj) {
        if (!EtextUtils.isEmpty(obj.getFractionPacking()) && obj.getFractionPacking() != ZERO_START) {
            mPack.setRating(obj.getFractionPacking());
        } else {
            mPack.setRating(ZERO_START);
        }

        if (!EtextUtils.isEmpty(obj.getFractionStockup()) && obj.getFractionStockup() != ZERO_START) {
            mOrderTimely.setRating(obj.getFractionStockup());
        } else {
            mOrderTimely.setRating(ZERO_START);
        }

        if (!EtextUtils.isEmpty(obj.getFractionIntegral()) && obj.getFractionIntegral() != ZERO_START) {
            totalEvalRb.setRating(obj.getFractionIntegral());
        } else {
            totalEvalRb.setRating(ZERO_START);
        }

        if (!EtextUtils.isEmpty(obj.getFractionTransport()) && obj.getFractionTransport() != ZERO_START) {
            mTransportService.setRating(obj.getFractionTransport());
        } else {
            mTransportService.setRating(ZERO_START);
        }

        if (!EtextUtils.isEmpty(obj.getFractionTimely()) && obj.getFractionTimely() != ZERO_START) {
            mFractionTimelyRb.setRating(obj.getFractionTimely());
        } else {
            mFractionTimelyRb.setRating(ZERO_START);
        }
    }

}
