/*
 * Checked exception for the app, offering the four usual Exception constructors for messages and
 * causes.
 */
package unnamed;

public class AppException extends Exception {
    public AppException() {
    }

    public AppException(String message) {
        super(message);
    }

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }

    public AppException(Throwable cause) {
        super(cause);
    }
}
