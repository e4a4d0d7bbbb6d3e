/*
 * Completion handler for the SSO login service request: result code 0 triggers SSO bundle
 * injection, and any other code is logged with its result.
 */
package io.lanmelix.anime.mbus.injection;

import com.huawei.hae.mcloud.rt.mbus.access.CallbackEx;

import io.lanmelix.anime.logger.Logger2;

final class SsoLoginCallback implements CallbackEx {

    @Override
    public void callResult(int resultCode, Object result) {
        if (resultCode == 0) {
            MBusBundleInjection.injectSsoLoginBundle();
        } else {
            Logger2.report("ANIME", "MBusLocalLibBundleInjection.run(), " + resultCode + ", " + result);
        }
    }
}
