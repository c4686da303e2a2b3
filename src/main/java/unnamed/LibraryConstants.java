/*
 * Holds a settable enabled flag and a version number set once when the class loads.
 */
package unnamed;

public class LibraryConstants {
    public static boolean enabled;
    public static int version;
    static {
        if (String.valueOf(5070052).charAt(0) >= '4') {
            version = 15069651;
        } else {
            version = 5070052;
        }
    }

    public LibraryConstants() {
    }
}
