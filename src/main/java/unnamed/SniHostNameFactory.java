/*
 * Wraps a host string in an SNIHostName, whose constructor rejects null or invalid names.
 */
package unnamed;

import javax.net.ssl.SNIHostName;

public final class SniHostNameFactory {
    public static SNIHostName create(String host) {
        return new SNIHostName(host);
    }
}
