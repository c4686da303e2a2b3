/*
 * Deprecated static wrappers that forward each call unchanged to the imported StringUtils.
 */
package unnamed;

import com.bytedance.android.standard.tools.string.StringUtils;

import java.util.Map;

@Deprecated
public final class  StringUtilsCompat {
    public static String xorEncrypt(String str) {
        return StringUtils.encryptWithXor(str);
    }

    public static boolean isEqual(String s1, String s2) {
        return StringUtils.equal(s1, s2);
    }

    public static boolean isEmpty(String s) {
        return StringUtils.isEmpty(s);
    }

    public static String mapToString(Map<String, String> map) {
        return StringUtils.mapToString(map);
    }

    /**
     * The caller's map is passed straight through, so StringUtils decides what is added to it and
     * what is returned.
     */
    public static Map<String, String> stringToMap(String str, Map<String, String> map) {
        return StringUtils.stringToMap(str, map);
    }
}
