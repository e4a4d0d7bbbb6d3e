/*
 * Contract for anything that can be told to load its data.
 */
package com.huawei.echannel.utils.ui;

/**
 * 加载数据。
 */
public interface Loadable {

    void loadData();
}
