/*
 * Obtains a ZoneOffset from a temporal object, throwing DateTimeException when none can be
 * derived.
 */
package unnamed;

import java.time.ZoneOffset;
import java.time.temporal.TemporalAccessor;

public final class ZoneOffsetUtils {
    public static ZoneOffset getZoneOffset(TemporalAccessor temporalAccessor) {
        return ZoneOffset.from(temporalAccessor);
    }
}
