package com.huawei.svn.sdk.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;
import android.util.Log;
import android.webkit.WebView;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.apache.http.HttpHost;

/**
 * Enable webview loading SVN data
 */
public final class SvnWebViewProxy
{

    /**
     * Runs once, when the class is initialized, so both native libraries are loaded before
     * getInstance or any proxy setup can run.
     */
    static
    {
        System.loadLibrary("svnapi");
        System.loadLibrary("jniapi");
    }

    private static String LOG_TAG = "WebView";

    private static String LOCAL_HOST = "127.0.0.1";

    /**
     * Stays 0 until startProxyServer succeeds. If the server never starts, setWebViewUseSVN passes
     * port 0 to the WebView.
     */
    private int localPort = 0;

    /**
     * Set only after the server thread has started, and never cleared. Later calls to
     * startProxyServer therefore reuse the first server and its port.
     */
    private boolean isRunning = false;

    /* Singleton instance */
    private static SvnWebViewProxy instance;

    /**
     * constructor.
     */
    private SvnWebViewProxy()
    {

    }

    /*
     * get field from object safely
     */
    private static Object getFieldValueSafely(Field field, Object classInstance) throws IllegalArgumentException,
            IllegalAccessException
    {
        // Remembers the field's accessible flag, forces it on so a private field can be read, then
        // puts the flag back.
        boolean oldAccessibleValue;
        oldAccessibleValue = field.isAccessible();
        field.setAccessible(true);
        Object result = field.get(classInstance);
        field.setAccessible(oldAccessibleValue);
        return result;
    }

    /**
     * Get instance.
     *
     * @return the singleton instance
     */
    public static SvnWebViewProxy getInstance()
    {
        // Created lazily on first use and then reused, so every caller shares one isRunning flag
        // and one localPort.
        if (instance == null)
        {
            instance = new SvnWebViewProxy();
        }
        return instance;
    }

    /**
     * Used for SDK 14 and 15. Follows WebView.mWebViewCore, then WebViewCore.mBrowserFrame, then
     * BrowserFrame.sJavaBridge, and calls updateProxy on that bridge with a ProxyProperties built
     * from host and port. Any exception along the chain is logged and turns into false.
     */
    private static boolean setProxyICS(WebView webview, String host, int port)
    {
        try
        {
            Log.d(LOG_TAG, "Setting proxy with 4.0 API.");

            Class jwcjb = Class.forName("android.webkit.JWebCoreJavaBridge");
            Class proxyProperties = Class.forName("android.net.ProxyProperties");
            Constructor proxyPropertiesCtor = proxyProperties.getConstructor(new Class[] { String.class, int.class,
                    String.class });

            Method updateProxyInstance = jwcjb.getDeclaredMethod("updateProxy", new Class[] { proxyProperties });

            Class webViewClass = Class.forName("android.webkit.WebView");
            Field mWebViewCoreField = webViewClass.getDeclaredField("mWebViewCore");
            Object mWebViewCoreInstance = getFieldValueSafely(mWebViewCoreField, webview);

            Class webViewCoreClass = Class.forName("android.webkit.WebViewCore");
            Field mBrowserFrameField = webViewCoreClass.getDeclaredField("mBrowserFrame");
            Object mBrowserFrame = getFieldValueSafely(mBrowserFrameField, mWebViewCoreInstance);

            Class browserFrame = Class.forName("android.webkit.BrowserFrame");
            Field sJavaBridgeField = browserFrame.getDeclaredField("sJavaBridge");
            Object sJavaBridge = getFieldValueSafely(sJavaBridgeField, mBrowserFrame);
            // The third String argument of the ProxyProperties constructor is passed as null.
            Object proxyPropertiesInstance = proxyPropertiesCtor.newInstance(host, port, null);
            updateProxyInstance.invoke(sJavaBridge, proxyPropertiesInstance);

            Log.d(LOG_TAG, "Setting proxy with 4.0 API successful!");
            return true;
        }
        catch (Exception e)
        {
            Log.e(LOG_TAG, "failed to set HTTP proxy: " + e);
        }
        return false;
    }



    @SuppressWarnings("rawtypes")
    private static boolean setProxyJBPlus(WebView webview, String host, int port) {

        Log.d(LOG_TAG, "Setting proxy with >= 4.1 API.");

        try {


            Class webViewClass = Class.forName("android.webkit.WebViewClassic");
            Class webView = Class.forName("android.webkit.WebView");
            Method fromWebView = webViewClass.getDeclaredMethod("fromWebView", new Class[] { webView });
            // The target is null, so this call only works because fromWebView is looked up as a
            // static method.
            Object webViewClassic = fromWebView.invoke(null, webview);

            Class webViewClassicClass = Class.forName("android.webkit.WebViewClassic");
            Field mWebViewCoreField = webViewClassicClass.getDeclaredField("mWebViewCore");
            Object mWebViewCoreInstance = getFieldValueSafely(mWebViewCoreField, webViewClassic);

            Class webViewCoreClass = Class.forName("android.webkit.WebViewCore");
            Field mBrowserFrameField = webViewCoreClass.getDeclaredField("mBrowserFrame");
            Object mBrowserFrame = getFieldValueSafely(mBrowserFrameField, mWebViewCoreInstance);

            Class browserFrame = Class.forName("android.webkit.BrowserFrame");
            Field sJavaBridgeField = browserFrame.getDeclaredField("sJavaBridge");
            Object sJavaBridge = getFieldValueSafely(sJavaBridgeField, mBrowserFrame);

            Class proxyProperties = Class.forName("android.net.ProxyProperties");
            Constructor proxyPropertiesCtor = proxyProperties.getConstructor(new Class[] { String.class, int.class, String.class });

            Object proxyPropertiesInstance = proxyPropertiesCtor.newInstance(host, port, null);

            Class jwcjb = Class.forName("android.webkit.JWebCoreJavaBridge");
            Method updateProxyInstance = jwcjb.getDeclaredMethod("updateProxy", new Class[] { proxyProperties });
            updateProxyInstance.invoke(sJavaBridge, proxyPropertiesInstance);

        } catch (Exception e) {
            Log.e(LOG_TAG, "Setting proxy with >= 4.1 API failed with error: " + e.getMessage());
            return false;
        }

        Log.d(LOG_TAG, "Setting proxy with >= 4.1 API successful!");
        return true;
    }

    /**
     * Used for SDK 19 and above. First sets the process-wide http and https proxy system
     * properties, which stay set even if the receiver search below fails. It then walks the
     * receivers recorded in the application's LoadedApk. Each receiver whose class name contains
     * "ProxyReceiver" gets onReceive called directly with a synthetic PROXY_CHANGE intent. Returns
     * true only if at least one receiver matched.
     */
    private static boolean setProxyKitKat(WebView webview, String host, int port)
    {
        Object appContext = webview.getContext().getApplicationContext();
        System.setProperty("http.proxyHost", host);
        System.setProperty("http.proxyPort", "" + port);
        System.setProperty("https.proxyHost", host);
        System.setProperty("https.proxyPort", "" + port);
        try
        {
            Class<?> applicationCls = Class.forName("android.app.Application");
            Field loadedApkField = applicationCls.getField("mLoadedApk");
            loadedApkField.setAccessible(true);
            Object loadedApk = loadedApkField.get(appContext);

            Field receiversField = Class.forName("android.app.LoadedApk").getDeclaredField("mReceivers");
            receiversField.setAccessible(true);
            // Each value in mReceivers is itself a map, and that inner map's keys are the receiver
            // objects. That is why the loop below iterates keySet of every value.
            Map<?, ?> receivers = (Map<?, ?>)receiversField.get(loadedApk);
            boolean found = false;
            for (Object receiverMap : receivers.values())
            {
                for (Object receiver : ((Map<?, ?>)receiverMap).keySet())
                {
                    Class<?> clazz = receiver.getClass();
                    if (clazz.getName().contains("ProxyReceiver"))
                    {

                        Method onReceiveMethod = clazz.getDeclaredMethod("onReceive", Context.class, Intent.class);
                        Intent intent = new Intent("android.intent.action.PROXY_CHANGE");
                        // From Lollipop on, the class is named ProxyInfo.
                        Class<?> proxyPropertiesCls = Class.forName(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                                ? "android.net.ProxyInfo" : "android.net.ProxyProperties");
                        Constructor<?> constructor = proxyPropertiesCls.getConstructor(
                                new Class[] { String.class, int.class, String.class });
                        // Forced accessible in case the platform constructor is not public. The
                        // same (host, port, null) arguments as the older paths are then used.
                        constructor.setAccessible(true);
                        Object proxyProperties = constructor.newInstance(host, port, null);
                        // The cast is required because putExtra needs a Parcelable. If the cast
                        // fails, it is caught below and the method returns false.
                        intent.putExtra("proxy", (Parcelable)proxyProperties);
                        onReceiveMethod.invoke(receiver, appContext, intent);
                        found = true;
                    }
                }
            }
            return found;
        }
        catch (Exception ex)
        {
            // Renders the full stack trace into a string so it can be written to the verbose log
            // together with the message.
            StringWriter stackData = new StringWriter();
            ex.printStackTrace(new PrintWriter(stackData));
            String results = stackData.toString();
            Log.v(LOG_TAG, "" + ex.getMessage());
            Log.v(LOG_TAG, "" + results);
            return false;
        }
    }

    /**
     * Used for SDK 13 and below. Gets the android.webkit.Network instance through its static
     * getInstance(Context), reads its private mRequestQueue, and stores an HttpHost for host and
     * port into RequestQueue.mProxyHost. Each lookup step logs and returns false on its own
     * failure.
     */
    private static boolean setProxyUpToHC(WebView webview, String host, int port)
    {
        Log.d(LOG_TAG, "Setting proxy with <= 3.2 API.");

        boolean ret = false;
        HttpHost proxyHost = new HttpHost(host, port);

        // Find the network class
        Class<?> nwClass;
        try
        {
            nwClass = Class.forName("android.webkit.Network");
            if (nwClass == null)
            {
                Log.e(LOG_TAG, "failed to get class for android.webkit.Network");
                return ret;
            }
        }
        catch (Exception e)
        {
            Log.e(LOG_TAG, "error getting network: " + e);
            return ret;
        }

        Method method;
        try
        {
            method = nwClass.getMethod("getInstance", new Class<?>[] { Context.class });
            if (method == null)
            {
                Log.e(LOG_TAG, "failed to get getInstance method");
            }
        }
        catch (Exception e)
        {
            Log.e(LOG_TAG, "error getting network: " + e);
            return ret;
        }

        Object network;
        try
        {
            // nwClass is passed as the receiver. For the static getInstance method, reflection
            // ignores that receiver, and only the context argument matters.
            network = method.invoke(nwClass, webview.getContext());
        }
        catch (Exception e)
        {
            Log.e(LOG_TAG, "error getting network: " + e);
            return ret;
        }

        if (network == null)
        {
            Log.e(LOG_TAG, "error getting network: network is null");
            return ret;
        }

        // Get a pointer to the running queue and set its proxy instance.
        Field requestQueueField = null;
        Object requestQueueObject = null;
        try
        {
            requestQueueField = nwClass.getDeclaredField("mRequestQueue");
            requestQueueObject = getFieldValueSafely(requestQueueField, network);
        }
        catch (Exception e)
        {
            Log.e(LOG_TAG, "error getting field value");
            return ret;
        }

        if (requestQueueObject != null)
        {
            Field proxyHostField = null;
            try
            {
                proxyHostField = Class.forName("android.net.http.RequestQueue").getDeclaredField("mProxyHost");
            }
            catch (Exception e)
            {
                Log.e(LOG_TAG, "error getting proxy host field");
                return ret;
            }

            // Saved before the write so the finally block can restore the field's original
            // accessibility, whether or not set succeeds.
            boolean oldAccessibleValue = proxyHostField.isAccessible();
            try
            {
                proxyHostField.setAccessible(true);
                proxyHostField.set(requestQueueObject, proxyHost);
            }
            catch (Exception e)
            {
                Log.e(LOG_TAG, "error setting proxy host");
            }
            finally
            {
                proxyHostField.setAccessible(oldAccessibleValue);
            }
        }
        else
        {
            Log.e(LOG_TAG, "Request queue is null");
            return ret;
        }

        Log.d(LOG_TAG, "Setting proxy with <= 3.2 API successful!");
        ret = true;
        return ret;
    }

    /**
     * Picks a strategy from the SDK level: 13 or lower uses setProxyUpToHC, 14 to 15 uses
     * setProxyICS, 16 to 18 uses setProxyJBPlus, and anything newer uses setProxyKitKat. For
     * example, SDK 17 fails the first two checks and passes the third, so it uses setProxyJBPlus.
     * Every branch overwrites ret.
     */
    private static boolean setWebViewProxy(WebView webview, String host, int port)
    {
        boolean ret = true;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2)
        {
            ret = setProxyUpToHC(webview, host, port);
        }
        else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
        {
            ret = setProxyICS(webview, host, port);
        }
        else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2)
        {
            ret = setProxyJBPlus(webview, host, port);
        }
        else
        {
            ret = setProxyKitKat(webview, host, port);
        }
        return ret;
    }

    /**
     * Does nothing once isRunning is true. If SvnProxyServer reports an init error, only the
     * message is logged and isRunning stays false, so the next call tries again with a new server.
     */
    private void startProxyServer()
    {
        if (true != isRunning)
        {
            SvnProxyServer proxy = new SvnProxyServer(true);

            if (proxy.isInitError())
            {
                Log.e(LOG_TAG, "Error: " + proxy.getErrorMessage());
            }
            else
            {
                Thread proxyThread = new Thread(proxy);
                proxyThread.start();
                // The port is read from the server object right after its thread starts, and the
                // SvnProxyServer(true) constructor has already run by then. This value is what
                // setWebViewUseSVN hands to the WebView.
                localPort = proxy.getPort();
                isRunning = true;
            }
        }

    }
    /**
     * Setup WebView use SVN API.
     *
     * @param webView the WebView to be set
     * @return true for ProxyReceiver is set successfully, false for failed
     */
    public boolean setWebViewUseSVN(WebView webView)
    {
        // The server must be started first so that localPort holds its port before the WebView
        // proxy is applied.
        startProxyServer();
        return setWebViewProxy(webView, LOCAL_HOST, localPort);
    }
}
