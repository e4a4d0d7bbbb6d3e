/*
 * Package-private contract for normalising a response's return code in place.
 */
package com.huawei.echannel.povisibility.ui.model.response;

interface IBaseResponseVo2 {

    /**
     * 规整返回码
     */
    void saySAISaiBi();
}
