/*
 * HTTP client whose constructor installs the default SSL socket factory, configured for strict
 * hostname verification.
 */
package unnamed;

import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;

public class LenientSslClient extends LoggingHttpClient {

    public LenientSslClient() {
        SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
        sslSocketFactory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
        setSSLSocketFactory(sslSocketFactory);
    }
}
