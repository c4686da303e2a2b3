/*
 * Builds request URLs by appending an sdk_version pair and caller parameters, each URL-encoded as
 * UTF-8, and cuts a URL down to protocol, host, port and path. The two public methods are
 * independent; encodeParam serves appendQueryParams.
 */
package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

public class UrlUtils {
    public static String appendQueryParams(String base, Map<String, String> params) {
        // Returns base untouched when it is only digits or when there are no params, so
        // sdk_version is added only together with at least one parameter.
        if (!TextUtils.isDigitsOnly(base) && params != null && !params.isEmpty()) {
            String rst = base;
            int ind = base.indexOf("?");
            if (ind < 0) {
                rst = base + "?";
            }

            // A base already ending in "?" gets the pair directly, with no "&".
            if (rst.endsWith("?")) {
                rst = rst + encodeParam("sdk_version", "UTF-8") + "=" + encodeParam(String.valueOf(400), "UTF-8");
            } else {
                rst = rst + "&" + encodeParam("sdk_version", "UTF-8") + "=" + encodeParam(String.valueOf(400), "UTF-8");
            }

            if (params.size() > 0) {
                Iterator iterator = params.entrySet().iterator();

                // The outer loop runs once: the inner loop drains the iterator, then break exits.
                while(true) {
                    while(iterator.hasNext()) {
                        Map.Entry<String, String> entry = (Map.Entry)iterator.next();
                        // Entries with null values are skipped, so {a=1, b=null} adds only a=1.
                        if (params.get(entry.getKey()) != null) {
                            if (rst.endsWith("?")) {
                                rst = rst + encodeParam(entry.getKey().toString(), "UTF-8") + "=" + encodeParam(params.get(entry.getKey()).toString(), "UTF-8");
                            } else {
                                rst = rst + "&" + encodeParam(entry.getKey().toString(), "UTF-8") + "=" + encodeParam(params.get(entry.getKey()).toString(), "UTF-8");
                            }
                        }
                    }
                    break;
                }
            }
            return rst;
        }
        return base;
    }

    private static String encodeParam(String param, String encoding) {
        try {
            // A null encoding falls back to UTF-8; an unsupported one is rethrown as unchecked
            // IllegalArgumentException.
            return URLEncoder.encode(param, encoding != null ? encoding : "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String getBaseUrl(String url){
        if (url==null){
            return null;
        }
        URL nurl=null;
        try {
            nurl = new URL(url);
        } catch (MalformedURLException e) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append(nurl.getProtocol());
        buffer.append("://");
        buffer.append(nurl.getHost());
        if (nurl.getPort() != -1) {
            buffer.append(":");
            buffer.append(nurl.getPort());
        }
        buffer.append(nurl.getPath());
        return buffer.toString();
    }
}
