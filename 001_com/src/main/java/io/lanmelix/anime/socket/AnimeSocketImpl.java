/*
 * Wraps the platform socket implementation, found by class name, and forwards each operation to it
 * by reflection, because those methods are protected. call() finds the method through the
 * delegate's class chain and unwraps what it throws, and get() does the same for getters that
 * cannot throw IOException. The three connect overloads time the forwarded call and log the
 * elapsed milliseconds.
 */
package io.lanmelix.anime.socket;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.net.SocketImpl;

import io.lanmelix.anime.logger.Logger2;

/**
 * Socket implementation AnimeSocketImplFactory gives every new Socket: each call goes to the
 * platform's own implementation, and the time each connect takes is logged.
 */
public class AnimeSocketImpl extends SocketImpl
{
  private static final String PLATFORM_IMPL = "java.net.PlainSocketImpl";

  private final SocketImpl delegate;

  public AnimeSocketImpl()
  {
    try {
      Constructor<?> constructor = Class.forName(PLATFORM_IMPL).getDeclaredConstructor();
      constructor.setAccessible(true);
      // Construction fails with IllegalStateException when the class or its no-argument
      // constructor can't be reached, so a factory using this class gets no socket in that case.
      delegate = (SocketImpl) constructor.newInstance();
    }
    catch (ReflectiveOperationException e) {
      throw new IllegalStateException("AnimeSocketImpl, no platform socket implementation", e);
    }
  }

  private Object call(String name, Class<?>[] types, Object... args) throws IOException
  {
    try {
      // Walks from the delegate's class up to Object, because a protected method may be declared
      // on a superclass; the first class that declares the name with exactly these parameter types
      // wins.
      for (Class<?> c = delegate.getClass(); c != null; c = c.getSuperclass()) {
        try {
          Method method = c.getDeclaredMethod(name, types);
          method.setAccessible(true);
          return method.invoke(delegate, args);
        }
        catch (NoSuchMethodException e) {
          // declared higher up
        }
      }
      // Reached only when no class in the chain declares the method.
      throw new SocketException("AnimeSocketImpl, no " + name);
    }
    catch (InvocationTargetException e) {
      // The delegate's own IOException or RuntimeException is rethrown unchanged, so callers see
      // what the platform threw; any other checked cause is wrapped in IOException.
      Throwable cause = e.getCause();
      if (cause instanceof IOException) {
        throw (IOException) cause;
      }
      if (cause instanceof RuntimeException) {
        throw (RuntimeException) cause;
      }
      throw new IOException(cause);
    }
    catch (IllegalAccessException e) {
      throw new IOException(e);
    }
  }

  private Object get(String name)
  {
    try {
      return call(name, new Class<?>[0]);
    }
    catch (IOException e) {
      // These getters declare no IOException, so a failure here surfaces as an unchecked
      // exception.
      throw new IllegalStateException(e);
    }
  }

  private void connected(String target, long start)
  {
    Logger2.log("ANIME", "AnimeSocketImpl.connect(), " + target + ", " + (System.currentTimeMillis() - start) + "ms");
  }

  @Override
  protected void create(boolean stream) throws IOException
  {
    call("create", new Class<?>[] {boolean.class}, stream);
  }

  @Override
  protected void connect(String host, int port) throws IOException
  {
    long start = System.currentTimeMillis();
    call("connect", new Class<?>[] {String.class, int.class}, host, port);
    // Logged only after call returns, so a connect that throws leaves no log line.
    connected(host + ":" + port, start);
  }

  @Override
  protected void connect(InetAddress address, int port) throws IOException
  {
    long start = System.currentTimeMillis();
    call("connect", new Class<?>[] {InetAddress.class, int.class}, address, port);
    connected(address + ":" + port, start);
  }

  @Override
  protected void connect(SocketAddress address, int timeout) throws IOException
  {
    long start = System.currentTimeMillis();
    call("connect", new Class<?>[] {SocketAddress.class, int.class}, address, timeout);
    connected(String.valueOf(address), start);
  }

  @Override
  protected void bind(InetAddress host, int port) throws IOException
  {
    call("bind", new Class<?>[] {InetAddress.class, int.class}, host, port);
  }

  @Override
  protected void listen(int backlog) throws IOException
  {
    call("listen", new Class<?>[] {int.class}, backlog);
  }

  @Override
  protected void accept(SocketImpl s) throws IOException
  {
    // The delegate must accept into a platform implementation, so a wrapped target is unwrapped to
    // its delegate, which the wrapper then forwards to.
    SocketImpl target = s instanceof AnimeSocketImpl ? ((AnimeSocketImpl) s).delegate : s;
    call("accept", new Class<?>[] {SocketImpl.class}, target);
  }

  @Override
  protected InputStream getInputStream() throws IOException
  {
    return (InputStream) call("getInputStream", new Class<?>[0]);
  }

  @Override
  protected OutputStream getOutputStream() throws IOException
  {
    return (OutputStream) call("getOutputStream", new Class<?>[0]);
  }

  @Override
  protected int available() throws IOException
  {
    return (Integer) call("available", new Class<?>[0]);
  }

  @Override
  protected void close() throws IOException
  {
    call("close", new Class<?>[0]);
  }

  @Override
  protected void sendUrgentData(int data) throws IOException
  {
    call("sendUrgentData", new Class<?>[] {int.class}, data);
  }

  @Override
  protected FileDescriptor getFileDescriptor()
  {
    return (FileDescriptor) get("getFileDescriptor");
  }

  @Override
  protected InetAddress getInetAddress()
  {
    return (InetAddress) get("getInetAddress");
  }

  @Override
  protected int getPort()
  {
    return (Integer) get("getPort");
  }

  @Override
  protected int getLocalPort()
  {
    return (Integer) get("getLocalPort");
  }

  @Override
  public void setOption(int optID, Object value) throws SocketException
  {
    // Options are public on SocketImpl, so they go to the delegate directly without reflection.
    delegate.setOption(optID, value);
  }

  @Override
  public Object getOption(int optID) throws SocketException
  {
    return delegate.getOption(optID);
  }
}
