package com.huawei.svn.sdk.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.huawei.echannel.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

/**
 * The local proxy a web view is pointed at (SvnWebViewProxy starts it; that class itself loads the VPN SDK's
 * native libraries, absent here) relays the web view's requests to the site.
 */
@RunWith(RobolectricTestRunner.class)
public class SvnProxyServerTest {
    private StandInServer server;

    @Before
    public void startServer() {
        server = StandInServer.start(0);
        System.setProperty("echannel.host", server.getBaseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void theWebViewsProxyRelaysARequestToTheSite() throws Exception {
        SvnProxyServer relay = new SvnProxyServer(true);
        assertFalse(relay.isInitError());
        new Thread(relay).start();

        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", relay.getPort()));
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "/page/ping.jsp").openConnection(proxy);
        c.setReadTimeout(10000);
        assertEquals(200, c.getResponseCode());
        InputStream in = c.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] chunk = new byte[256];
        for (int n; (n = in.read(chunk)) != -1;) {
            body.write(chunk, 0, n);
        }
        assertEquals("ok", body.toString("UTF-8").trim());
        relay.shutdownServer();
    }
}
