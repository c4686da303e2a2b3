/*
 * Returns a new java.time DateTimeFormatterBuilder on every call.
 */
package unnamed;

import java.time.format.DateTimeFormatterBuilder;

public final class DateTimeFormatterFactory {
    public static DateTimeFormatterBuilder newBuilder() {
        return new DateTimeFormatterBuilder();
    }
}
