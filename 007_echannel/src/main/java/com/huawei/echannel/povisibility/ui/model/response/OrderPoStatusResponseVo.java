package com.huawei.echannel.povisibility.ui.model.response;

import com.huawei.echannel.povisibility.ui.model.IsupplyBaseListResponseVo;
import com.huawei.echannel.povisibility.ui.model.OrderPoStatusVo;

/**
 * 功能、职责：合同创同期status状态查询
 */
public class OrderPoStatusResponseVo extends IsupplyBaseListResponseVo<OrderPoStatusVo> {
    /** 使用serialVersionUID来确定类版本 */
    private static final long serialVersionUID = 1L;
}
