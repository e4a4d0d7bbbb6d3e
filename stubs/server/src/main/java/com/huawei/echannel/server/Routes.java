// Stand-in for the backend servers: one family of routes of the stand-in server.
package com.huawei.echannel.server;

/**
 * A family of routes. To add a family: write a class in com.huawei.echannel.server.routes that
 * implements this interface and has a public no-argument constructor, add its name as one line to
 * src/main/resources/META-INF/services/com.huawei.echannel.server.Routes, and put its data in
 * src/main/resources/data/&lt;family&gt;.json (read with server.data("&lt;family&gt;")). In register, add
 * handlers by name: server.lepus(serviceMethod, ...) for the lepus msg envelope, server.scm(methodName,
 * ...) for the postMap / SCM form (xml, module, methodName), server.route(pathTail, ...) for a gateway
 * path "services/..." or any other route, matched by the end of the path or a bare query token.
 */
public interface Routes {
    void register(StandInServer server);
}
