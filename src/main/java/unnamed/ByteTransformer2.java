/*
 * Single-method contract that maps an input byte array to an output byte array.
 */
package unnamed;

public interface ByteTransformer2 {
    byte[] transform(byte[] bytes);
}
