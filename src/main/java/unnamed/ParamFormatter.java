/*
 * Contract for building one string from a URL and a list of name/value pairs.
 */
package unnamed;

import android.util.Pair;

import java.util.List;

public interface ParamFormatter {
    String formatWithParams(String url, List<Pair<String, String>> params);
}
