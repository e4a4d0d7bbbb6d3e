/*
 * Serializable wrapper for one list of chat log entries; items is stored and returned by reference
 * and stays null until setItems runs.
 */
package com.huawei.echannel.model;

import java.io.Serializable;
import java.util.List;

/**
 * 服务器上的聊天记录（queryChatLogs / queryChatHistory）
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
