/*
 * Two volatile static fields that any thread sees the latest write to.
 */
package unnamed;

public class SharedFlags {
    public static volatile int lastCode = -1;
    static volatile String lastValue = "";
}
