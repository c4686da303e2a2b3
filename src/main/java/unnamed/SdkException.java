/*
 * Checked exception for SDK failures, with the four usual constructors that pass a message and a
 * cause through to Exception.
 */
package unnamed;

public class SdkException extends Exception {

    public SdkException() {
        super();
    }

    public SdkException(final String msg) {
        super(msg);
    }

    public SdkException(String message, Throwable cause) {
        super(message, cause);
    }

    public SdkException(Throwable cause) {
        super(cause);
    }

}
