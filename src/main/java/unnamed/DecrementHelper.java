/*
 * Returns value minus one; zero throws a NullPointerException through throw null.
 */
package unnamed;

public final class DecrementHelper {
    public static int decrement(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }
}
