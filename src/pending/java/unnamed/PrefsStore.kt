/*
 * Adapts a StoreRepository to PrefsStorage and catches every failure: failed writes and removals
 * are silently dropped, and failed reads return null.
 */
package unnamed

class PrefsStore(
    private val storeRepo: StoreRepository,
) : PrefsStorage {

    override fun put(key: String, value: String) {
        runCatching {
            storeRepo.putString(key, value)
        }
    }

    override fun get(key: String): String? {
        return runCatching {
            storeRepo.getString(key, null)
        }.getOrNull()
    }

    override fun getAll(): Map<String, *>? {
        return runCatching {
            storeRepo.all
        }.getOrNull()
    }

    override fun remove(key: String) {
        runCatching {
            storeRepo.remove(key)
        }
    }
}
