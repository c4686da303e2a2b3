/*
 * String helpers for hashing, emptiness checks, whitespace matching and stripping markup tags.
 */
package unnamed;

import java.util.regex.Pattern;

public class StringUtils2  {
    /**
     * Matches runs of tabs, carriage returns and line feeds, but not spaces.
     */
    public static final Pattern WHITESPACE_PATTERN = Pattern.compile("([\t\r\n])+");

    /**
     * Uses the same polynomial as String.hashCode, wrapping on int overflow. "ab" gives 97*31+98 =
     * 3105, and "" gives 0. The key must not be null.
     */
    public static int javaHash(String key) {
        int hashCode = 0;
        if(key.length()>0) {
            char[] val = key.toCharArray();
            for (int i = 0; i < val.length; i++) {
                hashCode = hashCode*31 + val[i];
            }
        }
        return hashCode;
    }

    public static boolean isEmpty(String key) {
        return key == null || key.length() <= 0;
    }

    /**
     * The text without its markup tags: "<b>ab</b>" gives "ab".
     */
    public static String toPlainText(String text) {
        // An unclosed "<", as in "a<b", has no ">" to match, so it stays in the result.
        return text.replaceAll("<[^>]*>", "");
    }
}
