/*
 * Callback that declares init and onValue, which receives an int.
 */
package unnamed;

public interface ResultCallback4 {
    void init();

    void onValue(int value);
}
