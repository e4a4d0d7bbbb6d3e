package com.huawei.idesk.mdm.manage.ca;

/**
 * Hands out the certificate helper (IDeskService.iDeskCertAuthUtil).
 */
public interface ICertAuthUtilProvider {
    ICertAuthUtil iDeskCertAuthUtil();
}
