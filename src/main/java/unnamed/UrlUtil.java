/*
 * Two URL string helpers. appendParams adds a fixed sdk_version parameter and then each non-null
 * map entry as a UTF-8-encoded query pair. getBaseUrl strips the query and fragment, leaving
 * protocol, host, any explicit port and path.
 */
package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class UrlUtil {
    public static String appendParams(String url, Map<String, String> params) {
        // A URL made only of digits, or an absent or empty map, is returned unchanged, so
        // sdk_version is added only when there are real params.
        if (TextUtils.isDigitsOnly(url) || params == null || params.isEmpty()) {
            return url;
        }
        if (url.indexOf("?") < 0) {
            url = url + "?";
        }
        if (url.endsWith("?")) {
            url = url + encodeParam("sdk_version", "UTF-8") + "=" + encodeParam(String.valueOf(400), "UTF-8");
        } else {
            url = url + "&" + encodeParam("sdk_version", "UTF-8") + "=" + encodeParam(String.valueOf(400), "UTF-8");
        }
        if (params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null value are skipped entirely rather than written as an empty
                // pair.
                if (params.get(entry.getKey()) != null) {
                    if (url.endsWith("?")) {
                        url += (encodeParam(entry.getKey().toString(), "UTF-8")
                                + "=" + encodeParam(params.get(entry.getKey()).toString(), "UTF-8"));
                    } else {
                        url += ("&" + encodeParam(entry.getKey().toString(), "UTF-8")
                                + "=" + encodeParam(params.get(entry.getKey()).toString(), "UTF-8"));
                    }
                }
            }
        }
        return url;
    }

    private static String encodeParam(String value, String encode) {
        try {
            return URLEncoder.encode(value, encode == null ? "UTF-8" : encode);
        } catch (UnsupportedEncodingException e) {
            // A bad charset name is rethrown unchecked, so callers need no try block.
            throw new IllegalArgumentException(e);
        }
    }

    public static String getBaseUrl(String urlStr) {
        if (urlStr == null) {
            return null;
        }
        URL url;
        try {
            url = new URL(urlStr);
        } catch (MalformedURLException ex) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(url.getProtocol());
        buffer.append("://");
        buffer.append(url.getHost());
        // getPort is -1 when the URL names no port, so a default port is omitted, not made
        // explicit.
        if (url.getPort() != -1) {
            buffer.append(":");
            buffer.append(url.getPort());
        }
        buffer.append(url.getPath());

        return buffer.toString();
    }
}
