/*
 * Receives node subscribe events through its single method.
 */
package com.huawei.it.smackx.pubsub.listener;

import com.huawei.it.smackx.pubsub.event.NodeSubscribeEvent;

/**
 * 节点订阅事件监听
 */
public interface NodeSubscribeListener
{
    void handleNodeSubscribe(NodeSubscribeEvent event);
}
