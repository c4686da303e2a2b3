package unnamed;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils2 {
    public static String extractPath(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        // 63 is '?', so the query is dropped before matching.
        int indexOf = str.indexOf(63);
        if (indexOf != -1) {
            str = str.substring(0, indexOf);
        }
        Matcher matcher = Pattern.compile("https?://([^/]+)/(.*)").matcher(str);
        return matcher.find() ? matcher.group(2) : str;
    }
}
