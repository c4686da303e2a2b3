/*
 * Source whose value comes from running its stored lambda against the given map.
 */
package unnamed

internal data class ComputedValueHolder<T : Any>(val compute: ValueScope.() -> T) : Source<T> {

    override fun convert(map: ValueMap): T = map.compute()
}
