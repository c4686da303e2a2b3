/*
 * Builds a URL by appending form-encoded parameters to a base string. Parameters are kept in
 * insertion order, and a repeated key replaces its value in place. build encodes them as UTF-8 and
 * joins them to the base with ? or &.
 */
package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class UrlQueryBuilder {
    private final Map<String, String> params = new LinkedHashMap();
    private String baseUrl;

    public UrlQueryBuilder(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /**
     * A null charset defaults to ISO-8859-1; an unknown charset name becomes an
     * IllegalArgumentException.
     */
    private static String urlEncode(String value, String charset) {
        String encoding;
        if (charset == null) {
            encoding = "ISO-8859-1";
        } else {
            encoding = charset;
        }
        try {
            return URLEncoder.encode(value, encoding);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String buildQueryString(Map<String, String> map, String charset) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String encodedKey = urlEncode(entry.getKey(), charset);
            String value = entry.getValue();
            if (value != null) {
                value = urlEncode(value, charset);
            } else {
                value = "";
            }
            // Values turn the space-as-plus form into %20: "a b" encodes to a+b and is sent as
            // a%20b, while a literal plus is already %2B. Keys keep their plus signs.
            if (!TextUtils.isEmpty(value)) {
                value = value.replace("+", "%20");
            }
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(encodedKey);
            sb.append("=");
            sb.append(value);
        }
        return sb.toString();
    }

    public void putInt(String key, int value) {
        this.params.put(key, String.valueOf(value));
    }

    public void put(String key, String value) {
        this.params.put(key, value);
    }

    public String build() {
        // With no parameters the base is returned untouched, even when it is null.
        if (this.params.isEmpty()) {
            return this.baseUrl;
        }
        String buildQueryString = buildQueryString(this.params, "UTF-8");
        String baseUrl = this.baseUrl;
        if (baseUrl == null || baseUrl.length() == 0) {
            return buildQueryString;
        }
        // Character 63 is ?, so a base such as path?a=1 gets &k=v appended, while path gets ?k=v.
        if (this.baseUrl.indexOf(63) >= 0) {
            return this.baseUrl + "&" + buildQueryString;
        }
        return this.baseUrl + "?" + buildQueryString;
    }

    @Override
    public String toString() {
        return build();
    }
}
