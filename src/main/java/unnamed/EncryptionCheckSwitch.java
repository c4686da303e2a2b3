package unnamed;

/**
 * Implemented by the Application: turns the app-lock check on activity start on or off.
 */
public interface EncryptionCheckSwitch {
    void setEncryptionCheckEnabled(boolean enabled);
}
