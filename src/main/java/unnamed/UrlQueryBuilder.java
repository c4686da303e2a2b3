package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a URL by appending key=value pairs to a base URL. Pairs keep insertion order, and a
 * repeated key keeps its first position but takes the last value.
 */
public class UrlQueryBuilder {
    private final Map<String, String> params = new LinkedHashMap();
    private String baseUrl;

    public UrlQueryBuilder(String str) {
        this.baseUrl = str;
    }

    /**
     * A null charset falls back to ISO-8859-1. An unknown charset name surfaces as
     * IllegalArgumentException.
     */
    private static String urlEncode(String str, String str2) {
        String str3;
        if (str2 == null) {
            str3 = "ISO-8859-1";
        } else {
            str3 = str2;
        }
        try {
            return URLEncoder.encode(str, str3);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String buildQueryString(Map<String, String> map, String str) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String urlEncode = urlEncode(entry.getKey(), str);
            String str2 = entry.getValue();
            // A null value is written as an empty value, giving "key=".
            if (str2 != null) {
                str2 = urlEncode(str2, str);
            } else {
                str2 = "";
            }
            // URLEncoder turns spaces into "+", so "a b" becomes "a%20b" here. A literal plus is
            // already "%2B" and is unaffected. Keys do not get this rewrite.
            if (!TextUtils.isEmpty(str2)) {
                str2 = str2.replace("+", "%20");
            }
            if (sb.length() > 0) {
                sb.append("&");
            }
            sb.append(urlEncode);
            sb.append("=");
            sb.append(str2);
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
        // With no params the base URL is returned as is, even when it is null.
        if (this.params.isEmpty()) {
            return this.baseUrl;
        }
        String buildQueryString = buildQueryString(this.params, "UTF-8");
        String str = this.baseUrl;
        if (str == null || str.length() == 0) {
            return buildQueryString;
        }
        // 63 is '?'. An existing query gets the new pairs after "&", so "/a?x=1" becomes
        // "/a?x=1&k=v".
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
