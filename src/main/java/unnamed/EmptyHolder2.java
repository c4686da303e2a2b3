/*
 * Package-private holder whose static create factory returns null, not an instance.
 */
package unnamed;

class EmptyHolder2 {
    static EmptyHolder2 create() {
        return null;
    }
}
