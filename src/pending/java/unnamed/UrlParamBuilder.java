/*
 * Appends the SDK version and a map of query parameters to a URL, URL-encoding each name and
 * value.
 */
package unnamed;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class UrlParamBuilder {
    /**
     * Read once, when the class is initialised.
     */
    static int sdkVersion = SdkInfo.versionCode;

    public static String appendParams(String url, Map<String, String> params) {
        if (TextUtils.isDigitsOnly(url) || params == null || params.isEmpty()) {
            return url;
        }

        // A URL without ? gets one, so the first pair is joined without & and later pairs with &;
        // for /path and {a=1} with sdkVersion 7, the result is /path?sdk_version=7&a=1.
        if (url.indexOf("?") < 0) {
            url = url + "?";
        }

        if (url.endsWith("?")) {
            url = url + urlEncode("sdk_version", "UTF-8") + "=" + urlEncode(String.valueOf(sdkVersion), "UTF-8");
        } else {
            url = url + "&" + urlEncode("sdk_version", "UTF-8") + "=" + urlEncode(String.valueOf(sdkVersion), "UTF-8");
        }

        if (params.size() <= 0) {
            return url;
        }

        for (Map.Entry entry : params.entrySet()) {
            // Entries with a null value are skipped; URLEncoder encodes & and =, so a value
            // containing them stays inside its own pair.
            if (params.get(entry.getKey()) != null) {
                if (url.endsWith("?")) {
                    url = url + urlEncode(entry.getKey().toString(), "UTF-8") + "=" + urlEncode(params.get(entry.getKey()).toString(), "UTF-8");
                } else {
                    url = url + "&" + urlEncode(entry.getKey().toString(), "UTF-8") + "=" + urlEncode(params.get(entry.getKey()).toString(), "UTF-8");
                }
            }
        }
        return url;

    }

    private static String urlEncode(String data, String charSet) {
        try {
            String str = "UTF-8";
            if (charSet != null) {
                str = charSet;
            }
            return URLEncoder.encode(data, str);
        } catch (UnsupportedEncodingException ex) {
            // An unknown charset surfaces as an unchecked IllegalArgumentException, so callers
            // need no checked handling.
            throw new IllegalArgumentException(ex);
        }
    }
}
