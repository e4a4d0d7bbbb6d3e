package io.lanmelix.anime.socket;

import java.net.SocketImpl;
import java.net.SocketImplFactory;

/**
 * Factory creating an AnimeSocketImpl for every new Socket.
 */
public class AnimeSocketImplFactory implements SocketImplFactory
{
  @Override
  public SocketImpl createSocketImpl()
  {
    // Called for every new Socket once installed; each call returns a fresh instance.
    return new AnimeSocketImpl();
  }
}
