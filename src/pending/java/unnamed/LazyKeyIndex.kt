package unnamed

import androidx.compose.foundation.ExperimentalFoundationApi

@ExperimentalFoundationApi
internal fun KeyIndexProvider.findKeyIndex(
  key: Any?,
  lastKnownIndex: Int
): Int {

  // Nothing to search, so the caller's index is returned even if out of range.
  if (key == null || itemCount == 0) {
    return lastKnownIndex
  }

  // check if we can find the item at the same index first
  if (lastKnownIndex < itemCount && key == getKey(lastKnownIndex)) {
    return lastKnownIndex
  }

  // getIndex gives -1 for an absent key, which falls back to lastKnownIndex.
  return getIndex(key).takeIf { it != -1 } ?: lastKnownIndex
}
