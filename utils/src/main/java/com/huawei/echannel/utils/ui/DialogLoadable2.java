/*
 * Contract for a screen that shows a loading dialog in a chosen style.
 */
package com.huawei.echannel.utils.ui;

/**
 * 可按样式显示加载对话框的界面（样式见 DialogFactory）。
 */
public interface DialogLoadable2 {

    void showLoadingDialog(int dialogStyle);
}
