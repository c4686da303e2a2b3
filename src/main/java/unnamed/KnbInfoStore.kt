/*
 * Contract to store, fetch and observe KnbInfoExt values by knbId.
 */
package unnamed

interface KnbInfoStore {
    fun put(knbInfoExt: KnbInfoExt)

    fun observe(knbId: String): kotlinx.coroutines.flow.Flow<KnbInfoExt>

    fun get(knbId: String): KnbInfoExt?
}
