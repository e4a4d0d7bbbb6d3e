/*
 * Declares the host calls offered under the EchannelBundle alias: opening the contact and login
 * screens, relogin, and starting or stopping push.
 */
package com.huawei.echannel.bundle.service;

public interface IContainerBundleService {

    public static final String SERVICES_ALISA = "EchannelBundle";

    void startContactAcitivity();

    public void startIMLoginActivity();

    public void startLoginActivity();

    void startBaiduPushServer();

    void stopBaiduPushServer();

    public void xmppReLoginActivity(int type);
}
