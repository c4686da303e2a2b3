/*
 * Holds process-wide volatile key and status values, starting as empty and -1.
 */
package unnamed;

public class GlobalState {

    static volatile String currentKey = "";
    public static volatile int currentStatus = -1;
}
