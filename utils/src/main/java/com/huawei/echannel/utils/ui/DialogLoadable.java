/*
 * Contract for a screen that can show and hide a loading dialog.
 */
package com.huawei.echannel.utils.ui;

/**
 * 可显示加载对话框的界面。
 */
public interface DialogLoadable {

    void showLoadingDialog();

    void dismissLoadingDialog();
}
