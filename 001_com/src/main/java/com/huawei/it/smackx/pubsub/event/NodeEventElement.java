/*
 * Wraps one NodeBaseEvent as a Smack packet extension. toXML writes the event element with
 * NAMESPACE around the event's own XML, for example an empty-tagged event inside event tags. A
 * null event gives an empty event element.
 */
package com.huawei.it.smackx.pubsub.event;

import org.jivesoftware.smack.packet.PacketExtension;

/**
 * The event element of a node event message, holding one node event.
 */
public class NodeEventElement implements PacketExtension
{
    public static final String ELEMENT = "event";
    
    public static final String NAMESPACE = "http://www.huawei.com/it/pubsub#event";
    
    private NodeBaseEvent event;
    
    public NodeEventElement(NodeBaseEvent event)
    {
        this.event = event;
    }
    
    public NodeBaseEvent getEvent()
    {
        return event;
    }
    
    public String getElementName()
    {
        return ELEMENT;
    }
    
    public String getNamespace()
    {
        return NAMESPACE;
    }
    
    public String toXML()
    {
        return "<" + ELEMENT + " xmlns=\"" + NAMESPACE + "\">" + (event == null ? "" : event.toXML()) + "</" + ELEMENT + ">";
    }
}
