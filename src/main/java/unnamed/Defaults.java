package unnamed;

/**
 * Default Boolean values.
 */
public final class Defaults {

    /**
     * Same instance as Boolean.FALSE, so identity comparisons hold.
     */
    public static final Boolean BOOLEAN_FALSE = Boolean.FALSE;
    
    /** The default Boolean value. */
    public static final Boolean DEFAULT_BOOLEAN = Defaults.BOOLEAN_FALSE;
    
}
