package unnamed;

/**
 * Encrypts the event log's payloads; AppLogInitConfig gives none, so payloads go as they are.
 */
public interface DataEncryptor {
}
