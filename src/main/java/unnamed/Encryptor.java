/*
 * Single-method contract that turns a byte array into encrypted bytes.
 */
package unnamed;

public interface Encryptor {
    byte[] encrypt(byte[] data) ;
}
