/*
 * Checks two interceptors that run before the statement and rewrite null values in the first row
 * of the runtime map's "BO" list. ReplaceNullInterceptor turns those nulls into an empty string,
 * and ReplaceInputMapInterceptor turns them into "N/A". Both helper rows also carry a non-null
 * "po". The assertions can therefore show that only the nulls of row 0 change, that other values
 * stay, and that the row object stays in place.
 */
package com.huawei.it.common.action.hana.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Before the statement, null inputs of the first row become "" or "N/A".
 */
public class ReplaceInterceptorsTest {

    /**
     * Puts the two rows under "BO" in the given order, so index 0 is the row the interceptors
     * rewrite.
     */
    private static Map runtimeMap(Map<String, Object> first, Map<String, Object> second) {
        List<Map<String, Object>> bo = new ArrayList<Map<String, Object>>();
        bo.add(first);
        bo.add(second);
        Map<String, Object> runtimeMap = new HashMap<String, Object>();
        runtimeMap.put("BO", bo);
        return runtimeMap;
    }

    private static Map<String, Object> row(String key, Object value) {
        Map<String, Object> row = new HashMap<String, Object>();
        row.put(key, value);
        row.put("po", "4711");
        return row;
    }

    @Test
    public void nullInputsAreReplacedAndTheRowStaysFirst() throws Exception {
        Map<String, Object> first = row("site", null);
        Map<String, Object> second = row("site", null);
        Map runtimeMap = runtimeMap(first, second);

        new ReplaceNullInterceptor().methodBefore(new HashMap(), runtimeMap);

        List<Map> bo = (List<Map>) runtimeMap.get("BO");
        // assertSame shows that the first row was edited in place, not replaced by a new map in
        // the list.
        assertSame(first, bo.get(0));
        assertEquals("", first.get("site"));
        assertEquals("4711", first.get("po"));
        // The second row keeps its null, so only index 0 is rewritten.
        assertEquals(null, second.get("site"));

        Map<String, Object> other = row("site", null);
        // In this run the second row has no "site" key at all, and only the first row's null is
        // checked.
        new ReplaceInputMapInterceptor().methodBefore(new HashMap(), runtimeMap(other, row("x", "y")));
        assertEquals("N/A", other.get("site"));
    }
}
