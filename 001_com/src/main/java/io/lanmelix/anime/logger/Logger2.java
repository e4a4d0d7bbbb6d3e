package io.lanmelix.anime.logger;

/**
 * Static logging front end that forwards to a replaceable LogSink.
 */
public class Logger2
{
  public static interface LogSink
  {
    void log(String tag, String msg);
    void report(String tag, String msg);
  }

  private static LogSink sink = new NoOpLogSink();

  /**
   * A null sink makes every later log or report call throw NullPointerException.
   */
  public static void setSink(LogSink newSink)
  {
    sink = newSink;
  }

  public static void noop(String tag, String msg)
  {
    // Intentionally does nothing.
  }

  public static void log(String tag, String msg)
  {
    sink.log(tag, msg);
  }

  public static void report(String tag, String msg)
  {
    sink.report(tag, msg);
  }

  /*
   * Levels: debug, info and warn go to the sink's log, error to its report.
   */
  public static void debug(String tag, String msg)
  {
    sink.log(tag, msg);
  }

  public static void info(String tag, String msg)
  {
    sink.log(tag, msg);
  }

  public static void warn(String tag, String msg)
  {
    sink.log(tag, msg);
  }

  public static void error(String tag, String msg)
  {
    sink.report(tag, msg);
  }
}
