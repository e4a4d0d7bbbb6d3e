/*
 * Starts draft requests: paged list queries, the list of drafts marked with interest, draft
 * detail, interest toggling and history logs. Each method builds a header naming a server
 * operation and the language, adds a body either as a map of named values or as a positional list,
 * merges them with RequestParams and executes a new task. All tasks share the context, error
 * handler and progress Handler stored here, so their results reach the same Handler. The language
 * is read once in the constructor.
 */
package com.huawei.echannel.network.service.impl;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.network.request.QueryDraftDetailTask;
import com.huawei.echannel.network.request.QueryDraftHistoryLogTask;
import com.huawei.echannel.network.request.QueryDraftListTask;
import com.huawei.echannel.network.request.RequestParams;
import com.huawei.echannel.network.request.UpdateDraftStatusTask;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.request.error.MPHttpErrorHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *     草稿服务类
 *
 */
public class DraftService {
    private Context context;

    private MPHttpErrorHandler errorHandler;

    private Handler processHandler;

    private String language;

    /**
     * @param context 上下文
     * @param errorHandler 错误处理器
     * @param processHandler 进度处理器
     */
    public DraftService(Context context, MPHttpErrorHandler errorHandler, Handler processHandler) {
        super();
        this.context = context;
        this.errorHandler = errorHandler;
        this.processHandler = processHandler;

        // Captured once here; later language changes are not sent by this instance.
        language = AppUtils.getSystemLanguage(context);

    }

    /**
     * 草稿服务构造函数
     * @param context 上下文
     * @param processHandler 进度处理器
     */
    public DraftService(Context context, Handler processHandler) {
        // Builds a new MPHttpErrorHandler from the same context.
        this(context, new MPHttpErrorHandler(context), processHandler);
    }

    /**
     * 查询草稿列表
     * @param draftNO
     * @param curPage
     */
    public void queryDraftList (String draftNO, String curPage ) {
        QueryDraftListTask queryDraftListTask = new QueryDraftListTask(context, errorHandler, processHandler);
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("findDraftList", language);
        Map<String, String> bodyParams = new HashMap<String, String>();
        // Page size is fixed at "10"; curPage is passed through unchanged.
        bodyParams.put("pageSize", "10");
        bodyParams.put("curPage", curPage);
        bodyParams.put("fuzzyCondition", draftNO);
        // interest is put with a null value, which HashMap accepts; queryConcerDraftList sends
        // "true" in its place.
        bodyParams.put("interest", null);
        Map<String, String> params = RequestParams.getRequestParams(headParams, bodyParams);
        queryDraftListTask.execute(params);
    }

    /**
     * 查询关注的草稿列表
     * @param curPage
     */
    public void queryConcerDraftList(String draftNO , String curPage) {
        QueryDraftListTask queryDraftListTask = new QueryDraftListTask(context, errorHandler, processHandler);
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("findDraftList", language);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("pageSize", "10");
        bodyParams.put("curPage", curPage);
        // This body differs from queryDraftList only in an empty fuzzyCondition and interest set
        // to "true".
        bodyParams.put("fuzzyCondition",  "");
        bodyParams.put("interest", String.valueOf(true));
        Map<String, String> params = RequestParams.getRequestParams(headParams, bodyParams);
        queryDraftListTask.execute(params);
    }

    /**
     * 刷新查询草稿列表
     * @param isFresh
     * @param draftNO
     * @param curPage
     */
    public void queryDraftList (Boolean isFresh, String draftNO, String curPage) {
        QueryDraftListTask queryDraftListTask = new QueryDraftListTask(context, errorHandler, processHandler);
        // isFresh unboxes here, so passing null throws NullPointerException; true sets progress
        // style -10.
        if (isFresh) {
            queryDraftListTask.setProgressStyle(-10);
        }
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("findDraftList", language);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("pageSize", "10");
        bodyParams.put("curPage", curPage);
        bodyParams.put("fuzzyCondition",  "");
        bodyParams.put("interest", null);
        Map<String, String> params = RequestParams.getRequestParams(headParams, bodyParams);
        queryDraftListTask.execute(params);
    }
    /**
     * 查询草稿详情
     * @param draftNO
     */
    public void queryDraftDetail (String draftNO ) {
        QueryDraftDetailTask queryDraftDetailTask = new QueryDraftDetailTask(context, errorHandler, processHandler);
        // findDraftDetail is the operation name the server receives in the header, together with
        // this service's language.
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("findDraftDetail", language);
        Map<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("draftNO", draftNO);
        Map<String, String> params = RequestParams.getRequestParams(headParams, bodyParams);
        queryDraftDetailTask.execute(params);
    }

    /**
     * 修改草稿列表项兴趣状态
     * @param draftId
     * @param hasInterest
     */
    public void updateDraftInterestStatus (String draftId, boolean hasInterest) {
        UpdateDraftStatusTask updateInterestStatusTask = new UpdateDraftStatusTask(context, errorHandler, processHandler);
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("upsertInterestDraft",
                language);
        // The body is positional, so order matters: ("D1", true) becomes ["D1", "true"], and it
        // goes through the List overload of getRequestParams.
        List<String> bodyParams = new ArrayList<String>();
        bodyParams.add(draftId);
        bodyParams.add(String.valueOf(hasInterest));
        Map<String, String> params = RequestParams.getRequestParams(headParams, bodyParams);
        updateInterestStatusTask.execute(params);
    }

    /**
     * 查询草稿日志
     * @param isRefresh
     * @param param
     */
    public void queryDraftHistoryLogResult(Boolean isRefresh, String param) {
        QueryDraftHistoryLogTask queryDraftHistoryLogTask = new QueryDraftHistoryLogTask(context, errorHandler,
                processHandler);
        // The reverse of queryDraftList: -10 is set when isRefresh is false, and a null isRefresh
        // throws NullPointerException on unboxing.
        if (!isRefresh) {
            queryDraftHistoryLogTask.setProgressStyle(-10);
        }
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("findDraftLog",
                language);
        List<String> bodyParams = new ArrayList<String>();
        // The single positional value param is sent as is.
        bodyParams.add(param);
        Map<String, String> params = RequestParams.getRequestParams(headParams, bodyParams);
        queryDraftHistoryLogTask.execute(params);
    }
}
