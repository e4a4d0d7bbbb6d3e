// Stand-in for the modified Smack's result set management element (XEP-0059) used to page searches.
package org.jivesoftware.smackx.packet;

import org.jivesoftware.smack.packet.PacketExtension;

public class RSMSet implements PacketExtension
{
    public static final String ELEMENT = "set";

    public static final String NAMESPACE = "http://jabber.org/protocol/rsm";

    private int index = -1;

    private int max = -1;

    public void setIndex(int index)
    {
        this.index = index;
    }

    public int getIndex()
    {
        return index;
    }

    public void setMax(int max)
    {
        this.max = max;
    }

    public int getMax()
    {
        return max;
    }

    public String getElementName()
    {
        return ELEMENT;
    }

    public String getNamespace()
    {
        return NAMESPACE;
    }

    /** Unset (negative) values are left out. */
    public String toXML()
    {
        StringBuilder buf = new StringBuilder();
        buf.append("<").append(ELEMENT).append(" xmlns=\"").append(NAMESPACE).append("\">");
        if (max >= 0)
        {
            buf.append("<max>").append(max).append("</max>");
        }
        if (index >= 0)
        {
            buf.append("<index>").append(index).append("</index>");
        }
        buf.append("</").append(ELEMENT).append(">");
        return buf.toString();
    }
}
