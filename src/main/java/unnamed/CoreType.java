/*
 * Enumerates four choices: default, big core, little core, cancel bind.
 */
package unnamed;

public enum CoreType {
    DEFAULT,
    BIG_CORE,
    LITTLE_CORE,
    CANCEL_BIND
}
