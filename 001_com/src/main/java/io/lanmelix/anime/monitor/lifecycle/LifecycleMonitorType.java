package io.lanmelix.anime.monitor.lifecycle;

import android.app.Activity;
import android.view.View;

import java.util.Map;

/**
 * Types shared by the lifecycle monitor and its users. The records are turned into JSON by
 * field name, so each record holds its info under the name the gateway expects (App, Page, Http...),
 * and a null field is left out. Times are in milliseconds; waste -1 marks an unfinished event.
 */
public class LifecycleMonitorType {

    /**
     * Receiver of the user actions the monitor records.
     */
    public interface ActionCallback {
        /** A view with a description was clicked; activity is null once it was released. */
        void onClick(Activity activity, View view, String resId, String desc, String extra);
    }

    /**
     * The HTTP method of a watched request.
     */
    public enum HttpType {
        GET, POST, PUT, DELETE
    }

    /**
     * The kind of a recorded user action.
     */
    public enum ActionType {
        CLICK
    }

    /**
     * Package and version of the plug-in bundle that hosts an activity.
     */
    public static class BundleInfo {
        public String pkgName;
        public String verCode;
        public String verName;
    }

    /**
     * What every info carries: its name and the monitor's session and record ids.
     */
    public static class Info {
        public String name;
        public String sid;
        public String rid;
    }

    /**
     * When an event began and how long it took.
     */
    public static class Timing {
        public long startTime;
        public long waste;
    }

    /**
     * The app's start: from its first activity to its first visible page.
     */
    public static class AppRecord {
        public AppInfo App;

        public static class AppInfo extends Info {
            public Timing data = new Timing();
        }
    }

    /**
     * A page shown (Page) or the main thread stuck on a page (Stuck); one of the two is set.
     */
    public static class ActivityRecord {
        public PageInfo Page;
        public StuckInfo Stuck;

        public static class PageInfo extends Info {
            public BundleInfo bundle;
            public Data data = new Data();

            public static class Data extends Timing {
                /** Phase times, set only when the switch lets the page's details be parsed. */
                public Long onCreateTime;
                public Long onStartTime;
                public Long onResumeTime;
                public Long onVisibleTime;
                /** Stacks of a phase that took over 500 ms. */
                public StackTraceElement[] onCreateStack;
                public StackTraceElement[] onResumeStack;
            }
        }

        public static class StuckInfo extends Info {
            public BundleInfo bundle;
            public Data data = new Data();

            public static class Data extends Timing {
                /** Frames skipped while stuck. */
                public long skipped;
                /** Set when the stall ended in "application not responding". */
                public boolean anr;
                /** Screenshot of the page, left out by default. */
                public String bitmap;
                public StackTraceElement[] stack;
            }

            /**
             * A copy with data of its own, so marking the copy leaves the record already sent as
             * it was.
             */
            @Override
            public StuckInfo clone() {
                StuckInfo copy = new StuckInfo();
                copy.name = name;
                copy.sid = sid;
                copy.rid = rid;
                copy.bundle = bundle;
                copy.data.startTime = data.startTime;
                copy.data.waste = data.waste;
                copy.data.skipped = data.skipped;
                copy.data.anr = data.anr;
                copy.data.bitmap = data.bitmap;
                copy.data.stack = data.stack;
                return copy;
            }
        }
    }

    /**
     * One HTTP request from start to response, by the network bundle or a socket.
     */
    public static class HttpRecord {
        public HttpInfo Http;

        public static class HttpInfo extends Info {
            /** The signed-in user's id, "no_user" or "unavailable". */
            public String userAccount;
            public Data data = new Data();

            public static class Data extends Timing {
                public HttpType type;
                public String url;
                public String api;
                public String traceId;
                public int magCode;
                public int httpCode;
                public String networkType;
                public String operator;
                public String plmn;
                public String localIp;
                public Params params = new Params();
                public Map<String, Object> result;
                public Location location = new Location();
                public RemoteServer remoteServer = new RemoteServer();
            }

            public static class Params {
                public Map<String, String> headers;
                public String body;
            }

            public static class Location {
                public double lat;
                public double lon;
            }

            public static class RemoteServer {
                public String IP;
                public String name;
            }
        }
    }

    /**
     * One piece of background work from start to finish.
     */
    public static class AsyncRecord {
        public AsyncInfo Async;

        public static class AsyncInfo extends Info {
            public Timing data = new Timing();
        }
    }

    /**
     * One sign-in from its start to its result; name is the user id found in the result.
     */
    public static class LoginRecord {
        public LoginInfo Login;

        public static class LoginInfo extends Info {
            public Data data = new Data();

            public static class Data extends Timing {
                public long initTime;
                public long totalWaste;
                /** 0 login, 1 autoLogin, 2 autoLoginForCookieExpired, 3 without a login module. */
                public int type;
                /** The result with its "error", attached only when the sign-in failed. */
                public Map<String, Object> result;
            }
        }
    }

    /**
     * One click on a view, from the click to the end of its listener.
     */
    public static class ActionRecord {
        public ActionInfo Action;

        public static class ActionInfo extends Info {
            public BundleInfo bundle;
            public Data data = new Data();

            public static class Data extends Timing {
                public String activity;
                public ActionType action;
                public String resId;
                public String desc;
                /** The path from the view up through its parents. */
                public String extra;
            }
        }
    }

    /**
     * One WebView page from its start until it shows, with the urls, loads and errors seen.
     */
    public static class WebviewRecord {
        public WebviewInfo Webview;

        public static class WebviewInfo extends Info {
            public BundleInfo bundle;
            public Data data = new Data();

            public static class Data extends Timing {
                public String url;
                public String[] urls;
                public String[] loads;
                public WebviewInfoError[] errors;
            }

            public static class WebviewInfoError {
                public String code;
                public String desc;
                public String url;
            }
        }
    }

    /**
     * An uncaught throwable; name is its class, crashInfo the stack traces.
     */
    public static class CrashRecord {
        public CrashInfo Crash;

        public static class CrashInfo extends Info {
            public Data data = new Data();

            public static class Data {
                public long startTime;
                public String crashInfo;
            }
        }
    }

    /**
     * The app and device facts, sent once when the monitor starts.
     */
    public static class ResourceRecord {
        public ResourceInfo Resource;

        public static class ResourceInfo extends Info {
            public String animeVer;
            public String lang;
            public String timeZone;
            public App app = new App();
            public Device device = new Device();

            public static class App {
                public String appId;
                public String appName;
                public String appVer;
                public String pkgName;
                public String type;
                public String verCode;
            }

            public static class Device {
                public String CPU;
                public String RAM;
                public String modelNum;
                public String name;
                public String osType;
                public String osVer;
                public String serialNo;
            }
        }
    }
}
