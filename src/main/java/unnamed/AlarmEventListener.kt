package unnamed

/** The type ShareStateListener names; it uses no member of it. */
interface AlarmEventListener
