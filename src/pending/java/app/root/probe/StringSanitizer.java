/*
 * Turns text into one trimmed line by replacing quotes, carriage returns and newlines with spaces;
 * null or empty input gives "". Trimming runs first, so "'a'" becomes " a ".
 */
package app.root.probe;

public class StringSanitizer {
    public static final int NONE = 0;

    static {
        String message = (String)StringDecryptor.invoke(16777217, 0, 0L, "", new byte[] { });
    }

    public static String sanitize(String input) {
        String result = "";
        if (input != null && input.length() > 0) {
            result = input.trim();
            result = result.replace('\'', ' ').replace('"', ' ');
            result = result.replace('\r', ' ').replace('\n', ' ');
        }
        return result;
    }
}
