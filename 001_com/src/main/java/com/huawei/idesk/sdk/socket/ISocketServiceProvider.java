package com.huawei.idesk.sdk.socket;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketImpl;

/**
 * Factory for ISocket. Unlike ISocket's own methods, the connecting factories here declare
 * IOException, so connection failures at creation time surface as checked exceptions.
 */
public interface ISocketServiceProvider {

    /**
     * 创建未绑定的socket
     */
    public abstract ISocket iDeskSocket();

    /**
     * 创建流套接字并将其连接到指定远程主机上的指定远程端口
     * @param String host：主机
	   @param int port:端口号
     */
    public abstract ISocket iDeskSocket(String host, int port)throws IOException;

    /**
     * Same as the String-host form but takes an InetAddress instead of a host name.
     */
    public abstract ISocket iDeskSocket(InetAddress address, int port)throws IOException;

    /**
     * 创建流套接字并将其连接到指定远程主机上的指定远程端口
     * @param String host：主机名
	   @param int port:端口号
	   @param InetAddress localAddr:本地地址，要在其上绑定套接字
	   @param int localPort:本地端口，要在其上绑定套接字
     */
    public abstract ISocket iDeskSocket(String host, int port,InetAddress localAddr, int localPort)throws IOException;

    /**
     * Connects to address:port while binding the local end to localAddr:localPort.
     */
    public abstract ISocket iDeskSocket(InetAddress address, int port,InetAddress localAddr, int localPort)throws IOException;

    /**
     * 创建一个流套接字
     * @param String host：主机名
	   @param int port:端口号
     */
    public abstract ISocket iDeskSocket(String host, int port, boolean stream)throws IOException;

    /**
     * 创建一个流套接字
     * @param InetAddress address:主机地址
	   @param int port:端口号
     */
    public abstract ISocket iDeskSocket(InetAddress address, int port, boolean stream)throws IOException;

    /**
     * 创建 iDesk 输入流
     * @param SocketImpl impl: abstract socket implementation
     */
    public abstract ISocketInputStream iDeskSocketInputStream(SocketImpl impl);

    /**
     * 创建 iDesk 输出流
     * @param SocketImpl impl: abstract socket implementation
     */
    public abstract ISocketOutputStream iDeskSocketOutputStream(SocketImpl impl);


}
