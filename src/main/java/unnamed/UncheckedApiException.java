/*
 * Unchecked exception whose four constructors pass the message and cause straight to
 * RuntimeException, so callers need not declare it.
 */
package unnamed;

public class UncheckedApiException extends RuntimeException {

    private static final long serialVersionUID = -2243843843843438438L;

    public UncheckedApiException(String string) {
        super(string);
    }

    public UncheckedApiException(String string, Throwable e) {
        super(string, e);
    }

    public UncheckedApiException() {
    }

    public UncheckedApiException(Throwable e) {
        super(e);
    }

}
