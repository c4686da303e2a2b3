package unnamed;

/**
 * Константы типа {@code Boolean}.
 */
public final class BooleanConstants3 {
    public static final Boolean FALSE_VALUE = Boolean.FALSE;
    public static final Boolean FALSE_ALIAS = FALSE_VALUE;
}
