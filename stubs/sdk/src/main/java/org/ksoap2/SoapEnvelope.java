// Stands in for ksoap2's SoapEnvelope: the SOAP version and the bodies going out and coming in.
package org.ksoap2;

public class SoapEnvelope {

    /** SOAP 1.1. */
    public static final int VER11 = 110;

    /** The version the envelope is written in. */
    public final int version;

    /** The body element of the reply, set by the transport's call. */
    public Object bodyIn;

    /** The object written into the request's body. */
    public Object bodyOut;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
