/*
 * Each of three static hooks takes an int flag and does nothing.
 */
package unnamed;

/**
 * No-op flag reporting hooks.
 */
public class Flags {
    public static void reportLow(int flag) {
    }

    public static void reportMedium(int flag) {
    }

    public static void reportHigh(int flag) {
    }
}
