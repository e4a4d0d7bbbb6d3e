/*
 * Makes every Socket created afterwards in the process use AnimeSocketImplFactory; failures are
 * reported through Logger2, never thrown.
 */
package io.lanmelix.anime.socket;

import java.io.IOException;
import java.net.Socket;

import io.lanmelix.anime.logger.Logger2;

/**
 * Installs AnimeSocketImplFactory as the process-wide socket implementation factory.
 */
public class SocketImplInjector
{
  public static void inject()
  {
    installFactory();
  }

  private static void installFactory()
  {
    try {
      // Only one factory may be set per process; a repeat call throws SocketException, caught
      // below as an IOException.
      Socket.setSocketImplFactory(new AnimeSocketImplFactory());
    }
    catch (IOException e) {
      Logger2.report("ANIME", "SocketImplInject.inject(), " + e);
      e.printStackTrace();
    }
    catch (Exception | Error e) {
      Logger2.report("ANIME", "SocketImplInject.inject(), " + e);
      e.printStackTrace();
    }
  }
}
