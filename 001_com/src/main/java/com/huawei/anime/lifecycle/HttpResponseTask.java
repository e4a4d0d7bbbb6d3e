/*
 * Completes a pending HTTP record when its response map arrives and emits it through
 * onObjectEvent. It looks up the entry that the request task stored under requestKey and computes
 * the duration. It then attaches location, network type and operator, the trace id and codes read
 * from the response, and the first resolved server address. The record is staged in
 * monitor.httpInfo while it is being filled, all under httpLock, and is removed from
 * pendingHttpInfos once emitted.
 */
package com.huawei.anime.lifecycle;

import com.huawei.anime.compress.ApiConfig;
import com.huawei.anime.compress.DeviceInfo;
import com.huawei.anime.compress.SwitchManager;
import io.lanmelix.anime.logger.Logger2;
import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitorType;

import java.net.InetAddress;
import java.util.HashMap;

class HttpResponseTask implements Runnable
{
    final LifecycleMonitorImpl monitor;

    final Object result;
    final String key;
    final String requestKey;
    final long endTime;

    HttpResponseTask(final LifecycleMonitorImpl monitor, final Object responseInfo, final String url, final String requestKey, final long endTime)
    {
        this.monitor = monitor;

        this.result     = responseInfo;
        this.key        = url;
        this.requestKey = requestKey;
        this.endTime    = endTime;
    }

    @Override
    public void run()
    {
        synchronized (LifecycleMonitorImpl.httpLock)
        {
            // The response must be a HashMap or null; any other type throws ClassCastException
            // here, outside every try.
            final HashMap<String, Object> result = (HashMap<String, Object>)this.result;
            final String[]            apiPair   = AnimeUtils.splitAbsoluteUrl(key);

            final LifecycleMonitorType.HttpRecord.HttpInfo httpInfo = monitor.pendingHttpInfos.get(requestKey);
            // A response with no pending entry is only reported and nothing is emitted. This
            // includes requests the request task skipped, such as the monitor's own.
            if (null == httpInfo)
            {
                Logger2.report("ANIME", "LifecycleMonitorImpl.onHttpResponse(), not invoke onRequest() before? " + key + "[" + this.result + "]");
            }
            else
            {
                monitor.httpInfo = httpInfo;

                monitor.httpInfo.sid = monitor.sessionId;
                monitor.httpInfo.rid = monitor.recordId;

                // 有结束时间，算出耗时就行了
                {
                    // Duration is end minus start; for example, start 1000 and end 1350 give 350.
                    // An end at or before the start is clamped to 0 and reported.
                    if (endTime > monitor.httpInfo.data.startTime)
                    {
                        monitor.httpInfo.data.waste = endTime - monitor.httpInfo.data.startTime;
                    }
                    else
                    {
                        monitor.httpInfo.data.waste = 0L;
                        Logger2.report("ANIME", "LifecycleMonitorImpl.onHttpResponse(), start|finish time seem wrong! start=" + monitor.httpInfo.data.startTime + ", end=" + endTime);
                    }
                }

                // A location fetch is attempted only while monitoring is on and at least one of
                // the two cached values, cpuLoad or memLoad, is still zero. It is also limited to
                // the times isLocationUpdateDue allows. Once both values are non-zero, this test
                // fails and every later record gets a null location.
                if (monitor.monitorEnabled && ((monitor.cpuLoad == 0) || (monitor.memLoad == 0)))
                {
                    if (AnimeUtils.isLocationUpdateDue(monitor.application))
                    {
                        final double[] realLoc = DeviceInfo.getLocation(monitor.application, monitor.mainHandler);
                        // The two values from getLocation are cached in cpuLoad and memLoad, and
                        // on success they are written to the record as lat and lon.
                        monitor.cpuLoad = realLoc[0];
                        monitor.memLoad = realLoc[1];

                        // A zero in either value counts as a failed fetch, so the record gets no
                        // location and the update time is not saved.
                        if ((monitor.cpuLoad == 0) || (monitor.memLoad == 0))
                        {
                            // 还有可能出错
                            monitor.httpInfo.data.location = null;
                        }
                        else
                        {
                            monitor.httpInfo.data.location.lat = monitor.cpuLoad;
                            monitor.httpInfo.data.location.lon = monitor.memLoad;
                            AnimeUtils.saveLocationUpdateTime(monitor.application);
                        }
                    }
                    else
                    {
                        monitor.httpInfo.data.location = null;
                    }
                }
                else
                {
                    monitor.httpInfo.data.location = null;
                }

                // A null network type is treated as offline. The operator is cleared here, and
                // below the remote server is cleared while params and url are dropped.
                monitor.httpInfo.data.networkType = ApiConfig.networkType;
                if (null == ApiConfig.networkType)
                {
                    Logger2.report("ANIME", "LifecycleMonitorImpl.onHttpResponse(), no network!");
                    monitor.httpInfo.data.operator = null;
                }
                else if ("WiFi".equals(ApiConfig.networkType))
                {
                    monitor.httpInfo.data.operator = DeviceInfo.getWifiOperator(monitor.application);
                    monitor.httpInfo.data.plmn     = DeviceInfo.getPlmn(monitor.application);
                }
                else
                {
                    monitor.httpInfo.data.operator = DeviceInfo.getCellOperator(monitor.application);
                    monitor.httpInfo.data.plmn     = DeviceInfo.getPlmn(monitor.application);
                }

                if (null == ApiConfig.networkType)
                {
                    monitor.httpInfo.data.remoteServer = null;
                }
                else
                {
                    // Trace id, the code and the HTTP status are read from the response map. This
                    // trace id replaces the one parsed from the request line.
                    final String traceId        = AnimeUtils.getTraceIdFromMap(result);
                    monitor.httpInfo.data.traceId = traceId;

                    final int magCode       = AnimeUtils.getCode(result);
                    monitor.httpInfo.data.magCode = magCode;

                    final int httpCode      = AnimeUtils.getHttpCode(result);
                    monitor.httpInfo.data.httpCode = httpCode;

                    try
                    {
                        // Resolves the URL host to its addresses and records only the first IP.
                        // The host name is added only when SwitchManager allows collection for
                        // this duration. A failed lookup is printed and leaves remoteServer as it
                        // was.
                        final String host                   = AnimeUtils.getHostFromUrl(key);
                        final InetAddress[] inetAddressArr  = InetAddress.getAllByName(host);
                        final String[] ipArr                = new String[inetAddressArr.length];
                        final String[] nameArr              = new String[inetAddressArr.length];
                        for (int i = 0; i < inetAddressArr.length; i++)
                        {
                            ipArr   [i] = inetAddressArr[i].getHostAddress();
                            nameArr [i] = inetAddressArr[i].getHostName();
                        }
                        if (inetAddressArr.length > 0)
                        {
                            monitor.httpInfo.data.remoteServer.IP = ipArr[0];
                            if (SwitchManager.getInstance().canCollect(monitor.httpInfo.data.waste))
                            {
                                monitor.httpInfo.data.remoteServer.name = nameArr[0];
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                {
                    // The user account is whatever id the last login task stored on the monitor.
                    monitor.httpInfo.userAccount = monitor.userId;
                }

                if (null == ApiConfig.networkType || !SwitchManager.getInstance().canCollect(monitor.httpInfo.data.waste))
                {
                    monitor.httpInfo.data.params = null;
                    monitor.httpInfo.data.url = null;
                }
                else
                {
                    final InetAddress address = AnimeUtils.getLocalIpAddress();
                    if (null != address)
                    {
                        monitor.httpInfo.data.localIp = address.getHostAddress();
                    }
                    else
                    {
                        monitor.httpInfo.data.localIp = "127.0.0.1";
                    }
                    monitor.httpInfo.data.result = result;
                }

                // params and result are cleared before every emit, whichever branch ran above.
                monitor.httpInfo.data.params = null;
                monitor.httpInfo.data.result = null;

                if (null != monitor.httpInfo)
                {
                    LifecycleMonitorType.HttpRecord httpRecord = new LifecycleMonitorType.HttpRecord();
                    httpRecord.Http = monitor.httpInfo;
                    // The record is emitted before it is removed from pendingHttpInfos. Clearing
                    // the staging field leaves monitor.httpInfo empty for the next response.
                    monitor.onObjectEvent(httpRecord);
                    monitor.pendingHttpInfos.remove(requestKey);
                    monitor.httpInfo = null;
                }
            }
        }
    }
}
