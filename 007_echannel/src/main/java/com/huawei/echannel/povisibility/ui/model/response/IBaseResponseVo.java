/*
 * Package-private contract for asking a response whether it carries usable data.
 */
package com.huawei.echannel.povisibility.ui.model.response;

/**
 * 获取返回码分装接口
 */
interface IBaseResponseVo {
    boolean hasData();
}
