// Stand-in for the network SDK's URL helper (UrlUtils.parseUrl): splits an absolute URL into its base (scheme://host[:port]) and the rest, moving the query params into the given map.
package com.bytedance.frameworks.baselib.network.http.util;

import android.net.Uri;
import android.util.Pair;

import java.util.Map;

public class UrlUtils {

    /** Null for a URL without scheme or host. */
    public static Pair<String, String> parseUrl(String url, Map<String, String> queryParams) {
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getHost() == null) {
            return null;
        }
        String base = uri.getScheme() + "://" + uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "");
        if (queryParams != null) {
            for (String name : uri.getQueryParameterNames()) {
                queryParams.put(name, uri.getQueryParameter(name));
            }
        }
        String path = uri.getEncodedPath();
        return new Pair<>(base, path == null || path.isEmpty() ? "/" : path);
    }
}
