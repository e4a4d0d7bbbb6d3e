/*
 * Collects events from the app lifecycle, pages, HTTP, sockets, async work, login, clicks,
 * WebViews, stalls and crashes, and turns them into LifecycleMonitorType records. Most callbacks
 * read System.currentTimeMillis() on the calling thread and pass a task to TaskExecutor. The tasks
 * change this object's package-private fields and maps under the shared static locks, then hand
 * finished records to onObjectEvent. That forwards them to the LifecycleParser built in start(),
 * which flush, handleBackground, handleShutdown and stop also drive. start() must run before the
 * callbacks that use application, mainHandler or the sink.
 */
package com.huawei.anime.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import com.huawei.anime.compress.ApiConfig;
import com.huawei.anime.compress.DeviceInfo;
import com.huawei.anime.compress.HttpRequester;

import io.lanmelix.anime.AnimeBootstrap;
import io.lanmelix.anime.executor.TaskExecutor;
import io.lanmelix.anime.logger.Logger2;
import io.lanmelix.anime.monitor.AnimeMonitor;
import io.lanmelix.anime.monitor.lifecycle.LifecycleCallback;
import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitor;
import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitorType;
import io.lanmelix.anime.monitor.lifecycle.LifecycleRecordSink;
import io.lanmelix.anime.stats.StatsCollector;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LifecycleMonitorImpl implements LifecycleMonitor, LifecycleCallback {
    /**
     * One static lock per kind of record, shared by every instance. The shown tasks take
     * activityLock for page reports, httpLock for HTTP starts and asyncLock for async start and
     * finish, so each kind runs one task at a time.
     */
    static final Object activityLock = new Object();
    static final Object httpLock = new Object();
    static final Object sessionLock = new Object();
    static final Object asyncLock = new Object();
    static final Object lifecycleLock = new Object();
    static final Object monitorLock = new Object();
    static final Object recordLock = new Object();
    /**
     * Only ActivityResumeTask sets this, on the first visible page. It gates the single AppRecord
     * and onActivityStuck.
     */
    boolean appStarted;
    /**
     * True between onActivityOnResume and onActivityPaused.
     */
    boolean resumed;
    double cpuLoad;
    double memLoad;
    private LifecycleRecordSink delegateMonitor;
    /**
     * Forwarding to the sink is on by default. setDelegateEnabled, setEnabled and stop() change
     * it; records are still collected while it is off.
     */
    private boolean delegateEnabled = true;
    private LifecycleMonitorType.ResourceRecord.ResourceInfo resourceInfo;
    private LifecycleMonitorType.CrashRecord.CrashInfo crashInfo;
    LifecycleMonitorType.AppRecord.AppInfo appInfo;
    LifecycleMonitorType.ActivityRecord.PageInfo pageInfo;
    LifecycleMonitorType.ActivityRecord.StuckInfo stuckInfo;
    LifecycleMonitorType.ActivityRecord.StuckInfo stuckInfoBackup;
    LifecycleMonitorType.HttpRecord.HttpInfo httpInfo;
    LifecycleMonitorType.AsyncRecord.AsyncInfo asyncInfo;
    LifecycleMonitorType.LoginRecord.LoginInfo loginInfo;
    LifecycleMonitorType.ActionRecord.ActionInfo actionInfo;
    LifecycleMonitorType.WebviewRecord.WebviewInfo webviewInfo;
    Application application;
    Handler mainHandler;
    /**
     * These boxed timestamps stay null until their callback runs. ActivityResumeTask unboxes them,
     * so the matching callbacks must have fired before onActivityVisible.
     */
    Long appStartTime;
    Long pageStartTime;
    Long pageCreateTime;
    Long pageCreatedTime;
    Long pageStartedTime;
    Long pageResumeTime;
    Long pageVisibleTime;
    long appCreateTime;
    long timestampW;
    long timestampX;
    long loginStartTime;
    long dummyLoginStartTime;
    /**
     * Set through setCreateStack and setResumeStack and read by ActivityResumeTask. It casts them
     * to StackTraceElement[] and clears them when a page's cost is not accepted.
     */
    Object createStack;
    Object resumeStack;
    /**
     * Random per instance and stamped into every record as sid and rid. reportResourceInfo also
     * copies them into ApiConfig.
     */
    String sessionId;
    String recordId;
    String userId;
    /**
     * Starts with a null referent, so readers get null rather than a missing reference before any
     * resume.
     */
    WeakReference<Activity> resumedActivityRef;
    /**
     * Keyed by Activity.hashCode(). It is a synchronized map because onActivityOnDestroy removes
     * keys without taking activityLock.
     */
    Map activityRefs;
    private Map pendingLogins;
    private Map pendingActions;
    private Map pendingWebviews;
    /**
     * HttpStartTask fills this under httpLock, keyed by request id.
     */
    Map<String, LifecycleMonitorType.HttpRecord.HttpInfo> pendingHttpInfos;
    /**
     * AsyncStartTask adds and AsyncFinishTask removes entries under asyncLock, keyed by request
     * id.
     */
    Map asyncInfos;
    private Map pendingResults;
    Map<String, LifecycleMonitorType.ActionRecord.ActionInfo> pendingUploads;
    Map<String, LifecycleMonitorType.WebviewRecord.WebviewInfo> pendingStacks;
    boolean monitorEnabled;
    boolean userAvailable;

    public LifecycleMonitorImpl() {
        // Both flags true: monitoring enabled and the user id kept as no_user.
        this(true, true);
    }

    /**
     * monitorEnabled is only stored here. userAvailable false replaces the default user id with
     * unavailable.
     */
    public LifecycleMonitorImpl(final boolean monitorEnabled, final boolean userAvailable) {
        this.appStarted = false;
        this.timestampW = 0L;
        this.timestampX = 0L;
        this.sessionId = UUID.randomUUID().toString();
        this.recordId = UUID.randomUUID().toString();
        this.userId = "no_user";
        this.resumed = false;
        this.resumedActivityRef = new WeakReference<Activity>(null);
        this.activityRefs = Collections.synchronizedMap(new HashMap());
        this.application = null;
        this.pendingLogins = new HashMap();
        this.pendingActions = new HashMap();
        this.pendingWebviews = new HashMap();
        this.pendingHttpInfos = new HashMap();
        this.asyncInfos = new HashMap();
        this.pendingResults = new HashMap();
        this.pendingUploads = new HashMap();
        this.pendingStacks = new HashMap();
        this.monitorEnabled = monitorEnabled;
        this.userAvailable = userAvailable;
        if (!this.userAvailable) {
            this.userId = "unavailable";
        }
    }

    @Override
    public void onWebViewError(final int webviewId, final int errorCode, final String description, final String url) {
        TaskExecutor.execute(new WebViewErrorTask(this, webviewId, url, errorCode, description));
    }

    @Override
    public void setDelegateEnabled(final boolean enabled) {
        this.delegateEnabled = enabled;
    }

    @Override
    public void onAsyncStart(final String name, final String requestId, final Object o) {
        // The start time is taken here on the caller's thread, so time spent queued in the
        // executor does not count toward the duration.
        final long currentTimeMillis = System.currentTimeMillis();
        TaskExecutor.execute(new AsyncStartTask(this, name, currentTimeMillis, requestId));
    }

    @Override
    public void start(final Application application) {
        // Call this before the other callbacks. new Handler() binds to the Looper of the calling
        // thread, so start must run on a thread that has one; onWebViewFinish posts to it.
        this.application = application;
        this.mainHandler = new Handler();
        this.delegateMonitor = new LifecycleParser(this.application);
        this.appCreateTime = System.currentTimeMillis();
        // onAppCreate is empty here, so in effect only the resource record is sent, and only while
        // AnimeMonitor is enabled.
        if (AnimeMonitor.getInstance().isEnabled()) {
            this.onAppCreate();
            this.reportResourceInfo("");
        }
    }

    @Override
    public void setCreateStack(final Object stack) {
        this.createStack = stack;
    }

    @Override
    public void setResumeStack(final Object stack) {
        this.resumeStack = stack;
    }

    @Override
    public void onWebViewStart(final int webviewId, final String url) {
        TaskExecutor.execute(new WebViewStartTask(this, webviewId, url, System.currentTimeMillis()));
    }

    @Override
    public void onCrash(final Throwable t) {
        // Unlike most events, this runs on the calling thread, so the crash record reaches
        // onObjectEvent before onCrash returns.
        final StringWriter stringWriter = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(stringWriter);
        t.printStackTrace(printWriter);
        // After the top-level trace, each cause in the chain is printed again in turn into the
        // same text.
        for (Throwable cause = t.getCause(); cause != null; cause = cause.getCause()) {
            cause.printStackTrace(printWriter);
        }
        printWriter.close();
        final String stackTrace = stringWriter.toString();
        this.crashInfo = new LifecycleMonitorType.CrashRecord.CrashInfo();
        this.crashInfo.name = t.getClass().getName();
        this.crashInfo.rid = this.recordId;
        this.crashInfo.sid = this.sessionId;
        this.crashInfo.data.startTime = System.currentTimeMillis();
        this.crashInfo.data.crashInfo = stackTrace;
        if (this.crashInfo != null) {
            final LifecycleMonitorType.CrashRecord recordObject = new LifecycleMonitorType.CrashRecord();
            recordObject.Crash = this.crashInfo;
            this.onObjectEvent(recordObject);
            this.crashInfo = null;
        }
    }

    @Override
    public void onWebViewLoad(final int webviewId, final String url) {
        TaskExecutor.execute(new WebViewLoadTask(this, webviewId, url));
    }

    @Override
    public void onWebViewFinish(final int webviewId, final String s) {
        final long currentTimeMillis = System.currentTimeMillis();
        // The finish time is taken now, but the task is posted to mainHandler 1500 ms later.
        // mainHandler is null until start() runs.
        this.mainHandler.postDelayed(new WebViewFinishTask(this, webviewId, currentTimeMillis), 1500L);
    }

    @Override
    public void onViewClick(final Object view) {
        final long currentTimeMillis = System.currentTimeMillis();
        final WeakReference<Object> weakReference = new WeakReference<Object>(view);
        // The view is held weakly so a queued task does not keep it alive, and its hash code
        // string goes along as the key. view must be non-null, or hashCode() throws.
        final String key = String.valueOf(view.hashCode());
        TaskExecutor.execute(new ViewClickTask(this, weakReference, key, currentTimeMillis));
    }

    @Override
    public void onAsyncFinish(final String name, final String requestId, final Object extra) {
        final long currentTimeMillis = System.currentTimeMillis();
        TaskExecutor.execute(new AsyncFinishTask(this, name, requestId, extra, currentTimeMillis));
    }

    @Override
    public void onViewClickFinish(final Object view) {
        final long currentTimeMillis = System.currentTimeMillis();
        // view must be a View or the cast throws; it is also passed to the task as a plain
        // reference next to the weak one.
        final WeakReference<View> weakReference = new WeakReference<View>((View) view);
        final String key = String.valueOf(view.hashCode());
        TaskExecutor.execute(new ViewClickFinishTask(this, weakReference, key, view, currentTimeMillis));
    }

    @Override
    public void setEnabled(final boolean delegateEnabled) {
        // Only switches forwarding to the sink, the same as setDelegateEnabled.
        this.setDelegateEnabled(delegateEnabled);
    }

    @Override
    public void onObjectEvent(final Object record) {
        // collect() runs on every event. Before start() delegateMonitor is null, so the event is
        // collected but not forwarded; setDelegateEnabled(false) stops the forwarding too.
        StatsCollector.getInstance(this.application).collect();
        if (this.delegateMonitor != null && this.delegateEnabled) {
            this.delegateMonitor.onRecord(record);
        }
    }

    /**
     * Sends the queued records; request true writes them to the cache file instead of posting.
     */
    void flush(final boolean request) {
        if (this.delegateMonitor != null) {
            this.delegateMonitor.onFlush(request);
        }
    }

    @Override
    public void onLoginFinishDummy(final Object result) {
        final long currentTimeMillis = System.currentTimeMillis();
        TaskExecutor.execute(new LoginFinishDummyTask(this, result, currentTimeMillis));
    }

    @Override
    public void onLoginFinish(final Object result, final Object type) {
        // type must be an Integer. Any other type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        TaskExecutor.execute(new LoginFinishTask(this, result, (int) ((Integer) type), System.currentTimeMillis()));
    }

    @Override
    public void onSocketRequest(final InetAddress inetAddress, final int requestId, final int n2, final String requestLine) {
        // The request line, address and request id go to the task along with the time taken here.
        TaskExecutor.execute(new HttpRequestTask(this, requestLine, inetAddress, System.currentTimeMillis(), requestId));
    }

    @Override
    public void onActivityOnCreate(final Activity activity) {
        if (activity != null) {
            // Both page timestamps start at onCreate. ActivityResumeTask measures the page cost
            // from pageStartTime to pageVisibleTime, and the create phase from pageCreateTime to
            // pageCreatedTime.
            this.pageStartTime = System.currentTimeMillis();
            this.pageCreateTime = System.currentTimeMillis();
            AnimeBootstrap.setCacheLimit(250L, 0);
            return;
        }
        Logger2.report("ANIME", "LifecycleMonitorImpl.onActivityOnCreate(), the activity is null while invoking onCreate(), check more!!!");
    }

    @Override
    public void onActivityOnCreated(final Activity activity) {
        if (activity != null) {
            this.pageCreatedTime = System.currentTimeMillis();
            return;
        }
        Logger2.report("ANIME", "LifecycleMonitorImpl.onActivityOnCreated(), the activity is null even after onCreate(), check more!!!");
    }

    @Override
    public void onAppCreate() {
    }

    @Override
    public void onActivityOnResume(final Activity activity) {
        if (activity != null) {
            // The resume time is the start of the resume-to-visible phase that ActivityResumeTask
            // compares with 500 ms.
            this.pageResumeTime = System.currentTimeMillis();
            this.resumed = true;
            this.resumedActivityRef = new WeakReference<Activity>(activity);
            AnimeBootstrap.setCacheLimit(250L, 1);
            return;
        }
        Logger2.report("ANIME", "LifecycleMonitorImpl.onActivityOnResume(), the activity is null while invoking onResume(), check more!!!");
    }

    public void reportResourceInfo(final String verName) {
        // Preferences file Anime in mode 0. fetchAuthorCode runs only when authorKey is missing or
        // stored as an empty string.
        final SharedPreferences sharedPreferences = application.getApplicationContext().getSharedPreferences("Anime", 0);
        if (sharedPreferences.getString("authorKey", "").equals("")) {
            HttpRequester.fetchAuthorCode(application.getApplicationContext());
        }
        final StatsCollector statsCollector = StatsCollector.getInstance(application);
        statsCollector.collect();
        // The session and record ids are written into the ApiConfig statics appVersion and
        // deviceModel as they stand.
        ApiConfig.appVersion = this.sessionId;
        ApiConfig.deviceModel = this.recordId;
        final String appVer = DeviceInfo.getAppVersion(application.getApplicationContext());
        final String verCode = "" + DeviceInfo.getVersionCode(application.getApplicationContext());
        final String networkType = DeviceInfo.getNetworkType(application.getApplicationContext());
        ApiConfig.networkType = networkType;
        final String osVer = DeviceInfo.getOsVersion();
        final String deviceName = DeviceInfo.getDeviceName();
        final String modelNum = DeviceInfo.getModel();
        final String cpu = DeviceInfo.getCpu();
        final String memory = DeviceInfo.getRam();
        final String lang = DeviceInfo.getLanguage();
        final String timeZone = DeviceInfo.getTimeZone();
        final String serialNo = DeviceInfo.getSerialNo();
        // The value from DeviceInfo.getAppName is stored in ApiConfig.romVersion and becomes the
        // record's appName below.
        final String romVer = DeviceInfo.getAppName(this.application.getApplicationContext());
        ApiConfig.romVersion = romVer;

        // The record is built in a field on the calling thread, with no executor and no lock, and
        // sent at once through onObjectEvent.
        this.resourceInfo = new LifecycleMonitorType.ResourceRecord.ResourceInfo();
        // 应用信息
        this.resourceInfo.app.appId = ApiConfig.sdkVersion;
        this.resourceInfo.app.appName = ApiConfig.romVersion;
        this.resourceInfo.app.appVer = appVer;
        this.resourceInfo.app.pkgName = this.application.getPackageName();
        this.resourceInfo.app.type = "APP";
        this.resourceInfo.app.verCode = verCode;
        // 设备信息
        this.resourceInfo.device.CPU = cpu;
        this.resourceInfo.device.RAM = memory;
        this.resourceInfo.device.modelNum = modelNum;
        this.resourceInfo.device.name = deviceName;
        this.resourceInfo.device.osType = "Android";
        this.resourceInfo.device.osVer = osVer;
        this.resourceInfo.device.serialNo = serialNo;
        // 其他信息
        this.resourceInfo.lang = lang;
        this.resourceInfo.timeZone = timeZone;
        this.resourceInfo.sid = this.sessionId;
        this.resourceInfo.rid = this.recordId;
        this.resourceInfo.animeVer = "2.2.2";
        if (this.resourceInfo != null) {
            final LifecycleMonitorType.ResourceRecord recordObject = new LifecycleMonitorType.ResourceRecord();
            recordObject.Resource = this.resourceInfo;
            this.onObjectEvent(recordObject);
        }
    }

    @Override
    public void onInitTime() {
        // onInitTime and onTimedEvent pass the time taken here; onAnrCheck only queues its task.
        final long currentTimeMillis = System.currentTimeMillis();
        TaskExecutor.execute(new InitTimeTask(this, currentTimeMillis));
    }

    @Override
    public void onTimedEvent() {
        final long currentTimeMillis = System.currentTimeMillis();
        TaskExecutor.execute(new TimedEventTask(this, currentTimeMillis));
    }

    @Override
    public void onAnrCheck() {
        TaskExecutor.execute(new ActivityAnrTask(this));
    }

    @Override
    public void onHttpStart(final LifecycleMonitorType.HttpType type, final String requestId, final String url, final Object params) {
        final long currentTimeMillis = System.currentTimeMillis();
        TaskExecutor.execute(new HttpStartTask(this, url, type, currentTimeMillis, params, requestId));
    }

    @Override
    public void onTrimMemory(final int n) {
    }

    @Override
    public void onHttpResponse(final LifecycleMonitorType.HttpType type, final String traceId, final String key, final Object result) {
        final long currentTimeMillis = System.currentTimeMillis();
        TaskExecutor.execute(new HttpResponseTask(this, result, key, traceId, currentTimeMillis));
    }

    @Override
    public void onActivityPaused(final Activity activity) {
        // Only the resumed flag is cleared; resumedActivityRef still points weakly at the last
        // resumed activity.
        this.resumed = false;
    }

    @Override
    public void onActivityStopped(final Activity activity) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onActivityStart(final Activity activity) {
        if (activity != null) {
            // Overwritten on every activity start, but only the first visible page reads it,
            // because appStarted gates the app record.
            this.appStartTime = System.currentTimeMillis();
            return;
        }
        Logger2.report("ANIME", "LifecycleMonitorImpl.onActivityStart(), the activity is null after new Activity(), check more!!!");
    }

    @Override
    public void onActivityStarted(final Activity activity) {
        this.pageStartedTime = System.currentTimeMillis();
    }

    @Override
    public void onActivityStuck(final Activity activity, final long wasteNanos, final long skipped, final Object stack) {
        if (this.appStarted) {
            // wasteNanos is in nanoseconds, so dividing by 1000000 gives milliseconds. startTime is
            // then when the stall began; for example, now=10000 ms and wasteNanos=2000000000 ns gives
            // 8000. Nothing is sent until ActivityResumeTask has set appStarted on the first visible
            // page.
            final long startTime = System.currentTimeMillis() - wasteNanos / 1000000L;
            TaskExecutor.execute(new ActivityStuckTask(this, activity, startTime, wasteNanos, skipped, stack));
        }
    }

    @Override
    public void onNewIntent(final Activity activity, final Intent intent) {
    }

    @Override
    public void onActivityRestarted(final Activity activity) {
    }

    @Override
    public void onActivityOnDestroy(final Activity activity) {
        if (activity != null) {
            // Dropping the key means an activity that later has the same hashCode is reported
            // again by ActivityResumeTask.
            this.activityRefs.remove(activity.hashCode());
            return;
        }
        Logger2.report("ANIME", "LifecycleMonitorImpl.onActivityOnDestroy(), the activity is null while invoking onDestroy(), check more!!!");
    }

    @Override
    public void onActivityVisible(final Activity activity) {
        // The visible time goes into the shared field, which ActivityResumeTask reads under
        // activityLock when it runs.
        this.pageVisibleTime = System.currentTimeMillis();
        TaskExecutor.execute(new ActivityResumeTask(this, activity));
    }

    @Override
    public void onActivitySaveInstanceState(final Activity activity) {
    }

    @Override
    public void onSocketResponse(final InetAddress inetAddress, final int requestId, final int n2, final String message) {
        TaskExecutor.execute(new SocketResponseTask(this, requestId, System.currentTimeMillis(), message, inetAddress));
    }

    @Override
    public void onLogin() {
        TaskExecutor.execute(new LoginStartTask(this, System.currentTimeMillis()));
    }

    /**
     * The app went to the background: what is queued is sent now.
     */
    @Override
    public void handleBackground() {
        this.flush(false);
    }

    /**
     * The process is going down, so an exiting runtime writes the queue to the cache file.
     */
    @Override
    public void handleShutdown(final boolean exiting) {
        this.flush(exiting);
    }

    /**
     * Sends what is queued, then forwards no further records.
     */
    @Override
    public void stop() {
        this.flush(false);
        this.setEnabled(false);
    }
}
