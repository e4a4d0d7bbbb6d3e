package io.lanmelix.anime.queue;

import android.os.Message;

/**
 * Caches the MessageQueueWrapper from MainQueueInjector and peeks the main queue's head message.
 */
public class MainMessages
{
  static MessageQueueWrapper wrapper;
  
  public static Message peekMessage()
  {
    // Caches the first non-null wrapper; wrappers from later inject() calls are never picked up.
    if (wrapper == null) {
      wrapper = MainQueueInjector.getQueueWrapper();
    }
    Message head = null;
    if (wrapper != null) {
      head = wrapper.peek();
    }
    // Null until an inject() call has succeeded.
    return head;
  }
}
