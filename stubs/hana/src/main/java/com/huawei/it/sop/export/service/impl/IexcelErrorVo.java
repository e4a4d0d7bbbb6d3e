// Stand-in for the SOP export's error value object.
package com.huawei.it.sop.export.service.impl;

public class IexcelErrorVo
{
    private String errorCode;

    private String description;

    public String getErrorCode()
    {
        return errorCode;
    }

    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }
}
