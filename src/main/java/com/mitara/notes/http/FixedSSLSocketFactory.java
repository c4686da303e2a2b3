/*
 * Supplies TLS sockets for the HTTP client. The trust store is passed to the parent constructor,
 * but both socket methods take their sockets from a separate TLS context that is set up with
 * default managers.
 */
package com.mitara.notes.http;

import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

public class FixedSSLSocketFactory extends SSLSocketFactory {
    /**
     * getInstance runs before the constructor body, and the constructor's throws clause covers its
     * NoSuchAlgorithmException.
     */
    private SSLContext sslContext = SSLContext.getInstance("TLS");

    public FixedSSLSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);

        // Null key and trust managers make the context use the platform defaults; init must finish
        // before either createSocket call reads the context's socket factory.
        sslContext.init(null, null, new SecureRandom());
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean  autoClose) throws IOException, UnknownHostException {
        // Layers TLS over the already connected socket s; autoClose decides whether closing the
        // TLS socket also closes s.
        return sslContext.getSocketFactory().createSocket(s, host, port, autoClose);
    }

    @Override
    public Socket createSocket() throws IOException {
        return sslContext.getSocketFactory().createSocket();
    }
}
