package com.huawei.it.smackx.pubsub.event;

/**
 * 节点订阅事件
 */
public class NodeSubscribeEvent extends NodeBaseEvent
{
    /**
     * subscribe节点类型
     * @param node node名
     */
    public NodeSubscribeEvent(String node)
    {
        // The element name is always "subscribe"; only the node name varies.
        super("subscribe", node);
    }
}
