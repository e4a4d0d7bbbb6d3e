/*
 * Checks that MPDealRedirectServiceManager, once it has cached a FAST level read from a reply
 * header for one service, rewrites that service's gateway URL to the fast path, while other
 * services and URLs outside the gateway stay unchanged.
 */
package com.huawei.mjet.request.redirectservice;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.huawei.mjet.utility.MPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A service's level from a reply header routes its later gateway calls to that level's path. */
@RunWith(RobolectricTestRunner.class)
public class RedirectServiceTest {
    @Test
    public void aFastServiceIsCalledThroughTheFastPathAndOthersStayAsTheyAre() {
        Context context = RuntimeEnvironment.getApplication();
        String gateway = MPUtils.getProxy(context);
        String orders = gateway + "/m/Service/MEAPRESTServlet?service=orderQuery&page=1";
        String users = gateway + "/m/Service/MEAPRESTServlet?service=userInfo";
        MPDealRedirectServiceManager redirect = MPDealRedirectServiceManager.getInstance();

        // The header name embeds the service name from the query string, as in
        // MEAP_orderQuery_LEVEL, so the level applies to orderQuery only.
        Map<String, List<String>> reply = Collections.singletonMap("MEAP_orderQuery_LEVEL", Arrays.asList("FAST"));
        redirect.cacheServiceLevel(context, orders, reply);

        // FAST inserts /fast between /m/Service and the servlet name, and the query string is kept
        // as it was.
        assertEquals(gateway + "/m/Service/fast/MEAPRESTServlet?service=orderQuery&page=1",
                redirect.getServiceUrlWithLevel(context, orders));
        assertEquals(users, redirect.getServiceUrlWithLevel(context, users));
        // The same service name on another host is not rewritten, so only gateway URLs are
        // affected.
        assertEquals("http://elsewhere.example/m/Service?service=orderQuery",
                redirect.getServiceUrlWithLevel(context, "http://elsewhere.example/m/Service?service=orderQuery"));
    }
}
