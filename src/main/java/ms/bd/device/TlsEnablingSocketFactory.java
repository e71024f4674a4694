/*
 * Wraps another socket factory: each createSocket overload gets its socket from the wrapped
 * factory and then, if it is an SSLSocket, limits its enabled protocols to TLS 1.1 and 1.2 before
 * returning it. The cipher suite lists come straight from the wrapped factory.
 */
package ms.bd.device;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/** Turns on TLS 1.1 and 1.2 on the sockets of an older platform's factory. */
final class TlsEnablingSocketFactory extends SSLSocketFactory {
    private static final String[] PROTOCOLS = {"TLSv1.1", "TLSv1.2"};
    private final SSLSocketFactory delegate;

    TlsEnablingSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * setEnabledProtocols replaces the whole list rather than adding to it, so any protocol
     * outside PROTOCOLS is off on the returned socket; a socket that is not an SSLSocket is
     * returned as it is.
     */
    private Socket enable(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(PROTOCOLS);
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // The layered overload wraps the already connected socket s; autoClose decides whether
        // closing the TLS socket also closes s.
        return enable(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enable(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enable(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enable(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        return enable(delegate.createSocket(address, port, localAddress, localPort));
    }
}
