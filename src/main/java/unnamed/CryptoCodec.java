/*
 * Contract for decrypting data from an offset and encrypting it with a key.
 */
package unnamed;

public interface CryptoCodec {
    byte[] decryptWithVersion(byte[] data, int offset);

    byte[] encryptWithKey(byte[] data, byte[] key, int keyLength);
}
