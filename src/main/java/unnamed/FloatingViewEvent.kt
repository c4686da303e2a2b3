/*
 * Carries a view id, a hash code and a set of resource page names.
 */
package unnamed

data class FloatingViewEvent(val viewId: Int, val hashCode: Int, val resourcePages: Set<String>)
