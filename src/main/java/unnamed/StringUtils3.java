/*
 * Small string helpers: a pattern matching runs of tab, CR or LF, a polynomial hash and an
 * emptiness check.
 */
package unnamed;

import java.util.regex.Pattern;

public class StringUtils3 {
    public static final Pattern NEWLINE_PATTERN = Pattern.compile("([\t\r\n])+");
    /**
     * Same base-31 formula as String.hashCode, overflowing silently: "ab" gives 97*31+98 = 3105,
     * and empty gives 0.
     */
    public static int stringHash(String src) {
        int hash = 0;
        if (src.length() > 0) {
            final char[] c = src.toCharArray();
            for (int i = 0; i < c.length; i++) {
                hash = hash * 31 + c[i];
            }
        }
        return hash;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() <= 0;
    }
}
