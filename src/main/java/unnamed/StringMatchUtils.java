/*
 * Checks whether a string equals any trimmed entry of an optional list; a null or empty list
 * imposes no constraint and matches.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StringMatchUtils {

    public static boolean matchesAnyTrimmed(@NonNull String actual, @Nullable String[] expected) {
        if (expected == null || expected.length == 0) {
            return true;
        }

        boolean match = false;

        for (String value: expected) {
            // Only the expected entries are trimmed, never actual, and null entries are skipped.
            if (value != null && value.trim().equals(actual)) {
                match = true;
                break;
            }
        }

        return match;
    }
}
