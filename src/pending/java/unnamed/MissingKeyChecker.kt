/*
 * Reports a key as missing exactly when the store's containsKey returns false for it.
 */
package unnamed

/**
 * 检查 [KeyValueStore2] 中是否缺少某个键
 */
internal class MissingKeyChecker : KeyChecker {
  override fun isMissing(store: KeyValueStore2, storeKey: String) = !store.containsKey(storeKey)
}
