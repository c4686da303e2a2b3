/*
 * Holds a byte array and turns it into a string with Base64Encoder.
 */
package unnamed;

public class EncodedBytes {

    public final byte[] data;

    public EncodedBytes(byte[] data) {
        this.data = data;
    }

    public final String encode() {
        return Base64Encoder.encode(data);
    }
}
