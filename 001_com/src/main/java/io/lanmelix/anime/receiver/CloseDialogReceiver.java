package io.lanmelix.anime.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.lanmelix.anime.logger.Logger2;
import io.lanmelix.anime.monitor.AnimeMonitor;
import io.lanmelix.anime.monitor.lifecycle.LifecycleListener;

/**
 * Close-system-dialogs receiver: the home or recent-apps key sends a started foreground app to the
 * background, which the lifecycle monitor is told of.
 */
public class CloseDialogReceiver extends BroadcastReceiver
{
  @Override
  public void onReceive(Context context, Intent intent)
  {
    if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
      String reason = intent.getStringExtra("reason");
      LifecycleListener listener = AnimeMonitor.getListener();
      if (("homekey".equals(reason) || "recentapps".equals(reason))
          && listener != null && listener.isForeground() && listener.isStarted()) {
        Logger2.log("ANIME", "CloseDialogReceiver.onReceive(), reason=" + reason);
        AnimeMonitor.getLifecycleMonitor().handleBackground();
      }
    }
  }
}
