// Stand-in for the framework's XML lookup that the exception classes use to read code files from the class path.
package com.huawei.it.common.xml;

import com.huawei.it.common.exception.CommonException;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class MapParser
{
    private static final MapParser INSTANCE = new MapParser();

    public static MapParser getInstance()
    {
        return INSTANCE;
    }

    /**
     * Finds the first element of the class path XML resource whose attribute keyAttr equals keyValue
     * and returns its attributes named in attrNames (missing ones are left out). Null when no element
     * matches. A missing or unreadable resource throws the message-less CommonException, so that
     * building the error never looks a code up again.
     */
    public Map parseXML2Map(String resource, String keyAttr, String keyValue, String[] attrNames)
        throws CommonException
    {
        InputStream in = null;
        try
        {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            in = (loader != null ? loader : MapParser.class.getClassLoader()).getResourceAsStream(resource);
            if (in == null)
            {
                throw new CommonException();
            }
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            NodeList all = doc.getElementsByTagName("*");
            for (int i = 0; i < all.getLength(); i++)
            {
                Element e = (Element) all.item(i);
                if (e.hasAttribute(keyAttr) && e.getAttribute(keyAttr).equals(keyValue))
                {
                    Map<String, String> map = new HashMap<String, String>();
                    for (String name : attrNames)
                    {
                        if (e.hasAttribute(name))
                        {
                            map.put(name, e.getAttribute(name));
                        }
                    }
                    return map;
                }
            }
            return null;
        }
        catch (CommonException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            CommonException ce = new CommonException();
            ce.initCause(e);
            throw ce;
        }
        finally
        {
            try
            {
                if (in != null)
                {
                    in.close();
                }
            }
            catch (java.io.IOException e)
            {
                // nothing to do
            }
        }
    }
}
