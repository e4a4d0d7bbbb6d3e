/*
 * Completes a pending HTTP record from a response seen at the socket level and emits it, under the
 * same httpLock as the request task. It finds the entry by request id and computes the duration.
 * It then adds location, network type and operator, a status code parsed from the response
 * message, and the peer address passed in. Finally it emits the record and drops it from
 * pendingHttpInfos. Unlike HttpResponseTask it reads no response map, so the trace id parsed from
 * the request line is kept.
 */
package com.huawei.anime.lifecycle;

import com.huawei.anime.compress.ApiConfig;
import com.huawei.anime.compress.DeviceInfo;
import com.huawei.anime.compress.SwitchManager;
import io.lanmelix.anime.logger.Logger2;
import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitorType;

import java.net.InetAddress;

class SocketResponseTask implements Runnable
{
    final LifecycleMonitorImpl monitor;

    final int requestId;
    final long endTime;
    final String key;
    final InetAddress address;

    SocketResponseTask(final LifecycleMonitorImpl monitor, final int requestId, final long endTime, final String message, final InetAddress address)
    {
        this.monitor = monitor;
        this.requestId = requestId;
        this.endTime = endTime;
        // The message is kept as key and is used only to parse the status code.
        this.key = message;
        this.address = address;
    }

    @Override
    public void run()
    {
        synchronized (LifecycleMonitorImpl.httpLock)
        {
            final LifecycleMonitorType.HttpRecord.HttpInfo httpInfo = monitor.pendingHttpInfos.get(String.valueOf(requestId));
            // An id with no pending entry is dropped without a report. This covers requests the
            // request task skipped, such as non-matching methods or the monitor's own calls.
            if (null != httpInfo)
            {
                monitor.httpInfo = httpInfo;

                monitor.httpInfo.sid = monitor.sessionId;
                monitor.httpInfo.rid = monitor.recordId;

                // 有结束时间，算出耗时就行了
                {
                    // For example, start 2000 and end 2120 give waste 120. An end at or before the
                    // start is clamped to 0 and reported.
                    if (endTime > monitor.httpInfo.data.startTime)
                    {
                        monitor.httpInfo.data.waste = endTime - monitor.httpInfo.data.startTime;
                    }
                    else
                    {
                        monitor.httpInfo.data.waste = 0L;
                        Logger2.report("ANIME", "LifecycleMonitorImpl.onSocketResponse(), start|finish time seem wrong! start=" + monitor.httpInfo.data.startTime + ", end=" + endTime);
                    }
                }

                // A location is fetched only while monitoring is on, one of the cached values is
                // still zero, and isLocationUpdateDue allows it. When both cached values are
                // already non-zero, the record gets a null location.
                if (monitor.monitorEnabled && ((monitor.cpuLoad == 0) || (monitor.memLoad == 0)))
                {
                    if (AnimeUtils.isLocationUpdateDue(monitor.application))
                    {
                        final double[] realLoc = DeviceInfo.getLocation(monitor.application, monitor.mainHandler);
                        monitor.cpuLoad = realLoc[0];
                        monitor.memLoad = realLoc[1];

                        // Either value being zero is treated as a failed fetch, so the record gets
                        // no location and the update time is left unsaved.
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

                // A null network type clears the operator and, further down, the remote server and
                // url. "WiFi" selects the Wi-Fi operator, and any other type selects the cellular
                // one.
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
                    // The status code comes from the message text, and the server IP and name come
                    // from the socket's peer address, so the URL host is not resolved here.
                    // address must be non-null whenever a network type is set.
                    final int magCode                   = AnimeUtils.parseHttpStatusCode(key);
                    monitor.httpInfo.data.magCode       = magCode;

                    monitor.httpInfo.data.remoteServer.IP = address.getHostAddress();
                    monitor.httpInfo.data.remoteServer.name = address.getHostName();
                }

                {
                    monitor.httpInfo.userAccount = monitor.userId;
                }

                if (null == ApiConfig.networkType || !SwitchManager.getInstance().canCollect(monitor.httpInfo.data.waste))
                {
                    monitor.httpInfo.data.url = null;
                }
                else
                {
                    final InetAddress localAddress = AnimeUtils.getLocalIpAddress();
                    if (null != localAddress)
                    {
                        monitor.httpInfo.data.localIp = localAddress.getHostAddress();
                    }
                    else
                    {
                        monitor.httpInfo.data.localIp = "127.0.0.1";
                    }
                }

                monitor.httpInfo.data.params = null;
                monitor.httpInfo.data.result = null;

                if (null != monitor.httpInfo)
                {
                    LifecycleMonitorType.HttpRecord httpRecord = new LifecycleMonitorType.HttpRecord();
                    httpRecord.Http = monitor.httpInfo;
                    // The record is emitted, then removed from the pending map, and then the
                    // staging field is cleared. After that, a repeated response with the same id
                    // finds nothing.
                    monitor.onObjectEvent(httpRecord);
                    monitor.pendingHttpInfos.remove(String.valueOf(requestId));
                    monitor.httpInfo = null;
                }
            }
        }
    }
}
