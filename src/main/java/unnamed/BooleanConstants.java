package unnamed;

public final class BooleanConstants {

    /**
     * The build switch for test servers and debug paths: off.
     */
    public static final boolean FALSE = false;

    public static final Boolean FALSE_VALUE
            = Boolean.FALSE;

    /**
     * Same instance as FALSE_VALUE, so an identity comparison holds.
     */
    public static final Boolean FALSE_ALIAS
            = FALSE_VALUE;
}
