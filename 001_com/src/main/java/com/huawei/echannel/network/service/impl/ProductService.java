/*
 * Builds product queries that all use the single server operation queryProduct. They are told
 * apart by body content and by the message code each task gets through setMessageWhat. Every
 * method makes its own QueryProductTask with the stored context, error handler and handler, then
 * sets its code and optional progress style, merges head and body params and executes. Name
 * searches and type-plus-line searches page 20 items at a time. The type and line lookups instead
 * start from RequestParams' default body built with "8888".
 */
package com.huawei.echannel.network.service.impl;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.network.request.QueryProductTask;
import com.huawei.echannel.network.request.RequestParams;
import com.huawei.echannel.network.service.IProductService;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.request.error.MPHttpErrorHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 商品接口实现类
 */
public class ProductService implements IProductService {
    private Context context;
    private MPHttpErrorHandler errorHandler;
    private Handler processHandler;
    /**
     * Read once at construction, so every query from this instance uses the language current at
     * that moment.
     */
    private String language;

    public ProductService(Context context, MPHttpErrorHandler errorHandler, Handler processHandler) {
        this.context = context;
        this.errorHandler = errorHandler;
        this.processHandler = processHandler;
        this.language = AppUtils.getSystemLanguage(context);
    }

    public ProductService(Context context, Handler processHandler) {
        this(context, new MPHttpErrorHandler(context), processHandler);
    }

    /**
     * Pages name searches 20 at a time under code 10008. curPage is passed through as given, so
     * the caller tracks which page comes next.
     */
    @Override
    public void queryProductByName(String productName, String curPage) {
        QueryProductTask queryProductTask = new QueryProductTask(context, errorHandler, processHandler);
        queryProductTask.setMessageWhat(10008);
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("queryProduct", language);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("productName", productName);
        bodyParams.put("pageSize", "20");
        bodyParams.put("curPage", curPage);
        Map<String, String> params = RequestParams.getRequestParams(headParams, bodyParams);
        queryProductTask.execute(params);
    }

    /**
     * Matches the two-argument search except that a true isFresh sets progress style -10. isFresh
     * must not be null because it is unboxed.
     */
    @Override
    public void queryProductByName(Boolean isFresh, String productName, String curPage) {
        QueryProductTask queryProductTask = new QueryProductTask(context, errorHandler, processHandler);
        queryProductTask.setMessageWhat(10008);
        if (isFresh) {
            queryProductTask.setProgressStyle(-10);
        }
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("queryProduct", language);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("productName", productName);
        bodyParams.put("pageSize", "20");
        bodyParams.put("curPage", curPage);
        Map<String, String> params = RequestParams.getRequestParams(headParams, bodyParams);
        queryProductTask.execute(params);
    }

    /**
     * The only product query here with no caller input: code 10006, the default body from "8888",
     * and the three-argument getRequestParams with true, which no other method in this class uses.
     */
    @Override
    public void queryProductType() {
        QueryProductTask queryProductTask = new QueryProductTask(context, errorHandler, processHandler);
        queryProductTask.setMessageWhat(10006);
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("queryProduct", language);
        Map<String, String> bodyParams = RequestParams.getDefaultBodyParams("8888");
        Map<String, String> params = RequestParams.getRequestParams(headParams, bodyParams, true);
        queryProductTask.execute(params);
    }

    /**
     * Uses the same default body as queryProductType plus productType, under code 10007 and the
     * two-argument getRequestParams.
     */
    @Override
    public void queryProductLine(String productType) {
        QueryProductTask queryProductTask = new QueryProductTask(context, errorHandler, processHandler);
        queryProductTask.setMessageWhat(10007);
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("queryProduct", language);
        Map<String, String> bodyParams = RequestParams.getDefaultBodyParams("8888");
        bodyParams.put("productType", productType);
        Map<String, String> params = RequestParams.getRequestParams(headParams, bodyParams);
        queryProductTask.execute(params);
    }

    /**
     * Code 10024 is shared by both overloads, so results of either arrive with the same code. Both
     * filters and a page size of 20 are sent.
     */
    @Override
    public void queryProductByTypeAndLine(String productType, String productLine, String curPage) {
        QueryProductTask queryProductTask = new QueryProductTask(context, errorHandler, processHandler);
        queryProductTask.setMessageWhat(10024);
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("queryProduct", language);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("productType", productType);
        bodyParams.put("productLine", productLine);
        bodyParams.put("pageSize", "20");
        bodyParams.put("curPage", curPage);
        Map<String, String> params = RequestParams.getRequestParams(headParams, bodyParams);
        queryProductTask.execute(params);
    }

    /**
     * A true isFresh adds progress style -10 before execution; otherwise the request matches the
     * overload above, and a null isFresh fails on unboxing.
     */
    @Override
    public void queryProductByTypeAndLine(Boolean isFresh, String productType, String productLine,
                                          String curPage) {
        QueryProductTask queryProductTask = new QueryProductTask(context, errorHandler, processHandler);
        queryProductTask.setMessageWhat(10024);
        if (isFresh) {
            queryProductTask.setProgressStyle(-10);
        }
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("queryProduct", language);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("productType", productType);
        bodyParams.put("productLine", productLine);
        bodyParams.put("pageSize", "20");
        bodyParams.put("curPage", curPage);
        Map<String, String> params = RequestParams.getRequestParams(headParams, bodyParams);
        queryProductTask.execute(params);
    }
}
