/*
 * Runs SendMailToUser over batch-status rows and records the mails through MailSaasRecorder. Rows
 * that share email, node, language and country form one mail. The mail's subject is the row's
 * title, and its table lists the group's contracts with HTML-escaped values. A recipient the stub
 * refuses is skipped without failing the action. A proc_return_status of "10" or "0", or an empty
 * result, sends nothing. The @After clears the static service registry.
 */
package com.huawei.it.common.action.hana.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.it.common.framework.HanaHost;
import com.huawei.it.common.framework.saas.ExecuteSaasHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

/**
 * Batch-status mails: the output rows are grouped by recipient and split by node, language and
 * region; each part becomes one mail.
 */
public class SendMailToUserTest {

    @After
    public void unregister() {
        ExecuteSaasHelper.unregisterAll();
    }

    /**
     * One row per contract. pack_no holds < and > and project_name holds &, so the table's
     * escaping can be checked.
     */
    private static Map<String, Object> batch(String email, String node, String language, String country, String contract) {
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("email", email);
        row.put("node_name", node);
        row.put("msg_language", language);
        row.put("country_code", country);
        row.put("title", node + " update for " + email);
        row.put("contract_number", contract);
        row.put("customer_contract_num", "CPO-" + contract);
        row.put("arrival_name", "AR-1");
        row.put("shipment_batch", "SB-1");
        row.put("short_flag", "N");
        row.put("pack_no", "PK<1>");
        row.put("project_name", "Ring & Core");
        row.put("email_hana_po", "https://scm.example/po.html?contract=contractNo");
        row.put("email_hana_set", "https://scm.example/set.html?contract=contractNo");
        return row;
    }

    private static void run(List<Map<String, Object>> output) throws Exception {
        Map<String, Object> actionMap = new HashMap<String, Object>();
        actionMap.put("output", "${result}");
        HanaHost.runSqlAction(new SendMailToUser(), "call p", actionMap, new HashMap(), output);
    }

    @Test
    public void rowsAreMailedPerRecipientNodeAndLanguage() throws Exception {
        MailSaasRecorder mail = new MailSaasRecorder(new HashSet<String>(Collections.singleton("gone@customer.example")));
        List<Map<String, Object>> output = new ArrayList<Map<String, Object>>();
        // The stub refuses this recipient, and that does not stop the other mails.
        output.add(batch("gone@customer.example", "APD", "English", "PE", "C-0"));
        // C-1 and C-2 share email, node, language and country, so they land in one mail.
        output.add(batch("ana@customer.example", "APD", "Chinese", "CN", "C-1"));
        output.add(batch("ana@customer.example", "APD", "Chinese", "CN", "C-2"));
        // Same recipient, but another node and language, so this row becomes a separate English
        // mail.
        output.add(batch("ana@customer.example", "ASD", "English", "PE", "C-3"));
        output.add(batch("bo@customer.example", "ATA", "English", "CN", "C-4"));
        // Node XYZ appears in no mail, as the C-5 check below shows.
        output.add(batch("bo@customer.example", "XYZ", "English", "CN", "C-5"));

        run(output);

        // the refused mail is skipped, the others still go out: CN layout first, then EN
        assertEquals(3, mail.mails.size());
        // Index 0 is ana's Chinese group of C-1 and C-2.
        Map cn = mail.mails.get(0);
        assertEquals("ana@customer.example", cn.get("mailTo"));
        assertEquals("APD update for ana@customer.example", cn.get("subject"));
        String cnTable = String.valueOf(cn.get("recordTable"));
        assertTrue(cnTable, cnTable.contains("C-1") && cnTable.contains("C-2"));
        // < and > appear as the numeric references &#60; and &#62;.
        assertTrue(cnTable, cnTable.contains("PK&#60;1&#62;"));
        assertFalse(cnTable, cnTable.contains("C-3"));
        String en = String.valueOf(mail.mails.get(1).get("recordTable"));
        // The English table has a "PL number" header and holds ana's C-3 row.
        assertTrue(en, en.contains("<td>PL number</td>") && en.contains("C-3"));
        Map bo = mail.mails.get(2);
        assertEquals("bo@customer.example", bo.get("mailTo"));
        String boTable = String.valueOf(bo.get("recordTable"));
        // bo's table, whose row has country CN, contains the text "Shortage(China)".
        assertTrue(boTable, boTable.contains("Shortage(China)"));
        assertFalse(boTable, boTable.contains("C-5"));
        // The sender address comes from the action, since none of the rows carries a mailFrom.
        assertEquals("sender@company.example", bo.get("mailFrom"));
    }

    @Test
    public void noMailWhenTheProcedureReportsFailureOrNothing() throws Exception {
        MailSaasRecorder mail = new MailSaasRecorder(Collections.<String>emptySet());
        // Status "10" and status "0" each run once, and neither run sends a mail.
        for (String status : new String[] {"10", "0"}) {
            List<Map<String, Object>> output = new ArrayList<Map<String, Object>>();
            output.add(batch("ana@customer.example", "APD", "English", "PE", "C-1"));
            output.get(0).put("proc_return_status", status);
            run(output);
        }
        assertEquals(0, mail.mails.size());
    }

    @Test
    public void anEmptyResultSendsNoMail() throws Exception {
        MailSaasRecorder mail = new MailSaasRecorder(Collections.<String>emptySet());
        // An empty statement result sends nothing and does not throw.
        run(new ArrayList<Map<String, Object>>());
        assertEquals(0, mail.mails.size());
    }
}
