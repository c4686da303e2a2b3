package unnamed

/** The type that MessageCallback names; it uses no member of it. */
interface CloudMessage
