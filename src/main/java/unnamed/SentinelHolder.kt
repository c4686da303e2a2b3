package unnamed

// Shared marker instance
val sentinel: Any = Any()
