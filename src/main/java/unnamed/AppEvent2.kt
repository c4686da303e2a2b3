package unnamed

/** The type ListenerRegistry3 names; it uses no member of it. */
interface AppEvent2
