/*
 * Holds one boxed false value, with DEFAULT_FALSE pointing at the same object.
 */
package unnamed;

public final class BoolConstants {
    public static final Boolean FALSE = false;
    public static final Boolean DEFAULT_FALSE = FALSE;
}
