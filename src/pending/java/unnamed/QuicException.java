/*
 * Abstract BaseException whose subclasses must supply an int from getQuicDetailedErrorCode.
 */
package unnamed;

public abstract class QuicException extends BaseException {
    public abstract int getQuicDetailedErrorCode();

    protected QuicException(String str, Throwable th) {
        super(str, th);
    }
}
