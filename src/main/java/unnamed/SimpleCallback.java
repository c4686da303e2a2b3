/*
 * Callback without arguments, invoked through its single onDone method.
 */
package unnamed;

public interface SimpleCallback {
    void onDone();
}
