/*
 * Single-method contract for objects started with no arguments.
 */
package unnamed;

public interface Startable {
    void start();
}
