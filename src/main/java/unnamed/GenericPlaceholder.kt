/*
 * An open, empty generic class; it holds no state or behavior.
 */
package unnamed

open class GenericPlaceholder<T> {

}
