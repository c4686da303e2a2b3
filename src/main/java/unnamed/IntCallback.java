/*
 * Single-method callback that receives one primitive int value.
 */
package unnamed;

public interface IntCallback {
    void accept(int i);
}
