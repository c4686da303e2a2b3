/*
 * Supplies an Action through get, whose result may be null.
 */
package unnamed

interface NullableProvider {
    fun get(): Action?
}
