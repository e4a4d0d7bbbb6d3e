// Stands in for the WebSphere web services engine's fault: a SOAP fault with code, string and detail.
package com.ibm.ws.webservices.engine;

public class WebServicesFault extends Exception {

    private static final long serialVersionUID = 1L;

    private String faultCode;
    private String faultString;
    private String faultDetail;

    public WebServicesFault() {
    }

    public void setFaultCodeAsString(String faultCode) {
        this.faultCode = faultCode;
    }

    public void setFaultString(String faultString) {
        this.faultString = faultString;
    }

    public void setFaultDetailString(String faultDetail) {
        this.faultDetail = faultDetail;
    }

    @Override
    public String getMessage() {
        return faultCode + ": " + faultString + (faultDetail == null ? "" : " (" + faultDetail + ")");
    }
}
