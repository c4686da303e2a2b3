/*
 * Accepts a TLS peer only when its certificate's common name is exactly "*.vendor.example" and the
 * requested host name matches that wildcard, through Apache HttpClient's host name verifier
 * interface. The socket form delegates to the session form, which returns a boolean. The
 * certificate form extracts the common name and passes it to the array form, which throws
 * SSLException on a mismatch. Subject alternative names are never read; every path ends in the
 * static verifyHostName.
 */
package com.draberen.common.push.http;

import java.io.IOException;
import java.security.cert.X509Certificate;
import java.util.Locale;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.X509HostnameVerifier;

public class DefaultHostNameVerify implements X509HostnameVerifier {
	@Override
	public boolean verify(String hostname, SSLSession sslSession) {
		boolean res = true;
		try {
			X509Certificate certificate = (X509Certificate) sslSession
					.getPeerCertificates()[0];
			// The common name is taken as the first comma-separated part of the subject, minus its
			// first three characters; e.g. "CN=*.vendor.example, O=X" gives "*.vendor.example".
			String serverCN = certificate.getSubjectDN().getName()
					.split(",")[0].substring(3);
			if (!serverCN.equals("*.vendor.example")) {
				res = false;
			} else {
				res = verifyHostName(hostname, serverCN);
			}
		} catch (Exception e) {
			// Any failure, such as an empty peer list or a subject shorter than three characters,
			// turns into false instead of an exception.
			res = false;
			e.printStackTrace();
		}
		return res;
	}

	@Override
	public void verify(String hostname, SSLSocket skt) throws IOException {
		if (!verify(hostname, skt.getSession())) {
			throw new SSLException("hostname in certificate didn't match: <"
					+ hostname + ">");
		}
	}

	@Override
	public void verify(String hostname, X509Certificate cert)
			throws SSLException {
		String serverCN;
		try {
			serverCN = cert.getSubjectDN().getName().split(",")[0]
					.substring(3);
		} catch (RuntimeException e) {
			throw new SSLException("Cannot read certificate subject", e);
		}
		// Passing null alternatives is harmless because the array form never reads them.
		verify(hostname, new String[] { serverCN }, null);
	}

	@Override
	public void verify(String hostname, String[] cns, String[] subjectAlts)
			throws SSLException {
		// Only cns[0] is considered; any further common names are ignored.
		if (cns == null || cns.length == 0
				|| !"*.vendor.example".equals(cns[0])
				|| !verifyHostName(hostname, cns[0])) {
			throw new SSLException("hostname in certificate didn't match: <"
					+ hostname + ">");
		}
	}

	/**
	 * Returns false when either argument is null or empty.
	 */
	public static boolean verifyHostName(String hostName, String serverCN) {
		boolean res = true;
		// verify hostName
		if (hostName != null && !hostName.isEmpty() && serverCN != null
				&& !serverCN.isEmpty()) {
			// Only the pattern is lower-cased, and regionMatches here is case-sensitive, so a host
			// name in upper case does not match.
			String cn = serverCN.toLowerCase(Locale.US);
			if (cn.contains("*")) {
				// This test compares the host's start with the pattern after "*."; e.g.
				// "vendor.example" itself matches.
				if (cn.startsWith("*.")
						&& hostName.regionMatches(0, cn, 2, cn.length() - 2)) {
					res = true;
				} else {
					// Find the leftmost asterisk
					int asterisk = cn.indexOf('*');
					// check the location of the asterisk
					int dot = cn.indexOf('.');
					// A star that appears after the first dot is rejected.
					if (asterisk > dot) {
						res = false;
					} else if (!hostName.regionMatches(0, cn, 0, asterisk)) {
						// check the part before the asterisk matches
						res = false;
					} else {
						// Example: cn "*.vendor.example" (16 chars), host "a.vendor.example":
						// suffixlen 15, suffixoffset 1, and ".vendor.example" matches. A host
						// shorter than the suffix gives a negative offset, and regionMatches
						// returns false.
						int suffixlen = cn.length() - (asterisk + 1);
						int suffixoffset = hostName.length() - suffixlen;
						if (!hostName.regionMatches(suffixoffset, cn,
								asterisk + 1, suffixlen)) {

							res = false;
						} else {
							res = true;
						}
					}
				}
			} else {
				// Without a wildcard, the host must equal the lower-cased common name exactly.
				res = hostName.equals(cn);
			}
		} else {
			res = false;
		}
		return res;
	}
}
