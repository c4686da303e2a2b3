package unnamed;

/**
 * Encrypts the event log's payloads; InitConfig2 gives none, so payloads go as they are.
 */
public interface DataEncryptor {
}
