/*
 * Holds shared Boolean constants, with DEFAULT_FALSE aliasing the same FALSE instance.
 */
package unnamed;

public final class BooleanConstants2 {
    public static final Boolean FALSE = Boolean.FALSE;
    public static final Boolean DEFAULT_FALSE = FALSE;
}
