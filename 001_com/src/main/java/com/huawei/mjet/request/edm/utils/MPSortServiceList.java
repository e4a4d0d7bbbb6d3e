/*
 * Pings each site in a list concurrently on a three-thread pool, times the reply, and once every
 * site has reported sorts the list in place by time and hands it to the listener. starPingHost
 * submits one PingHostThread per site; each runs pingHost, which posts to the site's page/ping.jsp
 * and records the elapsed time, then onPingResult, which counts replies under the object's lock. A
 * canceled bound thread stops further submissions and shuts the pool down.
 */
package com.huawei.mjet.request.edm.utils;

import android.content.Context;

import com.huawei.mjet.request.client.DefaultHttpClient;
import com.huawei.mjet.request.client.MPHttpClient;
import com.huawei.mjet.request.edm.model.DocSiteVO;
import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.request.method.MPPostMethod;
import com.huawei.mjet.request.receiver.DefaultHttpReceiver;
import com.huawei.mjet.request.receiver.MPHttpReceiver;
import com.huawei.mjet.request.receiver.MPHttpResult;
import com.huawei.mjet.request.thread.MPBaseThread;
import com.huawei.mjet.request.threadpool.MPPriorityThreadPool;
import com.huawei.mjet.utility.LogTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.StringTokenizer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * sort the list
 *
 */
class MPSortServiceList {
    private final String LOG_TAG = this.getClass().getSimpleName();
    /**
     * Serves as both connect and read timeout and as the recorded time of any failed site, so
     * failed sites sort behind sites that answered within 6 seconds.
     */
    private final int TIMEOUT_MILLISECOND = 6000;
    private ArrayList<DocSiteVO> docSiteList = new ArrayList<DocSiteVO>();
    private SortServiceListener listener;
    private ExecutorService threadPool;
    /**
     * Only reaches docSiteList.size() if every site was submitted and reported, so an empty list
     * or a cancel before all submissions leaves the listener uncalled.
     */
    private int respondedCount = 0;
    private MPBaseThread bindThread;

    protected Context context;

    public interface SortServiceListener {
        void onResult(ArrayList<DocSiteVO> sortResult);
    }

    private class TimeComparator implements Comparator<DocSiteVO> {
        @Override
        public int compare(DocSiteVO object1, DocSiteVO object2) {
            // Ascending order puts the fastest site first; Collections.sort is stable, so equal
            // times keep their list order.
            return Long.compare(object1.getConsumedTime(), object2.getConsumedTime());
        }
    }

  
    MPSortServiceList(Context context, ArrayList<DocSiteVO> list, SortServiceListener listener,
            MPBaseThread bindThread) {
        this.context = context;
        this.docSiteList = list;
        this.listener = listener;
        int poolSize = 3;
        this.threadPool = new MPPriorityThreadPool(poolSize, 10, 0L, TimeUnit.SECONDS);
        this.bindThread = bindThread;
    }

    private MPBaseThread getBindThread() {
        return this.bindThread;
    }

    private boolean isBindThreadCanceled() {
        return (getBindThread() != null) && getBindThread().isCanceled();
    }

    public void starPingHost() {

        // The cancel check runs before each submission, so sites after the cancel point are never
        // pinged.
        for (int i = 0; i < docSiteList.size(); i++) {
            if (isBindThreadCanceled()) {
                onCanceled();
                break;
            }

            DocSiteVO result = docSiteList.get(i);

            MPBaseThread thread = new PingHostThread(result);

            // Locks on this because onCanceled, called from pool threads too, sets threadPool to
            // null.
            synchronized (this) {
                if (threadPool != null) {
                    threadPool.submit(thread);
                }
            }
        }
    }


    private synchronized void onCanceled() {
        if (threadPool != null) {
            threadPool.shutdown();
            threadPool = null;
        }
    }
    private synchronized void onPingResult(DocSiteVO site) {
        respondedCount++;
        // The listener runs on whichever pool thread reports last, still holding this object's
        // lock.
        if (respondedCount == docSiteList.size()) {
            Collections.sort(docSiteList, new TimeComparator());

            if (listener != null) {
                listener.onResult(docSiteList);
            }
        } else {// wait for other result
            LogTools.p(LOG_TAG, "[Method:onPingResult]  wait for result of ping host...");
        }
    }

    private DocSiteVO pingHost(Context context, DocSiteVO site) {
        // Defaults are set first so a failure, exception or cancel leaves the site unanswered at
        // the timeout value.
        site.setConsumedTime(TIMEOUT_MILLISECOND);
        site.setResponsed(false);

        String url = this.getPingUrl(site.getUrl());
        try {
            long startTime = System.currentTimeMillis();
            MPHttpMethod httpMethod = new MPPostMethod(context, url, null);
            httpMethod.setReadTimeout(TIMEOUT_MILLISECOND);
            httpMethod.setConnectTimeout(TIMEOUT_MILLISECOND);
            MPHttpReceiver httpReceiver = new DefaultHttpReceiver(context, null);
            MPHttpClient httpClient = new DefaultHttpClient(context);

            MPHttpResult httpResult = httpClient.executeHttpMethod(httpMethod,
                    httpReceiver);
            if (isBindThreadCanceled()) {
                onCanceled();
            } else {
                // Only a 200 counts as an answer; any other code keeps the defaults.
                if (httpResult.getResponseCode() == 200) {
                    long endTime = System.currentTimeMillis();
                    site.setResponsed(true);
                    site.setConsumedTime(endTime - startTime);
                }
            }
        } catch (Exception e) {
            // Exceptions are only logged, so the site still reaches onPingResult and the count can
            // complete.
            LogTools.p(LOG_TAG, e.getMessage(), e);
        }

        LogTools.p(LOG_TAG, "[Method:pingHost]  host :" + site.getUrl()
                + ",consumedTime:" + site.getConsumedTime()
                + ",success:" + site.isResponsed());

        return site;
    }

    private String getPingUrl(String url) {
        String baseUrl = "";
        StringTokenizer stringTokenizer = new StringTokenizer(url, "/");
        int i = 0;
        while (stringTokenizer.hasMoreTokens()) {
            String token = stringTokenizer.nextToken();
            if (i < 3) {
                if (token.endsWith(":")) {
                    baseUrl = token + "//";
                } else {
                    baseUrl += token + "/";
                }
            }
            i++;
        }
        return baseUrl += "page/ping.jsp";
    }

   
    private class PingHostThread extends MPBaseThread {
        private DocSiteVO site;

        PingHostThread(DocSiteVO site) {
            this.site = site;
        }

        @Override
        public void run() {
            super.run();
            // pingHost changes the same object held in docSiteList, so the later sort sees the new
            // times.
            site = pingHost(context, site);
            onPingResult(site);
        }
    }
}
