/*
 * SSLSocketFactory that lets a wrapped factory do all the work. Every createSocket overload calls
 * the matching method on the delegate, casts the result to SSLSocket and returns it wrapped in a
 * WrappedSslSocket. If the delegate returns a socket that is not an SSLSocket, the cast throws
 * ClassCastException. The cipher-suite queries are passed to the delegate and its answers are
 * returned unchanged.
 */
package app.measurement.tasks;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class SocketWrappingSslFactory extends SSLSocketFactory {
  public final SSLSocketFactory delegate;

  public SocketWrappingSslFactory(SSLSocketFactory delegate) {
    this.delegate = delegate;
  }

  @Override
  public final Socket createSocket() throws IOException {
    SSLSocket base = (SSLSocket) delegate.createSocket();
    return new WrappedSslSocket(base);
  }

  @Override
  public final String[] getDefaultCipherSuites() {
    return delegate.getDefaultCipherSuites();
  }

  @Override
  public final String[] getSupportedCipherSuites() {
    return delegate.getSupportedCipherSuites();
  }

  @Override
  public final Socket createSocket(String host, int port) throws IOException {
    SSLSocket base = (SSLSocket) delegate.createSocket(host, port);
    return new WrappedSslSocket(base);
  }

  @Override
  public final Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
    SSLSocket base = (SSLSocket) delegate.createSocket(host, port, localAddress, localPort);
    return new WrappedSslSocket(base);
  }

  @Override
  public final Socket createSocket(InetAddress host, int port) throws IOException {
    SSLSocket base = (SSLSocket) delegate.createSocket(host, port);
    return new WrappedSslSocket(base);
  }

  @Override
  public final Socket createSocket(InetAddress host, int port, InetAddress localAddress, int localPort) throws IOException {
    SSLSocket base = (SSLSocket) delegate.createSocket(host, port, localAddress, localPort);
    return new WrappedSslSocket(base);
  }

  /**
   * Layers over an already-connected socket; autoClose goes straight to the delegate, so whether
   * closing the wrapped socket also closes the given one depends on the delegate.
   */
  @Override
  public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
    SSLSocket base = (SSLSocket) delegate.createSocket(socket, host, port, autoClose);
    return new WrappedSslSocket(base);
  }
}
