/*
 * A static block fixes value once at class load: '5' is not below '4', so value becomes 15069651.
 */
package unnamed;

public class CodeConstants {
    public static boolean enabled;
    public static int value;

    static {
        int i;
        // Chosen by the first digit of 5070052
        if (String.valueOf(5070052).charAt(0) < '4') {
            i = 5070052;
        } else {
            i = 15069651;
        }
        value = i;
    }
}
