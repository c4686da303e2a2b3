/*
 * Callback taking three booleans and four floats on state changes, plus a reset notification.
 */
package unnamed;

public interface ViewStateCallback {
    void onStateChanged(boolean flag1, boolean flag2, float value1, boolean flag3, float value2, float value3, float value4);

    void onReset();
}
