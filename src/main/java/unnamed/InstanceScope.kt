package unnamed

/**
 * Scope of instantiation
 */
internal enum class InstanceScope {
    Singleton,

    Factory,

    Scoped,
}
