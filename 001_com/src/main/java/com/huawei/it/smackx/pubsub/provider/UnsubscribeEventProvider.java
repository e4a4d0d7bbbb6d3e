/*
 * Turns an unsubscribe element into a NodeUnsubscribeEvent, taking the node from the attribute map
 * and ignoring any child extensions.
 */
package com.huawei.it.smackx.pubsub.provider;

import com.huawei.it.smackx.pubsub.event.NodeUnsubscribeEvent;

import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider;

/**
 * 反订阅事件Provider
 */
public class UnsubscribeEventProvider extends EmbeddedExtensionProvider
{
    
    /**
     * 创建返回扩展结构
     * @param map map
     * @param list list
     * @return 扩展结构
     */
    protected PacketExtension createReturnExtension(String elementName, String namespace, Map<String, String> map,
        List<? extends PacketExtension> list)
    {
        // A missing node entry yields an event with a null node.
        return new NodeUnsubscribeEvent(map.get("node"));
    }
    
}
