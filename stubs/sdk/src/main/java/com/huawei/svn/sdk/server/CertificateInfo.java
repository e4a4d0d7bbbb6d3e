// Stands in for the SVN VPN SDK's CertificateInfo (a server certificate the VPN client reports).
package com.huawei.svn.sdk.server;

/** The certificate a site presented. */
public class CertificateInfo {
}
