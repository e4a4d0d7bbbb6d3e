/*
 * Checks the message converters by feeding each one a text message from HanaHost.textMessage and
 * parsing its XML output back into a map with HEADER, BODY.BO and BODY.INFO. The PO case reads its
 * message from po-message.xml, and the others use inline XML. They show that a message's own
 * header and line rows are kept and that each contract converter names its own module and method.
 * They also show that blank or malformed input gives null, except for ISales2ToSCMJmsDMD, which
 * hands blank text back unchanged.
 */
package com.huawei.scm.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.huawei.it.common.framework.HanaHost;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.junit.Test;

/**
 * The MDB converters turn an iSales message into the framework request: HEADER with the action,
 * BO with the message's rows, INFO with the caller data and the raw message.
 */
public class JmsConvertersTest {

    /**
     * Loads a classpath resource that sits next to this class as one UTF-8 string; the \A
     * delimiter matches only at the start of input, so next() returns the whole stream. It is
     * package-private so Jms2WpfInterceptorV2Test can reuse it.
     */
    static String resource(String name) {
        InputStream in = JmsConvertersTest.class.getResourceAsStream(name);
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return scanner.next();
    }

    @Test
    public void poMessageBecomesARequestForThePoAction() throws Exception {
        // The converter copies this system property into INFO.ENV, which is checked below as sit.
        System.setProperty("hwenv4saas", "sit");
        String message = resource("po-message.xml");

        String xml = new Isales2SCMJms4PO().execute(HanaHost.textMessage(message));

        Map<String, Object> request = HanaHost.parseRequest(xml);
        // HEADER is a list whose first entry holds MODULE and METHOD.
        Map header = ((List<Map>) request.get("HEADER")).get(0);
        assertEquals("hana.jms.isalesInfo", header.get("MODULE"));
        assertEquals("transIsalesInfo2Scm", header.get("METHOD"));
        Map<String, Object> body = (Map<String, Object>) request.get("BODY");
        List<Map<String, Object>> bo = (List<Map<String, Object>>) body.get("BO");
        assertEquals(1, bo.size());
        // Message element names become BO keys unchanged, and element text becomes the value.
        assertEquals("1-PO7781", bo.get(0).get("Id"));
        assertEquals("Standard \"A\"", bo.get(0).get("OrderTypeCode"));
        List<Map<String, Object>> lines = (List<Map<String, Object>>) bo.get(0).get("ListOfHwPurchaseOrderItem");
        // Repeated child elements become a list of maps in document order, so the second PO item
        // is lines.get(1).
        assertEquals("SITE-02", lines.get(1).get("HWSiteId3"));
        Map info = ((List<Map>) body.get("INFO")).get(0);
        // INFO keeps the raw message text exactly as received, next to the caller data.
        assertEquals(message, info.get("MESSAGEBODY"));
        assertEquals("sit", info.get("ENV"));
        assertEquals("YOUR_APP_ID", info.get("APPID"));
        assertEquals("nextscm", info.get("APPNAME"));
    }

    @Test
    public void aMessageWithItsOwnHeaderAndLinesKeepsThem() throws Exception {
        // The root holds header and line elements. The converter takes MODULE and METHOD from
        // header and turns each row under line into one BO entry, here two.
        String message = "<msg><header><MODULE>scm.jms.custom</MODULE><METHOD>handle</METHOD></header>"
                + "<line><row><BoqNumber>B-1</BoqNumber></row><row><BoqNumber>B-2</BoqNumber></row></line>"
                + "<source_code>ISALES</source_code></msg>";

        String xml = new ISales2ToSCMJmsDMD().execute(HanaHost.textMessage(message));

        Map<String, Object> request = HanaHost.parseRequest(xml);
        Map header = ((List<Map>) request.get("HEADER")).get(0);
        assertEquals("scm.jms.custom", header.get("MODULE"));
        assertEquals("handle", header.get("METHOD"));
        List<Map> bo = (List<Map>) ((Map) request.get("BODY")).get("BO");
        assertEquals(2, bo.size());
        assertEquals("B-2", bo.get(1).get("BoqNumber"));
    }

    @Test
    public void contractConvertersNameTheirActionsAndSkipBlankBodies() throws Exception {
        String message = "<SiebelMessage><Id>C-1</Id><source_code>ISALES</source_code></SiebelMessage>";

        // The same input goes through three converters; the two DMD converters differ only in the
        // module and method they write.
        Map dmd = ((List<Map>) HanaHost.parseRequest(new Isalses2SCM4DMD().execute(HanaHost.textMessage(message))).get("HEADER")).get(0);
        Map dmd2 = ((List<Map>) HanaHost.parseRequest(new ISales2ToSCMJmsDMD().execute(HanaHost.textMessage(message))).get("HEADER")).get(0);
        Map<String, Object> prePo = HanaHost.parseRequest(new Isales2SCMJms4PrePO().execute(HanaHost.textMessage(message)));

        assertEquals("scm.jms.isales.contract/isalesContract", dmd.get("MODULE") + "/" + dmd.get("METHOD"));
        assertEquals("scm.jms.isales2.contract/isalesContract2", dmd2.get("MODULE") + "/" + dmd2.get("METHOD"));
        assertEquals("transIsalesInfo2Scm4PrePO", ((List<Map>) prePo.get("HEADER")).get(0).get("METHOD"));
        // source_code is dropped from the single BO row
        Map row = ((List<Map>) ((Map) prePo.get("BODY")).get("BO")).get(0);
        assertEquals("C-1", row.get("Id"));
        assertEquals(false, row.containsKey("source_code"));

        // Whitespace-only or empty text yields null from the PO and DMD converters and no request
        // is built.
        assertNull(new Isales2SCMJms4PO().execute(HanaHost.textMessage("  ")));
        assertNull(new Isalses2SCM4DMD().execute(HanaHost.textMessage("")));
        // ISales2ToSCMJmsDMD instead returns blank text as it came.
        assertEquals("  ", new ISales2ToSCMJmsDMD().execute(HanaHost.textMessage("  ")));
    }

    @Test
    public void aMessageThatIsNotWellFormedBecomesNoRequest() throws Exception {
        // An unclosed root element fails to parse, and the converter returns null instead of
        // throwing.
        assertNull(new Isales2SCMJms4PO().execute(HanaHost.textMessage("<SiebelMessage><Id>1-PO9</Id>")));
    }
}
