package unnamed

/** The type PushMarker, ResolverSource name; they use no member of it. */
interface LinkNode
