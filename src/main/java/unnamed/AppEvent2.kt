package unnamed

/** The type that ListenerRegistry3 names; it uses no member of it. */
interface AppEvent2
