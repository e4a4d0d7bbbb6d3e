/*
 * Caches, per service, a level value that responses report in a header named after that service,
 * and later rewrites request URLs to carry that level. Both cacheServiceLevel and
 * getServiceUrlWithLevel derive the service name through getServiceName, which yields a name only
 * for URLs that start with the proxy prefix and hold a service parameter. A level is applied only
 * after a response for that service has been cached in the shared instance's map.
 */
package com.huawei.mjet.request.redirectservice;

import android.content.Context;

import com.huawei.mjet.utility.LogTools;
import com.huawei.mjet.utility.MPUtils;
import com.huawei.mjet.utility.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * <p>
 * 此类对请求中的响应头中的包含 MEAP_XXXX_LEVEL的字段进行缓存和处理
 * </p>
 */
public class MPDealRedirectServiceManager {
    private final String LOG_TAG = getClass().getSimpleName();
    
    
    /**
     * Created eagerly when the class loads, so getInstance always returns this one instance and
     * every caller shares one cache.
     */
    private static MPDealRedirectServiceManager manager = new MPDealRedirectServiceManager();
    
    //如果响应头中出现如下MEAP_service_LEVEL的组合，则对本次响应的service进行缓存.
    private ConcurrentHashMap<String, String> cacheServerLevel = new ConcurrentHashMap<String, String>();
    
    /**
     * The level constants are matched case-insensitively against cached header values in
     * getServiceUrlWithLevel.
     */
    public final String VIP_SERVICE_LEVEL = "vip";
    
    public final String FAST_SERVICE_LEVEL = "fast";
    
    public final String SLOW_SERVICE_LEVEL = "slow";
    
    public final String COMMON_SERVICE_LEVEL = "common";
    
    
    private MPDealRedirectServiceManager(){}
    
    public static MPDealRedirectServiceManager getInstance(){
        return manager;
    }
    
    /**
     * 对请求中的响应头中的"MEAP_XXXX_LEVEL"字段进行判断，并缓存相应的信息
     * @param context   上下文
     * @param url 原始请求的URL
     * @param header HttpResponse响应头
     */
    public void cacheServiceLevel(Context context,String url,Map<String,List<String>> header){
        String serviceName = getServiceName(context, url);
        if(serviceName == null || "".equals(serviceName))
            return; 
        
        // For service "abc" the header looked up is "MEAP_abc_LEVEL"; the lookup uses the map's
        // own key matching.
        String key= "MEAP_"+ serviceName +"_LEVEL";
        if(header != null){
            // Only the first header value is stored, and a later response for the same service
            // overwrites the earlier entry.
            if(header.containsKey(key) && header.get(key) != null && header.get(key).size() > 0){
                if(cacheServerLevel != null)
                    cacheServerLevel.put(serviceName, header.get(key).get(0));
            }else{
                // A response without the header leaves any level cached earlier for this service
                // in place.
                LogTools.p(LOG_TAG, "[Method:cacheServiceLevel]  hearder not contains "+key+" or the format is inconrect..");
            }
        }
        return;
    }
    
    
    /**
     * 取出缓存的service的分级标识，拼接url
     * @param context 上下文
     * @param url 请求的url
     * @return 真正请求的URl
     */
    public String getServiceUrlWithLevel(Context context, String url){
        final String serviceName = getServiceName(context, url);
        if(serviceName == null || "".equals(serviceName))
            return url;
        
        
        if(cacheServerLevel != null && cacheServerLevel.containsKey(serviceName)){
            String realUrl = "";
            String level = "";
            // A value matching no constant, or "common", leaves level empty, so the URL comes back
            // unchanged.
            String tempLevel = cacheServerLevel.get(serviceName);
            if(tempLevel.equalsIgnoreCase(VIP_SERVICE_LEVEL)){
                level = VIP_SERVICE_LEVEL ;
            }else if(tempLevel.equalsIgnoreCase(FAST_SERVICE_LEVEL)){
                level = FAST_SERVICE_LEVEL;
            }else if(tempLevel.equalsIgnoreCase(SLOW_SERVICE_LEVEL)){
                level = SLOW_SERVICE_LEVEL;
            }else if(tempLevel.equalsIgnoreCase(COMMON_SERVICE_LEVEL)){
                level = "";
            }
            
            if(!"".equals(level) && url.contains("/m/Service")){
                realUrl = url.replace("/m/Service", "/m/Service"+"/"+level);
                LogTools.d(LOG_TAG, "[Method:getServiceUrlWithLevel]  the real url to request is :"+realUrl);
                return realUrl ;
            }
        }
        
        return url;
    }
    
    /**
     * 根据原始的请求的url提取请求service的服务名
     * @param context 上下文
     * @param url 原始的请求url
     * @return url中service参数的值
     */
    protected String getServiceName(Context context,String url){
         
        // URLs outside the proxy prefix give an empty name, so callers neither cache nor rewrite
        // them.
        if(!url.startsWith(MPUtils.getProxy(context)))
            return "";
        
        String serviceName = StringUtils.getParamValueOfUrl(url,"service");
        if(serviceName == null || "".equals(serviceName))
            return "";
        return serviceName;
    }
    
}
