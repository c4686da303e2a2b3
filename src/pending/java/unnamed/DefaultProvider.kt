/*
 * Always yields null; callers must handle the absent default.
 */
package unnamed

fun getDefault(): Builder2.Holder2? {
    return null
}
