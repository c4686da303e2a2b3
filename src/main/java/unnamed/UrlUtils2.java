/*
 * Returns the path after the host of an http or https URL, without its leading slash or query. Any
 * other string comes back with only the query removed, and null or empty input gives "".
 */
package unnamed;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils2 {
    public static String extractPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // The query is dropped before matching.
        int indexOf = url.indexOf('?');
        if (indexOf != -1) {
            url = url.substring(0, indexOf);
        }
        Matcher matcher = Pattern.compile("https?://([^/]+)/(.*)").matcher(url);
        return matcher.find() ? matcher.group(2) : url;
    }
}
