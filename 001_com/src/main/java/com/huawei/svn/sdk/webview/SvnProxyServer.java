package com.huawei.svn.sdk.webview;

import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Listens on loopback only and hands each accepted socket to a new SvnProxySession thread.
 */
public class SvnProxyServer implements Runnable
{

    /**
     * The logging tag
     */
    private static final String LOG_TAG = "ProxyServer";

    /**
     * The version of HTTP
     */
    private static final String HTTP_VERSION = "HTTP/1.1";

    /**
     * The socket to listen for connections
     */
    private ServerSocket serverSocket;

    /**
     * The port to listen for connections
     */
    private int port = 0;

    /**
     * The number of connections
     */
    private volatile int numConnections;

    /**
     * Server flags
     */
    private volatile boolean serverRunning = false;
    private boolean isDebug = false;
    private boolean isInitError;
    private String errorMessage;
    
    /**
     * Default constructor
     */
    public SvnProxyServer()
    {
        this.init(false);
    }

    /**
     * Configuration constructor
     *
     * @param isDebug is the server in debug mode
     */
    public SvnProxyServer(boolean isDebug)
    {
        this.init(isDebug);
    }

    /**
     * Initializes the server
     *
     * @param debug is the server in debug mode
     */
    void init(boolean debug)
    {
        this.setDebug(debug);
        writeLog("proxy server startup...");
        try
        {
            serverSocket = new ServerSocket(0, 0, InetAddress.getByAddress(new byte[] {127, 0, 0, 1}));
            // Callers learn the chosen port through getPort. It stays 0 if the socket could not be
            // created.
            port = serverSocket.getLocalPort();
        }
        catch (IOException ioe)
        {
            isInitError = true;
            // port has not been assigned on this path, so the message always reports port 0.
            this.setErrorMsg("IO Exception occured while creating server socket on port " + port + ". " + ioe.getMessage());
        }
        // Failures are only recorded and the constructor never throws, so callers check
        // isInitError before running the server.
        if (isInitError)
        {
            writeLog(errorMessage);
        }
    }

    /**
     * Close the log
     */
    public void closeLog()
    {
        try
        {
            writeLog("close log.");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.e(LOG_TAG, "close log Exception");
        }
    }

    /**
     * Increase the number of connections
     */
    public void increaseNumConnections()
    {
        numConnections++;
    }

    /**
     * Decrease the number of connections
     */
    public void decreaseNumConnections()
    {
        numConnections--;
    }

    /**
     * Get the number of server connections
     * 
     * @return int
     */
    public int getServerConnections()
    {
        return numConnections;
    }

    /**
     * Start serving requests
     */
    void serve()
    {
        serverRunning = true;
        writeLog("Server running on port " + port);
        
        try
        {
            Socket connectionSocket;            
            while (serverRunning)
            {
                // accept blocks until a connection arrives or shutdownServer closes the socket,
                // which ends the loop through the exception handler below.
                connectionSocket = serverSocket.accept();
                if (connectionSocket != null)
                {
                    SvnProxySession session = new SvnProxySession(this, connectionSocket);
                    session.start();
                }
            }
        }
        catch (Exception e)
        {
            // Any exception ends the accept loop, including one from a null serverSocket after a
            // failed init. It is logged only in debug mode.
            writeLog("Exception in Proxy Server.serve(): " + e.toString());
        }
    }

    /**
     * Shutdown the server
     */
    public void shutdownServer()
    {
        serverRunning = false;
        if (serverSocket != null)
        {
            try
            {
                serverSocket.close();
            }
            catch (IOException e)
            {
                writeLog("Exception closing server socket: " + e.toString());
            }
        }
        this.closeLog();
    }

    /**
     * Run the server
     */
    public void run()
    {
        this.serve();
    }

    /**
     * Get the Server Identification
     *
     * @return String
     */
    public String getServerIdentification()
    {
        return "SvnHttpProxy";
    }

    /**
     * Get the HTTP Version
     *
     * @return String
     */
    public String getHttpVersion()
    {
        return HTTP_VERSION;
    }

    /**
     * Get the debug state
     *
     * @return boolean
     */
    public boolean isDebug()
    {
        return isDebug;
    }

    /**
     * Set the debug state
     *
     * @param isDebug is debug
     */
    public void setDebug(boolean isDebug)
    {
        this.isDebug = isDebug;
    }

    /**
     * Writes a message to the log.
     *
     * @param message the message to write to the log
     */
    public void writeLog(String message)
    {
        // Messages are dropped unless debug mode is on. Init errors stay available through
        // getErrorMessage.
        if (isDebug)
        {
            Log.d(LOG_TAG, message);
        }
    }

    /**
     * Get the port
     *
     * @return int
     */
    public int getPort()
    {
        return port;
    }

    /**
     * Get the status of error mode
     *
     * @return boolean
     */
    public boolean isInitError()
    {
        return isInitError;
    }

    /**
     * Set the error message
     *
     * @param errorMessage error message
     */
    public void setErrorMsg(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    /**
     * Get the error message
     *
     * @return String
     */
    public String getErrorMessage()
    {
        return errorMessage;
    }
}
