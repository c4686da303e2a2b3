/*
 * Exposes a boxed false and a default that aliases the same object.
 */
package unnamed;

public final class BooleanConstants4 {
    public static final Boolean falseValue = false;

    public static final Boolean defaultValue = falseValue;


}
