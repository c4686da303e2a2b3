/*
 * AbstractIOException subtype that carries a detail message and a wrapped cause.
 */
package unnamed;

public class WrappedCrashException extends AbstractIOException {
    public WrappedCrashException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
