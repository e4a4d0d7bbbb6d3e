/*
 * Registers two receivers on the given context: one for the ANR broadcast action and one for
 * closed system dialogs. Each gets a fresh receiver instance and a single-action filter.
 */
package io.lanmelix.anime.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Registers the ANR and close-system-dialogs receivers.
 */
public class ReceiverRegistrar
{
  public static void register(Context context)
  {
    // Each call registers new receiver instances, so calling register twice delivers every
    // matching broadcast to two receivers.
    registerAnrReceiver(context);
    registerCloseDialogReceiver(context);
  }

  /*
   * For ANR catching.
   */
  private static void registerAnrReceiver(Context context)
  {
    IntentFilter filter = new IntentFilter("android.intent.action.ANR");
    BroadcastReceiver receiver = new AnrReceiver();
    context.registerReceiver(receiver, filter);
  }

  /*
   * For system dialogs being closed.
   */
  private static void registerCloseDialogReceiver(Context context)
  {
    IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
    BroadcastReceiver receiver = new CloseDialogReceiver();
    context.registerReceiver(receiver, filter);
  }
}
