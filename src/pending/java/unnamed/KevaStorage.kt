/*
 * Adapts a Keva instance to the KeyValueStore interface. Each read, write, removal and clear call
 * goes straight to the matching Keva method, with no caching or key rewriting in between.
 */
package unnamed

import com.bytedance.keva.Keva

class KevaStorage(private val keva: Keva) : KeyValueStore {
  override fun clear() {
    keva.clear()
  }

  override fun getAll(): Map<String, *>? {
    return keva.all
  }

  override fun getBoolean(key: String, defValue: Boolean): Boolean {
    return keva.getBoolean(key, defValue)
  }

  override fun getLong(key: String, defValue: Long): Long {
    return keva.getLong(key, defValue)
  }

  override fun getString(key: String, defValue: String?): String? {
    // If Keva hands back null, the caller's default is returned instead, so null comes out only
    // when defValue is null itself.
    return keva.getString(key, defValue) ?: defValue
  }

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
