// Stand-in for the Hana host's part: the MDB delivers a JMS message to a converter, the request it returns becomes the maps of an action, and the action's interceptor hooks run around the statement.
package com.huawei.it.common.framework;

import com.huawei.it.common.exception.ApplicationException;
import com.huawei.it.common.framework.action.dao.SQLInterceptor;
import com.huawei.it.common.framework.mdb.MessageConverterInterface;
import com.huawei.it.common.framework.saas.ExecuteSaasHelper;

import java.io.ByteArrayInputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.jms.TextMessage;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class HanaHost
{
    /** A text message as the MDB container hands it over; properties and headers are empty. */
    public static TextMessage textMessage(final String text)
    {
        return (TextMessage) Proxy.newProxyInstance(HanaHost.class.getClassLoader(), new Class[] {TextMessage.class},
            new InvocationHandler()
            {
                public Object invoke(Object proxy, Method method, Object[] args)
                {
                    if ("getText".equals(method.getName()))
                    {
                        return text;
                    }
                    if ("toString".equals(method.getName()))
                    {
                        return "TextMessage[" + text + "]";
                    }
                    return defaultValue(method.getReturnType());
                }
            });
    }

    private static Object defaultValue(Class<?> type)
    {
        if (type == boolean.class)
        {
            return Boolean.FALSE;
        }
        if (type == long.class)
        {
            return 0L;
        }
        if (type == short.class)
        {
            return (short) 0;
        }
        if (type == byte.class)
        {
            return (byte) 0;
        }
        if (type == float.class || type == double.class)
        {
            return type == float.class ? (Object) 0f : (Object) 0d;
        }
        return type == int.class ? (Object) 0 : null;
    }

    /**
     * Reads a framework request {@code <message><map><item><key/><value/></item>...</map></message>}:
     * a value holding maps becomes a list of maps, a value holding a message becomes that message's
     * map, any other value its text.
     */
    public static Map<String, Object> parseRequest(String xml) throws Exception
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        Element root = factory.newDocumentBuilder()
            .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
        return readMap(child(root, "map"));
    }

    private static Map<String, Object> readMap(Element map)
    {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        for (Node n = map == null ? null : map.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n instanceof Element && "item".equals(n.getNodeName()))
            {
                Element key = child((Element) n, "key");
                Element value = child((Element) n, "value");
                result.put(key == null ? "" : key.getTextContent(), readValue(value));
            }
        }
        return result;
    }

    private static Object readValue(Element value)
    {
        if (value == null)
        {
            return null;
        }
        Element message = child(value, "message");
        if (message != null)
        {
            return readMap(child(message, "map"));
        }
        if (child(value, "map") == null)
        {
            return value.getTextContent();
        }
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (Node n = value.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n instanceof Element && "map".equals(n.getNodeName()))
            {
                rows.add(readMap((Element) n));
            }
        }
        return rows;
    }

    private static Element child(Element parent, String name)
    {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n instanceof Element && name.equals(n.getNodeName()))
            {
                return (Element) n;
            }
        }
        return null;
    }

    /** The action maps of a request: module/method from its HEADER, input ${BO}, output ${result}. */
    public static Map<String, Object> actionMap(Map<String, Object> request)
    {
        Map<String, Object> header = ((List<Map<String, Object>>) request.get("HEADER")).get(0);
        Map<String, Object> actionMap = new HashMap<String, Object>();
        actionMap.put("module", header.get("MODULE"));
        actionMap.put("method", header.get("METHOD"));
        actionMap.put("input", "${BO}");
        actionMap.put("output", "${result}");
        return actionMap;
    }

    /** The runtime map of a request: its BO and INFO rows. */
    public static Map<String, Object> runtimeMap(Map<String, Object> request)
    {
        Map<String, Object> body = (Map<String, Object>) request.get("BODY");
        Map<String, Object> runtimeMap = new HashMap<String, Object>();
        runtimeMap.put("BO", body.get("BO"));
        runtimeMap.put("INFO", body.get("INFO"));
        return runtimeMap;
    }

    /**
     * Runs an SQL action: methodBefore, sql on the first input row, then the statement, whose
     * output rows (here given by the caller, as there is no database) become "result", then
     * methodAfter. Returns the SQL the interceptor handed back.
     */
    public static String runSqlAction(SQLInterceptor interceptor, String sql, Map actionMap, Map runtimeMap,
        List<Map<String, Object>> statementResult) throws ApplicationException
    {
        interceptor.methodBefore(actionMap, runtimeMap);
        List<Map> input = (List<Map>) runtimeMap.get("BO");
        String executed = interceptor.sql(sql, actionMap, input == null || input.isEmpty() ? null : input.get(0));
        runtimeMap.put("result", statementResult);
        interceptor.methodAfter(actionMap, runtimeMap);
        return executed;
    }

    /**
     * {@code HanaHost <converter class> <interceptor class> <message file>}: delivers the file as a
     * text message to the converter, runs the interceptor on the request it returns (statement
     * result: one row with temp=&lt;module&gt;) and prints the request and the service calls made.
     */
    public static void main(String[] args) throws Exception
    {
        final List<String> calls = new ArrayList<String>();
        for (String call : new String[] {"scmscmserviceissservice/iss.config/logConfigDeliveryInfo2DB",
            "scmscmserviceissservice/iss.config.isd2scm/synDeliveryInfo"})
        {
            final String name = call;
            String[] p = call.split("/");
            ExecuteSaasHelper.register(p[0], p[1], p[2], new ExecuteSaasHelper.Service()
            {
                public List execute(Map runtimeMap, Map params)
                {
                    calls.add(name + " BO=" + runtimeMap.get("BO"));
                    return new ArrayList();
                }
            });
        }
        MessageConverterInterface converter = (MessageConverterInterface) Class.forName(args[0]).newInstance();
        SQLInterceptor interceptor = (SQLInterceptor) Class.forName(args[1]).newInstance();
        String text = new String(Files.readAllBytes(Paths.get(args[2])), StandardCharsets.UTF_8);

        String requestXml = converter.execute(textMessage(text));
        System.out.println(args[0] + " -> request of " + requestXml.length() + " characters");
        Map<String, Object> request = parseRequest(requestXml);
        Map<String, Object> actionMap = actionMap(request);
        Map<String, Object> runtimeMap = runtimeMap(request);
        System.out.println("action " + actionMap.get("module") + "/" + actionMap.get("method"));
        Map<String, Object> before = new HashMap<String, Object>(((List<Map<String, Object>>) runtimeMap.get("BO")).get(0));
        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("temp", actionMap.get("module"));
        result.add(row);
        runSqlAction(interceptor, "select 1 from dual", actionMap, runtimeMap, result);
        System.out.println(args[1] + " set on the first input row:");
        for (Map.Entry<String, Object> e : ((List<Map<String, Object>>) runtimeMap.get("BO")).get(0).entrySet())
        {
            if (!before.containsKey(e.getKey()))
            {
                System.out.println("  " + e.getKey() + " = " + e.getValue());
            }
        }
        for (String call : calls)
        {
            System.out.println("service call: " + call.substring(0, call.indexOf(" BO=")));
        }
    }
}
