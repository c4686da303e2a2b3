package unnamed;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The time format of crash report records, one instance per thread.
 */
public final class DateFormatHolder {
    private static final ThreadLocal<SimpleDateFormat> FORMAT =
            ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US));

    public static SimpleDateFormat getFormat() {
        return FORMAT.get();
    }
}
