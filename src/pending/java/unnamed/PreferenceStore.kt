/*
 * Adapts KeyValueStore2 to KeyValueStore, turning any thrown Throwable into a null read or a
 * dropped write.
 */
package unnamed

class PreferenceStore(private val storeRepo: KeyValueStore2) : KeyValueStore {
    /**
     * Returns null both for a missing key and when the store throws.
     */
    override fun get(key: String): String? = try {
        storeRepo.getString(key, null)
    } catch (e: Throwable) {
        null
    }


    override fun getAll(): Map<String, *>? = try {
        storeRepo.getAll()
    } catch (e: Throwable) {
        null
    }


    /**
     * A failed write is swallowed, so callers cannot tell that it was lost.
     */
    override fun put(key: String, value: String) {
        try {
            storeRepo.putString(key, value)
        } catch (e: Throwable) {

        }

    }

    override fun remove(key: String) {
        try {
            storeRepo.remove(key)
        } catch (e: Throwable) {

        }
    }
}
