/*
 * Stores the given time as dummyLoginStartTime, the start that LoginFinishDummyTask subtracts from
 * its end time to get the login duration.
 */
package com.huawei.anime.lifecycle;

class LoginStartTask implements Runnable
{
    final LifecycleMonitorImpl monitor;

    final long startTime;

    LoginStartTask(final LifecycleMonitorImpl monitor, final long startTime)
    {
        this.monitor = monitor;

        this.startTime = startTime;
    }

    @Override
    public void run()
    {
        monitor.dummyLoginStartTime = startTime;
    }
}
