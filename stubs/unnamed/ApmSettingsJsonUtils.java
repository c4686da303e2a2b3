// Stands for the APM SDK's settings helpers for URL allow and block lists: it reads string lists
// from its settings JSON and matches a URL by substring or by pattern.
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApmSettingsJsonUtils {
    public static JSONObject optJsonObject(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    public static List<String> parseStringList(JSONObject json, String key) {
        JSONArray array = json == null ? null : json.optJSONArray(key);
        if (array == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            String item = array.optString(i);
            if (!item.isEmpty()) {
                list.add(item);
            }
        }
        return list;
    }

    public static List<String> parseBlockList(JSONObject json, String key) {
        return parseStringList(json, key);
    }

    public static List<Pattern> parseBlockPatterns(JSONObject json, String key) {
        return parsePatterns(json, key);
    }

    public static List<Pattern> parseAllowPatterns(JSONObject json, String key) {
        return parsePatterns(json, key);
    }

    private static List<Pattern> parsePatterns(JSONObject json, String key) {
        List<String> items = parseStringList(json, key);
        if (items == null) {
            return null;
        }
        List<Pattern> patterns = new ArrayList<>();
        for (String item : items) {
            try {
                patterns.add(Pattern.compile(item));
            } catch (PatternSyntaxException e) {
                // not a pattern: matched by substring only
            }
        }
        return patterns;
    }

    public static boolean matchesList(String url, List<String> list) {
        if (url == null || list == null) {
            return false;
        }
        for (String item : list) {
            if (url.contains(item)) {
                return true;
            }
        }
        return false;
    }

    public static boolean matchesAny(String url, List<String> list, List<Pattern> patterns) {
        if (matchesList(url, list)) {
            return true;
        }
        if (url == null || patterns == null) {
            return false;
        }
        for (Pattern pattern : patterns) {
            if (pattern.matcher(url).find()) {
                return true;
            }
        }
        return false;
    }
}
