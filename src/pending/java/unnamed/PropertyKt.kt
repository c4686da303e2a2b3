/*
 * Returns true when the property descriptor's getter is null.
 */
package unnamed

fun PropertyDescriptor.hasNoGetter(): Boolean =
    getter == null
