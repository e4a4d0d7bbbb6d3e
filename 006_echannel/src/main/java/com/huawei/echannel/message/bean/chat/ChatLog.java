/*
 * Wraps one page of chat log entries; the items list is null until setItems is called.
 */
package com.huawei.echannel.message.bean.chat;

import java.io.Serializable;
import java.util.List;

/**
 * 服务端的聊天日志页
 */
public class ChatLog implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<ChatLogInfo> items;

    public List<ChatLogInfo> getItems() {
        return items;
    }

    public void setItems(List<ChatLogInfo> items) {
        this.items = items;
    }
}
