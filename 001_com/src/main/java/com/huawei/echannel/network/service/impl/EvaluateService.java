/*
 * Submits and queries appraisals by pairing a caller-built body map with a header naming
 * addAppraise or findAppraise and the language, merged by RequestParams and run on a new task that
 * shares this service's error and progress handlers. The language is read once at construction.
 */
package com.huawei.echannel.network.service.impl;

import android.content.Context;
import android.os.Handler;

import com.huawei.echannel.network.request.QueryEvaluateTask;
import com.huawei.echannel.network.request.RequestParams;
import com.huawei.echannel.network.request.SubmitEvaluateTask;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.request.error.MPHttpErrorHandler;

import java.util.Map;

/**
 *
 * 评估服务类
 *
 */
public class EvaluateService {
    private Context context;

    private MPHttpErrorHandler errorHandler;

    private Handler processHandler;

    private String language;

    /**
     * 评估服务类构造函数
     *
     * @param context 上下文
     * @param errorHandler 错误处理器
     * @param processHandler 进度处理器
     */
    public EvaluateService(Context context, MPHttpErrorHandler errorHandler, Handler processHandler) {
        this.context = context;
        this.errorHandler = errorHandler;
        this.processHandler = processHandler;
        language = AppUtils.getSystemLanguage(context);
    }

    /**
     * 查询评估服务简写构造函数
     *
     * @param context 上下文
     * @param processHandler 进度处理器
     */
    public EvaluateService(Context context, Handler processHandler) {
        // Falls back to a new MPHttpErrorHandler on the same context.
        this(context, new MPHttpErrorHandler(context), processHandler);
    }

    /**
     * 提交评估
     *
     * @param bodyParams 参数
     */
    public void summitEvaluate(Map bodyParams) {
        // The raw Map goes to getRequestParams as given, so the caller decides its keys and
        // values; with a raw type the compiler does not check that they are strings.
        SubmitEvaluateTask SubmitEvaluate = new SubmitEvaluateTask(context, this.errorHandler, this.processHandler);
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("addAppraise",
                language);
        Map<String, String> params = RequestParams.getRequestParams(headParams, bodyParams);
        SubmitEvaluate.execute(params);
    }

    /**
     * 查询评估
     *
     * @param bodyParams 参数
     */
    public void QueryEvaluate(Map bodyParams) {
        QueryEvaluateTask QueryEvaluate = new QueryEvaluateTask(context, this.errorHandler, this.processHandler);
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("findAppraise",
                language);
        // Same merge as summitEvaluate, differing only in the operation name and task type.
        Map<String, String> params = RequestParams.getRequestParams(headParams, bodyParams);
        QueryEvaluate.execute(params);
    }
}
