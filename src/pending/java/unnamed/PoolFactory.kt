/*
 * Each newPool call builds a new ft5; emptyInstance holds one made with 0.
 */
@file:JvmName("PoolFactory")

package unnamed

private val emptyInstance: ft5<Any?> = ft5(0)

fun <K> newPool(): ft5<K> {
    return ft5()
}
