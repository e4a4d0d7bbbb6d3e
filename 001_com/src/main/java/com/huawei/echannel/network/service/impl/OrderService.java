/*
 * Turns order-related calls into server requests. Each method builds a fresh task bound to the
 * shared context, error handler and result handler. It asks RequestParams for the default head of
 * one named operation in the cached language, fills a body map or list, merges the two and
 * executes the task. No method returns data or keeps state beyond the four fields set at
 * construction. The three queryOrderList overloads send the same operation and differ only in
 * progress style, extra region filters and the myOrder flag.
 */
package com.huawei.echannel.network.service.impl;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.network.request.QueryFinanceStatusTask;
import com.huawei.echannel.network.request.QueryLogisticsTask;
import com.huawei.echannel.network.request.QueryOrderDetailTask;
import com.huawei.echannel.network.request.QueryOrderListTask;
import com.huawei.echannel.network.request.QueryOwingMaterialTask;
import com.huawei.echannel.network.request.QueryPerformanceStatusTask;
import com.huawei.echannel.network.request.RequestParams;
import com.huawei.echannel.network.request.UpdateInterestStatusTask;
import com.huawei.echannel.network.service.IOrderService;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.utility.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单接口实现类
 */
public class OrderService implements IOrderService {
    private Context context;
    private MPHttpErrorHandler errorHandler;
    /**
     * Handed to every task this class creates, so the code behind this handler receives what those
     * tasks post.
     */
    private Handler processHandler;
    /**
     * Read once in the constructor, so a system language change after construction only shows up
     * in requests from a newly built service.
     */
    private String language;

    public OrderService(Context context, MPHttpErrorHandler errorHandler, Handler processHandler) {
        this.context = context;
        this.errorHandler = errorHandler;
        this.processHandler = processHandler;
        this.language = AppUtils.getSystemLanguage(context);
    }

    /**
     * Builds a default MPHttpErrorHandler from the same context and delegates to the full
     * constructor, so the language is resolved there too.
     */
    public OrderService(Context context, Handler processHandler) {
        this(context, new MPHttpErrorHandler(context), processHandler);
    }

    /**
     * Requests one page of 10 orders and copies seven filter keys from paraMap. Keys missing from
     * paraMap go in as null values, and any other keys are ignored. For example, {curPage: "2",
     * poStatus: "X"} yields pageSize "10", curPage "2", poStatus "X", the other five filters null
     * and myOrder "false".
     */
    @Override
    public void queryOrderList(Map<String, String> paraMap) {
        QueryOrderListTask queryOrderListTask = new QueryOrderListTask(context, errorHandler, processHandler);
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("findOrderListSimple", language);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("pageSize", "10");
        bodyParams.put("curPage", paraMap.get("curPage"));
        bodyParams.put("fuzzyCondition", paraMap.get("fuzzyCondition"));
        bodyParams.put("poStatus", paraMap.get("poStatus"));
        bodyParams.put("submitDateFrom", paraMap.get("submitDateFrom"));
        bodyParams.put("submitDateTo", paraMap.get("submitDateTo"));
        bodyParams.put("exception", paraMap.get("exception"));
        bodyParams.put("interest", paraMap.get("interest"));
        // myOrder is always sent as the string "false" here; only the boolean overload can send
        // "true".
        boolean ismyOrder = false;
        bodyParams.put("myOrder", String.valueOf(ismyOrder));
        Map<String, String> params = RequestParams.getRequestParams(headParams, bodyParams);
        queryOrderListTask.execute(params);
    }

    /**
     * Sends the same request as the single-argument overload, but a true isFresh sets progress
     * style -10 before execute. isFresh is unboxed, so passing null throws NullPointerException.
     */
    @Override
    public void queryOrderList(Boolean isFresh, Map<String, String> paraMap) {
        QueryOrderListTask queryOrderListTask = new QueryOrderListTask(context, errorHandler, processHandler);
        if (isFresh) {
            queryOrderListTask.setProgressStyle(-10);
        }
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("findOrderListSimple", language);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("pageSize", "10");
        bodyParams.put("curPage", paraMap.get("curPage"));
        bodyParams.put("fuzzyCondition", paraMap.get("fuzzyCondition"));
        bodyParams.put("poStatus", paraMap.get("poStatus"));
        bodyParams.put("submitDateFrom", paraMap.get("submitDateFrom"));
        bodyParams.put("submitDateTo", paraMap.get("submitDateTo"));
        bodyParams.put("exception", paraMap.get("exception"));
        bodyParams.put("interest", paraMap.get("interest"));
        boolean ismyOrder = false;
        bodyParams.put("myOrder", String.valueOf(ismyOrder));
        Map<String, String> params = RequestParams.getRequestParams(headParams, bodyParams);
        queryOrderListTask.execute(params);
    }

    /**
     * Fetches one order's detail, keyed only by hwContractNo.
     */
    @Override
    public void queryOrderDetail(String hwContractNo) {
        QueryOrderDetailTask queryDetailsTask = new QueryOrderDetailTask(context, errorHandler, processHandler);
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("findOrderDetail", language);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("hwContractNo", hwContractNo);
        Map<String, String> params = RequestParams.getRequestParams(headParams, bodyParams);
        queryDetailsTask.execute(params);
    }

    /**
     * hwContractNo and batchNo are always put in, even when null. contractId is added only when
     * StringUtils reports it non-empty, so an empty or null contractId leaves the key out of the
     * body entirely.
     */
    @Override
    public void queryDispatchPerformanceStatus(String contractId, String hwContractNo, String batchNo) {
        QueryPerformanceStatusTask queryPerformanceStatusTask = new QueryPerformanceStatusTask(context, errorHandler, processHandler);
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("findDispatchPerformanceStatus", language);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("hwContractNo", hwContractNo);
        if (!StringUtils.isEmptyOrNull(contractId)) {
            bodyParams.put("contractId", contractId);

        }
        bodyParams.put("batchNo", batchNo);
        Map<String, String> params = RequestParams.getRequestParams(headParams, bodyParams);
        queryPerformanceStatusTask.execute(params);
    }

    /**
     * Unlike the performance-status call, the body starts from RequestParams' default body built
     * with "999". contractId is put in unconditionally, so a null or empty value is still sent
     * under its key.
     */
    @Override
    public void queryResellerOwesMaterial(String contractId, String hwContractNo, String batchNo) {
        QueryOwingMaterialTask queryOwingMaterialTask = new QueryOwingMaterialTask(context, errorHandler, processHandler);
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("queryResellerOwesMaterial", language);
        Map<String, String> bodyParams = RequestParams.getDefaultBodyParams("999");
        bodyParams.put("hwContractNo", hwContractNo);
        bodyParams.put("contractId", contractId);
        bodyParams.put("batchNo", batchNo);
        Map<String, String> params = RequestParams.getRequestParams(headParams, bodyParams);
        queryOwingMaterialTask.execute(params);
    }

    @Override
    public void queryLogisticsDetail(String hwContractNo, String shipmentBatch, String shipmentBatchSet) {
        QueryLogisticsTask queryOwingMaterialTask = new QueryLogisticsTask(context, errorHandler, processHandler);
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("findOrderLogisticsDetail", language);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("hwContractNo", hwContractNo);
        bodyParams.put("shipmentBatch", shipmentBatch);
        // The shipmentBatchSet argument travels under the key fulfillmentSet, so renaming the
        // parameter must not change this key.
        bodyParams.put("fulfillmentSet", shipmentBatchSet);
        Map<String, String> params = RequestParams.getRequestParams(headParams, bodyParams);
        queryOwingMaterialTask.execute(params);
    }

    @Override
    public void updateOrderInterestStatus(String orderId, boolean hasInterest) {
        UpdateInterestStatusTask updateInterestStatusTask = new UpdateInterestStatusTask(context, errorHandler, processHandler);
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("upsertInterestOrder", language);
        // This operation takes a positional list body rather than a key map. Index 0 is the order
        // id and index 1 is "true" or "false", so the order of these adds matters.
        List<String> bodyParams = new ArrayList<String>();
        bodyParams.add(orderId);
        bodyParams.add(String.valueOf(hasInterest));
        Map<String, String> params = RequestParams.getRequestParams(headParams, bodyParams);
        updateInterestStatusTask.execute(params);
    }

    /**
     * Has the same shape as queryOrderDetail, with a different operation name and task type; only
     * hwContractNo is sent.
     */
    @Override
    public void queryFinanceStatus(String hwContractNo) {
        QueryFinanceStatusTask task = new QueryFinanceStatusTask(context, errorHandler, processHandler);
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("findOrderFinanceStatus", language);
        HashMap<String, String> paramsBody = new HashMap<String, String>();
        paramsBody.put("hwContractNo", hwContractNo);
        Map<String, String> params = RequestParams.getRequestParams(headParams, paramsBody);
        task.execute(params);
    }

    /**
     * The fullest list query: the seven shared filters plus regionId, countryId and regOfficeId,
     * with myOrder taken from isMyorder (true becomes "true"). No progress style is set, so the
     * task keeps its default.
     */
    @Override
    public void queryOrderList(Map<String, String> paraMap, boolean isMyorder) {
        QueryOrderListTask queryOrderListTask = new QueryOrderListTask(context, errorHandler, processHandler);
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("findOrderListSimple", language);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("pageSize", "10");
        bodyParams.put("curPage", paraMap.get("curPage"));
        bodyParams.put("fuzzyCondition", paraMap.get("fuzzyCondition"));
        bodyParams.put("poStatus", paraMap.get("poStatus"));
        bodyParams.put("submitDateFrom", paraMap.get("submitDateFrom"));
        bodyParams.put("submitDateTo", paraMap.get("submitDateTo"));
        bodyParams.put("exception", paraMap.get("exception"));
        bodyParams.put("interest", paraMap.get("interest"));
        bodyParams.put("regionId", paraMap.get("regionId"));
        bodyParams.put("countryId", paraMap.get("countryId"));
        bodyParams.put("regOfficeId", paraMap.get("regOfficeId"));
        bodyParams.put("myOrder", String.valueOf(isMyorder));
        Map<String, String> params = RequestParams.getRequestParams(headParams, bodyParams);
        queryOrderListTask.execute(params);
    }

}
