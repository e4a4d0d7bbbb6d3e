// Stands in for the SVN VPN SDK's SvnSocket: a plain socket, names resolved by the system (no tunnel here).
package com.huawei.svn.sdk.socket;

import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class SvnSocket extends Socket {

    public SvnSocket() {
        super();
    }

    public static InetAddress getHostbyName(String hostName) throws UnknownHostException {
        return InetAddress.getByName(hostName);
    }
}
