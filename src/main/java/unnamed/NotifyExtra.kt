package unnamed

/** The type that NotifyConfig names; it uses no member of it. */
interface NotifyExtra
