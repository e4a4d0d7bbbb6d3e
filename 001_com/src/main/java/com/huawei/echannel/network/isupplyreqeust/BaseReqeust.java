/*
 * Base for a request that produces one result of type T. The result comes either from parsing an
 * empty JSON object on an AsyncTask, or from posting a JSON envelope to a URL on a worker thread.
 * loadData first shows a loading dialog while no result is held, then takes the local path if
 * enabled, otherwise the network path. Subclasses supply the URL, the head method name, the body
 * map and the parser. The parsed value is stored in data and read back through getData.
 */
package com.huawei.echannel.network.isupplyreqeust;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Looper;

import com.huawei.echannel.network.request.RequestParams;
import com.huawei.echannel.utils.AppUtils;
import com.huawei.echannel.utils.DialogUtils;
import com.huawei.mjet.request.MPHttpConnectionRequest;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.widget.dialog.IDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseReqeust<T> {
    protected static final String TAG = BaseReqeust.class.getSimpleName();
    
    /**
     * Written from background threads by loadLocal and loadNetwork and null until a parse
     * finishes; while it is null, onNetworkRequestPre shows the loading dialog.
     */
    private T data;
    /**
     * With these defaults loadData takes the network path; the local path is used only when
     * isLoadLocal is overridden to return true.
     */
    private boolean isLoadNet = true;
    private boolean isLoadLocal = false;
    /**
     * loadLocal calls this with an empty object and code 200; loadNetwork calls it with the
     * response JSON and the HTTP response code.
     */
    protected abstract T parseHttpResult(JSONObject resultObject, int code);
    protected abstract String getRequestUrl();
    protected abstract String getHeadRequestMethod();
    protected abstract Map<String,String> getBodyRequestParams();
    
    
    private Context context;
    private IDialog dialog;
    public BaseReqeust(Context context) {
        this.context = context;
    }
    

    public Context getContext() {
        return context;
    }

    public void loadLocal(){
        new AsyncTask<Void, Void, T>(){

            @Override
            protected T doInBackground(Void... params) {
                data = parseHttpResult(new JSONObject(), 200);
                return data;
            }
            
        }.execute();
    }
    
    /**
     * Builds {"head": ..., "body": ...} and returns it as the single form entry msg. A null or
     * empty part is left out. A JSONException in one part is only logged, so the other part is
     * still sent; with both parts missing the value is "{}".
     */
    protected Map<String, String> getTotolRequestParams(){
        Map<String, String> headMap = getHeadRequestParams();
        Map<String,String> bodyMap = getBodyRequestParams();
        JSONObject object = new JSONObject();
        if(headMap != null && !headMap.isEmpty()){
            try {
                object.put("head", RequestParams.buildHeadParams(headMap));
            } catch (JSONException e) {
                LogTools.d(TAG, "build head param error", e);
            }
        }
        if(bodyMap != null  && !bodyMap.isEmpty()){
            try {
                if(!isBodyListParam()){
                    object.put("body", RequestParams.buildBodyParams(bodyMap, true));
                }else{
                    // List mode sends only the map's values, in the map's iteration order, and
                    // drops the keys.
                    object.put("body", RequestParams.buildBodyParams(new ArrayList<String>(bodyMap.values())));
                }
            } catch (JSONException e) {
                LogTools.d(TAG, "build body param error", e);
            }
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("msg", object.toString());
        return params; 
    }
    
    /**
     * Fixed service name, the subclass's method name, and the language, which is "zh" unless
     * getLocalEnviLang is overridden.
     */
    protected Map<String, String> getHeadRequestParams(){
        HashMap<String, String> headMap = new HashMap<String, String>();
        headMap.put("serviceName", "lepusContractService");
        headMap.put("serviceMethod", getHeadRequestMethod());
        headMap.put("lang", getLocalEnviLang());
        return headMap;
    }
    
    protected boolean isBodyListParam() {
        return false;
    }
    
    /**
     * Runs the POST on a new thread that prepares its own Looper, so Handlers created during the
     * request or parsing have a looper here. Looper.loop() then runs what they posted and returns.
     */
    public void loadNetwork(){
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                Looper.getMainLooper();
                Looper.prepare();
               
            
                // The call returns the finished result on this worker thread, so the parse below
                // runs only after the response has arrived.
                MPHttpResult httpResults = MPHttpConnectionRequest.requestPost(context, getRequestUrl(),
                        getTotolRequestParams(), null, 2, 25000, 5000);

 
                // The wrapping guarantees that parseHttpResult receives a non-null object even
                // when the body is not JSON.
                if(null == httpResults.getJSONResult()){
                    // 返回结果不是JSON时，用原始结果包装成JSONObject
                    JSONObject objectMessage = new JSONObject();
                    try {
                        objectMessage.put("resultMsg", httpResults.getResult());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    httpResults.setJSONResult(objectMessage);
                }
                
                // parseHttpResult runs on this worker thread, not the UI thread, so a subclass
                // must post any view work to the main thread.
                data = parseHttpResult(httpResults.getJSONResult(), httpResults.getResponseCode());
                
                // Runs what was posted to this thread's looper, then lets the thread end.
                Looper.myLooper().quitSafely();
                Looper.loop();
                
            }
        }).start();
    }
    
    /**
     * The dialog step always runs before loading starts; with both flags false, only a test toast
     * appears.
     */
    public void loadData(){
        onNetworkRequestPre();
        if(isLoadLocal()){
            loadLocal();
        }else if(isLoadNet()){
            loadNetwork();
        }else{
            AppUtils.test_toast(getContext(), "当前无请求类型，请确认请求方式!");
        }
    }
    
    public boolean isLoadNet() {
        return isLoadNet;
    }
    
    public boolean isLoadLocal(){
        return isLoadLocal;
    }
    
    public T getData() {
        return data;
    }
    
    protected String getLocalEnviLang(){
        return "zh";
    }
    
    /**
     * Clearing the field makes the next onNetworkRequestPre create a fresh dialog.
     */
    protected void onNetworkRequestAfter(){
        if(dialog != null){
            dialog.dismiss();
            dialog = null;
        }
    }
    
    protected void onNetworkRequestPre(){
        if(isShowRefreshDialog()){
            if(dialog == null){
                dialog = DialogUtils.createLoadingDialog(context);
            }
            if(dialog != null){
                dialog.show();
            }
        }
    }
    
    /**
     * True only until data is set, so the dialog shows on the first load and not on loads after a
     * result has arrived.
     */
    public boolean isShowRefreshDialog(){
        return getData() == null;
    }
}
