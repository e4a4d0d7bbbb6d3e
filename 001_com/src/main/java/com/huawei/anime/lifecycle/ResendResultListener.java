/*
 * Callback2 that only logs how a result resend ended. onWarning logs it as successful at info
 * level, and onError reports it as failed.
 */
package com.huawei.anime.lifecycle;

import io.lanmelix.anime.logger.Logger2;

import com.huawei.anime.compress.Callback2;

class ResendResultListener implements Callback2 {
    final ReportCallback owner;

    ResendResultListener(final ReportCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onWarning(final String s) {
        Logger2.info("ANIME", "LifecycleParserImpl..onResultRequestError(), " + "Http Result: resend successful!");
    }

    @Override
    public void onError(final String s) {
        Logger2.report("ANIME", "LifecycleParserImpl.." + "onResultRequestError()" + ", " + "Http Result: resend failed!!!");
    }
}
