package com.huawei.it.smackx.pubsub.event;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

/**
 * A node event carried inside the event element: its element name tells the kind, its "node"
 * attribute the node.
 */
public class NodeBaseEvent implements PacketExtension
{
    private String elementName;
    
    private String node;
    
    public NodeBaseEvent(String elementName, String node)
    {
        this.elementName = elementName;
        this.node = node;
    }
    
    public String getElementName()
    {
        return elementName;
    }
    
    /** Events live in the namespace of the event element around them. */
    public String getNamespace()
    {
        return NodeEventElement.NAMESPACE;
    }
    
    public String getNode()
    {
        return node;
    }
    
    public String toXML()
    {
        StringBuilder buf = new StringBuilder("<").append(elementName);
        if (node != null)
        {
            buf.append(" node=\"").append(StringUtils.escapeForXML(node)).append("\"");
        }
        return buf.append("/>").toString();
    }
}
