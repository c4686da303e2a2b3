package unnamed;

/**
 * Small helpers of the event log.
 */
public class CommonUtils {

    /**
     * Null gives "", so the result can be joined into names and keys as it is.
     */
    public static String toStringSafe(Object value) {
        return value == null ? "" : value.toString();
    }
}
