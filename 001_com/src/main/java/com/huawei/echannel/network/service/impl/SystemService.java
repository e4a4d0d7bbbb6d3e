/*
 * Wraps settings, message, feedback, chat history and device registration calls. Most methods pair
 * a named head operation with a map or positional list body and execute a fresh task that reports
 * to processHandler. The two chat methods differ: their tasks receive the arguments in the
 * constructor and are executed with no params. Device identity for message calls comes from
 * Commons.getUUID(context). summitLanguage builds its head from the language passed in rather than
 * the cached one, and updateClientDevice may send nothing at all.
 */
package com.huawei.echannel.network.service.impl;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.huawei.echannel.network.request.QueryChatHistoryTask;
import com.huawei.echannel.network.request.QueryChatLogsTask;
import com.huawei.echannel.network.request.QueryMessageSettingTask;
import com.huawei.echannel.network.request.QueryMessageTask;
import com.huawei.echannel.network.request.QueryPersonalSettingTask;
import com.huawei.echannel.network.request.RequestParams;
import com.huawei.echannel.network.request.SubmitCommentTask;
import com.huawei.echannel.network.request.SubmitLanguageTask;
import com.huawei.echannel.network.request.UpdateClientDeviceTask;
import com.huawei.echannel.network.request.UpdateMessageSettingTask;
import com.huawei.echannel.network.request.UpdatePersonalSettingTask;
import com.huawei.echannel.network.service.ISystemService;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.mjet.request.error.MPHttpErrorHandler;
import com.huawei.mjet.utility.Commons;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 系统类接口实现类
 */
public class SystemService implements ISystemService {
    private Context context;
    private MPHttpErrorHandler errorHandler;
    private Handler processHandler;
    /**
     * Cached at construction and used for every head except the one built in summitLanguage.
     */
    private String language;

    public SystemService(Context context, MPHttpErrorHandler errorHandler, Handler processHandler) {
        this.context = context;
        this.errorHandler = errorHandler;
        this.processHandler = processHandler;
        this.language = AppUtils.getSystemLanguage(context);
    }

    public SystemService(Context context, Handler processHandler) {
        this(context, new MPHttpErrorHandler(context), processHandler);
    }

    /**
     * Always runs with progress style -10 and code 10009. The body carries only this device's
     * UUID, under equipmentnumber.
     */
    @Override
    public void queryMessage() {
        QueryMessageTask queryMessageTask = new QueryMessageTask(context, errorHandler, processHandler);
        queryMessageTask.setMessageWhat(10009);
        queryMessageTask.setProgressStyle(-10);
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("queryNewsPush", language);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("equipmentnumber", Commons.getUUID(context));
        Map<String, String> params = RequestParams.getRequestParams(headParams, bodyParams, true);
        queryMessageTask.execute(params);
    }

    /**
     * Sends an empty body map through the three-argument getRequestParams, so the request is
     * identified by its head alone.
     */
    @Override
    public void queryMessageTypeStatus() {
        QueryMessageSettingTask queryMessageTypeStatusTask = new QueryMessageSettingTask(context, errorHandler, processHandler);
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("queryConditionRenewal", language);
        Map<String, String> bodyParams = new HashMap<String, String>();
        Map<String, String> params = RequestParams.getRequestParams(headParams, bodyParams, true);
        queryMessageTypeStatusTask.execute(params);
    }

    /**
     * Pairs the chosen type with the device UUID, tying the setting change to this device.
     */
    @Override
    public void updateMessageTypeStatus(String type) {
        UpdateMessageSettingTask updaTypeStatusTask = new UpdateMessageSettingTask(context, errorHandler, processHandler);
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("upInsertConditionRenewal", language);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        bodyParams.put("type", type);
        bodyParams.put("equipmentnumber", Commons.getUUID(context));
        Map<String, String> params = RequestParams.getRequestParams(headParams, bodyParams);
        updaTypeStatusTask.execute(params);
    }

    /**
     * Sends a positional list body whose single element is openItem.
     */
    @Override
    public void updateSettingStatus(String openItem) {
        UpdatePersonalSettingTask updateSettingTask = new UpdatePersonalSettingTask(context,
                errorHandler, processHandler);
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("autoupdateInterestOrderReseller", language);
        List<String> bodyParams = new ArrayList<String>();
        bodyParams.add(openItem);
        Map<String, String> params = RequestParams.getRequestParams(headParams, bodyParams);
        updateSettingTask.execute(params);
    }

    /**
     * Uses RequestParams' no-argument default body instead of building one.
     */
    @Override
    public void querySettingStatus() {
        QueryPersonalSettingTask querySettingStatusTask = new QueryPersonalSettingTask(context, errorHandler, processHandler);
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("queryAutoInterestStatus", language);
        Map<String, String> bodyParams = RequestParams.getDefaultBodyParams();
        Map<String, String> params = RequestParams.getRequestParams(headParams, bodyParams);
        querySettingStatusTask.execute(params);
    }

    /**
     * The comment text is the single element of a list body; nothing here trims it or rejects an
     * empty string.
     */
    @Override
    public void submitComment(String comment) {
        SubmitCommentTask task = new SubmitCommentTask(context, errorHandler, processHandler);
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("sendMail", language);
        List<String> bodyParams = new ArrayList<String>();
        bodyParams.add(comment);
        Map<String, String> params = RequestParams.getRequestParams(headParams, bodyParams);
        task.execute(params);
    }

    /**
     * Builds the head from the languages argument, not the cached field, so the request carries
     * the newly chosen language even though this service still holds the old one.
     */
    @Override
    public void summitLanguage(String languages) {
        SubmitLanguageTask task = new SubmitLanguageTask(context, errorHandler, processHandler);
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("langEnvironment", languages);
        HashMap<String, String> bodyParams = new HashMap<String, String>();
        Map<String, String> params = RequestParams.getRequestParams(headParams, bodyParams, true);
        task.execute(params);
    }

    /**
     * No head or body is built here: fromName and logTime go into the task constructor, and
     * execute runs with no params.
     */
    @Override
    public void queryChatLogs(String fromName, String logTime) {
        QueryChatLogsTask task = new QueryChatLogsTask(context, errorHandler, processHandler, fromName, logTime);
        task.execute();
    }

    /**
     * Follows the same pattern as queryChatLogs, passing only logTime to the task constructor.
     */
    @Override
    public void queryChatHistory(String logTime) {
        QueryChatHistoryTask task = new QueryChatHistoryTask(context, errorHandler, processHandler, logTime);
        task.execute();
    }

    @Override
    public void updateClientDevice(String deviceUserId, String deviceChanneId, String status) {
        UpdateClientDeviceTask task = new UpdateClientDeviceTask(context, errorHandler, processHandler);
        Map<String, String> headParams = RequestParams.getDefaultHeadParams("updateClientDevice",
                language);
        HashMap<String, String> paramsBody = new HashMap<String, String>();
        // The request goes out when at least one id is non-empty. For example, ("", null) sends
        // nothing and no task is run, while ("", "c1") sends both ids as given plus status.
        if (!TextUtils.isEmpty(deviceUserId)
                || !TextUtils.isEmpty(deviceChanneId)) {
            paramsBody.put("deviceUserId", deviceUserId);
            paramsBody.put("deviceChanneId", deviceChanneId);
            paramsBody.put("status", status);
            Map<String, String> params = RequestParams.getRequestParams(headParams, paramsBody);
            task.execute(params);
        }
    }
}
