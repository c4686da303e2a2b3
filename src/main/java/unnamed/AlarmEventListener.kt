package unnamed

/** The type that ShareStateListener names; it uses no member of it. */
interface AlarmEventListener
