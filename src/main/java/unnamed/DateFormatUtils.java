/*
 * Looks up locale-aware date patterns and date field order by calling methods of the internal
 * libcore.icu.ICU class through reflection, returning null whenever the class, method or call is
 * unavailable.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.Locale;

public class DateFormatUtils {

    public static String getBestPattern(String skeleton, Locale locale) {
        String pattern = null;
        try {
            Class<?> density = Class.forName("libcore.icu.ICU");
            Method method = density.getMethod("getBestDateTimePattern", String.class, Locale.class);
            pattern = (String) method.invoke(null, skeleton, locale);
        } catch (Exception e) {
        }
        return pattern;
    }

    public static char[] getDateFormatOrder(String skeleton) {
        char[] orders = null;
        try {
            Class<?> density = Class.forName("libcore.icu.ICU");
            Method method = density.getMethod("getDateFormatOrder", String.class);
            orders = (char[]) method.invoke(null, skeleton);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orders;
    }
}
