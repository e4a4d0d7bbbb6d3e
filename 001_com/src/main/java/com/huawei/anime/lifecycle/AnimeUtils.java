/*
 * Static helpers for the lifecycle monitor. They unwrap plugin and bundle container activities to
 * reach the hosted activity and read its package info, and they name views. They also pull trace
 * ids and status codes out of raw HTTP text or response maps, split request urls into a parent
 * name and a child path, and pick and filter sampled stack traces. Two appenders write lines to
 * per-package log files on external storage, named with the date taken when the class loads.
 * isLocationUpdateDue and saveLocationUpdateTime share the cached lastLocationUpdateTime and the
 * "Anime" preferences, so a save changes what the next check sees without another read.
 */
package com.huawei.anime.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import io.lanmelix.anime.AnimeBootstrap;
import io.lanmelix.anime.logger.Logger2;
import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitorType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

public class AnimeUtils {

    private static String startTimeStamp = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss").format(new Date());
    /**
     * Computed once at class load, so every log file name keeps that day's date for as long as the
     * process lives, even after midnight.
     */
    private static String logDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    /**
     * Holds the stream opened by the most recent writeDumpLog call, which also closes it before
     * returning.
     */
    private static FileOutputStream dumpStream = null;
    /**
     * Zero means "not loaded yet or never saved"; while it is zero, isLocationUpdateDue reads the
     * stored value from preferences.
     */
    private static long lastLocationUpdateTime = 0;

    /**
     * Returns the package name, the version code as text and the version name of the app behind a
     * container activity. Returns null when the activity is null, is neither kind of container, or
     * a reflective or package lookup fails.
     */
    public static LifecycleMonitorType.BundleInfo getBundleInfo(Activity activity) {
        LifecycleMonitorType.BundleInfo bundleInfo = null;
        if (activity == null) {
            Logger2.report("ANIME", "LifecycleMonitorUtils.getBundleInfo(), " + activity);
            return bundleInfo;
        }
        Activity checkedActivity = activity;

        // for PluginContainerActivity.
        if ("com.huawei.hae.mcloud.rt.pluginloader.PluginContainerActivity".equals(checkedActivity.getClass().getName()) == true) {
            try {
                Field field = activity.getClass().getDeclaredField("mTargetActivity");
                field.setAccessible(true);
                checkedActivity = (Activity)field.get(activity);
                // Flag 0 requests only the basic package fields, which is enough for the name and
                // the version.
                PackageInfo packageInfo = checkedActivity.getApplicationContext().getPackageManager().getPackageInfo(checkedActivity.getApplicationContext().getPackageName(), 0);
                bundleInfo = new LifecycleMonitorType.BundleInfo();
                bundleInfo.pkgName = packageInfo.packageName;
                bundleInfo.verCode = String.valueOf(packageInfo.versionCode);
                bundleInfo.verName = packageInfo.versionName;
                return bundleInfo;
            } catch (NoSuchFieldException e) {
                Logger2.report("ANIME", "LifecycleMonitorUtils.getBundleInfo(), " + e);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                Logger2.report("ANIME", "LifecycleMonitorUtils.getBundleInfo(), " + e);
                e.printStackTrace();
            } catch (PackageManager.NameNotFoundException e) {
                Logger2.report("ANIME", "LifecycleMonitorUtils.getBundleInfo(), " + e);
                e.printStackTrace();
            }
        }

        // for BundleActivity.
        try {
            // The class is loaded by name so this still runs where that runtime is absent; a
            // ClassNotFoundException only leaves the result null.
            Class<?> BundleActivity = Class.forName("com.huawei.aster.runtime.bundle.BundleActivity");
            if (BundleActivity != null && BundleActivity.isAssignableFrom(checkedActivity.getClass()) == true) {
                Field field = BundleActivity.getDeclaredField("mTargetActivity");
                field.setAccessible(true);
                // The field is read from the activity passed in, while the type test above checks
                // checkedActivity.
                checkedActivity = (Activity)field.get(activity);
                PackageInfo packageInfo = checkedActivity.getApplicationContext().getPackageManager().getPackageInfo(checkedActivity.getApplicationContext().getPackageName(), 0);
                bundleInfo = new LifecycleMonitorType.BundleInfo();
                bundleInfo.pkgName = packageInfo.packageName;
                bundleInfo.verCode = String.valueOf(packageInfo.versionCode);
                bundleInfo.verName = packageInfo.versionName;
                return bundleInfo;
            }
        } catch (ClassNotFoundException e) {
            Logger2.noop("ANIME", "LifecycleMonitorUtils.getBundleInfo(), " + e);
        } catch (IllegalAccessException e) {
            Logger2.noop("ANIME", "LifecycleMonitorUtils.getBundleInfo(), " + e);
        } catch (NoSuchFieldException e) {
            Logger2.noop("ANIME", "LifecycleMonitorUtils.getBundleInfo(), " + e);
        } catch (PackageManager.NameNotFoundException e) {
            Logger2.noop("ANIME", "LifecycleMonitorUtils.getBundleInfo(), " + e);
        }
        return bundleInfo;
    }

    /**
     * Views with no id, or with an id that has no resource entry, make the lookup throw
     * NotFoundException and come back as "NO_ID".
     */
    public static String getViewName(View view) {
        String viewName = "NO_ID";
        try {
            viewName = view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
        }
        return viewName;
    }

    /**
     * Reads the text after "traceId: " up to the next CRLF. For example "HTTP/1.1 200
     * OK\r\ntraceId: ab12\r\n" gives "ab12". Empty input, a missing field, or no CRLF after the
     * field gives null; in the last case end is -1, substring throws, and the catch handles it.
     */
    public static String extractTraceId(String result) {
        String traceId = null;
        // The do-while(false) block lets each failed check break out to the single return.
        do {
            if (TextUtils.isEmpty(result)) {
                Logger2.report("ANIME", "getTraceIdForSocket(), result is null!");
                break;
            }
            String indentify = "traceId: ";
            int fieldIndex = result.indexOf(indentify);
            if (fieldIndex == -1) {
                Logger2.report("ANIME", "getTraceIdForSocket(), no traceId field!");
                break;
            }
            try {
                int start = fieldIndex + indentify.length();
                int end = result.indexOf("\r\n", start);
                traceId = result.substring(start, end);
            } catch (Exception e) {
                Logger2.report("ANIME", "getTraceIdForSocket(), e=" + e + ", result=" + result);
                e.printStackTrace();
            }
        } while (false);
        return traceId;
    }

    /**
     * Expects the map's "header" entry to map header names to lists of values, and returns the
     * first "traceId" value. Returns null when the map, the headers or the list is missing or
     * empty.
     */
    public static String getTraceIdFromMap(HashMap response) {
        String traceId = null;
        do {
            if (response == null) {
                break;
            }

            HashMap<String, List<String>> headers = (HashMap<String, List<String>>)response.get("header");
            if (headers != null) {
                List<String> traceIds = headers.get("traceId");
                if (traceIds != null && traceIds.size() > 0) {
                    traceId = traceIds.get(0);
                    break;
                }
            }
        } while (false);
        return traceId;
    }
    /**
     * Appends one CRLF-terminated line to VendorSystem/ANIME/<package>/anime_dump_<logDate>.log
     * under external storage. It does nothing when storage is not mounted, and errors are only
     * printed.
     */
    public static void writeDumpLog(Context ctx, String log) {
        String logPath = null;
        String fileName = null;
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                logPath = Environment.getExternalStorageDirectory() + "/VendorSystem/ANIME"
                    + File.separator + ctx.getPackageName();
                File path = new File(logPath);
                if (!path.exists()) {
                    path.mkdirs();
                }
                fileName = "anime_dump_" + logDate + ".log";
                // Append mode keeps the lines already written to the same day's file.
                dumpStream = new FileOutputStream(logPath + File.separator + fileName, true);
                dumpStream.write((log + "\r\n").getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (dumpStream != null) {
                    dumpStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the same directory as writeDumpLog, but lines go to
     * anime_dump_apmServer_<logDate>_<n>.log. n starts at 1 and moves up to the first numbered
     * file that is missing or under 3 MB.
     */
    public static void writeApmServerLog(Context ctx, String log) {
        String logPath = null;

        FileOutputStream output = null;
        int fileIndex = 1;

        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                logPath = Environment.getExternalStorageDirectory() + "/VendorSystem/ANIME"
                    + File.separator + ctx.getPackageName();
                File path = new File(logPath);
                if (!path.exists()) {
                    path.mkdirs();
                }

                // roll over to the next numbered file once the current one reaches 3 MB.
                while (true) {
                    String fileName = "anime_dump_apmServer_" + logDate + "_" + fileIndex + ".log";
                    File file = new File(path, fileName);
                    if (file.exists() == true) {
                        // The limit is 3 * 1024 * 1024 = 3,145,728 bytes. If _1 is 3.2 MB and _2
                        // is 1 MB, the line goes into _2. Size is checked before writing, so a
                        // file can end slightly above the limit.
                        if (file.length() >= 1024 * 1024 * 3) {
                            fileIndex ++;
                        } else {
                            output = new FileOutputStream(file, true);
                            break;
                        }
                    } else {
                        output = new FileOutputStream(file, true);
                        break;
                    }
                }
                output.write((log + "\r\n").getBytes());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isAnimeEnabled() {
        return AnimeBootstrap.isEnabled();
    }

    /**
     * Due when no time was ever saved, or when more than 86,400,000 ms (24 hours) have passed
     * since the saved time. For example, saved at 08:00 yesterday and checked at 09:00 today gives
     * true. If the clock is now behind the saved time, the difference is negative and the result
     * is false.
     */
    public static boolean isLocationUpdateDue(Context context) {
        boolean result = false;
        do {
            if (lastLocationUpdateTime == 0) {
                SharedPreferences animeData = context.getSharedPreferences("Anime", Context.MODE_PRIVATE);
                lastLocationUpdateTime = animeData.getLong("location_update_time", 0);
            }

            long now = System.currentTimeMillis();
            // due when never updated or more than a day has passed
            if (lastLocationUpdateTime == 0 || (now - lastLocationUpdateTime) > 86400000L) {
                result = true;
            } else {
                break;
            }
        } while (false);
        return result;
    }

    /**
     * Drops frames whose class name contains "lanmelix.anime", so only caller frames remain. If
     * filtering throws, the input is returned as it was, so a null array comes back as null.
     */
    public static StackTraceElement[] filterStackTrace(StackTraceElement[] stackTraceElements) {
        StackTraceElement[] filtered = null;
        try {
            List<StackTraceElement> elements = new ArrayList<StackTraceElement>();
            // A null array throws here, and the catch then returns the input unchanged.
            for (StackTraceElement element : stackTraceElements) {
                String className = element.getClassName();
                if (className.contains("lanmelix.anime") == true) {
                    continue;
                }
                elements.add(element);
            }
            // If every frame is filtered out, the result is an empty array, not null.
            filtered = elements.toArray(new StackTraceElement[0]);
        } catch (Exception e) {
            filtered = stackTraceElements;
        }
        return filtered;
    }

    /**
     * Picks one trace from a series of samples and drops frames through filterStackTrace. Walking
     * back from the last sample, it skips each trace of exactly seven frames whose top frame is
     * MessageQueue.nativePollOnce, and it uses the first trace that differs. If all traces match,
     * it uses the last one. A null or empty series, or any error, gives null.
     */
    public static StackTraceElement[] getAppStackTrace(StackTraceElement[][] allElements) {
        StackTraceElement[] elements = null;
        int index = -1;
        try {
            // from the newest trace, skip those idling in MessageQueue.nativePollOnce
            int i;
            for (i = allElements.length - 1; i >= 0; -- i) {
                StackTraceElement[] traceElements = allElements[i];
                if (traceElements.length != 7) {
                    break;
                }
                if ("nativePollOnce".equals(traceElements[0].getMethodName()) == false
                    || ("android.os.MessageQueue".equals(traceElements[0].getClassName()) == false)) {
                    break;
                }
            }
            // For samples [A, idle, idle], i visits 2 and 1 (both idle) and stops at 0, so trace A
            // is used. When all samples are idle, i ends at -1.
            index = i;
            if (index < 0) {
                // With an empty series this is also -1, and the array access throws into the
                // catch, which returns null.
                index = allElements.length - 1;
            }
            elements = filterStackTrace(allElements[index]);
        } catch (Exception e) {
            elements = null;
        }
        return elements;
    }

    /**
     * Same unwrapping as getBundleInfo but without the package lookup. It returns the hosted
     * activity of a container; otherwise it returns the activity passed in, and a null activity
     * stays null.
     */
    public static Activity getActualActivity(Activity activity) {
        Activity checkedActivity = activity;
        if (activity == null) {
            Logger2.report("ANIME", "LifecycleMonitorUtils.getActivity(), " + activity);
        } else {
            // for PluginContainerActivity.
            if ("com.huawei.hae.mcloud.rt.pluginloader.PluginContainerActivity".equals(checkedActivity.getClass().getName()) == true) {
                try {
                    Field field = activity.getClass().getDeclaredField("mTargetActivity");
                    field.setAccessible(true);
                    checkedActivity = (Activity)field.get(activity);
                    return checkedActivity;
                } catch (NoSuchFieldException e) {
                    Logger2.report("ANIME", "LifecycleMonitorUtils.getActivity(), " + e);
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    Logger2.report("ANIME", "LifecycleMonitorUtils.getActivity(), " + e);
                    e.printStackTrace();
                }
            }

            // for BundleActivity.
            try {
                // Exceptions in this block are swallowed, so a missing runtime class just falls
                // through to returning checkedActivity.
                Class<?> BundleActivity = Class.forName("com.huawei.aster.runtime.bundle.BundleActivity");
                if (BundleActivity != null && BundleActivity.isAssignableFrom(checkedActivity.getClass()) == true) {
                    Field field = BundleActivity.getDeclaredField("mTargetActivity");
                    field.setAccessible(true);
                    checkedActivity = (Activity)field.get(activity);
                    return checkedActivity;
                }
            } catch (ClassNotFoundException e) {
            } catch (IllegalAccessException e) {
            } catch (NoSuchFieldException e) {
            }
        }
        return checkedActivity;
    }


    /**
     * Returns the token between the first and second space of the first CRLF-terminated line, when
     * that line starts with "HTTP/". For example "HTTP/1.1 404 Not Found\r\n..." gives 404. Empty
     * input, no CRLF, another first line, or fewer than two spaces keeps the default "0" and
     * returns 0. The token must be numeric, because the final parse is outside the try.
     */
    public static Integer parseHttpStatusCode(String result) {
        String magCodeStr = "0";
        do {
            if (TextUtils.isEmpty(result)) {
                break;
            }
            try {
                // Without a CRLF, end is -1 and substring throws; the catch keeps "0".
                int end = result.indexOf("\r\n");
                String firstLine = result.substring(0, end);
                if (TextUtils.isEmpty(firstLine) || firstLine.startsWith("HTTP/") == false) {
                    Logger2.report("ANIME", "getMagCodeForSocket(), no HTTP tag? firstLine=" + firstLine);
                    break;
                }
                int first = firstLine.indexOf(' ');
                if (first == -1) {
                    Logger2.report("ANIME", "getMagCodeForSocket(), no first space? firstLine=" + firstLine);
                    break;
                }
                int second = firstLine.indexOf(' ', first + 1);
                if (second == -1) {
                    Logger2.report("ANIME", "getMagCodeForSocket(3), no second space? firstLine=" + firstLine);
                    break;
                }
                magCodeStr = firstLine.substring(first + 1, second);
            } catch (Exception e) {
                Logger2.report("ANIME", "getMagCodeForSocket(), e=" + e + ", result=" + result);
                e.printStackTrace();
            }
        } while (false);
        return Integer.parseInt(magCodeStr);
    }

    /**
     * Both map readers return null for a null map and also for a missing key.
     */
    public static Integer getHttpCode(HashMap response) {
        return response != null ? (Integer)response.get("httpCode") : null;
    }

    public static Integer getCode(HashMap response) {
        return response != null ? (Integer)response.get("code") : null;
    }

    public static boolean isClickableTextView(View view) {
        return view.isClickable() && view instanceof TextView;
    }

    /**
     * Like getViewName, but adds the view's simple class name, for example "submit(Button)" or
     * "NO_ID(TextView)".
     */
    public static String getViewDescription(View view) {
        String viewDes = "NO_ID(" + view.getClass().getSimpleName() + ")";
        try {
            viewDes = view.getResources().getResourceEntryName(view.getId()) + "(" + view.getClass().getSimpleName() + ")";
        } catch (Resources.NotFoundException e) {
        }
        return viewDes;
    }

    public static String getHostFromUrl(String url) {
        if (url.startsWith("http://") == true) {
            url = url.substring("http://".length());
        } else if (url.startsWith("https://") == true) {
            url = url.substring("https://".length());
        }
        int pos = url.indexOf('/');
        return pos == -1 ? url : url.substring(0, pos);
    }

    /**
     * <p>Splits an absolute url into its parent name and child path.
     */
    public static String[] splitAbsoluteUrl(String absoluteUrl) {
        String url = absoluteUrl;

        String parentUrl = "NA";
        String childUrl = url;
        do {
            try {
                // Skips past the host marker and the one character after it. If the marker is
                // missing, indexOf gives -1 and start becomes the marker's length, so that many
                // characters are cut from the front of the url.
                int start = url.indexOf("vendor.example") + "vendor.example".length() + 1;
                url = url.substring(start);
                String[] elements = url.split("/");
                if (elements.length < 1) {
                    break;
                }
                // The first path segment picks the rule: "m", "mcloud" or "edoc". Any other
                // segment keeps the parent "NA" and the whole url as the child. A segment index
                // out of range throws and is caught, which also keeps those defaults.
                switch (elements[0]) {
                    case "m":
                        if (elements.length < 3) {
                            break;
                        }
                        // For m/uniportal/... the fourth segment is used, and for m/Service/...
                        // the third. It is read as "key=value&...". The value between the first
                        // '=' and the first '&' becomes the parent, and everything after the url's
                        // first '&' becomes the child. For example, segment "svc=orders&x" gives
                        // parent "orders".
                        String keyValue = parentUrl;
                        if ("uniportal".equals(elements[1]) == true) {
                            keyValue = elements[3];
                            parentUrl = keyValue;
                        } else if ("Service".equals(elements[1]) == true) {
                            keyValue = elements[2];
                            parentUrl = keyValue;
                        }
                        int pos = keyValue.indexOf("=");
                        int next = keyValue.indexOf("&");
                        // If there is no '=' at index 1 or later, or no '&' after it, the parent
                        // stays the raw segment (or "NA") and the child stays the whole url.
                        if (pos < 1 || next < pos) {
                            break;
                        }
                        parentUrl = keyValue.substring(pos + 1, next);
                        start = absoluteUrl.indexOf("&") + 1;
                        childUrl = absoluteUrl.substring(start);
                        break;
                    // With exactly three segments the parent is the third one, minus any query;
                    // with four or more it is the fourth. The child is the url text after the
                    // parent's first occurrence, up to '?' or the end. For example,
                    // .../mcloud/a/b/orders/list?x=1 gives parent "orders" and child "/list".
                    case "mcloud":
                        if (elements.length < 4) {
                            if (elements.length != 3) {
                                break;
                            }
                            parentUrl = elements[2];
                            parentUrl = parentUrl.split("\\?")[0];
                            int index = absoluteUrl.indexOf(parentUrl);
                            start = index + parentUrl.length();
                            int end = absoluteUrl.indexOf('?');
                            if (end == -1) {
                                end = absoluteUrl.length();
                            }
                            // If '?' comes before the end of the parent, the child becomes
                            // "unexpected_api".
                            if (end >= start) {
                                childUrl = absoluteUrl.substring(start, end);
                            } else {
                                childUrl = "unexpected_api";
                            }
                            break;
                        }
                        parentUrl = elements[3];
                        int index = absoluteUrl.indexOf(parentUrl);
                        start = index + parentUrl.length();
                        int end = absoluteUrl.indexOf('?');
                        if (end == -1) {
                            end = absoluteUrl.length();
                        }
                        if (end >= start) {
                            childUrl = absoluteUrl.substring(start, end);
                        } else {
                            childUrl = "unexpected_api";
                        }
                        break;
                    // The parent is "edoc" and the child is the next three segments joined by '/'.
                    // For example, edoc/x/y/z/w gives child "x/y/z".
                    case "edoc":
                        if (elements.length < 4) {
                            break;
                        }
                        parentUrl = elements[0];
                        childUrl = elements[1] + "/" + elements[2] + "/" + elements[3];
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (false);
        // An empty child, such as a url that ends right after the parent, falls back to the
        // parent.
        if (TextUtils.isEmpty(childUrl) == true) {
            childUrl = parentUrl;
        }
        return new String[]{parentUrl, childUrl};
    }

    /**
     * <p>Splits a relative url (starting with '/') into its parent name and child path.
     */
    public static String[] splitRelativeUrl(String httpUrl) {
        String url = httpUrl;

        String parentUrl = "NA";
        String childUrl = url;
        do {
            try {
                // Dropping the first character assumes the url starts with '/'. After that, the
                // segment rules are the same as in splitAbsoluteUrl.
                String[] elements = url.substring(1).split("/");
                if (elements.length < 1) {
                    break;
                }
                switch (elements[0]) {
                    case "m":
                        if (elements.length < 3) {
                            break;
                        }
                        String keyValue = parentUrl;
                        if ("uniportal".equals(elements[1]) == true) {
                            keyValue = elements[3];
                            parentUrl = keyValue;
                        } else if ("Service".equals(elements[1]) == true) {
                            keyValue = elements[2];
                            parentUrl = keyValue;
                        }
                        int pos = keyValue.indexOf("=");
                        int next = keyValue.indexOf("&");
                        if (pos < 1 || next < pos) {
                            break;
                        }
                        parentUrl = keyValue.substring(pos + 1, next);
                        // The child is taken from the first '&' of the whole url, not of the
                        // segment.
                        int start = httpUrl.indexOf("&") + 1;
                        childUrl = httpUrl.substring(start);
                        break;
                    case "mcloud":
                        if (elements.length < 4) {
                            if (elements.length != 3) {
                                break;
                            }
                            parentUrl = elements[2];
                            parentUrl = parentUrl.split("\\?")[0];
                            int index = httpUrl.indexOf(parentUrl);
                            start = index + parentUrl.length();
                            int end = httpUrl.indexOf('?');
                            if (end == -1) {
                                end = httpUrl.length();
                            }
                            if (end >= start) {
                                childUrl = httpUrl.substring(start, end);
                            } else {
                                childUrl = "unexpected_api";
                            }
                            break;
                        }
                        parentUrl = elements[3];
                        int index = httpUrl.indexOf(parentUrl);
                        start = index + parentUrl.length();
                        int end = httpUrl.indexOf('?');
                        if (end == -1) {
                            end = httpUrl.length();
                        }
                        if (end >= start) {
                            childUrl = httpUrl.substring(start, end);
                        } else {
                            childUrl = "unexpected_api";
                        }
                        break;
                    case "edoc":
                        if (elements.length < 4) {
                            break;
                        }
                        parentUrl = elements[0];
                        childUrl = elements[1] + "/" + elements[2] + "/" + elements[3];
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } while (false);
        if (TextUtils.isEmpty(childUrl) == true) {
            childUrl = parentUrl;
        }
        return new String[]{parentUrl, childUrl};
    }

    /**
     * Writes the preference and updates the in-memory lastLocationUpdateTime. commit()
     * blocks until the write finishes.
     */
    public static void saveLocationUpdateTime(Context context) {
        SharedPreferences animeData = context.getSharedPreferences("Anime", Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        SharedPreferences.Editor editor = animeData.edit();
        editor.putLong("location_update_time", now);
        editor.commit();
        // Cached after the commit, so isLocationUpdateDue returns false for the next 24 hours
        // without reading preferences.
        lastLocationUpdateTime = now;
    }

    /**
     * Returns the first non-loopback address whose text contains no "::", scanning interfaces in
     * enumeration order. Returns null if none matches or the lookup throws.
     */
    public static InetAddress getLocalIpAddress() {
        InetAddress ipAddress = null;
        do {
            try {
                for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                    NetworkInterface ni = en.nextElement();
                    for (Enumeration<InetAddress> ip = ni.getInetAddresses(); ip.hasMoreElements(); ) {
                        InetAddress inetAddress = ip.nextElement();
                        if (!inetAddress.isLoopbackAddress() && !inetAddress.getHostAddress().contains("::")) {
                            ipAddress = inetAddress;
                            break;
                        }
                    }
                    // Stops the outer scan once the inner loop has found a match.
                    if (ipAddress != null) {
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        } while (false);
        return ipAddress;
    }

}
