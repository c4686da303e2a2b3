/*
 * Compares two objects without failing on null: true when both are the same reference, both null
 * included, or when o1.equals(o2) holds.
 */
package unnamed;

public class ObjectEqualsUtil {
    private static final EqualsHelper helper = new EqualsHelper();

    public static boolean isEqual(final Object o1, final Object o2) {
        return helper.isEqual(o1, o2);
    }

    private static class EqualsHelper {
        public boolean isEqual(final Object o1, final Object o2) {
            return (o1 == o2) || (o1 != null && o1.equals(o2));
        }
    }
}
