/*
 * Acts as a static facade that hands out file, stream, file-view, VPN, socket, HTTP, MDM,
 * device-info and certificate utilities without a compile-time link to their implementations. On
 * first use of the class, its static block loads ten provider classes by name and creates one
 * instance of each. Every static method then forwards its arguments to the matching provider and
 * returns the result. The provider fields are the only shared state and are written only during
 * class initialization.
 */
package com.huawei.idesk.sdk;

import android.content.Context;

import com.huawei.idesk.mdm.IDeviceInfo;
import com.huawei.idesk.mdm.IDeviceInfoProvider;
import com.huawei.idesk.mdm.IMDMCheck;
import com.huawei.idesk.mdm.IMDMCheckProvider;
import com.huawei.idesk.mdm.manage.IMDMManager;
import com.huawei.idesk.mdm.manage.IMDMManagerProvider;
import com.huawei.idesk.mdm.manage.ca.ICertAuthUtil;
import com.huawei.idesk.mdm.manage.ca.ICertAuthUtilProvider;
import com.huawei.idesk.sdk.fsm.IFile;
import com.huawei.idesk.sdk.fsm.IFileInputStream;
import com.huawei.idesk.sdk.fsm.IFileOutputStream;
import com.huawei.idesk.sdk.fsm.IFileServiceProvider;
import com.huawei.idesk.sdk.fsm.IFileViewServiceProvider;
import com.huawei.idesk.sdk.fsm.IFileViewUtil;
import com.huawei.idesk.sdk.fsm.IStreamServiceProvider;
import com.huawei.idesk.sdk.http.IClientConnectionOperator;
import com.huawei.idesk.sdk.http.IHttpApi;
import com.huawei.idesk.sdk.http.IHttpServiceProvider;
import com.huawei.idesk.sdk.http.IHttpSocketFactory;
import com.huawei.idesk.sdk.http.IResponseData;
import com.huawei.idesk.sdk.http.IURLStreamHandlerFactory;
import com.huawei.idesk.sdk.server.IVpnApiService;
import com.huawei.idesk.sdk.server.IVpnServiceProvider;
import com.huawei.idesk.sdk.socket.ISocket;
import com.huawei.idesk.sdk.socket.ISocketInputStream;
import com.huawei.idesk.sdk.socket.ISocketOutputStream;
import com.huawei.idesk.sdk.socket.ISocketServiceProvider;

import java.io.IOException;
import java.net.InetAddress;
import java.net.SocketImpl;
import java.net.URI;

import org.apache.http.conn.scheme.SchemeRegistry;

public abstract class IDeskService
{
    /**
     * Each provider field starts null and is set only in the static block below; a field left null
     * makes every method that reads it throw NullPointerException.
     */
    private static IFileServiceProvider fileProvider = null;
    private static IFileViewServiceProvider fileViewProvider = null;
    private static IStreamServiceProvider streamProvider = null;
    private static IVpnServiceProvider vpnProvider = null;
    private static ISocketServiceProvider socketProvider = null;
    private static IHttpServiceProvider iHttpServiceProvider = null;
    private static IMDMCheckProvider mDMCheckProvider = null;
    private static IDeviceInfoProvider deviceInfoProvider = null;
    private static IMDMManagerProvider mdmManagerProvider = null;
    private static ICertAuthUtilProvider certAuthUtilProvider = null;

    /**
     * Class.newInstance needs a public no-argument constructor on each named class. The ten loads
     * share one try block, so the first failure skips all later assignments: if the third class,
     * for streams, is missing, the stream, VPN, socket, HTTP, MDM check, device-info, manager and
     * certificate providers all stay null even when their classes exist.
     */
    static
    {
        try
        {
            // Each step reuses one Class variable to look up a class by its full name, instantiate
            // it and cast it to its interface. A class that exists but does not implement that
            // interface throws ClassCastException, which none of the catch clauses below handles,
            // so it escapes class initialization.
            Class<?> privoderClass = Class.forName("com.huawei.byod.sdk.fsm.iDeskFileServiceProvider");
            fileProvider = (IFileServiceProvider) privoderClass.newInstance();
            privoderClass = Class.forName("com.huawei.byod.sdk.fsm.FileViewServiceProvider");
            fileViewProvider = (IFileViewServiceProvider) privoderClass.newInstance();
            privoderClass = Class.forName("com.huawei.byod.sdk.fsm.iDeskStreamServiceProvider");
            streamProvider = (IStreamServiceProvider) privoderClass.newInstance();
            privoderClass = Class.forName("com.huawei.byod.sdk.server.VpnServiceProvider");
            vpnProvider = (IVpnServiceProvider) privoderClass.newInstance();
            privoderClass = Class.forName("com.huawei.byod.sdk.socket.iDeskSocketServiceProvider");
            socketProvider = (ISocketServiceProvider) privoderClass.newInstance();
            privoderClass = Class.forName("com.huawei.byod.sdk.http.iDeskHttpServiceProvider");
            iHttpServiceProvider = (IHttpServiceProvider) privoderClass.newInstance();
            privoderClass = Class.forName("com.huawei.byod.sdk.mdm.iDeskMDMCheckProvider");
            mDMCheckProvider = (IMDMCheckProvider) privoderClass.newInstance();
            privoderClass = Class.forName("com.huawei.byod.sdk.mdm.iDeskDeviceInfoProvider");
            deviceInfoProvider = (IDeviceInfoProvider) privoderClass.newInstance();
            privoderClass = Class.forName("com.huawei.byod.sdk.mdm.manage.iDeskMDMManagerProvider");
            mdmManagerProvider = (IMDMManagerProvider) privoderClass.newInstance();
            privoderClass = Class.forName("com.huawei.byod.sdk.mdm.ca.iDeskCertAuthUtilProvider");
            certAuthUtilProvider = (ICertAuthUtilProvider) privoderClass.newInstance();
        }
        catch (InstantiationException e)
        {
            // The three handled failures are only printed; initialization then completes normally
            // and leaves the remaining providers null.
            e.printStackTrace();
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds an IFile from a path through the file provider; the three overloads that follow take
     * a directory path plus a name, a parent IFile plus a name, or a URI, and all forward their
     * arguments unchanged.
     */
    public static IFile iDeskFile(String iFilePath)
    {
        return fileProvider.iDeskFile(iFilePath);
    }

    public static IFile iDeskFile(String dirPath, String fileName)
    {
        return fileProvider.iDeskFile(dirPath, fileName);
    }

    public static IFile iDeskFile(IFile dirFile, String fileName)
    {
        return fileProvider.iDeskFile(dirFile, fileName);
    }

    public static IFile iDeskFile(URI uri)
    {
        return fileProvider.iDeskFile(uri);
    }

    /**
     * Streams come from the stream provider, not the file provider, so IFile objects can still be
     * created while stream calls fail if the stream provider did not load.
     */
    public static IFileInputStream iDeskInputStream(String iFilePath)
    {
        return streamProvider.getiDeskInputStream(iFilePath);
    }

    public static IFileInputStream iDeskInputStream(IFile iFile)
    {
        return streamProvider.getiDeskInputStream(iFile);
    }

    public static IFileOutputStream iDeskOutputStream(String iFilePath)
    {
        return streamProvider.getiDeskOutputStream(iFilePath);
    }

    public static IFileOutputStream iDeskOutputStream(String iFilePath, boolean append)
    {
        return streamProvider.getiDeskOutputStream(iFilePath, append);
    }

    public static IFileOutputStream iDeskOutputStream(IFile iFile)
    {
        return streamProvider.getiDeskOutputStream(iFile);
    }

    public static IFileOutputStream iDeskOutputStream(IFile iFile, boolean append)
    {
        return streamProvider.getiDeskOutputStream(iFile, append);
    }

    public static IFileViewUtil iDeskFileViewUtil()
    {
        return fileViewProvider.getiDeskFileViewUtil();
    }

    /**
     * The Android Context goes straight to the VPN provider; this class keeps no reference to it.
     */
    public static IVpnApiService iDeskVpnApi(Context ct)
    {
        return vpnProvider.getiDeskVpnApi(ct);
    }

    /**
     * This form makes an unconnected socket; the overloads below follow the constructor shapes of
     * java.net.Socket and pass on the provider's IOException.
     */
    public static ISocket iDeskSocket()
    {
        return socketProvider.iDeskSocket();
    }

    public static ISocket iDeskSocket(String host, int port) throws IOException
    {
        return socketProvider.iDeskSocket(host, port);
    }

    public static ISocket iDeskSocket(InetAddress address, int port) throws IOException
    {
        return socketProvider.iDeskSocket(address, port);
    }

    public static ISocket iDeskSocket(String host, int port, InetAddress clientAddress, int clientPort)
            throws IOException
    {
        return socketProvider.iDeskSocket(host, port, clientAddress, clientPort);
    }

    public static ISocket iDeskSocket(InetAddress address, int port, InetAddress clientAddress, int clientPort)
            throws IOException
    {
        return socketProvider.iDeskSocket(address, port, clientAddress, clientPort);
    }

    public static ISocket iDeskSocket(String host, int port, boolean stream) throws IOException
    {
        return socketProvider.iDeskSocket(host, port, stream);
    }

    public static ISocket iDeskSocket(InetAddress host, int port, boolean stream) throws IOException
    {
        return socketProvider.iDeskSocket(host, port, stream);
    }

    public static ISocketInputStream iDeskSocketInputStream(SocketImpl impl)
    {
        return socketProvider.iDeskSocketInputStream(impl);
    }

    public static ISocketOutputStream iDeskSocketOutputStream(SocketImpl impl)
    {
        return socketProvider.iDeskSocketOutputStream(impl);
    }

    /**
     * Hands the Apache HTTP SchemeRegistry to the HTTP provider to build a connection operator;
     * the four create methods below take no arguments and return whatever that provider builds.
     */
    public static IClientConnectionOperator createIClientConnectionOperator(SchemeRegistry schemes)
    {
        return iHttpServiceProvider.createIClientConnectionOperator(schemes);
    }

    public static IURLStreamHandlerFactory createIURLStreamHandlerFactory()
    {
        return iHttpServiceProvider.createIURLStreamHandlerFactory();
    }

    public static IResponseData createIResponseData()
    {
        return iHttpServiceProvider.createIResponseData();
    }

    public static IHttpApi createIHttpApi()
    {
        return iHttpServiceProvider.createIHttpApi();
    }

    public static IHttpSocketFactory createIHttpSocketFactory()
    {
        return iHttpServiceProvider.createIHttpSocketFactory();
    }

    /**
     * The MDM check, device-info, manager and certificate helpers come from the last four
     * providers loaded, so any earlier load failure leaves them null.
     */
    public static IMDMCheck iDeskMDMCheck()
    {
        return mDMCheckProvider.iDeskMDMCheck();
    }

    public static IDeviceInfo iDeskDeviceInfo(Context context)
    {
        return deviceInfoProvider.iDeskDeviceInfo(context);
    }


    /**
     * The Context is passed to the manager provider on every call; whether repeated calls return
     * the same manager depends on that provider.
     */
    public static IMDMManager iDeskMDMManager(Context context)
    {
        return mdmManagerProvider.iDeskMDMManager(context);
    }

    public static ICertAuthUtil iDeskCertAuthUtil()
    {
        return certAuthUtilProvider.iDeskCertAuthUtil();
    }
}
