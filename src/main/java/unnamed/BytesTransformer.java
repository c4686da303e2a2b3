/*
 * A single callback that turns a raw byte array into a Payload.
 */
package unnamed;

public interface BytesTransformer {
  Payload transform(byte[] bytes);
}
