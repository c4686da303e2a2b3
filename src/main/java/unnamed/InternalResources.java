/*
 * Reads integer and int-array constants by reflection from the nested class of the platform's
 * internal R class named by type, taking the static field of the given name.
 */
package unnamed;

public class InternalResources {

    public static int getInternalIntResource(String type, String name) {
        try {
            return Class.forName("com.android.internal.R$" + type).getField(name).getInt(null);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a missing class or field, is printed and yields 0, which
            // callers cannot tell apart from a real zero.
            return 0;
        }
    }

    public static int[] getInternalIntArrayResource(String type, String resourceName) {
        try {
            return (int[]) Class.forName("com.android.internal.R$" + type).getField(resourceName).get(null);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures yield an empty array rather than null.
            return new int[0];
        }
    }
}
