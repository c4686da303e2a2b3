/*
 * The only factory method here always returns null, never an instance.
 */
package unnamed;

class NullFactory {

    static NullFactory createEmpty() {
        return null;
    }
}
