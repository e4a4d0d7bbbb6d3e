package com.huawei.it.common.framework.action.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * The password of the request is stored DES-encrypted as Base64 on the input row and returned; the key decrypts it.
 */
public class SavepasswordBeanTest {

    @Test
    public void thePasswordIsStoredEncrypted() throws Exception {
        Map<String, Object> input = new HashMap<String, Object>();
        input.put("Password", "s3cret-pass");
        List<Map<String, Object>> bo = new ArrayList<Map<String, Object>>();
        bo.add(input);
        Map<String, Object> runtimeMap = new HashMap<String, Object>();
        runtimeMap.put("BO", bo);
        Map<String, Object> actionMap = new HashMap<String, Object>();
        actionMap.put("input", "${BO}");

        List<Map<String, String>> result = new SavepasswordBean().execute(actionMap, runtimeMap);

        String stored = (String) input.get("password");
        assertEquals(stored, result.get(0).get("password"));
        // 11 bytes of text give two padded DES blocks
        assertEquals(16, Base64.getMimeDecoder().decode(stored).length);
        assertTrue(!stored.contains("s3cret"));
        // the same key reads it back
        assertEquals("s3cret-pass", new SavepasswordBean().new EncryptUtil().getPlainTextFromEncryText(stored, "<encryption-key>"));
    }

    @Test
    public void aRequestWithoutInputStoresNothing() throws Exception {
        Map<String, Object> actionMap = new HashMap<String, Object>();
        actionMap.put("input", "${BO}");
        assertTrue(new SavepasswordBean().execute(actionMap, new HashMap()).isEmpty());
    }
}
