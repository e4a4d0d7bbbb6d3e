/*
 * Runs SendEmailControl over a statement result of message rows, while MailSaasRecorder stands in
 * for the host's sendMail service and keeps each mail. The msg_text is split on "{}" into a
 * greeting, a body of name=value pairs separated by "~!", and a closing. The body becomes an HTML
 * table. The contractNo in the PO and settings URLs is replaced by the row's contract number. A
 * failure status suppresses sending, while a refused mail makes the action throw. The @After
 * clears the static service registry.
 */
package com.huawei.it.common.action.hana.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.it.common.exception.ApplicationException;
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
 * Reminder mails: the encoded message text becomes an HTML table in the English or Chinese
 * layout with links to the PO page and to the unsubscribe setting.
 */
public class SendEmailControlTest {

    @After
    public void unregister() {
        ExecuteSaasHelper.unregisterAll();
    }

    /**
     * Builds one output row. Both URLs carry the literal contractNo, which the action swaps for
     * the contract number parsed from the text.
     */
    private static Map<String, Object> message(String type, String text, String to) {
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("msg_type", type);
        row.put("msg_text", text);
        row.put("send_tool", to);
        row.put("email_hana_po", "https://scm.example/po.html?contract=contractNo");
        row.put("email_hana_set", "https://scm.example/set.html?contract=contractNo");
        return row;
    }

    private static void run(List<Map<String, Object>> output) throws ApplicationException {
        Map<String, Object> actionMap = new HashMap<String, Object>();
        actionMap.put("output", "${result}");
        // The runtime map is empty; the rows under test arrive as the statement result.
        HanaHost.runSqlAction(new SendEmailControl(), "call p", actionMap, new HashMap(), output);
    }

    @Test
    public void mailMessagesAreRenderedAndSent() throws Exception {
        MailSaasRecorder mail = new MailSaasRecorder(Collections.<String>emptySet());
        List<Map<String, Object>> output = new ArrayList<Map<String, Object>>();
        // The third pair, ESD=, has an empty value and still yields an empty table cell.
        output.add(message("2", "Dear Ana{}Contract number=C-17~!Batch=B-3~!ESD={}bye", "ana@customer.example"));
        output.add(message("2", "您好{}合同号=C-18~!批次=B-4{}bye", "li@customer.example"));
        output.add(message("1", "SMS text{}a=b{}c", "13800000000"));
        // No mail is recorded for this row with empty text, nor for the type "1" row above it.
        output.add(message("2", "", "nobody@customer.example"));

        run(output);

        // Of the four rows, only the two type "2" rows with text are mailed, and they go out in
        // input order.
        assertEquals(2, mail.mails.size());
        Map en = mail.mails.get(0);
        assertEquals("ana@customer.example", en.get("mailTo"));
        assertEquals(MailDataParse.subject_en, en.get("subject"));
        assertEquals("hanaOrderVisibilitytemplate", en.get("mailTemplateName"));
        String table = String.valueOf(en.get("recordTable"));
        assertTrue(table, table.contains("<td >Contract number</td><td >Batch</td><td >ESD</td>"));
        // The first pair's value becomes a link to the PO page with contractNo replaced, here by
        // C-17.
        assertTrue(table, table.contains("<td><a href=https://scm.example/po.html?contract=C-17>C-17</a></td><td>B-3</td><td></td>"));
        // The settings link gets the same contract number followed by &setting=1.
        assertTrue(table, table.contains("<a href=https://scm.example/set.html?contract=C-17&setting=1>"));
        Map cn = mail.mails.get(1);
        assertEquals(MailDataParse.subject_ch, cn.get("subject"));
        String cnTable = String.valueOf(cn.get("recordTable"));
        assertTrue(cnTable, cnTable.contains("<span>您好</span>"));
        assertTrue(cnTable, cnTable.contains("<a href=https://scm.example/po.html?contract=C-18>C-18</a>"));
    }

    @Test
    public void failedStatusSkipsAndARefusedMailFails() throws Exception {
        MailSaasRecorder mail = new MailSaasRecorder(new HashSet<String>(Collections.singleton("gone@customer.example")));
        List<Map<String, Object>> failed = new ArrayList<Map<String, Object>>();
        failed.add(message("2", "Dear Ana{}Contract number=C-17{}bye", "ana@customer.example"));
        // A proc_return_status of "10" means that no mail is sent for the run.
        failed.get(0).put("proc_return_status", "10");
        run(failed);
        assertEquals(0, mail.mails.size());

        List<Map<String, Object>> refused = new ArrayList<Map<String, Object>>();
        refused.add(message("2", "Dear Bo{}Contract number=C-19{}bye", "gone@customer.example"));
        // When sendMail answers result "false", the action throws an ApplicationException whose
        // message starts with "email send failure".
        try {
            run(refused);
            fail("a mail the service refuses must fail the action");
        } catch (ApplicationException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().startsWith("email send failure"));
        }
    }
}
