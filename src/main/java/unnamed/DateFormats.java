/*
 * Builds a new SimpleDateFormat on each call, for a date or date-time pattern, always with US
 * locale and a fixed GMT+08:00 zone, so output ignores the device's locale and zone.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public class DateFormats {
    public static SimpleDateFormat getDateFormat() {
        return createFormat("yyyy-MM-dd");
    }

    public static SimpleDateFormat getDateTimeFormat() {
        return createFormat("yyyy-MM-dd HH:mm:ss");
    }

    public static SimpleDateFormat createFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return format;
    }
}
