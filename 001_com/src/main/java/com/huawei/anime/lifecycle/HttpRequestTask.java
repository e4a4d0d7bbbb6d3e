/*
 * Parses an outgoing HTTP request line into a pending record keyed by request id, which a later
 * response task completes and emits. Only lines that start with GET, POST, PUT or DELETE are kept.
 * The text between the method and " HTTP/" becomes the API path, and the URL is rebuilt from the
 * resolved host name. The work runs under httpLock, the lock the response tasks hold while they
 * read pendingHttpInfos.
 */
package com.huawei.anime.lifecycle;

import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitorType;

import java.net.InetAddress;

class HttpRequestTask implements Runnable
{
    final LifecycleMonitorImpl monitor;

    final String requestLine;
    final InetAddress address;
    final long startTime;
    final int requestId;

    HttpRequestTask(final LifecycleMonitorImpl monitor, final String requestLine, final InetAddress address, final long startTime, final int requestId)
    {
        this.monitor = monitor;

        this.requestLine = requestLine;
        this.address = address;
        this.startTime = startTime;
        this.requestId = requestId;
    }

    @Override
    public void run()
    {
        synchronized (LifecycleMonitorImpl.httpLock)
        {
            final LifecycleMonitorType.HttpType type;
            final String api;

            // The method must sit at index 0, and the path starts one character after it. For
            // example, "GET /a/b?x=1 HTTP/1.1" gives api "/a/b?x=1".
            if (requestLine.indexOf("GET") == 0)
            {
                type = LifecycleMonitorType.HttpType.GET;
                api = requestLine.substring("GET".length() + 1, requestLine.indexOf(" HTTP/"));
            }
            else if (requestLine.indexOf("POST") == 0)
            {
                type = LifecycleMonitorType.HttpType.POST;
                api = requestLine.substring("POST".length() + 1, requestLine.indexOf(" HTTP/"));
            }
            else if (requestLine.indexOf("PUT") == 0)
            {
                type = LifecycleMonitorType.HttpType.PUT;
                api = requestLine.substring("PUT".length() + 1, requestLine.indexOf(" HTTP/"));
            }
            else if (requestLine.indexOf("DELETE") == 0)
            {
                type = LifecycleMonitorType.HttpType.DELETE;
                api = requestLine.substring("DELETE".length() + 1, requestLine.indexOf(" HTTP/"));
            }
            else
            {
                // Any other method, such as HEAD or OPTIONS, leaves no pending entry, so its
                // response finds nothing to complete.
                return;
            }

            // The scheme is fixed to http. getHostName may perform a reverse DNS lookup on the
            // address.
            final String url = "http://" + address.getHostName() + api;

            // apiPair[0] becomes the record name and apiPair[1] the api field; how the path is
            // split is up to splitRelativeUrl.
            final String[] apiPair = AnimeUtils.splitRelativeUrl(api);
            final String name = apiPair[0];

            {
                // requests of the monitor itself are not recorded
                if (!api.contains("APMMobileMonitor"))
                {
                    final LifecycleMonitorType.HttpRecord.HttpInfo httpInfo = new LifecycleMonitorType.HttpRecord.HttpInfo();
                    httpInfo.name = name;
                    httpInfo.data.type = type;
                    httpInfo.data.url = url;
                    httpInfo.data.api = apiPair[1];
                    httpInfo.data.startTime = startTime;
                    // -1 marks the request as still open; the response task overwrites it with the
                    // measured duration.
                    httpInfo.data.waste = -1L;
                    // This trace id from the request line stays if the reply carries none, because
                    // only HttpResponseTask replaces it.
                    httpInfo.data.traceId = AnimeUtils.extractTraceId(requestLine);

                    httpInfo.data.params = null;
                    httpInfo.data.result = null;

                    // The key is the request id as a string, the same form SocketResponseTask
                    // builds with String.valueOf(requestId).
                    monitor.pendingHttpInfos.put(String.valueOf(requestId), httpInfo);
                }
            }
        }
    }
}
