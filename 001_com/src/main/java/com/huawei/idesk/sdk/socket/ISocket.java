/*
 * Declares a socket type whose methods mirror java.net.Socket (connect, streams, options,
 * shutdown), so callers can hold any implementation behind one interface; ISocketServiceProvider's
 * iDeskSocket factory methods return it. None of the methods declares a checked exception, unlike
 * the matching java.net.Socket methods.
 */
package com.huawei.idesk.sdk.socket;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;

public interface ISocket {
    void connect(SocketAddress endpoint, int timeout);

    void connect(SocketAddress endpoint) ;

    void close() ;

    InputStream getInputStream() ;

    OutputStream getOutputStream() ;

    boolean isConnected();

    boolean isClosed();

    void setSoLinger(boolean on, int linger);

    void setSoTimeout(int timeout);

    int getSoTimeout() ;

    void setTcpNoDelay(boolean on);

    boolean getTcpNoDelay() ;

    int getLocalPort();

    InetAddress getLocalAddress() ;

    int getPort() ;

    InetAddress getInetAddress();

    SocketAddress getLocalSocketAddress();

    SocketAddress getRemoteSocketAddress() ;
    
    boolean isBound();
    
    void shutdownInput() ;
    
    void shutdownOutput() ;
    
    boolean isInputShutdown();
    
    boolean isOutputShutdown();

    boolean getOOBInline();
    
    int getTrafficClass();
    
    boolean getReuseAddress();
    
    int getSendBufferSize();
    
    int getReceiveBufferSize();

    boolean getKeepAlive();
    
    void setTrafficClass(int value);
    
    void setReuseAddress(boolean reuse);
    
    void setOOBInline(boolean oobinline);
    
    void setSendBufferSize(int size);
    
    void setReceiveBufferSize(int size);
    
    void sendUrgentData(int value) ;
    
    void setKeepAlive(boolean keepAlive);

    /**
     * Beyond the socket methods, the interface adds address helpers: turning an int-form IP into a
     * string, and resolving a host name either alone or together with a port.
     */
    String getIpAddrString(int ipInt);

    InetSocketAddress getHostbyName(String host, int port);

    InetAddress getHostbyName(String host);

}
