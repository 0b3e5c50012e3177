/*
 * Wraps another SSLSocketFactory so that every socket it returns, through any createSocket
 * overload, has only TLSv1.2 enabled. Cipher suite queries go straight to the wrapped factory.
 * ApiClient installs it on API 19–21 around a TLSv1.2 SSLContext.
 */
package com.zentafen.android.networklib.client;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactory extends SSLSocketFactory {
    /**
     * One shared array, passed to setEnabledProtocols for every socket.
     */
    private final static String[] enabledProtocols = {"TLSv1.2"};
    final SSLSocketFactory delegate;

    public TlsSocketFactory(SSLSocketFactory defaultSSLSocketFactory) {
        this.delegate = defaultSSLSocketFactory;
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
        // The layered overload wraps a socket that is already connected; the result is narrowed in
        // the same way.
        return enableProtocols(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return enableProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        return enableProtocols(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableProtocols(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableProtocols(delegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Only SSLSocket results are narrowed; any other socket from the delegate is returned as is.
     * setEnabledProtocols throws IllegalArgumentException if the socket does not support TLSv1.2.
     */
    private Socket enableProtocols(Socket socket) {
        if (socket instanceof SSLSocket)
            ((SSLSocket) socket).setEnabledProtocols(enabledProtocols);
        return socket;
    }
}
