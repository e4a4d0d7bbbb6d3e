package com.huawei.it.smackx.pubsub.event;

/**
 * 节点未知事件
 */
public class NodeUnknownEvent extends NodeBaseEvent
{
    /**
     * 
     * @param elementName 节点名称
     * @param node node名
     */
    public NodeUnknownEvent(String elementName, String node)
    {
        // Keeps the element name as received instead of a fixed one.
        super(elementName, node);
    }
}
