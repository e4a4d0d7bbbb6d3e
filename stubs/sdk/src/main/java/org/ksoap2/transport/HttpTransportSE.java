// Stands in for ksoap2's HttpTransportSE: posts a SOAP 1.1 request over HttpURLConnection and reads the reply into the envelope.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Document;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

public class HttpTransportSE {

    private final String url;
    private final int timeout;

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /**
     * POSTs the envelope's request with the SOAPAction header and sets envelope.bodyIn from the
     * reply. A reply that is no SOAP envelope (or a fault, or no reply) throws IOException.
     */
    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        if (!(envelope instanceof SoapSerializationEnvelope)) {
            throw new IOException("unsupported envelope " + envelope);
        }
        SoapSerializationEnvelope soapEnvelope = (SoapSerializationEnvelope) envelope;
        byte[] request = soapEnvelope.writeRequest().getBytes(StandardCharsets.UTF_8);

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            connection.setRequestProperty("SOAPAction", "\"" + (soapAction == null ? "" : soapAction) + "\"");
            connection.setFixedLengthStreamingMode(request.length);
            OutputStream out = connection.getOutputStream();
            try {
                out.write(request);
            } finally {
                out.close();
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + status + " without a body from " + url);
            }
            byte[] reply = readAll(in);
            Document document;
            try {
                DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                factory.setNamespaceAware(true);
                document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(reply));
            } catch (Exception e) {
                throw new IOException("HTTP " + status + ": reply is no SOAP envelope", e);
            }
            // Because readResponse throws on a SOAP fault, call fails here, unlike ksoap2, whose
            // call returns with the fault held in bodyIn.
            soapEnvelope.readResponse(document.getDocumentElement());
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toByteArray();
        } finally {
            in.close();
        }
    }
}
