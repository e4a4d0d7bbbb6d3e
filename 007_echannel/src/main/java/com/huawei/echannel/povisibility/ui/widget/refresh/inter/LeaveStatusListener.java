package com.huawei.echannel.povisibility.ui.widget.refresh.inter;

/**
 * Callback that receives a status code
 */
public interface LeaveStatusListener {
    /**
     * @param code
     *            the status code
     */
    public void getCode(String code);
}
