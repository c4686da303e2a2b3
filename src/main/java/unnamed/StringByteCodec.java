/*
 * Converts strings to bytes and back with the platform default charset, so a round trip needs the
 * same default at both ends.
 */
package unnamed;

import java.nio.charset.Charset;

public class StringByteCodec {

    public static byte[] toBytes(String data) {
        return data.getBytes(Charset.defaultCharset());
    }

    public static String fromBytes(byte[] data) {
        return new String(data, Charset.defaultCharset());
    }
}
