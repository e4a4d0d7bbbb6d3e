package io.lanmelix.anime.queue;

import android.os.Looper;
import android.os.MessageQueue;

import io.lanmelix.anime.logger.Logger2;

import java.lang.reflect.Field;

/**
 * Keeps a MessageQueueWrapper of the main looper's queue, obtained by reflection.
 */
public class MainQueueInjector
{
  private static Looper mainLooper;
  private static boolean initialized;
  private static Field queueField;
  private static Field messagesField;
  private static MessageQueueWrapper queueWrapper;

  public static void init()
  {
    mainLooper = Looper.getMainLooper();
    inject();
  }

  /**
   * Capture the MessageQueue wrapper object in a global.
   * The reflected fields are looked up only once; the wrapper is recreated on every call.
   */
  public static void inject()
  {
    try {
      // Field lookup runs once; if it throws, initialized stays false and the next call retries.
      if (!initialized) {
        queueField = Looper.class.getDeclaredField("mQueue");
        queueField.setAccessible(true);
        messagesField = MessageQueue.class.getDeclaredField("mMessages");
        messagesField.setAccessible(true);
        initialized = true;
      }
      // mainLooper is set only by init(); calling inject() first passes null here, which throws
      // and is reported below.
      MessageQueue queue = (MessageQueue) queueField.get(mainLooper);
      // Any failure above leaves the previous wrapper in place.
      MainQueueInjector.queueWrapper = new MessageQueueWrapper(queue, messagesField);
    }
    catch (NoSuchFieldException e) {
      Logger2.report("ANIME", "MainMessageQueueInject.inject(), " + e);
      e.printStackTrace();
    }
    catch (IllegalAccessException e) {
      Logger2.report("ANIME", "MainMessageQueueInject.inject(), " + e);
      e.printStackTrace();
    }
    catch (Exception | Error e) {
      Logger2.report("ANIME", "MainMessageQueueInject.inject(), " + e);
      e.printStackTrace();
    }
  }


  /**
   * Provide the latest MessageQueueWrapper installed by inject().
   */
  static MessageQueueWrapper getQueueWrapper()
  {
    return queueWrapper;
  }
}
