package com.huawei.anime.compress;

/**
 * The switches that decide how much of a record is kept. With filtering on, only an http call or
 * a page that took at least its threshold gets the details; with filtering off every one does;
 * with collecting (http) or parsing (pages) off none does. Set from the options and the gateway's
 * monitor config (HttpRequester.fetchSwitchConfig).
 */
public class SwitchManager {
    private static final SwitchManager instance = new SwitchManager();

    private volatile boolean collectEnabled = true;
    private volatile boolean parseEnabled = true;
    private volatile boolean filterEnabled = true;
    private volatile long httpThreshold = 2000L;
    private volatile long pageThreshold = 2000L;

    private SwitchManager() {
    }

    public static SwitchManager getInstance() {
        return instance;
    }

    /** Whether an http call that took waste ms keeps its url, params and server name. */
    public boolean canCollect(long waste) {
        return collectEnabled && (!filterEnabled || waste >= httpThreshold);
    }

    /** Whether a page that took waste ms to show keeps its phase times and stacks. */
    public boolean canParse(long waste) {
        return parseEnabled && (!filterEnabled || waste >= pageThreshold);
    }

    void update(boolean collect, boolean parse, boolean filter, long http, long page) {
        collectEnabled = collect;
        parseEnabled = parse;
        filterEnabled = filter;
        httpThreshold = http;
        pageThreshold = page;
    }
}
