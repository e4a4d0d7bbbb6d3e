package com.huawei.svn.sdk.webview;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Runs on its own thread and copies bytes from in to out until end of stream or an I/O error, then
 * closes the session's local socket.
 */
public class SvnProxyRedirector extends Thread
{
    /**
     * The logging tag
     */
    private static final String LOG_TAG = "ProxyRedirector";

    /**
     * The buffer size to use
     */
    private static final int BUFFER_SIZE = 8192;

    /**
     * The buffer to handle all data
     */
    private byte[] buffer = new byte[BUFFER_SIZE];

    /**
     * The connection for which to proxy data
     */
    private SvnProxySession connection;
    
    /**
     * The input stream from the server
     */
     private volatile InputStream in;

    /**
     * The output stream to return data
     */
    private OutputStream out;

    public SvnProxyRedirector(SvnProxyServer server, SvnProxySession connection, InputStream in, OutputStream out)
    {
        this.connection = connection;
        this.in = in;
        this.out = out;
        setPriority(Thread.MIN_PRIORITY);
    }

    /**
     * Continually read from the input stream and write to the output stream
     */
    private void redirectResponse()
    {
        try
        {
            int read;

            while ((read = in.read(buffer)) != -1)
            {
                // Each chunk is flushed at once, so the receiver gets data without waiting for
                // more reads.
                out.write(buffer, 0, read);
                out.flush();
            }
        }
        catch (IOException ioe)
        {
            Log.e(LOG_TAG, "Error:" + ioe.getMessage());
        }
        // Reached after both a normal end of stream and an error, so the local socket is closed
        // either way.
        try
        {
            Socket localSocket = connection.getLocalSocket();
            if (localSocket != null)
            {
                localSocket.close();
            }
        }
        catch (IOException ioe)
        {
            Log.e(LOG_TAG, "Error:" + ioe.getMessage());
        }
    }

    /**
     * Stop this redirector by closing the input stream
     */
    public void close()
    {
        try
        {
            InputStream stream = in;
            if (stream != null)
            {
                stream.close();
            }
        }
        catch (IOException ioe)
        {
            Log.e(LOG_TAG, "Error:" + ioe.getMessage());
        }
    }
    
    @Override
    public void run()
    {
        redirectResponse();
        // Drops the references once copying ends, so the session and streams are not held by the
        // finished thread object.
        connection = null;
        in = null;
        out = null;
    }
}
