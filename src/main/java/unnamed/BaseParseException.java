/*
 * Abstract base for parse errors; its protected constructor passes message and cause straight to
 * AbstractIOException.
 */
package unnamed;

public abstract class BaseParseException extends AbstractIOException {
    protected BaseParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
