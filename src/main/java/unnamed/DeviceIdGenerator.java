package unnamed;

import java.util.UUID;

/**
 * The survey service's id of this device when the app gives none: a random UUID, made once per
 * config (AdConfig keeps it).
 */
public class DeviceIdGenerator {
    public static String generate() {
        return UUID.randomUUID().toString();
    }
}
