/*
 * Declares the local store for order messages: paged reads for one account, batch saves,
 * single-record update and delete, and a count of unread messages.
 */
package com.huawei.echannel.message.db.pomessage;

import com.huawei.echannel.message.bean.OrderMessageInfoVo;

import java.util.List;

/**
 * 本地保存的供应侧PO消息
 */
public interface QueryPOMessage {

    /** 账号的第 page 页（从 1 开始），每页 size 条，新的在前 */
    List<OrderMessageInfoVo> queryPoMessageList(String account, int page, int size);

    void savePoMessageList(List<OrderMessageInfoVo> list);

    void updatePoMessage(OrderMessageInfoVo info);

    boolean deletePoMessage(OrderMessageInfoVo info);

    /** 账号的未读消息数 */
    long queryUnReadCount(String account);
}
