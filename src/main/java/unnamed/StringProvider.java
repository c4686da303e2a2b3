/*
 * Supplies a String on demand through its single provide method.
 */
package unnamed;

public interface StringProvider {
    String provide();
}
