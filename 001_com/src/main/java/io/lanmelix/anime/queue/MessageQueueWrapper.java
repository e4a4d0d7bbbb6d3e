package io.lanmelix.anime.queue;

import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Field;

/**
 * Reads the head message of a MessageQueue through its reflected message list field.
 */
public class MessageQueueWrapper
{
  private final MessageQueue queue;
  private final Field messagesField;

  public MessageQueueWrapper(MessageQueue queue, Field messagesField)
  {
    this.queue = queue;
    this.messagesField = messagesField;
  }

  /**
   * The message the queue delivers next, or null when it is empty or can't be read.
   */
  public Message peek()
  {
    try {
      // The queue guards its list with its own lock.
      synchronized (queue) {
        return (Message) messagesField.get(queue);
      }
    }
    catch (IllegalAccessException e) {
      return null;
    }
  }
}
