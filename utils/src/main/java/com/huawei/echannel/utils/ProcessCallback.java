/*
 * Each process defines its own argument count and types, so implementations check args before
 * casting them.
 */
package com.huawei.echannel.utils;

/**
 * 异步流程回调：开始时 onMethodStart，结束时 onMethodEnd，参数由各流程约定。
 */
public interface ProcessCallback {

    void onMethodStart(Object... args);

    void onMethodEnd(Object... args);
}
