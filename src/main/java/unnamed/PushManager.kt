package unnamed

/** The type that PushServiceProvider names; it uses no member of it. */
interface PushManager
