/*
 * Contract for a step that turns one byte array into another.
 */
package unnamed;

public interface ByteTransformer {
    byte[] transform(byte[] input);
}
