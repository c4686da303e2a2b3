package unnamed;

/**
 * Encrypts a crash report body before upload; a null result means "send it unencrypted".
 */
public interface CrashEncryptor {
    byte[] encrypt(byte[] data);
}
