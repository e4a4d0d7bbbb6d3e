package io.lanmelix.anime.shutdown;

import io.lanmelix.anime.monitor.lifecycle.LifecycleMonitor;

/**
 * Notifies the lifecycle monitor when the process shuts down.
 */
public class ShutdownHook extends Thread
{
  private static LifecycleMonitor monitor;
  
  public ShutdownHook(LifecycleMonitor monitor)
  {
    // monitor is static, so every hook calls the monitor passed to the latest constructor.
    this.monitor = monitor;
  }
  
  @Override
  public void run()
  {
    monitor.handleShutdown(true);
  }
}
