package unnamed

/** The type PushServiceProvider names; it uses no member of it. */
interface PushManager
