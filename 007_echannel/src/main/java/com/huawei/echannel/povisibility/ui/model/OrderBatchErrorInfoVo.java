/*
 * A serializable record of one error location within a batch error: where the error sits, an
 * internal account, and a summary text. Each field has a getter and setter. Three static methods
 * test the fields for emptiness through EtextUtils.isEmpty.
 */
package com.huawei.echannel.povisibility.ui.model;

import com.huawei.echannel.utils.EtextUtils;

import java.io.Serializable;

public class OrderBatchErrorInfoVo implements Serializable {
    private static final long serialVersionUID = 1L;

    // 错误定位
    private String errorhandler;

    // 对内账号
    private String errorhandleraccount;

    // 错误概述
    private String errorinfo;

    public void setErrorinfo(String errorinfo) {
        this.errorinfo = errorinfo;
    }

    public String getErrorhandler() {
        return errorhandler;
    }

    /**
     * 校验对内账号是否为空
     *
     * @param info
     * @return boolean
     */
    public static boolean checkdelivery_method(OrderBatchErrorInfoVo info) {
        // Despite its name, this method tests errorhandleraccount. A null info throws
        // NullPointerException because the field is read directly.
        return EtextUtils.isEmpty(info.errorhandleraccount);
    }

    /**
     * 校验错误定位是否为空
     *
     * @param info
     * @return boolean
     */
    public static boolean errorhandler(OrderBatchErrorInfoVo info) {
        // Same pattern: the field is read directly from info, so the argument must not be null.
        return EtextUtils.isEmpty(info.errorhandler);
    }

    /**
     * 设置错误定位
     *
     * @param errorhandler
     */
    public void setErrorhandler(String errorhandler) {
        this.errorhandler = errorhandler;
    }

    /**
     * 获取对内账号
     *
     * @return errorhandleraccount
     */
    public String getErrorhandleraccount() {
        return errorhandleraccount;
    }

    /**
     * 设置对内账号
     *
     * @param errorhandleraccount
     */
    public void setErrorhandleraccount(String errorhandleraccount) {
        this.errorhandleraccount = errorhandleraccount;
    }

    /**
     * 校验错误概述是否为空
     *
     * @param info
     * @return boolean
     */
    public static boolean errorinfo(OrderBatchErrorInfoVo info) {
        // Tests the summary text. A field that was never set reaches EtextUtils.isEmpty as null.
        return EtextUtils.isEmpty(info.errorinfo);
    }

    /**
     * 获取错误信息
     *
     * @return errorinfo
     */
    public String getErrorinfo() {
        return errorinfo;
    }
}
