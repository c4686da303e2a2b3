package unnamed

/**
 * Resolves a context element.
 * - First, try to get value from [ImageRequest2.elements].
 * - Then, try to get value from [ImageRequest2.host].lookup.
 * - Finally, use [ContextElements.ContextKey.defaultValue].
 */
internal inline fun <T> ImageRequest2.resolveFromLookupHost(
  key: ContextElements.ContextKey<T>
): T {
  // A null value counts as absent, so lookup falls through to the next source.
  return elements[key] ?: host.lookup[key] ?: key.defaultValue()
}

/**
 * Checks only the options' own elements, with no host fallback, then the key's default.
 */
@JvmName("resolveOrDefaultFromConvertOptionElements")
internal inline fun <T> ConvertOptions.resolveFromScopedLookup(
  key: ContextElements.ContextKey<T>
): T {
  return elements[key] ?: key.defaultValue()
}

/**
 * Resolves a context element from a [ContextElements].
 * - First, try to get value from this [ContextElements].
 * - Finally, use [ContextElements.ContextKey.defaultValue].
 */
@JvmName("resolveOrDefaultFromContextElements")
internal inline fun <T> ContextElements.resolveFromElements(
  key: ContextElements.ContextKey<T>
): T {
  return get(key) ?: key.defaultValue()
}
