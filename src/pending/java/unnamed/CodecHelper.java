/*
 * Wraps Codec; encodeBytes first passes the bytes through ByteEncoder.encode with argument 2, then
 * Codec.encode.
 */
package unnamed;

public class CodecHelper {

    public String encodeString(String str) {
       return Codec.encode(str);
    }

    public String encodeBytes(byte[] bytes) {
        return Codec.encode(ByteEncoder.encode(bytes,2));
    }

    public String transformString(String str) {
        return Codec.transform(str);
    }
}
