/*
 * Sends one SOAP envelope by HTTP POST. connectURL opens and configures a connection and keeps it
 * in the instance. sendSoapMessage then writes the request and reads the response body, or the
 * server's error body, as one string, and finally disconnects. Calls must come in that order: each
 * send ends the stored connection, so every further send needs a new connectURL first.
 */
package com.huawei.it.common.action.hana.common;

import com.huawei.it.common.exception.ApplicationException;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

import org.apache.log4j.Logger;

public class SoapHelper {
    /**
     * Milliseconds. It is applied as the connect timeout only; the read timeout keeps its default.
     */
    private static final int TIME_OUT_OF_CALLING_SERVICE = 5000;

    private static final Logger LOGGER = Logger.getLogger(SoapHelper.class);

    /**
     * urlConnection and httpURLConnection refer to the same object; only the typed one is used
     * after the cast.
     */
    private URLConnection urlConnection;
    
    private HttpURLConnection httpURLConnection;
    
    private URL url;
    
    private SoapHelper() {}
    
    
    public static SoapHelper getInstance() {
        return new SoapHelper();
    }
    
    /**
     * Proxy.NO_PROXY makes the request ignore any system proxy settings. All headers and the
     * method must be set before connect(), which opens the link now, so an unreachable host fails
     * here as an ApplicationException.
     */
    public void  connectURL(String urlString, String soapAction) throws ApplicationException {
        try {
            url = new URL(urlString);
            urlConnection = url.openConnection(Proxy.NO_PROXY);
            httpURLConnection = (HttpURLConnection) urlConnection;
            httpURLConnection.setConnectTimeout(TIME_OUT_OF_CALLING_SERVICE);
            httpURLConnection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
            if (soapAction != null && !soapAction.equals(""))
                httpURLConnection.setRequestProperty("SOAPAction", soapAction);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setUseCaches(true);
            httpURLConnection.connect();
        } catch (IOException e) {
            throw new ApplicationException("A0004027", urlString, e);
        }
    }
        
    /**
     * Writes the message as UTF-8, and closing the writer finishes the request body. Then it reads
     * the reply, joining lines with no separators. When reading fails, it returns the error body,
     * such as a SOAP fault, so that parseResponse can still pull faultcode and faultstring from
     * it.
     */
    public String sendSoapMessage(String msgString) throws ApplicationException {
        OutputStream raw = null;
        OutputStream buffered = null;
        OutputStreamWriter out = null;
        try {
            raw = httpURLConnection.getOutputStream();
            buffered = new BufferedOutputStream(raw);
            out = new OutputStreamWriter(buffered, "UTF-8");
            out.write(msgString);
            out.flush();
            out.close();
        } catch (IOException e) {
            httpURLConnection.disconnect();
            throw new ApplicationException("A0004027", (httpURLConnection.getURL().getPath()), e);
        } finally {
            // The streams may already be closed above; a second close is a no-op, and errors from
            // closing are ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ex) {
                }
            }
            if (buffered != null) {
                try {
                    buffered.close();
                } catch (IOException ex) {
                }
            }
            if (raw != null) {
                try {
                    raw.close();
                } catch (IOException ex) {
                }
            }
        }
        
        // response
        String returnStr = "";
        InputStream stream = null;
        BufferedReader bufferedReader = null;
        try {
            stream = httpURLConnection.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(stream,"UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            String returnbuf="";
            // readLine drops line terminators, so a reply of "a\nb" comes back as "ab".
            while((returnbuf=bufferedReader.readLine())!=null){
                returnStr+=returnbuf;
            }
            bufferedReader.close();
            return returnStr;
        } catch (IOException e) {
            // server answered with an error; return its error body instead
            String errMsg = null;
            try{
                // HttpURLConnection throws from getInputStream on error statuses such as 500; the
                // body the server sent is then available only from the error stream, which is null
                // when there is none.
                stream = httpURLConnection.getErrorStream();
                if(stream==null){
                    throw new ApplicationException("Sever Error,but no error messages!");
                }
                InputStreamReader bb = new InputStreamReader(stream, "UTF-8");
                BufferedReader inErr = new BufferedReader(bb);
                errMsg = "";
                String errMsgbuf="";
                while((errMsgbuf=inErr.readLine())!=null){
                    errMsg+=errMsgbuf;
                }
                inErr.close();
                stream.close();
                return errMsg;
            }catch (IOException ee) {
                throw new ApplicationException("Unrecognized service response message: " + ee.getMessage());
            }
            
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ex) {
                    LOGGER.error(ex);
                }
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ex) {
                    LOGGER.error(ex);
                }
            }
            // Runs on every path, so the connection is never reused; call connectURL again before
            // the next send.
            httpURLConnection.disconnect();
        }
    }
}
