/*
 * Parse exception carrying a message and cause, passed unchanged to its parent.
 */
package unnamed;

public class WrappedException extends BaseParseException {
    public WrappedException(String message, Throwable cause) {
        super(message, cause);
    }
}
