// Stand-in for the SDK vendor's string helper (com.bytedance.common.utility.StringUtils).
package com.bytedance.common.utility;

public class StringUtils {
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
