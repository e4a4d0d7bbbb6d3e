package com.huawei.it.smackx.pubsub.provider;

import com.huawei.it.smackx.pubsub.event.NodeSubscribeEvent;

import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.EmbeddedExtensionProvider;

/**
 * 订阅事件Provider
 */
public class SubscribeEventProvider extends EmbeddedExtensionProvider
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
        // Only the "node" attribute is used and child elements are ignored; a missing attribute
        // gives a null node name.
        return new NodeSubscribeEvent(map.get("node"));
    }
    
}
