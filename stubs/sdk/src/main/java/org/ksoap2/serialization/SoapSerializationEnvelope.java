// Stands in for ksoap2's SoapSerializationEnvelope: writes a SoapObject as a SOAP request and reads the reply body back into SoapObjects.
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.IOException;

public class SoapSerializationEnvelope extends SoapEnvelope {

    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    private static final String XSD = "http://www.w3.org/2001/XMLSchema";

    /**
     * .NET style: the method element takes its namespace as the default one and properties carry
     * no xsi:type.
     */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /** The whole request document. */
    public String writeRequest() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:d=\"").append(XSD)
                .append("\" xmlns:v=\"http://schemas.xmlsoap.org/soap/envelope/\">");
        sb.append("<v:Header /><v:Body>");
        if (bodyOut instanceof SoapObject) {
            writeObject(sb, (SoapObject) bodyOut, true);
        }
        sb.append("</v:Body></v:Envelope>");
        return sb.toString();
    }

    private void writeObject(StringBuilder sb, SoapObject object, boolean top) {
        String tag;
        if (dotNet) {
            tag = object.getName();
            sb.append('<').append(tag);
            if (top || object.getNamespace() != null) {
                sb.append(" xmlns=\"").append(escape(nonNull(object.getNamespace()))).append('"');
            }
        } else {
            tag = "n0:" + object.getName();
            sb.append('<').append(tag).append(" xmlns:n0=\"").append(escape(nonNull(object.getNamespace())))
                    .append('"');
        }
        sb.append('>');
        for (int i = 0; i < object.getPropertyCount(); i++) {
            String name = object.getPropertyName(i);
            Object value = object.getPropertyValue(i);
            if (value instanceof SoapObject) {
                writeObject(sb, (SoapObject) value, false);
            } else if (value == null) {
                sb.append('<').append(name).append(" i:nil=\"true\" />");
            } else {
                sb.append('<').append(name);
                if (!dotNet) {
                    sb.append(" i:type=\"d:").append(xsdType(value)).append('"');
                }
                sb.append('>').append(escape(value.toString())).append("</").append(name).append('>');
            }
        }
        sb.append("</").append(tag).append('>');
    }

    /**
     * Reads the first element inside the reply's Body into bodyIn. A SOAP Fault there throws an
     * IOException with the fault's code and string.
     */
    public void readResponse(Element envelope) throws IOException {
        Element body = firstChildElement(envelope, "Body");
        if (body == null) {
            throw new IOException("SOAP reply has no Body");
        }
        Element content = firstChildElement(body, null);
        if (content == null) {
            bodyIn = null;
            return;
        }
        // A Fault here throws IOException, unlike ksoap2, which reads the fault into bodyIn as a
        // SoapFault and throws it only from getResponse.
        if ("Fault".equals(content.getLocalName())) {
            throw new IOException("SOAP fault " + childText(content, "faultcode") + ": "
                    + childText(content, "faultstring"));
        }
        bodyIn = readObject(content);
    }

    private SoapObject readObject(Element element) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element child = (Element) n;
            if (firstChildElement(child, null) != null) {
                object.addProperty(child.getLocalName(), readObject(child));
            } else if ("true".equals(child.getAttributeNS(XSI, "nil"))) {
                object.addProperty(child.getLocalName(), null);
            } else {
                // A simple element is kept as its text String, where ksoap2 gives a SoapPrimitive
                // whose toString is that text.
                object.addProperty(child.getLocalName(), child.getTextContent());
            }
        }
        return object;
    }

    private static Element firstChildElement(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String childText(Element parent, String localName) {
        Element child = firstChildElement(parent, localName);
        return child == null ? "" : child.getTextContent();
    }

    private static String xsdType(Object value) {
        if (value instanceof Integer) {
            return "int";
        } else if (value instanceof Long) {
            return "long";
        } else if (value instanceof Boolean) {
            return "boolean";
        }
        return "string";
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static String escape(String s) {
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
