/*
 * Runs SvnProxyServer on its own thread as a local HTTP proxy and checks that it forwards traffic.
 * The first test sends a normal request through HttpURLConnection to the local web server and
 * reads the body. The second writes raw bytes on a socket and compares what a bare ServerSocket
 * receives. The web server is started before each test and its base URL is set as echannel.host,
 * and each test shuts the proxy down at its end.
 */
package com.huawei.svn.sdk.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.huawei.echannel.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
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
        // The proxy must report no init error before it is started on its own thread.
        assertFalse(relay.isInitError());
        new Thread(relay).start();

        // The client reaches the site only through the proxy's loopback port, so a 200 response
        // with body ok shows the relay worked.
        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", relay.getPort()));
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + "/page/ping.jsp").openConnection(proxy);
        // Limits each read to ten seconds, so a stalled relay fails the test instead of hanging
        // it.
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

    @Test
    public void aHeaderWithAccentedTextReachesTheSiteByteForByte() throws Exception {
        SvnProxyServer relay = new SvnProxyServer(true);
        new Thread(relay).start();
        // A bare socket server on a free loopback port plays the site, so the exact bytes can be
        // inspected. accept and reads time out after five seconds.
        ServerSocket site = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
        site.setSoTimeout(5000);
        Socket webView = new Socket("127.0.0.1", relay.getPort());
        // é is two bytes in UTF-8, so a relay that passed the header through a one-byte charset
        // would change both the byte count and the content.
        String header = "Referer: http://127.0.0.1/caf\u00e9\r\n\r\n";

        // An absolute-form request line, as a proxy receives it.
        webView.getOutputStream().write(("GET http://127.0.0.1:" + site.getLocalPort() + "/ HTTP/1.1\r\n" + header).getBytes("UTF-8"));

        // The site must get the origin-form request line with only the path, followed by the
        // header bytes unchanged.
        byte[] expected = ("GET / HTTP/1.1\r\n" + header).getBytes("UTF-8");
        byte[] sent = new byte[expected.length];
        Socket remote = site.accept();
        remote.setSoTimeout(5000);
        // readFully waits for exactly expected.length bytes, so fewer bytes within the timeout
        // fail the test.
        new DataInputStream(remote.getInputStream()).readFully(sent);
        assertArrayEquals(expected, sent);
        webView.close();
        relay.shutdownServer();
    }
}
