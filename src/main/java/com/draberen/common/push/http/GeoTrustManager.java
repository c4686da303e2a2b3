/*
 * Decides whether a TLS certificate chain is trusted by checking it against two embedded PEM
 * certificates instead of a system trust store, and treats client and server chains the same way.
 * checkTrusted needs at least three entries and checks that each entry is signed by the next. It
 * then tries three acceptance paths in turn. First, chain[0] must be within its validity period
 * and GEO2_CERT_SMARTISAN must verify under chain[1]'s key. Second, chain[1] may be signed by
 * GEO2_CERT_ROOT. Third, the last entry may hold GEO2_CERT_ROOT's public key, with every entry
 * after the first being a CA. A validity failure on chain[0] in the first path ends the check at
 * once.
 */
package com.draberen.common.push.http;

import java.io.ByteArrayInputStream;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Verifiy X509Certificate
 */
public final class GeoTrustManager implements X509TrustManager {

    /**
     * Anchor for the second and third paths: chain[1] may verify under its key, or the chain's
     * last entry may carry the same key.
     */
    private final static String GEO2_CERT_ROOT = "-----BEGIN CERTIFICATE-----\n" +
            "MIIDfTCCAuagAwIBAgIDErvmMA0GCSqGSIb3DQEBBQUAME4xCzAJBgNVBAYTAlVT\n" +
            "MRAwDgYDVQQKEwdFcXVpZmF4MS0wKwYDVQQLEyRFcXVpZmF4IFNlY3VyZSBDZXJ0\n" +
            "aWZpY2F0ZSBBdXRob3JpdHkwHhcNMDIwNTIxMDQwMDAwWhcNMTgwODIxMDQwMDAw\n" +
            "WjBCMQswCQYDVQQGEwJVUzEWMBQGA1UEChMNR2VvVHJ1c3QgSW5jLjEbMBkGA1UE\n" +
            "AxMSR2VvVHJ1c3QgR2xvYmFsIENBMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIB\n" +
            "CgKCAQEA2swYYzD99BcjGlZ+W988bDjkcbd4kdS8odhM+KhDtgPpTSEHCIjaWC9m\n" +
            "OSm9BXiLnTjoBbdqfnGk5sRgprDvgOSJKA+eJdbtg/OtppHHmMlCGDUUna2YRpIu\n" +
            "T8rxh0PBFpVXLVDviS2Aelet8u5fa9IAjbkU+BQVNdnARqN7csiRv8lVK83Qlz6c\n" +
            "JmTM386DGXHKTubU1XupGc1V3sjs0l44U+VcT4wt/lAjNvxm5suOpDkZALeVAjmR\n" +
            "Cw7+OC7RHQWa9k0+bw8HHa8sHo9gOeL6NlMTOdReJivbPagUvTLrGAMoUgRx5asz\n" +
            "PeE4uwc2hGKceeoWMPRfwCvocWvk+QIDAQABo4HwMIHtMB8GA1UdIwQYMBaAFEjm\n" +
            "aPkr0rKV10fYIyAQTzOYkJ/UMB0GA1UdDgQWBBTAephojYn7qwVkDBF9qn1luMrM\n" +
            "TjAPBgNVHRMBAf8EBTADAQH/MA4GA1UdDwEB/wQEAwIBBjA6BgNVHR8EMzAxMC+g\n" +
            "LaArhilodHRwOi8vY3JsLmdlb3RydXN0LmNvbS9jcmxzL3NlY3VyZWNhLmNybDBO\n" +
            "BgNVHSAERzBFMEMGBFUdIAAwOzA5BggrBgEFBQcCARYtaHR0cHM6Ly93d3cuZ2Vv\n" +
            "dHJ1c3QuY29tL3Jlc291cmNlcy9yZXBvc2l0b3J5MA0GCSqGSIb3DQEBBQUAA4GB\n" +
            "AHbhEm5OSxYShjAGsoEIz/AIx8dxfmbuwu3UOx//8PDITtZDOLC5MH0Y0FWDomrL\n" +
            "NhGc6Ehmo21/uBPUR/6LWlxz/K7ZGzIZOKuXNBSqltLroxwUCEm2u+WR74M26x1W\n" +
            "b8ravHNjkOR/ez4iyz0H7V84dJzjA1BOoa+Y7mHyhD8S\n" +
            "-----END CERTIFICATE-----\n";

    /**
     * Used only by the first path, which accepts the chain when this certificate's signature
     * verifies under chain[1]'s public key.
     */
    private final static String GEO2_CERT_SMARTISAN = "-----BEGIN CERTIFICATE-----\n" +
            "MIIFBjCCA+6gAwIBAgIQeIm2UZ+awTTdUM0qnoWcMzANBgkqhkiG9w0BAQsFADBE\n" +
            "MQswCQYDVQQGEwJVUzEWMBQGA1UEChMNR2VvVHJ1c3QgSW5jLjEdMBsGA1UEAxMU\n" +
            "R2VvVHJ1c3QgU1NMIENBIC0gRzMwHhcNMTYwMzA4MDAwMDAwWhcNMTkwNjA3MjM1\n" +
            "OTU5WjCBhTELMAkGA1UEBhMCQ04xEDAOBgNVBAgTB0JlaWppbmcxEDAOBgNVBAcU\n" +
            "B0JlaWppbmcxJjAkBgNVBAoUHVNtYXJ0aXNhbiBUZWNobm9sb2d5IENvLixMdGQu\n" +
            "MRAwDgYDVQQLFAdJVCBEZXB0MRgwFgYDVQQDFA8qLnNtYXJ0aXNhbi5jb20wggEi\n" +
            "MA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQDDiLQywQy6e9xQoLsDgFdIo3KH\n" +
            "eR++KtsaJY8eZ2fsg40ag6ep7i+RRGkBr8RPfN7Vxo80IUMFq1b4SE6q9oGRzT3t\n" +
            "HRk06AHI5ggG0ng7uQ4ofF62hCQ64NQ/B6vISzbwyiXMXSGa9eN0vXRszBB7ckt/\n" +
            "Lkjv406k1cEiDOinG/WeVR4Zj+7q9VPa0MFznzGNUW+y/sQANQR2Toi7NEBAde1G\n" +
            "khdf4NpOpiHwjKFjebyBlnMRjyredMfT7CjMVaCfeZh9Ilp9ljYiv2dwSzR/T/qm\n" +
            "iuHhebKrnJAH3FGMXBDlzwQCzfegejW9gdN6vV2NJjNrWBm2SBg/cPd5Ox79AgMB\n" +
            "AAGjggGwMIIBrDApBgNVHREEIjAggg8qLnNtYXJ0aXNhbi5jb22CDXNtYXJ0aXNh\n" +
            "bi5jb20wCQYDVR0TBAIwADAOBgNVHQ8BAf8EBAMCBaAwKwYDVR0fBCQwIjAgoB6g\n" +
            "HIYaaHR0cDovL2duLnN5bWNiLmNvbS9nbi5jcmwwgZ0GA1UdIASBlTCBkjCBjwYG\n" +
            "Z4EMAQICMIGEMD8GCCsGAQUFBwIBFjNodHRwczovL3d3dy5nZW90cnVzdC5jb20v\n" +
            "cmVzb3VyY2VzL3JlcG9zaXRvcnkvbGVnYWwwQQYIKwYBBQUHAgIwNQwzaHR0cHM6\n" +
            "Ly93d3cuZ2VvdHJ1c3QuY29tL3Jlc291cmNlcy9yZXBvc2l0b3J5L2xlZ2FsMB0G\n" +
            "A1UdJQQWMBQGCCsGAQUFBwMBBggrBgEFBQcDAjAfBgNVHSMEGDAWgBTSb/eW9IU/\n" +
            "cjwwfSPahXibo3xafDBXBggrBgEFBQcBAQRLMEkwHwYIKwYBBQUHMAGGE2h0dHA6\n" +
            "Ly9nbi5zeW1jZC5jb20wJgYIKwYBBQUHMAKGGmh0dHA6Ly9nbi5zeW1jYi5jb20v\n" +
            "Z24uY3J0MA0GCSqGSIb3DQEBCwUAA4IBAQAqwhEVKNvsUm0UVH9EeyE3HlM7/lYt\n" +
            "shhSGCcYdBKdFyfpMZvDne+qRjHidFH1kUbsMxaSvWvrZo6rlR7zmGENeE+C5B2U\n" +
            "eHbLjz9DsI5Q1U/yjmAVXBZP6Di1rq3lE4LumtVdpCW3PLJKyMybxvuLLgEJJHN3\n" +
            "lTcUbjkPN6MCdU/TPPBg0AGz6vHTkSbKBjqEVZyTHYKTzxOI549mFABUttNcvPJ0\n" +
            "A+j0koMJP4dlyLip2cwrP225AkIh7AwFomEfpz50x8nb0FNC/sw5E+ShIN1XxnjN\n" +
            "GV0o+tKc3Lk03vSSc70n9P8qDgwV3y5ynsQ1C77bGCadqVX07vZE3POy\n" +
            "-----END CERTIFICATE-----\n";

    @Override
    public void checkClientTrusted(final X509Certificate[] chain,
            final String authType) throws CertificateException {
        checkTrusted(chain);
    }

    @Override
    public void checkServerTrusted(final X509Certificate[] chain,
            final String authType) throws CertificateException {
        checkTrusted(chain);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // The empty array means no acceptable issuers are advertised to the peer.
        return new X509Certificate[0];
    }

    private void checkTrusted(final X509Certificate[] chain)
            throws CertificateException {
        if (0 == chain.length) {
            throw new CertificateException("No entries in certificate-chain");
        }
         
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        // Later steps index chain[1] directly, and any chain with fewer than three entries is
        // rejected here; e.g. a leaf plus one intermediate fails.
        if (chain.length < 3) {
            throw new CertificateException("Server KEY length wrong");
        }

        // each certificate must be signed by the next one in the chain
        for (int i = 0; i < chain.length - 1; i++) {
            try {
                // For three entries this checks chain[0] against chain[1]'s key and chain[1]
                // against chain[2]'s key. The last entry's own signature is not checked by this
                // loop.
                chain[i].verify(chain[i + 1].getPublicKey());
            } catch (Exception e) {
                throw new CertificateException("Certificate chain broken", e);
            }
        }
        
        try {
            ByteArrayInputStream certArray = new ByteArrayInputStream(
                    GEO2_CERT_SMARTISAN.getBytes());
            X509Certificate geoIntermediate = (X509Certificate) cf.generateCertificate(certArray);
            // The leaf's validity is checked against the current time. Its expiry exceptions are
            // caught below and rethrown, so they bypass the fallback paths.
            chain[0].checkValidity();
            // The embedded certificate verifies only if chain[1]'s key signed it. This line does
            // not check that certificate's own validity dates.
            geoIntermediate.verify(chain[1].getPublicKey());
        } catch (CertificateExpiredException e) {
            throw new CertificateException("ExtCertPathValidatorException0 CertificateExpiredException", e);
        } catch (CertificateNotYetValidException e) {
            throw new CertificateException("ExtCertPathValidatorException0 CertificateNotYetValidException", e);
        } catch (Exception e) {
            // Any other failure, such as a parse error, a signature mismatch or an unsuitable key,
            // falls through to the second path. This exception e is attached as the cause if the
            // third path's key comparison fails.
            e.printStackTrace();
            
            try {
                ByteArrayInputStream certArray = new ByteArrayInputStream(
                        GEO2_CERT_ROOT.getBytes());
                X509Certificate geoRoot = (X509Certificate) cf.generateCertificate(certArray);
                // If chain[1] verifies under the embedded root's key, the method returns without
                // further checks.
                chain[1].verify(geoRoot.getPublicKey());
            } catch (Exception ee) {
                ee.printStackTrace();

                // Third path: the chain's final entry is compared by public key rather than by
                // signature.
                X509Certificate root = chain[chain.length - 1];
                PublicKey pKey = root.getPublicKey();
                 
                ByteArrayInputStream certArray = new ByteArrayInputStream(
                        GEO2_CERT_ROOT.getBytes());
                X509Certificate geoRoot = (X509Certificate) cf.generateCertificate(certArray);
                PublicKey gKey = geoRoot.getPublicKey();
                // The cause attached is e from the first path, not ee from the second.
                if (!pKey.equals(gKey)) {
                    throw new CertificateException("Server KEY invalid", e);
                }
                // For three entries: when i is 1, chain[1] must be a CA and chain[0] must be valid
                // now. When i is 2, chain[2] must be a CA and chain[1] must be valid.
                // getBasicConstraints returns -1 for a non-CA certificate, and the last entry's
                // dates are never checked here.
                for (int i = 1; i < chain.length; i++) {
                    if (chain[i].getBasicConstraints() < 0) {
                        throw new CertificateException("Certificate chain invalid");
                    }
                    chain[i - 1].checkValidity();
                }
            }
        }
    }

}
