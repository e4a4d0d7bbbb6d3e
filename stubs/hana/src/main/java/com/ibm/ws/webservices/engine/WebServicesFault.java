// Stand-in for WebSphere's web service fault.
package com.ibm.ws.webservices.engine;

public class WebServicesFault extends Exception
{
    private String faultCode;

    private String faultString;

    private String faultDetail;

    public void setFaultCodeAsString(String faultCode)
    {
        this.faultCode = faultCode;
    }

    public String getFaultCodeAsString()
    {
        return faultCode;
    }

    public void setFaultString(String faultString)
    {
        this.faultString = faultString;
    }

    public String getFaultString()
    {
        return faultString;
    }

    public void setFaultDetailString(String faultDetail)
    {
        this.faultDetail = faultDetail;
    }

    public String getFaultDetailString()
    {
        return faultDetail;
    }
}
