package unnamed

/** The type NotifyConfig names; it uses no member of it. */
interface NotifyExtra
