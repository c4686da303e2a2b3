package unnamed

/** The type that PushMarker and ResolverSource name; they use no member of it. */
interface LinkNode
