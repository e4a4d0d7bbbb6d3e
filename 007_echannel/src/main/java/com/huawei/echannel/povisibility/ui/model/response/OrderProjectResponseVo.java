package com.huawei.echannel.povisibility.ui.model.response;

import com.huawei.echannel.povisibility.ui.model.IsupplyBaseListResponseVo;
import com.huawei.echannel.povisibility.ui.model.OrderProjectVo;

/**
 * 功能、职责：查项目信息
 */
public class OrderProjectResponseVo extends IsupplyBaseListResponseVo<OrderProjectVo> {
    /** 使用serialVersionUID来确定类版本 */
    private static final long serialVersionUID = 1L;
    
}
