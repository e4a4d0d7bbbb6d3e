/*
 * Runnable that starts bundle injection when the monitor's handler runs it.
 */
package io.lanmelix.anime.mbus.injection;

final class InjectionTask implements Runnable {

    @Override
    public void run() {
        MBusBundleInjection.requestInjection();
    }
}
