package com.huawei.it.common.action.hana.mail;

import com.huawei.it.common.framework.saas.ExecuteSaasHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Test helper: the mail service of the host, keeping each mail it is asked to send and refusing
 * the recipients it is told to refuse.
 */
class MailSaasRecorder implements ExecuteSaasHelper.Service {

    final List<Map> mails = new ArrayList<Map>();

    private final Set<String> refused;

    MailSaasRecorder(Set<String> refused) {
        this.refused = refused;
        ExecuteSaasHelper.register("MailSaas", "Mail", "sendMail", this);
    }

    public List execute(Map runtimeMap, Map params) {
        HashMap<String, Object> answer = new HashMap<String, Object>();
        if (refused.contains(params.get("mailTo"))) {
            answer.put("result", "false");
        } else {
            mails.add(new HashMap(params));
            answer.put("result", "true");
        }
        List<Map> rows = new ArrayList<Map>();
        rows.add(answer);
        return rows;
    }
}
