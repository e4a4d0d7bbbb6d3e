/*
 * Builds the packet extension for a node event element from its first child extension. A child
 * that is already a NodeBaseEvent is wrapped in a NodeEventElement. A generic
 * DefaultPacketExtension becomes a NodeUnknownEvent named after that child and carrying the node
 * value.
 */
package com.huawei.it.smackx.pubsub.provider;

import com.huawei.it.smackx.pubsub.event.NodeBaseEvent;
import com.huawei.it.smackx.pubsub.event.NodeEventElement;
import com.huawei.it.smackx.pubsub.event.NodeUnknownEvent;

import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider;

/**
 * 节点事件Provider
 */
public class NodeEventProvider extends EmbeddedExtensionProvider
{
    
    /**
     * 创建返回扩展结构
     * @param elementName 节点名
     * @param namespace 命名空间
     * @param map map
     * @param list list
     * @return 扩展结构
     */
    protected PacketExtension createReturnExtension(String elementName,
        String namespace, Map<String, String> map, List<? extends PacketExtension> list)
    {
        // The list must hold at least one child; an empty list throws IndexOutOfBoundsException.
        PacketExtension item = list.get(0);
        PacketExtension packetExtension = null;
        if (item instanceof NodeBaseEvent)
        {
            packetExtension = new NodeEventElement((NodeBaseEvent)list.get(0));
        }
        else if (item instanceof DefaultPacketExtension)
        {
            DefaultPacketExtension defaultPacketExtension = (DefaultPacketExtension)item;
            // The node comes from map's node entry, not from the child, so a missing entry gives a
            // null node.
            packetExtension = new NodeUnknownEvent(defaultPacketExtension.getElementName(), map.get("node"));
        }
        // Null when the child is neither a NodeBaseEvent nor a DefaultPacketExtension.
        return packetExtension;
    }
    
}
