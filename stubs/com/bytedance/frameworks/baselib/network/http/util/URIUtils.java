// Stand-in for the network SDK's URI helper (URIUtils.safeCreateUri): a URI of a URL, with whitespace and control characters left out when the URL as given is not a valid URI.
package com.bytedance.frameworks.baselib.network.http.util;

import java.net.URI;
import java.net.URISyntaxException;

public class URIUtils {

    /** Throws IllegalArgumentException when even the cleaned URL is not a URI. */
    public static URI safeCreateUri(String url) {
        try {
            return new URI(url);
        } catch (URISyntaxException e) {
            return URI.create(url.replaceAll("[\\u0000-\\u001F\\u007F-\\u009F\\p{javaWhitespace}]", ""));
        }
    }
}
