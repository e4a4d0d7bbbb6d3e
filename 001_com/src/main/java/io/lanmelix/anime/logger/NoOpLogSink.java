package io.lanmelix.anime.logger;

/**
 * Default sink that discards all messages.
 */
final class NoOpLogSink implements Logger2.LogSink
{
  /**
   * Both methods ignore their arguments, so null tag or message is accepted.
   */
  @Override
  public void log(String tag, String msg)
  {
  }

  @Override
  public void report(String tag, String msg)
  {
  }
}
