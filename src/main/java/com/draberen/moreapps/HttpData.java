/*
 * Fetches a URL's body as UTF-8 text. executeHttpGetWithRetry tries to open the stream up to three
 * times and stops at the first stream that is not null. It then reads the whole stream and closes
 * it. It returns null when the URL is empty or every attempt failed.
 */
package com.draberen.moreapps;

import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;

public class HttpData {
	private final static int RETRY_TIMES = 3;

	public String executeHttpGetWithRetry(String url) {
		InputStream inputStream = null;
		if (!TextUtils.isEmpty(url)) {
			for (int i = 0; i < RETRY_TIMES; i++) {
				// executeHttpGet swallows its exceptions and signals failure only by returning
				// null; the attempts run back to back with no delay.
				inputStream = executeHttpGet(url);
				if (inputStream != null) {
					break;
				}
			}
		}
		return inputStreamToString(inputStream);
	}

	public InputStream executeHttpGet(String url) {
		InputStream content = null;
		try {
			URL httpUrl = new URL(url);
			content = httpUrl.openStream();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}

	private String inputStreamToString(InputStream is) {
		if (is == null)
			return null;

		// Reads in 1024-character chunks until read returns -1; after a read error, the text read
		// so far is still returned.
		final char[] buffer = new char[1024];
		final StringBuffer out = new StringBuffer();
		try {
			InputStreamReader in = new InputStreamReader(is, "UTF-8");
			int len = 0;
			while ((len = in.read(buffer)) > 0) {
				out.append(buffer, 0, len);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return out.toString();
	}
}
