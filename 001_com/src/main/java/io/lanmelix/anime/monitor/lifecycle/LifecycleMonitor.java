package io.lanmelix.anime.monitor.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import java.net.InetAddress;

/**
 * Watches the application's lifecycle once ANIME has started: the instrumentation, receivers,
 * shutdown hook and bundle wrappers call it.
 */
public interface LifecycleMonitor {

    /** Binds the monitor to the application; call on the main thread before any other callback. */
    void start(Application application);

    void onStop();

    void onAppCreate();

    void onTrimMemory(int level);

    /** Hands on the records held; see LifecycleCallback.setDelegateEnabled. */
    void setEnabled(boolean enabled);

    /** A new activity object exists. */
    void onActivityStart(Activity activity);

    void onActivityOnCreate(Activity activity);

    void onActivityOnCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityOnResume(Activity activity);

    /** The activity has resumed and shows. */
    void onActivityVisible(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityRestarted(Activity activity);

    void onActivityOnDestroy(Activity activity);

    void onActivitySaveInstanceState(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    /** The main thread was stuck for waste ns, skipping frames; stack is a StackTraceElement[][]. */
    void onActivityStuck(Activity activity, long waste, long skipped, Object stack);

    /** The last stuck page ended in "application not responding". */
    void onAnrCheck();

    void onTimedEvent();

    /** A sign-in started. */
    void onInitTime();

    /** A sign-in answered; type is an Integer: 0 login, 1 autoLogin, 2 autoLoginForCookieExpired. */
    void onLoginFinish(Object result, Object type);

    /** A sign-in answered where the app has no login module. */
    void onLoginFinishDummy(Object result);

    /** A request went out; the response comes with the same requestId. */
    void onHttpStart(LifecycleMonitorType.HttpType type, String requestId, String url, Object params);

    /** A network bundle request answered. */
    void onHttpResponse(LifecycleMonitorType.HttpType type, String traceId, String url, Object result);

    /** A socket sent a request line. */
    void onSocketRequest(InetAddress address, int requestId, int port, String requestLine);

    /** A socket got a response; message is its status line. */
    void onSocketResponse(InetAddress address, int requestId, int port, String message);

    void onAsyncStart(String name, String requestId, Object extra);

    void onAsyncFinish(String name, String requestId, Object extra);

    void onViewClick(Object view);

    void onViewClickFinish(Object view);

    void onWebViewStart(int webviewId, String url);

    void onWebViewLoad(int webviewId, String url);

    void onWebViewFinish(int webviewId, String url);

    void onWebViewError(int webviewId, int errorCode, String description, String url);

    void onCrash(Throwable throwable);

    /** The main thread's stack while an activity was created (StackTraceElement[]). */
    void setCreateStack(Object stack);

    /** The main thread's stack while an activity was resumed (StackTraceElement[]). */
    void setResumeStack(Object stack);

    /** Sends what is queued, then forwards no further records. */
    void stop();

    /** A sign-in call started. */
    void onLogin();

    /** The app left the foreground (home or recent-apps key): the held records are sent. */
    void handleBackground();

    /** The process shuts down; exiting tells whether the runtime is exiting (records go to the cache file). */
    void handleShutdown(boolean exiting);
}
