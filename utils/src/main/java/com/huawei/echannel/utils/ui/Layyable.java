/*
 * A screen says through isLazyLoadData whether its data load waits until it is first visible.
 */
package com.huawei.echannel.utils.ui;

/**
 * 是否在首次可见时才加载数据（懒加载）。
 */
public interface Layyable {

    boolean isLazyLoadData();
}
