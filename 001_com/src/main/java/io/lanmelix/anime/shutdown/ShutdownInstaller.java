package io.lanmelix.anime.shutdown;

import android.content.Context;

import io.lanmelix.anime.monitor.AnimeMonitor;

/**
 * Installs a shutdown hook that notifies the lifecycle monitor.
 */
public class ShutdownInstaller
{
  private static void addShutdownHook2()
  {
    Runtime.getRuntime().addShutdownHook(new ShutdownHook(AnimeMonitor.getLifecycleMonitor()));
  }

  /**
   * context is unused; each call adds one more hook, so handleShutdown runs once per call.
   */
  public static void install(Context context)
  {
    addShutdownHook2();
  }
}
