/*
 * Receives node unsubscribe events through its single method handleNodeUnsubscribe.
 */
package com.huawei.it.smackx.pubsub.listener;

import com.huawei.it.smackx.pubsub.event.NodeUnsubscribeEvent;

/**
 * 节点反订阅事件监听
 */
public interface NodeUnsubscribeListener
{
    void handleNodeUnsubscribe(NodeUnsubscribeEvent event);
}
