/*
 * Builds a GET-style URL by appending UTF-8 encoded query parameters, kept in insertion order, to
 * a base URL. Callers add parameters with addParam, then call build or toString. build adds '?' or
 * '&' depending on whether the base already holds a '?', and returns the base alone when no
 * parameter was added.
 */
package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class UrlBuilder2 {

    private String baseUrl;

    /**
     * LinkedHashMap keeps insertion order; adding a key again replaces its value but keeps its
     * first position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public UrlBuilder2(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * Join the params to create a general HTTP GET-styled url.
     * <p/>
     * Sample: base?p1=v1&p2=v2&p3=v3
     */
    public String build() {
        if (params.isEmpty()) {
            return baseUrl;
        }

        String charset = "UTF-8";

        String paramString = buildQueryString(params, charset);

        // With a null or empty base only the query string is returned, such as a=1.
        if (baseUrl != null && baseUrl.length() != 0) {
            if (baseUrl.indexOf('?') >= 0) {
                return baseUrl + '&' + paramString;
            }
            return baseUrl + '?' + paramString;
        }

        return paramString;
    }

    /**
     * Join the params to create a GET-styled parameter string.
     * <p/>
     * sample:
     * Return "p1=v1&p2=v2&p3=v3"
     */
    public static String buildQueryString(Map<String, String> params, String charset) {
        StringBuilder builder = new StringBuilder();

        for (Map.Entry<String, String> element : params.entrySet()) {
            String name = encodeComponent(element.getKey(), charset);
            String starValue = element.getValue();
            // A null value is written as an empty value, giving key=.
            String encodedValue = starValue != null ? encodeComponent(starValue, charset) : "";
            if (!TextUtils.isEmpty(encodedValue)) {
                // URLEncoder writes a space as '+', so a b becomes a+b and then a%20b; a literal
                // plus was already encoded as %2B and is not touched.
                encodedValue = encodedValue.replace("+", "%20");
            }

            if (builder.length() > 0) {
                builder.append("&");
            }

            builder.append(name).append("=").append(encodedValue);
        }

        return builder.toString();
    }

    private static String encodeComponent(String key, String charset) {
        try {
            // A null charset falls back to ISO-8859-1, and an unsupported charset name is rethrown
            // as IllegalArgumentException.
            return URLEncoder.encode(key, (charset == null) ?
                    "ISO-8859-1" : charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Add a parameter to end list.
     */
    public void addParam(final String key, final int value) {
        params.put(key, String.valueOf(value));
    }

    /**
     * Add a parameter to end list.
     */
    public void addParam(final String key, final String value) {
        params.put(key, value);
    }

    @Override
    public String toString() {
        return build();
    }

}
