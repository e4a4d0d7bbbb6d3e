/*
 * Unsubscribe node event: hands the base event the element name "unsubscribe" and the given node.
 */
package com.huawei.it.smackx.pubsub.event;

/**
 * 节点反订阅事件
 */
public class NodeUnsubscribeEvent extends NodeBaseEvent
{
    
    /**
     * 
     * @param node node名
     */
    public NodeUnsubscribeEvent(String node)
    {
        super("unsubscribe", node);
    }
    
}
