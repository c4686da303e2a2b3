package unnamed;

/**
 * Unchecked, so callers need not declare or catch it.
 */
public class HprofFormatException extends RuntimeException {
    /**
     * Constructs an HprofFormatException with no detail message.
     */
    public HprofFormatException() {
        super();
    }

    /**
     * Constructs an HprofFormatException whose message is prefixed with "Invalid hprof file: ".
     *
     * @param s the detail message.
     */
    public HprofFormatException(String s) {
        super("Invalid hprof file: " + s);
    }
}
