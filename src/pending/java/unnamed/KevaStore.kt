/*
 * Adapts a Keva instance to KeyValueStore2 by forwarding each call one to one, with store mapping
 * to the put methods and erase to remove.
 */
package unnamed

import com.bytedance.keva.Keva

class KevaStore(
    private val keva: Keva
) : KeyValueStore2 {
    override fun clear() {
        keva.clear()
    }

    override fun getAll(): Map<String, *>? = keva.all

    override fun getBoolean(key: String, defValue: Boolean): Boolean =
        keva.getBoolean(key, defValue)

    override fun getLong(key: String, defValue: Long): Long = keva.getLong(key, defValue)

    /**
     * The elvis falls back to defValue if Keva returns null, so a null result only occurs when
     * defValue itself is null.
     */
    override fun getString(key: String, defValue: String?): String? =
        keva.getString(key, defValue) ?: defValue

    override fun putBoolean(key: String, value: Boolean) {
        keva.storeBoolean(key, value)
    }

    override fun putLong(key: String, value: Long) {
        keva.storeLong(key, value)
    }

    override fun putString(key: String, value: String) {
        keva.storeString(key, value)
    }

    override fun remove(key: String) {
        keva.erase(key)
    }
}
