/*
 * Handles the ANR broadcast only when the lifecycle listener says the app is in the foreground and
 * started; it then reports the intent through Logger2 and asks the lifecycle monitor to run its
 * ANR check.
 */
package io.lanmelix.anime.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.lanmelix.anime.logger.Logger2;
import io.lanmelix.anime.monitor.AnimeMonitor;
import io.lanmelix.anime.monitor.lifecycle.LifecycleListener;

/**
 * ANR receiver, forwarding ANR broadcasts to the lifecycle monitor.
 *
 */
public class AnrReceiver extends BroadcastReceiver
{
  @Override
  public void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    if ("android.intent.action.ANR".equals(action)) {
      LifecycleListener listener = AnimeMonitor.getListener();
      // A null listener, background state or not-started state drops the broadcast silently.
      if (listener != null && listener.isForeground() && listener.isStarted()) {
        Logger2.report("ANIME", "AnrReceiver.onReceive(), intent=" + intent);
        AnimeMonitor.getLifecycleMonitor().onAnrCheck();
      }
    }
  }
}
