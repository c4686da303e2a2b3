/*
 * getInstance creates one SharedInstance on first call and returns it afterwards; synchronization
 * keeps concurrent first calls from creating two.
 */
package unnamed;

public abstract class InstanceHolder {
    public static SharedInstance INSTANCE = null;

    public static synchronized SharedInstance getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SharedInstance();
        }
        return INSTANCE;
    }
}
