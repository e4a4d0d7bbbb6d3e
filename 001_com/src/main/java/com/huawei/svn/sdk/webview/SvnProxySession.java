package com.huawei.svn.sdk.webview;

import android.annotation.SuppressLint;
import android.util.Log;

import com.huawei.svn.sdk.socket.SvnSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Locale;

/**
 * Lightweight proxy implementation, only supports GET, HEAD, POST, PUT, OPTIONS and CONNECT calls
 */
public class SvnProxySession extends Thread {

    /*
     * A HashMap mapping HTTP status codes to a string.
     */
    @SuppressLint("UseSparseArrays")
    private static final HashMap<Integer, String> httpResponseMap = new HashMap<Integer, String>();
    /**
     * Status-code: Session ok.
     */
    public static final int SESSION_OK = 0;
    /**
     * Status code: gateway, hostname not found.
     */
    public static final int SESSION_HOST_NOT_FOUND = 1;
    /**
     * Status code: client error, illegal url, illegal package, content_len err.
     */
    private static final int SESSION_CLIENT_ERROR = 2;
    /**
     * Status code: server error, getHost err.
     */
    private static final int SESSION_INTERNAL_SERVER_ERROR = 3;
    /**
     * Status code: server not support
     */
    private static final int SESSION_NOT_SUPPORTED = 4;
    /**
     * Status code: no start line, and no header, means client go offline.
     */
    private static final int SESSION_CLOSED = 5;

    /**
     * The socket for communicating with client.
     */
    private Socket clientSocket;

    /**
     * The socket for communicating with remote server.
     */
    private Socket remoteSocket;

    /**
     * Http plain read, for https to read at client
     */
    private InputStream in;

    /**
     * Http plain write, for https to write at client
     */
    private OutputStream out;

    private String headerLine;

    private InputStream remoteIn;

    private OutputStream remoteOut;

    private SvnProxyRedirector remoteRead;

    private SvnProxyServer server;

    private String remoteHostName;
    private InetAddress remoteHostAddress;
    private int remotePort = 0;
    private static final int CONNECT_TIMEOUT = 30000;

    private String httpURL;
    private String httpMethod;
    private String httpVersion;
    private int statusCode;
    private boolean isHttps = false;
    private long contentLength;
    private boolean hasBody;
    private byte[] buffer;
    private static final int HTTP_METHOD_INDEX_GET = 0;
    private static final int HTTP_METHOD_INDEX_POST = 1;
    private static final int HTTP_METHOD_INDEX_CONNECT = 2;
    private static final int HTTP_METHOD_INDEX_OPTIONS = 3;
    private static final int HTTP_METHOD_INDEX_OTHER = -1;

    private static final int BUFFER_SIZE = 8192;

    /**
     * Port for HTTP.
     */
    public static final int DEFAULT_HTTP_PORT = 80;
    private final int seprateLenth = 3;
    /*
     * Initialize http response map
     */
    static {
        httpResponseMap.put(200, "200 OK");
        httpResponseMap.put(202, "202 Accepted");
        httpResponseMap.put(300, "300 Ambiguous");
        httpResponseMap.put(301, "301 Moved Permanently");
        httpResponseMap.put(400, "400 Bad Request");
        httpResponseMap.put(401, "401 Denied");
        httpResponseMap.put(403, "403 Forbidden");
        httpResponseMap.put(404, "404 Not Found");
        httpResponseMap.put(405, "405 Bad Method");
        httpResponseMap.put(413, "413 Request Entity Too Large");
        httpResponseMap.put(415, "415 Unsupported Media");
        httpResponseMap.put(500, "500 Internal Server Error");
        httpResponseMap.put(501, "501 Not Implemented");
        httpResponseMap.put(502, "502 Bad Gateway");
        httpResponseMap.put(504, "504 Gateway Timeout");
        httpResponseMap.put(505, "505 HTTP Version Not Supported");
    }

    /** Log tag. */
    public static final String LOG_TAG = "ProxySession";

    /**
     * Creates a new proxy session with the given socket.
     * 
     * @param _server server thread
     * @param _socket client socket
     */
    public SvnProxySession(SvnProxyServer _server, Socket _socket) {
        isHttps = false;
        headerLine = "";
        buffer = new byte[BUFFER_SIZE];
        server = _server;
        clientSocket = _socket;
    }

    private void connect(InetAddress hostAddress, int port) throws IOException {
        if (notConnected() == false) {
            try {
                remoteSocket.close();
            } catch (IOException ex) {
                /* Ignore */
            }
        }

        remoteSocket = new SvnSocket();
        remoteSocket.connect(new InetSocketAddress(hostAddress, port), CONNECT_TIMEOUT);
        remoteIn = remoteSocket.getInputStream();
        remoteOut = remoteSocket.getOutputStream();

        if (remoteRead != null) {
            remoteRead.close();
        }

        remoteRead = new SvnProxyRedirector(server, this, remoteIn, out);
        remoteRead.start();
    }

    private int getHttpMethod(String line) {
        int index = HTTP_METHOD_INDEX_OTHER;
        if (null == line || 0 == line.length()) {
            return index;
        }
        
        if (line.startsWith("GET") || line.startsWith("HEAD")) {
            index = HTTP_METHOD_INDEX_GET;
        } else if (line.startsWith("POST") || line.startsWith("PUT")) {
            index = HTTP_METHOD_INDEX_POST;
        } else if (line.startsWith("CONNECT")) {
            index = HTTP_METHOD_INDEX_CONNECT;
        } else if (line.startsWith("OPTIONS")) {
            index = HTTP_METHOD_INDEX_OPTIONS;
        }
        
        return index;
    }

    /**
     * Analyze the request from the client and execute the action.
     * 
     * @throws Exception some error
     */
    private void handleRequest() throws Exception {
        while (true) {
            statusCode = SESSION_OK;
            processRequestHeader();
            if (statusCode != SESSION_OK) {
                server.writeLog("handle request end with status: " + statusCode);
                break;
            }
            if (isHttps) {
                while (true) {
                    int unit = in.read(buffer); 
                    if (unit == -1) {
                        break;
                    } else {
                        remoteOut.write(buffer, 0, unit);
                        remoteOut.flush();
                    }
                }
            } else if (hasBody) {
                processRequestBody();
            }
            Thread.sleep(10);
        }
        out.flush();
        if (notConnected() == false && remoteRead != null) {
            remoteRead.close();
        }

    }

    /**
     * Check connection status.
     * 
     * @return true when disconnected.
     */
    private boolean notConnected() {
        return ((remoteSocket == null) || (remoteSocket.isConnected() == false));
    }

    /**
     * Parse request, at the same time, decide the proxy type, http or https.
     * 
     * @param line request line
     * 
     * @param methodIndex request method type
     * 
     * @return ip-address parse from line
     */
    private InetAddress parseRequest(String line, int methodIndex) {
        httpURL = "";
        String host;
        if (isHttps) {
            host = line.substring("CONNECT ".length());
            httpMethod = "CONNECT";
        } else {
            httpMethod = line.substring(0, line.indexOf(" "));
            int pos = line.indexOf(":");
            if (-1 == pos) {
                statusCode = SESSION_INTERNAL_SERVER_ERROR;
                return null;
            }
            host = line.substring(pos + "://".length());
        }

        host = host.replace("\r", "");
        host = host.replace("\n", "");
        int httppos = host.indexOf("HTTP/");
        if (httppos == host.length() - 8) {
            httpVersion = host.substring(httppos + 5);
            host = host.substring(0, httppos - 1);
            server.writeLog("-->" + host + "<--");
        } else {
            httpVersion = "";
        }

        int pathPos = host.indexOf("/");
        if (pathPos != -1) {
            httpURL = host.substring(pathPos);
            host = host.substring(0, pathPos);
        } else {
            httpURL = "/";
        }
        server.writeLog("#->" + httpURL);

        String remoPort = null;
        int pos = host.indexOf(":");
        if (pos != -1) {
            remoPort = host.substring(pos + 1);
            host = host.substring(0, pos);
        }

        if (remoPort != null && !remoPort.equals("")) {
            try {
                remotePort = Integer.parseInt(remoPort);
            } catch (NumberFormatException e) {
                server.writeLog("get_Host :" + e + " Failed to parse remote port numer!");
                remotePort = DEFAULT_HTTP_PORT;
            }
        } else {
            remotePort = DEFAULT_HTTP_PORT;
        }
        remoteHostName = host;

        try {
            return SvnSocket.getHostbyName(remoteHostName);
        } catch (UnknownHostException e) {
            statusCode = SESSION_HOST_NOT_FOUND;
            return null;
        }
    }

    /**
     * Processes a request header line.
     * 
     * @param line the header line
     * 
     * @return a String, which must be sent to the remote server, or null to drop the line.
     */
    private String processHeaderLine(String line) {
        if (line.toUpperCase(Locale.US).startsWith("CONTENT-LENGTH")) {
            String sLen = line.substring(line.indexOf(':') + 1).trim();

            if (sLen.indexOf("\r") != -1) {
                sLen = sLen.substring(0, sLen.indexOf("\r"));
            } else if (sLen.indexOf("\n") != -1) {
                sLen = sLen.substring(0, sLen.indexOf("\n"));
            }

            try {
                contentLength = Integer.parseInt(sLen);
            } catch (NumberFormatException e) {
                statusCode = SESSION_CLIENT_ERROR;
            }
            server.writeLog("read_f: content_len: " + contentLength);

            if (!isHttps && contentLength > 0) {
                hasBody = true;
            }
        } else if (line.startsWith("Proxy-Connection:")) {
            line = null;
        }
        return line;
    }

    /**
     * Handle start line.
     * 
     * @param line Http start header first line
     * @return header first line, which send to remote server
     * @throws IOException error occurred when connecting to remote server
     */
    private String processStartLine(String line) throws IOException {
        server.writeLog("request start line:" + line);

        String firstLine = "";
        int methodIndex = getHttpMethod(line);
        if (HTTP_METHOD_INDEX_OTHER == methodIndex) {
            statusCode = SESSION_NOT_SUPPORTED;
            sendResponse(HttpURLConnection.HTTP_NOT_IMPLEMENTED);
            return null;
        }
        
        if (HTTP_METHOD_INDEX_CONNECT == methodIndex) {
            isHttps = true;
        }
        
        InetAddress hostAddress = parseRequest(line, methodIndex);
        if (statusCode != SESSION_OK) {
            sendResponse(statusCode == SESSION_HOST_NOT_FOUND
                    ? HttpURLConnection.HTTP_NOT_FOUND : HttpURLConnection.HTTP_INTERNAL_ERROR);
            return null;
        }

        if (isHttps == false) {
            firstLine = httpMethod + " " + httpURL + " " + server.getHttpVersion() + "\r\n";
        }

        if (notConnected() || (hostAddress.equals(remoteHostAddress) == false)
                || (remoteSocket.getPort() != remotePort)) {
            server.writeLog("connect: " + remoteHostAddress + " -> " + hostAddress);

            remoteHostAddress = hostAddress;
            try {
                connect(remoteHostAddress, remotePort);
            } catch (IOException ioe) {
                server.writeLog("handleRequest: " + ioe.toString());
                statusCode = SESSION_HOST_NOT_FOUND;
                sendResponse(HttpURLConnection.HTTP_NOT_FOUND);
                return null;
            } catch (Exception excep) {
                server.writeLog("handleRequest: " + excep.toString());
                statusCode = SESSION_INTERNAL_SERVER_ERROR;
                sendResponse(HttpURLConnection.HTTP_INTERNAL_ERROR);
                return null;
            }
        }

        return firstLine;
    }

    /**
     * Read one line from stream.
     * 
     * @return length of the line, 0 indicate empty line
     * 
     * @throws IOException some error
     */
    private int readHeaderLine() throws IOException {
        int length = 0;
        headerLine = "";
        int c = '\0';

        while (c != '\n') {
            c = in.read();
            if (c == -1) {
                break;
            } else {
                headerLine = headerLine + (char)c;
                length++;
            }
        }
        if (length > 0) {
            server.writeLog("headerLine:" + headerLine);
        }
        return length;
    }

    /**
     * Sends the HTTP header to the client.
     * 
     * @param statusCode Sets the status code.
     * 
     * @throws IOException some error
     */
    private void sendHeader(int statusCode) throws IOException {
        String status = httpResponseMap.get(statusCode);

        if (status == null) {
            status = httpResponseMap.get(HttpURLConnection.HTTP_INTERNAL_ERROR);
        }

        sendLine(server.getHttpVersion() + " " + status);
        sendLine("Server", server.getServerIdentification());
        
        if (statusCode == HttpURLConnection.HTTP_NOT_IMPLEMENTED) {
            sendLine("Allow", "GET, HEAD, POST, PUT, DELETE, CONNECT");
        }

        // No cache
        sendLine("Cache-Control", "no-cache, must-revalidate");
        sendLine("Connection", "close");
    }

    /**
     * Sends a single line of text to the client.
     * 
     * @param output A the text to output
     * 
     * @throws IOException some error
     */
    private void sendLine(String output) throws IOException {
        write(out, output + "\r\n");
    }

    /**
     * Sends a single line of text to the client, including a key/value.
     * 
     * @param key Header key
     * @param value Header value
     * 
     * @throws IOException Some I/O error
     */
    private void sendLine(String key, String value) throws IOException {
        write(out, key + ": " + value + "\r\n");
    }

    /**
     * Sends a header-only status response to the client.
     * 
     * @param status Http status code
     * @throws IOException some error
     */
    private void sendResponse(int status) throws IOException {
        sendHeader(status);
        endHeader();
        out.flush();
    }

    /**
     * Ends the HTTP header to the client.
     * 
     * @throws IOException error
     */
    private void endHeader() throws IOException {
        write(out, "\r\n");
    }

    /**
     * Forwards the request body to the remote server.
     * 
     * @throws IOException error
     */
    private void processRequestBody() throws IOException {
        int len = 0;
        long bytesForwarded = 0;
        while (bytesForwarded < contentLength) {
            len = in.read(buffer);
            if (len == -1) {
                break;
            } else if (len > 0) {
                bytesForwarded += len;
                remoteOut.write(buffer, 0, len);
                remoteOut.flush();
            }
        }
    }

    /**
     * Process Header content.
     * 
     * @throws IOException error
     */
    private void processRequestHeader() throws IOException {
        /*
         * Read in method, url, and http protocol version.
         */
        hasBody = false;
        boolean isStartline = true;
        int len = readHeaderLine();
        StringBuffer processedHeader = new StringBuffer();

        // A bare CRLF line ends the header
        while ((len != -1) && (len > 2)) {
            String line = (isStartline) ? processStartLine(headerLine)
                    : processHeaderLine(headerLine);
            isStartline = false;
            if (statusCode != SESSION_OK) {
                /* Error */
                if (statusCode == SESSION_CLIENT_ERROR) {
                    sendResponse(HttpURLConnection.HTTP_BAD_REQUEST);
                }
                return;
            }

            if ((line == null) || (line.length() <= 0) || isHttps) {
                line = "";
            }
            processedHeader.append(line);
            len = readHeaderLine();
        }

        if (len == -1) {
            return;
        }

        if (len == 0 && isStartline) {
            // no start line means client go offline.
            statusCode = SESSION_CLOSED;
            return;
        }

        if (!isHttps) {
            processedHeader.append(headerLine);
            write(remoteOut, processedHeader.toString());
            remoteOut.flush();
        } else {
            processedHeader.append(server.getHttpVersion() + " " + 200 + " Connection established\r\n").
                            append("Proxy-Agent: " + server.getServerIdentification() + "\r\n").
                            append("\r\n");
            write(out, processedHeader.toString());
            out.flush();
        }
        
    }

    /**
     * Writes a string to given OutputStream.
     * 
     * @param os OutputStream to write into
     * @param string String to write
     * @throws IOException Might be thrown by the given OutputStream
     */
    private void write(OutputStream os, String string) throws IOException {
        os.write(string.getBytes("ISO-8859-1"), 0, string.length());
    }

    @Override
    public void run()
    {
        server.writeLog("begin http session");
        try
        {
            in = clientSocket.getInputStream();
            out = clientSocket.getOutputStream();
        }
        catch (IOException e)
        {
            try
            {
                clientSocket.close();
            }
            catch (IOException e2)
            {
                Log.e(LOG_TAG, e2.getMessage());
            }
            server.writeLog("Error while creating IO-Streams: " + e);
            return;
        }
        server.increaseNumConnections();
        try
        {
            handleRequest();
        }
        catch (IOException e)
        {
            server.writeLog("run1: " + e.toString());
        }
        catch (Exception e)
        {
            server.writeLog("Session.run(); " + e.getMessage());
        }
        try
        {
            in.close();
            out.close();
            clientSocket.close();
            if (notConnected() == false)
            {
                remoteSocket.close();
                remoteOut.close();
                remoteIn.close();
            }
        }
        catch (IOException e)
        {
            server.writeLog("run2: " + e.getMessage());
        }
        server.decreaseNumConnections();
        server.writeLog("end http session");
    }

    /**
     * Returns the socket to the client.
     * 
     * @return The socket to the client.
     */
    public Socket getLocalSocket() {
        return clientSocket;
    }

    /**
     * Returns the socket to the remote server.
     * 
     * @return The socket to the remote server.
     */
    public Socket getRemoteSocket() {
        return remoteSocket;
    }

    /**
     * Get local status code.
     * 
     * @return {@code SESSION_OK} for example.
     */
    public int getStatus() {
        return statusCode;
    }

	/**
	 * Get remote hostname.
	 * 
	 * @return remote hostname, for example "google.com"
	 */
	public String getRemoteHostName() {
		return remoteHostName;
	}
}
