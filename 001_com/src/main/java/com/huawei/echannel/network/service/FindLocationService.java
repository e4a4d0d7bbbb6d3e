/*
 * Starts location lookups (all regions, all countries, and the representative offices of one
 * region) by building a header map that names a server operation, adding a body map, merging both
 * through RequestParams and running a new task on each call. Every task shares the context, error
 * handler and progress Handler given at construction, so results and errors reach the same
 * Handler. The language sent in each header is read once in the constructor.
 */
package com.huawei.echannel.network.service;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.network.request.QueryCountryTask;
import com.huawei.echannel.network.request.QueryRegionTask;
import com.huawei.echannel.network.request.QueryRepOfficeTask;
import com.huawei.echannel.network.request.RequestParams;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.request.error.MPHttpErrorHandler;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 定位服务类
 *
 */
public class FindLocationService {
    private Context context;

    private MPHttpErrorHandler errorHandler;

    private Handler processHandler;

    private String language;

    /**
     * 构造方法
     *
     * @param context
     * @param errorHandler
     * @param processHandler
     */
    public FindLocationService(Context context, MPHttpErrorHandler errorHandler, Handler processHandler) {
        this.context = context;
        this.errorHandler = errorHandler;
        this.processHandler = processHandler;

        // Read once here, so a system language change after construction is not reflected in
        // requests from this instance.
        language = AppUtils.getSystemLanguage(context);
    }

    /**
     * 构造方法
     *
     * @param context
     * @param processHandler
     */
    public FindLocationService(Context context, Handler processHandler) {
        // Supplies a new MPHttpErrorHandler bound to the same context when the caller has none.
        this(context, new MPHttpErrorHandler(context), processHandler);
    }

    /**
     * 查询某一区域下的办事处
     *
     * @param id 区域ID
     */
    public void queryOfficeList(String id) {
        QueryRepOfficeTask queryrepofficetask = new QueryRepOfficeTask(context, this.errorHandler, this.processHandler);
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("findOfRepOffice", language);
        Map<String, String> bodyParams = new HashMap<String, String>();
        // regionId is the only body value; a null id is still put into the map.
        bodyParams.put("regionId", id);
        Map<String, String> params = RequestParams.getRequestParams(headParams, bodyParams);
        queryrepofficetask.execute(params);
    }

    /**
     * 查询所有区域
     */
    public void queryRegionList() {
        QueryRegionTask queryRegionTask = new QueryRegionTask(context, this.errorHandler, this.processHandler);
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("findRegion", language);
        Map<String, String> bodyParams = new HashMap<String, String>();
        // Region and country queries use the three-argument form with true, while the office query
        // uses the two-argument form.
        Map<String, String> params = RequestParams.getRequestParams(headParams, bodyParams, true);
        queryRegionTask.execute(params);
    }

    /**
     * 查询所有国家
     */
    public void queryCountryList() {
        QueryCountryTask queryCountryTask = new QueryCountryTask(context, this.errorHandler, this.processHandler);
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("findCountry", language);
        Map<String, String> bodyParams = new HashMap<String, String>();
        Map<String, String> params = RequestParams.getRequestParams(headParams, bodyParams, true);
        queryCountryTask.execute(params);
    }
}
