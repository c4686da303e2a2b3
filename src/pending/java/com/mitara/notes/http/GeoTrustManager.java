/*
 * Checks X.509 certificate chains by confirming that each certificate is signed by the next, then
 * ties the chain to certificates from the keystore singleton. Client and server checks share one
 * routine and ignore the auth type. A first test uses the non-root GEO2 certificate, and if that
 * fails, two fallbacks use the GEO2 root. Every failed rule surfaces as a CertificateException,
 * which the TLS stack treats as a rejection.
 */
package com.mitara.notes.http;

import com.draberen.keystore.SmartisanKeystore;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class GeoTrustManager implements X509TrustManager {

    /**
     * Both certificate strings are read from the keystore singleton once, when the class loads,
     * and are parsed again on each check.
     */
    private static final String GEO2_CERT_ROOT
        = SmartisanKeystore.getInstance().getGEO2_CERT_ROOT();

    private static final String GEO2_CERT_SMARTISAN
        = SmartisanKeystore.getInstance().getGEO2_CERT_SMARTISAN();

    @Override
    public void checkClientTrusted(X509Certificate[] chain,
            String authType) throws CertificateException {
        checkTrusted(chain);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain,
            String authType) throws CertificateException {
        checkTrusted(chain);
    }

    private void checkTrusted(X509Certificate[] chain) throws CertificateException {
        if (chain.length == 0) {
            throw new CertificateException("No entries in certificate-chain");
        }

        ByteArrayInputStream cert = null;
        CertificateFactory certFactory = CertificateFactory.getInstance("X.509");

        // A chain needs at least three certificates, so a two-entry chain fails here even if it is
        // signed correctly.
        if (chain.length < 3) {
            throw new CertificateException("Server KEY length wrong");
        }

        // each certificate must be signed by the next one in the chain
        for (int i = 0; i < chain.length - 1; i++) {
            // With three certificates this makes two checks: entry 0 against entry 1's key, then
            // entry 1 against entry 2's key; any verify error becomes a single chain-broken
            // exception.
            try {
                chain[i].verify(chain[i + 1].getPublicKey());
            } catch (Exception e) {
                throw new CertificateException("Server certificate chain broken", e);
            }
        }

        // GEO2 KEY verify
        X509Certificate geoKey;
        try {
            // check GEO2 certificate internal
            cert = new ByteArrayInputStream(GEO2_CERT_SMARTISAN.getBytes());
            geoKey = (X509Certificate) certFactory.generateCertificate(cert);
            // An expired or not-yet-valid leaf is rethrown by the two catches below and never
            // reaches the root fallbacks.
            chain[0].checkValidity(); // check expired
            // Passes only if the bundled certificate was signed with the key of the chain's second
            // entry; success ends the check.
            geoKey.verify(chain[1].getPublicKey());
            return;
        } catch (CertificateExpiredException exception) {
            throw new CertificateException("ExtCertPathValidatorException0 CertificateExpiredException", exception);
        } catch (CertificateNotYetValidException exception) {
            throw new CertificateException("ExtCertPathValidatorException0 CertificateNotYetValidException", exception);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // check GEO2 certificate external
                cert = new ByteArrayInputStream(GEO2_CERT_ROOT.getBytes());
                geoKey = (X509Certificate) certFactory.generateCertificate(cert);
                // First fallback: the chain's second entry must be signed by the root's key.
                chain[1].verify(geoKey.getPublicKey());
            } catch (Exception err) {
                err.printStackTrace();
                // Last fallback: the final chain entry must carry the same public key as the root,
                // or the chain is rejected.
                X509Certificate last = chain[chain.length-1];
                PublicKey last_key = last.getPublicKey();

                cert = new ByteArrayInputStream(GEO2_CERT_ROOT.getBytes());
                geoKey = (X509Certificate) certFactory.generateCertificate(cert);

                if (!last_key.equals(geoKey.getPublicKey())) {
                    throw new CertificateException("Server KEY invalid");
                }
            }
        } finally {
            // A close error is turned into a CertificateException, which rejects the chain.
            if (cert != null) {
                try {
                    cert.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    throw new CertificateException("IOException close outputStream ", e);
                }
            }
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
