/*
 * Deprecated static wrappers that pass each call unchanged to StringUtils, for XOR encryption,
 * string equality, emptiness checks, and turning a string map into a single string and back.
 */
package unnamed;

import com.bytedance.android.standard.tools.string.StringUtils;

import java.util.Map;

@Deprecated
/**
 * 字符串工具帮助类。
 */
public final class StringHelper {
    public static String xorEncrypt(String value) {
        return StringUtils.encryptWithXor(value);
    }

    public static boolean isEqual(String left, String right) {
        return StringUtils.equal(left, right);
    }

    public static boolean isEmpty(String value) {
        return StringUtils.isEmpty(value);
    }

    public static String mapToString(Map<String, String> map) {
        return StringUtils.mapToString(map);
    }

    public static Map<String, String> stringToMap(String value, Map<String, String> defaultValue) {
        return StringUtils.stringToMap(value, defaultValue);
    }
}
