/*
 * Declares an abstract class that resolves any Class key to a value of type V.
 */
package unnamed

public abstract class ClassLookup<V> {

    public abstract fun resolve(key: Class<*>): V

}
