package unnamed;

/**
 * An interface to a data encryption function.
 */

public interface Encryptor2 {
    /**
     * Returns the encrypted form of data; the algorithm is up to the implementation.
     */
    byte[] encrypt(byte[] data);
}
