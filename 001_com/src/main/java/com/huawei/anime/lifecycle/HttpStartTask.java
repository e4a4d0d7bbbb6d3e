/*
 * Records the start of an HTTP request on the executor, under httpLock. It builds an HttpInfo from
 * the URL, method, start time and request parameters, and stores it in the monitor's
 * pendingHttpInfos under the request id. Its duration is -1 and its result is empty.
 */
package com.huawei.anime.lifecycle;

import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitorType;

import java.util.Map;

class HttpStartTask implements Runnable {
    final LifecycleMonitorImpl mainLogic;
    final String url;
    final LifecycleMonitorType.HttpType type;
    final long startTime;
    final Object params;
    final String requestId;

    HttpStartTask(final LifecycleMonitorImpl mainLogic, final String url, final LifecycleMonitorType.HttpType type, final long startTime, final Object params, final String requestId) {
        this.mainLogic = mainLogic;
        this.url = url;
        this.type = type;
        this.startTime = startTime;
        this.params = params;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        synchronized (LifecycleMonitorImpl.httpLock) {
            // splitAbsoluteUrl returns two elements: index 0 is the record name and index 1
            // the API path.
            String[] splitUrl = AnimeUtils.splitAbsoluteUrl(this.url);
            String nameStr = splitUrl[0];
            LifecycleMonitorType.HttpRecord.HttpInfo httpInfo = new LifecycleMonitorType.HttpRecord.HttpInfo();
            httpInfo.name = nameStr;
            // 接口请求的类型以及URl地址信息
            httpInfo.data.type = this.type;
            httpInfo.data.url = this.url;
            // 路径地址
            httpInfo.data.api = splitUrl[1];
            // 调用起始时间
            httpInfo.data.startTime = this.startTime;
            // 花费时间
            httpInfo.data.waste = -1L;
            // 请求的地址参数汇总
            Object[] requestParams = (Object[]) this.params;
            // params must be an Object[]. The headers always come from index 0. For POST and PUT
            // the body is a String at index 1, so those need at least two elements. Any other
            // HttpType leaves params unset.
            if (this.type == LifecycleMonitorType.HttpType.GET) {
                httpInfo.data.params.headers = (Map<String, String>) requestParams[0];
            } else if (this.type == LifecycleMonitorType.HttpType.POST) {
                httpInfo.data.params.headers = (Map<String, String>) requestParams[0];
                httpInfo.data.params.body = (String) requestParams[1];
            } else if (this.type == LifecycleMonitorType.HttpType.PUT) {
                httpInfo.data.params.headers = (Map<String, String>) requestParams[0];
                httpInfo.data.params.body = (String) requestParams[1];
            } else if (this.type == LifecycleMonitorType.HttpType.DELETE) {
                httpInfo.data.params.headers = (Map<String, String>) requestParams[0];
            }
            // A later start with the same requestId replaces the pending entry for that id.
            httpInfo.data.result = null;
            // 请求数据存入对应的MAP集合
            this.mainLogic.pendingHttpInfos.put(this.requestId, httpInfo);
        }
    }
}
