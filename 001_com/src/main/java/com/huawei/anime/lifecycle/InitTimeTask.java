/*
 * Stores the given time as the monitor's login start, which LoginFinishTask later subtracts from
 * its end time to get the login duration.
 */
package com.huawei.anime.lifecycle;

class InitTimeTask implements Runnable
{
    final LifecycleMonitorImpl monitor;

    final long initTime;

    InitTimeTask(final LifecycleMonitorImpl monitor, final long initTime)
    {
        this.monitor = monitor;

        this.initTime = initTime;
    }

    @Override
    public void run()
    {
        monitor.loginStartTime = initTime;
    }
}
