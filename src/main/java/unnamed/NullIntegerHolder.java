/*
 * Holds a single shared Integer constant whose value is null.
 */
package unnamed;

public final class NullIntegerHolder {

    public static final Integer NULL_VALUE = null;
}
